/*
 * List fragment for items implementing IEdit, whose show and checked flags drive checkbox display
 * and selection. getAdapter creates the EditableAdapter, forwards row binding to the subclass's
 * bindData and registers this fragment for item clicks, so it must run before methods that read
 * mEditableAdapter. Fetched pages replace the list on refresh and are appended otherwise. Each
 * refresh or load-more hides the edit operator and clears all checkboxes and selections.
 */
package com.torbetro.hpx.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.tab5_my.adapter.EditableAdapter;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.tab5_my.edit_operate.IEditReceiver;

import java.util.List;

import org.byteam.superadapter.OnItemClickListener;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public abstract class BaseSwipeEditFragment<T extends IEdit> extends BaseSwipeFragment implements IEditReceiver,
        OnItemClickListener {
    protected boolean enableItemClick = true;
    protected SuperAdapter<T> mEditableAdapter;
    protected int tabIndex;

    /**
     * Returns this so the call can be chained where the fragment is created.
     */
    public BaseSwipeEditFragment bindTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }

    /*****************************************
     * ABSTRACT METHODS
     *****************************************/

    protected abstract void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit item);

    protected abstract int getLayoutId();

    /*****************************************
     * METHODS INHERITED FROM SUPER CLASS
     *****************************************/

    @Override
    protected List<T> getAdapterData() {
        return mEditableAdapter.getData();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The anonymous subclass forwards each bind call to this fragment's abstract bindData, so
        // layout and binding stay in the concrete fragment.
        mEditableAdapter = new EditableAdapter(mContext, getLayoutId()) {
            @Override
            protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit item) {
                BaseSwipeEditFragment.this.bindData(holder, viewType, layoutPosition, item);
            }
        };
        mEditableAdapter.setOnItemClickListener(this);
        return mEditableAdapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleGettedData(RecyclerView.Adapter adapter, boolean isRefresh, List list) {
        // A refresh replaces all rows and a load-more appends; for example, 10 rows plus a page of
        // 10 gives 20.
        if (isRefresh) {
            mEditableAdapter.replaceAll(list);
        } else {
            mEditableAdapter.addAll(list);
        }
    }

    /*****************************************
     * METHODS INHERITED FROM INTERFACE
     *****************************************/
    @Override
    public void selectAll(boolean selected) {
        // Sets the flag on every item, then redraws the whole list once.
        for (T e : mEditableAdapter.getData()) {
            e.setChecked(selected);
        }
        mEditableAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCheckBox(boolean show) {
        for (T e : mEditableAdapter.getData()) {
            e.setShow(show);
        }
        mEditableAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // super runs first; then the edit operator is hidden if the reference and its target are
        // both non-null, and the selection state is reset.
        super.onRefresh();
        if (editOperatorReference != null && editOperatorReference.get() != null) {
            editOperatorReference.get().showEditOperator(false);
        }
        // 重置状态
        selectAll(false);
        showCheckBox(false);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (editOperatorReference != null && editOperatorReference.get() != null) {
            editOperatorReference.get().showEditOperator(false);
        }
        // 重置状态
        selectAll(false);
        showCheckBox(false);
    }

    @Override
    public boolean isEmpty() {
        // Null until getAdapter has run, which counts as empty.
        if (mEditableAdapter == null) {
            return true;
        }
        return mEditableAdapter.getData().isEmpty();
    }

    protected boolean atLeastSelectedOne() {
        boolean isSelectedOne = false;
        // Stops at the first checked item; an empty list gives false.
        for (T t : mEditableAdapter.getData()) {
            if (t.isChecked()) {
                isSelectedOne = true;
                break;
            }
        }
        return isSelectedOne;
    }

    /**
     * Item事件
     * 若复选框已显示，点击后选择当前项；否则，进入详情页
     * @param holder
     * @param viewType
     * @param layoutPosition
     */
    @Override
    public void onItemClick(View holder, int viewType, int layoutPosition) {
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are ignored.
        if(layoutPosition < 0){
            return;
        }
        IEdit item = (IEdit) mEditableAdapter.getData().get(layoutPosition);
        // While checkboxes show, a click toggles checked and redraws only that row, so unchecked
        // becomes checked, and enableItemClick is false; with checkboxes hidden it is true and
        // nothing else changes.
        enableItemClick = !item.isShow();
        if (item.isShow()) {
            item.setChecked(!item.isChecked());
            mEditableAdapter.notifyItemChanged(layoutPosition);
        }
    }
}
