package com.torbetro.hpx.tab3_study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.person.BrowsedVideosRecordBean;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.ToastUtil;

import org.byteam.superadapter.OnItemClickListener;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Binds BrowsedVideosRecordBean items to the video row of the study-record list. Each row shows
 * the title and learning progress, loads the thumbnail from a fixed base address plus the item's
 * path, and hides the divider on the last row. Clicks show a fixed snackbar message.
 */
public class AdapterListVideo extends SuperAdapter<BrowsedVideosRecordBean> implements OnItemClickListener {

    public AdapterListVideo(Context context) {
        // Starts with no data and registers itself as the item click listener.
        super(context, null, R.layout.layout_adapter_study_record_type_video);
        setOnItemClickListener(this);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, BrowsedVideosRecordBean item) {
        View dividerView = holder.findViewById(R.id.divider_view);
        // Only the final item drops its divider, so the list has no trailing line.
        dividerView.setVisibility(layoutPosition == getData().size() - 1 ? View.GONE : View.VISIBLE);

        ImageView imgIcon = holder.findViewById(R.id.img_icon);
        TextView tvTitle = holder.findViewById(R.id.tv_title);
        TextView tvLearnedProg = holder.findViewById(R.id.tv_learned_prog);
        tvTitle.setText(item.getStitle());
        // Progress reads as watched chapters over total, e.g. 3 and 10 give "学习进度:3/10";
        // String.concat throws NullPointerException if either count is null.
        tvLearnedProg.setText("学习进度:".concat(item.getChlistnum()).concat("/").concat(item.getTotalchlistnum()));

        BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default)
                .display(imgIcon, "https://app.example" + item.getS_thumb());
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        ToastUtil.snakeBarToast(mContext, "dfsafs");
    }
}
