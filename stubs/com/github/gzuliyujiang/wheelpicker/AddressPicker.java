// Stand-in replacement for AndroidPicker's address picker (io.github.gzu-liyujiang.AndroidPicker:
// AddressPicker), which the registry does not serve: three wheels (province, city, county) in a
// dialog, filled from the app's assets/china_address.json in AndroidPicker's format.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and parses the address asset on the first show and caches the result for this instance. If
 * the asset is missing or unreadable, a toast appears and no dialog opens. Choosing a province
 * refills the city wheel and then the county wheel. OK reads each wheel's current index and uses
 * an entity with empty strings where a province has no cities or a city has no counties. Each
 * wheel with no entries still shows one blank item.
 */
public class AddressPicker {
    public static final String ASSET_FILE = "china_address.json";

    protected final Activity activity;
    private String title = "选择地区";
    @Nullable
    private OnAddressPickedListener listener;
    private List<ProvinceEntity> provinces;
    private AlertDialog dialog;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnAddressPickedListener(@Nullable OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (provinces == null) provinces = loadProvinces();
        if (provinces.isEmpty()) {
            Toast.makeText(activity, "地区数据不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        final NumberPicker provinceWheel = new NumberPicker(activity);
        final NumberPicker cityWheel = new NumberPicker(activity);
        final NumberPicker countyWheel = new NumberPicker(activity);
        fill(provinceWheel, names(provinces));
        refreshCities(provinceWheel, cityWheel, countyWheel);
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) ->
                refreshCities(provinceWheel, cityWheel, countyWheel));
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) ->
                refreshCounties(provinceWheel, cityWheel, countyWheel));

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        content.addView(provinceWheel, params);
        content.addView(cityWheel, new LinearLayout.LayoutParams(params));
        content.addView(countyWheel, new LinearLayout.LayoutParams(params));

        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    ProvinceEntity province = provinces.get(provinceWheel.getValue());
                    List<CityEntity> cities = province.getCityList();
                    CityEntity city = cities.isEmpty() ? new CityEntity("", "", Collections.emptyList())
                            : cities.get(cityWheel.getValue());
                    List<CountyEntity> counties = city.getCountyList();
                    CountyEntity county = counties.isEmpty() ? new CountyEntity("", "")
                            : counties.get(countyWheel.getValue());
                    if (listener != null) listener.onAddressPicked(province, city, county);
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private void refreshCities(NumberPicker provinceWheel, NumberPicker cityWheel, NumberPicker countyWheel) {
        fill(cityWheel, names(provinces.get(provinceWheel.getValue()).getCityList()));
        refreshCounties(provinceWheel, cityWheel, countyWheel);
    }

    private void refreshCounties(NumberPicker provinceWheel, NumberPicker cityWheel, NumberPicker countyWheel) {
        List<CityEntity> cities = provinces.get(provinceWheel.getValue()).getCityList();
        List<CountyEntity> counties = cities.isEmpty() ? Collections.emptyList()
                : cities.get(cityWheel.getValue()).getCountyList();
        fill(countyWheel, names(counties));
    }

    private static void fill(NumberPicker wheel, String[] values) {
        String[] shown = values.length == 0 ? new String[]{""} : values;
        // The displayed values must be cleared before the range shrinks.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    private static String[] names(List<?> entities) {
        String[] names = new String[entities.size()];
        for (int i = 0; i < names.length; i++) names[i] = entities.get(i).toString();
        return names;
    }

    /** Reads the address data; an empty list when the asset is missing or unreadable. */
    protected List<ProvinceEntity> loadProvinces() {
        try (InputStream input = activity.getAssets().open(ASSET_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            return parse(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new ArrayList<>();
        }
    }

    /** [{"code","name","city":[{"code","name","area":[{"code","name"}]}]}] */
    static List<ProvinceEntity> parse(String json) throws JSONException {
        JSONArray provinceArray = new JSONArray(json);
        List<ProvinceEntity> result = new ArrayList<>();
        for (int i = 0; i < provinceArray.length(); i++) {
            JSONObject p = provinceArray.getJSONObject(i);
            JSONArray cityArray = p.optJSONArray("city");
            List<CityEntity> cities = new ArrayList<>();
            for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                JSONObject c = cityArray.getJSONObject(j);
                JSONArray areaArray = c.optJSONArray("area");
                List<CountyEntity> counties = new ArrayList<>();
                for (int k = 0; areaArray != null && k < areaArray.length(); k++) {
                    JSONObject a = areaArray.getJSONObject(k);
                    counties.add(new CountyEntity(a.optString("code"), a.optString("name")));
                }
                cities.add(new CityEntity(c.optString("code"), c.optString("name"), counties));
            }
            result.add(new ProvinceEntity(p.optString("code"), p.optString("name"), cities));
        }
        return result;
    }
}
