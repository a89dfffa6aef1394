// Stand-in replacement for AndroidPicker's address picker (io.github.gzu-liyujiang.AndroidPicker:
// AddressPicker), which the registry does not serve: three wheels (province, city, county) in a
// dialog, filled from the app's assets/china_address.json in AndroidPicker's format.
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

public interface OnAddressPickedListener {
    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
