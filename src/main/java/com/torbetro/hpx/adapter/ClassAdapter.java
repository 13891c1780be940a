/*
 * Shows ClassBean names as radio buttons with one checked entry. getView is overridden with its
 * own ViewHolder, so the base class binding is not used. The checked row is whatever position
 * select last stored, and setData clears it.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseListAdapter;
import com.torbetro.hpx.professional_classification.ClassBean;

/**
 * 科目（班级）单选列表，选中项由 select 设定
 */
public class ClassAdapter extends BaseListAdapter<ClassBean> {
    /**
     * -1 means nothing is checked, since no row has that position.
     */
    private int selectedPosition = -1;

    public ClassAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_class_item;
    }

    /**
     * Left empty because getView below fills the rows itself.
     */
    @Override
    protected void bindData(ViewDataBinding binding, ClassBean bean) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);
            holder = new ViewHolder();
            holder.rb = (RadioButton) convertView.findViewById(R.id.rb_class);
            holder.bg_line = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rb.setText(mDatas.get(position).getCname());
        // The checked state is set on every bind, so a recycled row does not keep an old check.
        holder.rb.setChecked(position == selectedPosition);
        // The divider is hidden only under the last row; with four items, only row 3 has none.
        holder.bg_line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * 新的数据默认不选中任何一项
     */
    @Override
    public void setData(java.util.List<ClassBean> data) {
        // Clears the selection before the new data is set, so an old index never checks a row of
        // the new list.
        selectedPosition = -1;
        super.setData(data);
    }

    public void select(int position) {
        // Redraws all rows. -1, or an index past the data, leaves every row unchecked.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public RadioButton rb;
        public View bg_line;
    }
}
