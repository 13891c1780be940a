// Stand-in for Gensee's AbsChatAdapter (com.gensee.adapter): base of a chat list adapter that keeps the messages it is given.
package com.gensee.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsChatAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<Object> data = new ArrayList<>();

    public AbsChatAdapter(Context context) {
        this.context = context;
    }

    public <T> void notifyData(List<T> listMsg) {
        data.clear();
        data.addAll(listMsg);
        notifyDataSetChanged();
    }
}
