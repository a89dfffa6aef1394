// Stand-in for the app's CustomAddressPicker, its subclass of AndroidPicker's AddressPicker
// (which the registry does not serve; see stubs/com/github/gzuliyujiang/wheelpicker): the same
// picker, titled for the consignee address.
package com.norbelia.total.view;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;

public class CustomAddressPicker extends AddressPicker {
    public CustomAddressPicker(Activity activity) {
        super(activity);
        setTitle("选择省市区");
    }
}
