/*
 * Binds a list of strings to a Spinner using the platform's simple item and dropdown layouts. It
 * also attaches listeners that keep the spinner visible and log selections and focus changes.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.torbetro.hpx.java.SpinnerData;
import com.socks.library.KLog;

import java.util.List;

public class SpinnerTools {

    Context context;
    Spinner spinner;
    List<String> list;
    public SpinnerTools(Context context, Spinner spinner, List<String> list) {
        this.context = context;
        this.spinner = spinner;
        this.list = list;
    }

    public int initSpinner(final Context context, final Spinner spinner, final List<String> list)
    {
        // When SpinnerData.typeNames is empty, SpinnerData.getType() is called before the adapter
        // is built. The method always returns 0.
        if(SpinnerData.typeNames.size() == 0)
        {
            SpinnerData.getType();
        }

        //创建适配器
        ArrayAdapter<String> spinnerAdapter
                = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,list);
        //设置下拉菜单的样式
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

        // Both callbacks set the spinner back to VISIBLE, whether an item is picked or the
        // selection is cleared.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
//                        选择的对应位置
                KLog.i("spinner中的拆id：" + (long) i);
                adapterView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                adapterView.setVisibility(View.VISIBLE);
            }
        });

        // Returning false leaves the touch unconsumed, so the spinner still handles the tap and
        // opens its dropdown.
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
//                        选择数组前执行的监听
                return false;
            }
        });
        spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            KLog.i("焦点改变");
        }
        });
        return 0;
    }
}
