/*
 * Shows a list of types as radio buttons in a ListView, one of which is meant to be chosen.
 * getView inflates from getLayoutId, reuses rows through a ViewHolder tag, and binds each
 * TypeBean's name and selected flag. select marks one bean as selected, clears the others and
 * refreshes the list. The selection lives in the beans, so the radio buttons show it only after a
 * rebind.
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
import com.torbetro.hpx.bean.TypeBean;

import java.util.List;

public class TypeAdapter extends BaseListAdapter<TypeBean> {


    public TypeAdapter(List<TypeBean> datas, Context mContext) {
        super(datas, mContext);
        init();
    }

    public TypeAdapter(Context mContext) {
        super(mContext);
        init();
    }

    private void init() {

    }

    @Override
    protected void bindData(ViewDataBinding binding, TypeBean bean) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.adapter_type_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(),
                    null, false);
            holder = new ViewHolder();
            holder.rb = convertView.findViewById(R.id.rb_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindData(holder, mDatas.get(position), position);

        return convertView;
    }

    /**
     * The checked state is set from the bean on every bind, so a recycled row never keeps the
     * previous row's check.
     */
    private void bindData(ViewHolder holder, TypeBean item, final int position) {
        RadioButton radioButton = holder.rb;
        radioButton.setText(item.getTname());
        radioButton.setChecked(item.isSelected());
    }

    /**
     * Does nothing on a null or empty list. If the position is already selected, the loop is
     * skipped and the other flags are left as they are. Otherwise, selecting 2 out of 4 sets item
     * 2 and clears 0, 1 and 3. The list is refreshed in both cases.
     */
    public void select(int position) {
        if (null != mDatas && mDatas.size() > 0) {
            if (!mDatas.get(position).isSelected()) {
                mDatas.get(position).setSelected(true);
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i != position) {
                        mDatas.get(i).setSelected(false);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        public RadioButton rb;

    }

}
