/*
 * Lists groups of downloaded offline content. Each row shows the group name and a summary line:
 * either a total file count, or video and handout counts plus the group size with its unit word
 * shortened to a letter. Row taps are forwarded by position to an optional CallDownloadBack.
 * updateAll swaps the whole list and redraws, whereas setType sends no notify, so a new type only
 * shows on rows bound afterwards.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.DownloadedGroupBean;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.view.XCRoundRectImageView;

import java.util.List;

public class OffLineDownloadedAdapter extends RecyclerView.Adapter<OffLineDownloadedAdapter.ViewHolder> {

    private List<DownloadedGroupBean> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private CallDownloadBack mCallDownloadBack;
    /**
     * Defaults to 1, the detailed form; only the exact value 0 selects the file-count-only form.
     */
    private int type = 1;//0只显示文件总数，其他显示视频、讲义数和大小

    public OffLineDownloadedAdapter(List<DownloadedGroupBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setType(int type){
        this.type = type;
    }

    /**
     * Stores the given list reference rather than a copy; null is accepted because getItemCount
     * then reports 0.
     */
    public void updateAll(List<DownloadedGroupBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    public DownloadedGroupBean getItem(int position){
        return mDatas.get(position);
    }

    public void setCallDownloadBack(CallDownloadBack callback) {
        mCallDownloadBack = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.offline_downloaded_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        DownloadedGroupBean bean = mDatas.get(position);
        holder.tvName.setText(bean.groupName);
        String size = bean.groupSize;
        if(type == 0){
            // Java evaluates this left to right, so when both counts are numeric they are summed
            // before the suffix is appended: 2 videos and 3 handouts give 5 files.
            holder.tvNumSize.setText(bean.videoNum+bean.pptNum+"个文件");

        }else{
            // Checks megabyte, then kilobyte, then gigabyte words and replaces only the first one
            // found, e.g. "12.5兆字节" becomes "12.5M". A size with none of these words is shown
            // unchanged.
            if (!StringUtil.isNull(size) && size.contains("兆字节")) {
                size = size.replace("兆字节", "M");
            } else if (!StringUtil.isNull(size) && size.contains("千字节")) {
                size = size.replace("千字节", "K");
            } else if (!StringUtil.isNull(size) && size.contains("吉字节")) {
                size = size.replace("吉字节", "G");
            }
            holder.tvNumSize.setText(bean.videoNum+"个视频 | "+bean.pptNum+"个讲义 | "+size);
        }

        holder.rlDownloadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallDownloadBack != null){
                    // The position passed is the bind-time value; the host can map it back with
                    // getItem.
                    mCallDownloadBack.clickItem(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null-safe, so the adapter can be built with no data before updateAll supplies a list.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        XCRoundRectImageView imgIcon;
        TextView tvName;
        TextView tvNumSize;
        RelativeLayout rlDownloadItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvNumSize = itemView.findViewById(R.id.tvNumSize);
            rlDownloadItem = itemView.findViewById(R.id.rlDownloadItem);
        }
    }

    public interface CallDownloadBack {
        void clickItem(int pos);
    }
}
