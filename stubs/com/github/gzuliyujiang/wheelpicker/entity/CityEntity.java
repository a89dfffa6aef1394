// Stand-in replacement for AndroidPicker's address picker (io.github.gzu-liyujiang.AndroidPicker:
// AddressPicker), which the registry does not serve: three wheels (province, city, county) in a
// dialog, filled from the app's assets/china_address.json in AndroidPicker's format.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.List;

public class CityEntity {
    private final String code;
    private final String name;
    private final List<CountyEntity> countyList;

    public CityEntity(String code, String name, List<CountyEntity> countyList) {
        this.code = code;
        this.name = name;
        this.countyList = countyList;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CountyEntity> getCountyList() {
        return countyList;
    }

    @Override
    public String toString() {
        return name;
    }
}
