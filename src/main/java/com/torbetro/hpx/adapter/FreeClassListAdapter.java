/*
 * Binds course chapter videos into numbered rows showing title, duration, download state, a
 * playing highlight, a trial marker and watch progress, and reports row and icon taps to a
 * CallPlayBack set by the caller. Download state comes from DownloadController, looked up by the
 * video's paths value, and is fixed into the icon's click handler at bind time. Login status is
 * read through User.hasLogin on each bind and decides whether the trial marker or the progress
 * label is shown. updataAll swaps the whole list and redraws every row.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.Utils;

import java.util.List;

public class FreeClassListAdapter extends RecyclerView.Adapter<FreeClassListAdapter.ViewHolder> {

    private List<ChapterVedioBean> mDatas;

    private Context mContext;
    private LayoutInflater mInflater;
    private CallPlayBack mCallPlayBack;

    /**
     * Leaves the list null, so getItemCount reports zero until updataAll supplies data.
     */
    public FreeClassListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public FreeClassListAdapter(List<ChapterVedioBean> objects, Context context) {
        this.mDatas = objects;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * callClickBack gets the row position and whether the chapter is a trial one.
     * clickVideoDownload gets the position and the state code 0, 1 or 2 computed in
     * onBindViewHolder.
     */
    public interface CallPlayBack {
        void callClickBack(int currentPosition, boolean isTry);
        void clickVideoDownload(int currentPosition,int state);
    }

    public void setCallPlayBack(CallPlayBack mCallPlayBack) {
        this.mCallPlayBack = mCallPlayBack;
    }

    public void updataAll(List<ChapterVedioBean> objects) {
        mDatas = objects;
        notifyDataSetChanged();
    }


    public List<ChapterVedioBean> getObjects() {
        return mDatas;
    }

    @Override
    public FreeClassListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_free_class_list_child_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ChapterVedioBean bean = mDatas.get(i);
        // The shown index is one-based, so position 0 displays 1.
        viewHolder.tvIndex.setText((i + 1) + "");
        viewHolder.tvChildName.setText(bean.ctitle);
        // The duration string is parsed to an integer and formatted as hours, minutes and seconds
        // by DateUtil.
        viewHolder.tvTime.setText("时长: " + DateUtil.intToHMSTime(Utils.parseInteger(bean.duration)));

        //0未下载  1正在下载 2以下载
        int state = 0;
        // Concatenating with "" turns a null paths value into the text "null" instead of passing
        // null to the lookup.
        DownloaderWrapper wapper = DownloadController.getDownloaderWrapperByVideoIdALl(bean.paths + "");
        // No wrapper means the video was never queued, which gives state 0 and the download icon.
        if (wapper == null) {
            state = 0;
            viewHolder.imgIcon.setImageResource(R.mipmap.icon_download_logo);
        } else {
            // 400: download completed
            if (wapper.getDownloadInfo().getStatus() == 400) {
                state = 2;
                viewHolder.imgIcon.setImageResource(R.mipmap.icon_downloaded);
            } else {
                state = 1;
                viewHolder.imgIcon.setImageResource(R.mipmap.icon_download_logo);
            }
        }

        // The color is set in both branches so a recycled row does not keep the highlight of an
        // earlier item.
        if (bean.isPlayingNow) {
            viewHolder.tvChildName.setTextColor(mContext.getResources().getColor(R.color.font_color_blue));
        } else {
            viewHolder.tvChildName.setTextColor(mContext.getResources().getColor(R.color.text_color_181919));
        }

        // Only for guests, a trial chapter gets a colored prefix in its title and the play icon,
        // which overrides the icon set above. The download state passed on a tap stays the same.
        if (!User.hasLogin(mContext)) {
            String isTry = bean.is_try_see;
            if (!TextUtils.isEmpty(isTry) && isTry.equals("1")) {
                String tryTitle = "<font color='#3399FF'>[试看] </font>" + bean.ctitle;
                viewHolder.tvChildName.setText(Html.fromHtml(tryTitle));
                viewHolder.imgIcon.setImageResource(R.mipmap.icon_broadcast);
            }
        }

        viewHolder.rlVideoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallPlayBack != null) {
                    boolean isTry = false;
                    // The trial flag is read at click time from the bean captured at bind.
                    if (!TextUtils.isEmpty(bean.is_try_see) && bean.is_try_see.equals("1")) {
                        isTry = true;
                    }
                    mCallPlayBack.callClickBack(i, isTry);
                }
            }
        });
        // Copied into an effectively final local so the anonymous listener can capture it.
        int finalState = state;
        viewHolder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallPlayBack != null) {
                    mCallPlayBack.clickVideoDownload(i, finalState);
                }
            }
        });


        // The progress label appears only for logged-in users. It needs both values to be
        // positive, which also keeps getLookState from dividing by zero.
        if (User.hasLogin(mContext)) {
            viewHolder.tvLook.setVisibility(View.VISIBLE);
            if (bean.video_total > 0 && bean.video_recoed > 0) {
                String lookState = getLookState(bean.video_total, bean.video_recoed);
                viewHolder.tvLook.setText(lookState);
            } else {
                viewHolder.tvLook.setText("未观看");
            }
        } else {
            viewHolder.tvLook.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvIndex;
        TextView tvChildName;
        TextView tvTime;
        ImageView imgIcon;
        RelativeLayout rlVideoItem;
        TextView tvLook;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tvIndex);
            tvChildName = itemView.findViewById(R.id.tvVideoName);
            tvTime = itemView.findViewById(R.id.tvTime);
            imgIcon = itemView.findViewById(R.id.imgPlay);
            rlVideoItem = itemView.findViewById(R.id.rlVideoItem);
            tvLook = itemView.findViewById(R.id.tvLook);
        }
    }

    /**
     * Turns watched/total into a percent label, rounded half up to a whole percent. Anything below
     * 1% shows as 1%, and 99.5% or more shows as fully watched. Example: 37 of 120 is 0.3083,
     * giving index 308 and remainder 8, so the label is 30 + 1 = 31%.
     */
    private String getLookState(int video_total, int video_recoed) {
        double size = (double) video_recoed * 1.0d / (double) video_total;
        // The index holds tenths of a percent, truncated, so its remainder by 10 decides the
        // rounding.
        int index = (int) (size * 1000);
        if (index < 10) {
            return "观看至1%";
        } else if (index >= 995) {
            return "已观看";
        }

        int yu = index % 10;
        int process = 0;
        int zheng = index / 10;
        if (yu >= 5) {
            process = zheng + 1;
        } else {
            process = zheng;
        }
        return "观看至" + process + "%";
    }
}
