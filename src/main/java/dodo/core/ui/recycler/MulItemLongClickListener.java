/*
 * Adapts the library's item long-click callback by passing the row's MulEntity and its view type
 * to the abstract overload; DELEGATE is kept for subclasses.
 */
package dodo.core.ui.recycler;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;

/**
 * @描述: 长按事件
 */

public abstract class MulItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

    // 委派操作
    protected final DoDoDelegate DELEGATE;

    protected MulItemLongClickListener(DoDoDelegate delegate) {
        this.DELEGATE = delegate;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        MulEntity entity = (MulEntity) adapter.getData().get(position);
        // The header count is added because getItemViewType counts header views; the subclass's
        // boolean goes back to the adapter unchanged.
        return onItemLongClick(adapter, view, position, entity, adapter.getItemViewType(position + adapter.getHeaderLayoutCount()));
    }

    public abstract boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position, MulEntity data, int viewType);
}
