// Stand-in for Gensee's AbsGridViewAvatarAdapter (com.gensee.adapter): base of an emoji grid that reports the picked emoji.
package com.gensee.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class AbsGridViewAvatarAdapter extends BaseAdapter {
    protected final Context context;
    protected final SelectAvatarInterface selectAvatarInterface;

    public AbsGridViewAvatarAdapter(Context context, SelectAvatarInterface selectAvatarInterface) {
        this.context = context;
        this.selectAvatarInterface = selectAvatarInterface;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
