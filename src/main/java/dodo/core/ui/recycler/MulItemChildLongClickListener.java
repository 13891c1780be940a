/*
 * Adapts the library's item-child long-click callback by passing the row's MulEntity and the
 * pressed view's id to the abstract overload; DELEGATE is kept for subclasses.
 */
package dodo.core.ui.recycler;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;

/**
 * @描述: 长按事件
 */

public abstract class MulItemChildLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {
    // 委派操作
    protected final DoDoDelegate DELEGATE;

    protected MulItemChildLongClickListener(DoDoDelegate delegate) {
        this.DELEGATE = delegate;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        MulEntity entity = (MulEntity) adapter.getData().get(position);
        // The subclass's boolean goes back to the adapter unchanged, so the subclass decides the
        // result of the long press.
        return onItemChildLongClick(adapter, view, position, entity, view.getId());
    }

    public abstract boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position, MulEntity data, int viewId);
}
