// Stand-in replacement for AndroidPicker's address picker (io.github.gzu-liyujiang.AndroidPicker:
// AddressPicker), which the registry does not serve: three wheels (province, city, county) in a
// dialog, filled from the app's assets/china_address.json in AndroidPicker's format.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity {
    private final String code;
    private final String name;

    public CountyEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
