/*
 * Binds chapter practice entries into a SuperAdapter list with one row layout, setting only each
 * row's title from getP_title.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ChapterPracticeChildBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class ChapterPracticeChildAdapter3 extends SuperAdapter<ChapterPracticeChildBean> {

    /**
     * Starts with a null list, so items must be supplied later through the SuperAdapter methods.
     */
    public ChapterPracticeChildAdapter3(Context context) {
        super(context,null, R.layout.adapter_item_child_chapter_practice);
    }

    public ChapterPracticeChildAdapter3(Context context, List<ChapterPracticeChildBean> objects) {
        super(context, objects, R.layout.adapter_item_child_chapter_practice);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChapterPracticeChildBean itemData) {
        TextView tv_title = holder.findViewById(R.id.tv_title);
        tv_title.setText(itemData.getP_title());
    }

    class ViewHolder {

        TextView tv_right_percent;
        TextView tv_num_finished_percent;
        ProgressBar pb_finished_percent;
        TextView tv_title;

        ViewHolder() {

        }

    }

}
