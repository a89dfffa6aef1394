// Stand-in replacement for AndroidPicker's address picker (io.github.gzu-liyujiang.AndroidPicker:
// AddressPicker), which the registry does not serve: three wheels (province, city, county) in a
// dialog, filled from the app's assets/china_address.json in AndroidPicker's format.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.List;

public class ProvinceEntity {
    private final String code;
    private final String name;
    private final List<CityEntity> cityList;

    public ProvinceEntity(String code, String name, List<CityEntity> cityList) {
        this.code = code;
        this.name = name;
        this.cityList = cityList;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
