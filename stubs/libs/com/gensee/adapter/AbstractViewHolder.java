// Stand-in for Gensee's AbstractViewHolder (com.gensee.adapter): holds a list row's view.
package com.gensee.adapter;

import android.view.View;

public abstract class AbstractViewHolder {
    protected final View itemView;

    public AbstractViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
