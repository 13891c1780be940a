/*
 * Shows each AdapterImageAndTitleBean through a data-bound row layout, and sets the top image by
 * hand after the binding has run.
 */
package com.torbetro.hpx.adapter;

import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseListAdapter;
import com.torbetro.hpx.bean.personal.AdapterImageAndTitleBean;

import java.util.List;

public class Personal2OptionsAdapter extends BaseListAdapter<AdapterImageAndTitleBean> {

    public Personal2OptionsAdapter(List<AdapterImageAndTitleBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.adapter_personal2_options_item;
    }

    @Override
    protected void bindData(ViewDataBinding binding, AdapterImageAndTitleBean item) {
        // executePendingBindings applies the bound item at once, so a recycled row shows the new
        // item before it is drawn.
        binding.setVariable(3, item);
        binding.executePendingBindings();

        ImageView imgTop = binding.getRoot().findViewById(R.id.img_top);
        imgTop.setImageResource(item.getImgTopRes());
    }
}
