/*
 * A ViewHolder that meets ExpandableViewHoldersUtil.Expandable by returning whatever view was
 * stored with setExpadnView. The list adapters store the row's nested RecyclerView right after
 * creating the holder.
 */
package com.torbetro.hpx.activity.question.adapter;

import android.content.Context;
import android.view.View;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.activity.question.view.ExpandableViewHoldersUtil;

public class ExpandHolder extends ViewHolder implements ExpandableViewHoldersUtil.Expandable {

     View expadnView;

    public ExpandHolder(Context ctx, View itemView) {
        super(ctx, itemView);
    }
    @Override
    public View getExpandView() {
        return expadnView;
    }

    public void setExpadnView(View expadnView) {
        this.expadnView =  expadnView;
    }
}
