/*
 * Adapts the library's item click callback by passing the clicked row's MulEntity and its view
 * type to the abstract overload; DELEGATE is kept for subclasses.
 */
package dodo.core.ui.recycler;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;

/**
 * @描述: 适配器子项点击事件
 */
@SuppressWarnings("unused")
public abstract class MulItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    // 委派操作
    protected final DoDoDelegate DELEGATE;

    protected MulItemClickListener(DoDoDelegate delegate) {
        this.DELEGATE = delegate;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MulEntity entity = (MulEntity) adapter.getData().get(position);
        // getItemViewType takes an adapter position that counts header views, so the header count
        // is added; with one header, data position 0 is read at adapter position 1.
        onItemClick(adapter, view, position, entity, adapter.getItemViewType(position + adapter.getHeaderLayoutCount()));
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position, MulEntity data, int viewType);
}
