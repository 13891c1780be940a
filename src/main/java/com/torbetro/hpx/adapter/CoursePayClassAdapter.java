/*
 * Binds rows with item_pay_class_layout through SuperAdapter, starting from no data; onBind sets
 * no view content, so rows show the layout as inflated.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;

import com.torbetro.hpx.R;

import org.byteam.superadapter.SuperAdapter;

public class CoursePayClassAdapter extends SuperAdapter {


    public CoursePayClassAdapter(Context context) {
        super(context, null, R.layout.item_pay_class_layout);
    }

    @Override
    public void onBind(Object holder, int viewType, int position, Object item) {

    }


}
