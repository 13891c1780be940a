/*
 * Adapts the library's item-child click callback by passing the clicked row's MulEntity and the
 * clicked view's id to the abstract overload; DELEGATE is kept for subclasses.
 */
package dodo.core.ui.recycler;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;

/**
 * @描述: 适配器子项监听事件
 */

@SuppressWarnings("unused")
public abstract class MulItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    // 委派操作
    protected final DoDoDelegate DELEGATE;

    protected MulItemChildClickListener(DoDoDelegate delegate) {
        this.DELEGATE = delegate;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes getData() directly; data of any other type fails the cast with
        // ClassCastException.
        MulEntity entity = (MulEntity) adapter.getData().get(position);
        onItemChildClick(adapter, view, position, entity, view.getId());
    }

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position, MulEntity data, int viewId);
}
