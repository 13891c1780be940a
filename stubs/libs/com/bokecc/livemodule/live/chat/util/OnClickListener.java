// Stand-in for CC's live UI module (com.bokecc.livemodule) OnClickListener: a tap on a list row.
package com.bokecc.livemodule.live.chat.util;

import androidx.recyclerview.widget.RecyclerView;

public interface OnClickListener {
    void onClick(RecyclerView.ViewHolder viewHolder);
}
