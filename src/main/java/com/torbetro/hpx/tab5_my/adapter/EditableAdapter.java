/*
 * Base list adapter for items that implement IEdit. Before the subclass binds its own views, it
 * brings an optional checkbox into line with the item's checked, shown and locked state. Ticking
 * the box writes back into the item, and then every bind goes on to bindData.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public abstract class EditableAdapter<T extends IEdit> extends SuperAdapter<T> {

    public EditableAdapter(Context context, int layoutResId) {
        super(context, null, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final T item) {
        // A checkbox id of zero or less means the item has no checkbox, so binding skips straight
        // to bindData.
        if (item.getCheckBoxViewId() > 0) {
            CheckBox cb = (CheckBox) holder.findViewById(item.getCheckBoxViewId());
            if (cb != null) {
                // The listener is cleared before setChecked. Otherwise, restoring state on a
                // reused row would fire the previous item's listener and overwrite that item's
                // checked flag.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(item.isChecked());
                // The checkbox is visible only while edit mode is shown for the item and the item
                // is not locked.
                cb.setVisibility(item.isShow() && !item.isLocked() ? View.VISIBLE : View.GONE);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setChecked(isChecked);
                    }
                });
            }
        }
        bindData(holder, viewType, layoutPosition, item);
    }


    /**
     * Subclasses bind their remaining views here; it runs after the checkbox has been handled.
     */
    protected abstract void bindData(SuperViewHolder holder, int viewType, int layoutPosition, T item);

}
