/*
 * Shows a three-column province, city and district picker in a dialog and reports the confirmed
 * names through a callback. Region data is parsed once from an assets JSON file into nested
 * Province and City objects and cached on the instance. Changing the province refills both lower
 * columns, and changing the city refills the district column. The confirm button reads each
 * picker's current index back into the cached lists. Call setCallBack before the user confirms,
 * and call onDestroy when the host activity goes away so an open dialog is dismissed.
 */
package com.torbetro.hpx.util.cz_refactor;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.util.GetJsonDataUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级选择。数据取自 assets/province.json：
 * [{"name":"四川省","city":[{"name":"成都市","area":["武侯区", ...]}]}]
 */
public class AreaPickHelper {

    /**
     * Receives the chosen names. City and district are empty strings when the chosen entry has no
     * children.
     */
    public interface CallBack {
        void onChoose(String provinceName, String cityName, String countyName);
    }

    /**
     * Field names match the JSON keys so fastjson can bind them. The lists start empty, so a
     * missing key still leaves a usable list.
     */
    public static class Province {
        public String name;
        public List<City> city = new ArrayList<>();
    }

    public static class City {
        public String name;
        public List<String> area = new ArrayList<>();
    }

    private final Activity mActivity;
    private CallBack callBack;
    /**
     * Filled lazily by provinces(); null means the data has not been loaded yet.
     */
    private List<Province> provinces;
    private AlertDialog dialog;

    public AreaPickHelper(Activity activity) {
        mActivity = activity;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Loads once per instance. A read or parse failure leaves an empty list cached, so later calls
     * do not retry and show reports the failure instead.
     */
    private List<Province> provinces() {
        if (provinces == null) {
            try {
                provinces = JSON.parseArray(new GetJsonDataUtil().getJson(mActivity, "province.json"), Province.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (provinces == null) provinces = new ArrayList<>();
        }
        return provinces;
    }

    public void show() {
        final List<Province> data = provinces();
        // With no province the pickers would have no values to index into, so the dialog is not
        // built.
        if (data.isEmpty()) {
            ToastUtil.showShort(mActivity, "地区数据加载失败");
            return;
        }
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker provincePicker = new NumberPicker(mActivity);
        final NumberPicker cityPicker = new NumberPicker(mActivity);
        final NumberPicker areaPicker = new NumberPicker(mActivity);
        // Zero width with weight 1 gives each column a third of the row. Each picker gets its own
        // copy of the params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        root.addView(provincePicker, lp);
        root.addView(cityPicker, new LinearLayout.LayoutParams(lp));
        root.addView(areaPicker, new LinearLayout.LayoutParams(lp));

        String[] provinceNames = new String[data.size()];
        for (int i = 0; i < data.size(); i++) provinceNames[i] = data.get(i).name;
        fill(provincePicker, provinceNames);
        // Seeds the lower columns from the first province, matching the province picker's starting
        // value of 0.
        fillCity(data.get(0), cityPicker, areaPicker);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCity(data.get(newVal), cityPicker, areaPicker);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Looks up the province currently shown, because this listener only receives the
                // city index.
                fillArea(data.get(provincePicker.getValue()).city.get(newVal), areaPicker);
            }
        });

        dialog = new AlertDialog.Builder(mActivity, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Picker values are indices into the same cached lists that filled them.
                        // They stay in range as long as the listeners keep the columns in step.
                        Province province = data.get(provincePicker.getValue());
                        String cityName = "";
                        String areaName = "";
                        // Empty child lists were shown as a single blank entry, so they are
                        // skipped here and the names stay empty.
                        if (!province.city.isEmpty()) {
                            City city = province.city.get(cityPicker.getValue());
                            cityName = city.name;
                            if (!city.area.isEmpty()) areaName = city.area.get(areaPicker.getValue());
                        }
                        if (callBack != null) callBack.onChoose(province.name, cityName, areaName);
                    }
                }).create();
        dialog.show();
    }

    private void fillCity(Province province, NumberPicker cityPicker, NumberPicker areaPicker) {
        // The array has at least one slot, so an empty city list still shows a blank entry. When
        // cities exist, the loop overwrites the blank; for example, two cities give a length-2
        // array of their names.
        String[] names = new String[Math.max(province.city.size(), 1)];
        names[0] = "";
        for (int i = 0; i < province.city.size(); i++) names[i] = province.city.get(i).name;
        fill(cityPicker, names);
        if (province.city.isEmpty()) {
            fill(areaPicker, new String[]{""});
        } else {
            fillArea(province.city.get(0), areaPicker);
        }
    }

    private void fillArea(City city, NumberPicker areaPicker) {
        // Uses the same blank placeholder for a city with no districts.
        String[] names = city.area.isEmpty() ? new String[]{""} : city.area.toArray(new String[0]);
        fill(areaPicker, names);
    }

    private void fill(NumberPicker picker, String[] values) {
        // Clearing the displayed values first stops NumberPicker from rejecting a max value larger
        // than the old array when the new list is longer.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Resets to the first entry so the selection never points past the new range, such as
        // index 5 in a list that now has 3 items.
        picker.setValue(0);
        // No wrap, so scrolling stops at both ends.
        picker.setWrapSelectorWheel(false);
    }

    public void onDestroy() {
        // Dismissing an open dialog before the activity is gone avoids a leaked window.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
