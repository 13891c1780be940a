/*
 * List adapter that draws each image-and-title item with one fixed item layout. It supplies that
 * layout id and binds each item by setting it as a data-binding variable, then sets the top image
 * by hand from the item's resource id.
 */
package com.torbetro.hpx.bean;

import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseListAdapter;
import com.torbetro.hpx.bean.personal.AdapterImageAndTitleBean;

import java.util.List;

public class FragTestPagerAdapter extends BaseListAdapter<AdapterImageAndTitleBean> {

    public FragTestPagerAdapter(List<AdapterImageAndTitleBean> list) {
        super(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_frag_test_paper_item;
    }

    @Override
    protected void bindData(ViewDataBinding binding, AdapterImageAndTitleBean imageAndTitleBean) {
        // 16 is the generated data-binding variable id for the item bean
        binding.setVariable(16, imageAndTitleBean);
        // Flushes the binding at once so the view shows this item before the image is set directly
        // on the view.
        binding.executePendingBindings();
        ((ImageView) binding.getRoot().findViewById(R.id.img_top)).setImageResource(imageAndTitleBean.getImgTopRes());
    }
}
