/*
 * Binds PaperHistoryBean items to the paper row of the study-record list. Each row shows the paper
 * title and its question count, loads an icon and hides the divider on the last row. Clicks go to
 * this adapter itself and show a fixed snackbar message.
 */
package com.torbetro.hpx.tab3_study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.study_circle.PaperHistoryBean;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.ToastUtil;

import org.byteam.superadapter.OnItemClickListener;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class AdapterListPaper extends SuperAdapter<PaperHistoryBean> implements OnItemClickListener {
    public AdapterListPaper(Context context) {
        // Starts with no data and registers itself as the click listener, so rows are clickable as
        // soon as data is set.
        super(context, null, R.layout.layout_adapter_study_record_type_paper);
        setOnItemClickListener(this);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PaperHistoryBean item) {
        View dividerView = holder.findViewById(R.id.divider_view);
        // The divider is hidden only on the last position, e.g. row 4 of 5 items.
        dividerView.setVisibility(layoutPosition == getData().size() - 1 ? View.GONE : View.VISIBLE);

        TextView tvTitle = holder.findViewById(R.id.tv_title);
        TextView tvAnswerState = holder.findViewById(R.id.tv_answer_state);
        ImageView imgIcon = holder.findViewById(R.id.img_icon);

        tvTitle.setText(item.p_title);
        // Shows the count with the 题 suffix, e.g. totalnum 12 gives "12题".
        tvAnswerState.setText(item.totalnum + "题");

        // Every row loads the same fixed address, with news_pic_default as the placeholder.
        BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default)
                .display(imgIcon, "https://app.example");
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        ToastUtil.snakeBarToast(mContext, "dfsafs");
    }
}
