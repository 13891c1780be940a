/*
 * Backs a ListView of single-choice filter options, each drawn as a radio button with a divider
 * under it. getView reuses a ViewHolder stored in the view's tag and fills it through the private
 * holder-based bindData. select(position) keeps exactly one bean's isSelected flag true and
 * redraws, and bindData mirrors that flag into the radio button. The ViewDataBinding overload of
 * bindData does nothing; rendering goes only through the holder path.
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
import com.torbetro.hpx.bean.VideoFilterItemBean;

/**
 * 视频筛选列表的adapter
 */

public class VideoFilterAdapter extends BaseListAdapter<VideoFilterItemBean> {

    public VideoFilterAdapter(Context context) {
        super(context);
        init();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);
            holder = new ViewHolder();
            holder.rb = (RadioButton) convertView.findViewById(R.id.rb_class);
            holder.bg_line =
                    convertView.findViewById(R.id.divider_view);
            // The holder rides on the view's tag, so a recycled convertView skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, mDatas.get(position), position);
        return convertView;
    }

    private void init() {

    }

    private void bindData(ViewHolder holder, VideoFilterItemBean mBean, int postion) {
        RadioButton rb = holder.rb;
        rb.setText(mBean.mname);
        rb.setChecked(mBean.isSelected);

        // Hides the divider on the last row only, e.g. with 4 items, position 3.
        if (postion == getData().size() - 1) {
            holder.bg_line.setVisibility(View.GONE);
        } else {
            holder.bg_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_class_item;
    }

    /**
     * Left empty; getView never reaches this overload.
     */
    @Override
    protected void bindData(ViewDataBinding binding, VideoFilterItemBean mBean) {

    }

    public void select(int position) {
        if (mDatas != null && mDatas.size() > 0) {
            // Ignores out-of-range positions: with 3 items, position 3 gives 2 < 3 and returns.
            if (mDatas.size() - 1 < position)
                return;
            // If the row is already selected, the flags stay as they are, but the list is still
            // redrawn.
            if (!mDatas.get(position).isSelected) {
                mDatas.get(position).isSelected = true;
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i != position)
                        mDatas.get(i).isSelected = false;
                }
            }
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        public RadioButton rb;
        public View bg_line;
    }


}
