/*
 * Binds MyCourseBean items into one of four layouts chosen by the item's type string. Every layout
 * shows or hides a check box whose state is stored in the item's isChecked flag. setShowCheckBox
 * turns the boxes on or off for all rows, and a listener set through setOnCheckBoxChangedListener
 * is told of every toggle.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.MyCourseBean;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class MyCourseAdapter extends SuperAdapter<MyCourseBean> {

    private boolean showCheckBox = false;
    private OnCheckBoxChangedListener onCheckBoxChangedListener;

    public MyCourseAdapter(Context context) {
        super(context, null, new IMulItemViewType<MyCourseBean>() {
            @Override
            public int getViewTypeCount() {
                return 4;
            }

            @Override
            public int getItemViewType(int position, MyCourseBean studyRecordBean) {
                // Types "0", "1" and "2" map to view types 0 to 2, and any other value maps to 3;
                // type must not be null, since equals is called on it.
                return studyRecordBean.type.equals("0") ? 0 : studyRecordBean.type.equals("1") ? 1 : studyRecordBean.type.equals("2") ? 2 : 3;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 0 ? R.layout.layout_adapter_my_course_type_joined_video :
                        viewType == 1 ? R.layout.layout_adapter_my_course_type_platform :
                                viewType == 2 ? R.layout.layout_adapter_my_course_type_teacher : R.layout.layout_adapter_my_course_type_ordered_live;
            }
        });
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, MyCourseBean item) {
        // Every one of the four layouts must contain a view with id cb.
        CheckBox cb = (CheckBox) holder.findViewById(R.id.cb);
        cb.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // The old listener is removed before the saved state is restored, so setChecked on a
        // recycled row does not write into the item it showed before or fire onChange.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(item.isChecked);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes to the item at the position captured when the row was bound.
                mData.get(layoutPosition).isChecked = isChecked;
                if (onCheckBoxChangedListener != null) {
                    onCheckBoxChangedListener.onChange();
                }
            }
        });
    }

    public void setOnCheckBoxChangedListener(OnCheckBoxChangedListener onCheckBoxChangedListener) {
        this.onCheckBoxChangedListener = onCheckBoxChangedListener;
    }

    public interface OnCheckBoxChangedListener {
        void onChange();
    }

}
