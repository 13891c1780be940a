/*
 * Shows one row per paper with its title, question count, and a progress bar and ring built from
 * the practice history. refreshRecord loads that history from the saved history_practice JSON.
 * onBindViewHolder matches each row to a history entry by comparing hashed p_ids and turns
 * answered over total into a fraction. Taps go back through Callback with the paper at the
 * holder's last bound position. The bar's full size is measured from the background view and kept
 * in the adapter, so all holders share it.
 */
package com.torbetro.hpx.tab1_home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.CaptionPaperBean;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.view.CompletedView;

import java.util.ArrayList;
import java.util.List;

public class ChaptersAdapter extends RecyclerView.Adapter<ChaptersAdapter.ViewHolder> {

    private List<CaptionPaperBean.CaptionPaper> mBeans;
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Measured size of the progress background, shared by every row. A value of 0 means it is not
     * measured yet, which makes setPercent wait for layout.
     */
    private int mProgressWidth = 0;
    private int mProgressHeight = 0;
    /**
     * Entries parsed from history_practice. The list starts empty and keeps its previous value if
     * parsing throws.
     */
    private List<PaperBean> paperBeanList;
    private Callback mCallback;

    public ChaptersAdapter(Activity activity) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        paperBeanList = new ArrayList<>();
    }

    interface Callback {
        void onClickChapter(CaptionPaperBean.CaptionPaper paper);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setBeans(List<CaptionPaperBean.CaptionPaper> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    public void refreshRecord() {
        String jsonContent = JsonUtil.getHistoryJsonFromSD("history_practice", false);
        try {
            paperBeanList = JSON.parseArray(jsonContent, PaperBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int finishCount = 0;
        int count = 0;
        if (paperBeanList != null && paperBeanList.size() >= 1) { //当当前集合数据为空时也让它走else，显示空
            // Both sides are hashed with MD5Encoder.getMD5Test: the row's p_id as it is, the
            // entry's after turning it into a string. The first match wins.
            String md5Test = MD5Encoder.getMD5Test(mBeans.get(position).p_id);
            for (PaperBean paperBean : paperBeanList) {
                if (md5Test.equals(MD5Encoder.getMD5Test(paperBean.p_id + ""))) {
                    finishCount = paperBean.p_result_num;
                    count = Integer.valueOf(paperBean.p_sum_questions);
                    break;
                }
            }

            // No matching entry, or a zero total, gives 0 here, which also keeps the division
            // below from running with a zero divisor.
            if (count == 0) {
                holder.setPercent(0f);
                holder.mProgressTv.setText(""); //暂时让回答的进度显示空
            } else {
                // The integer percent is computed first, then turned into a fraction. For example,
                // 7 of 20 gives 700/20 = 35, then 0.35. 1 of 3 gives 33, then 0.33, so the
                // fraction is cut to whole percents.
                holder.setPercent(((finishCount * 100) / count) / 100f);
                holder.mProgressTv.setText(""); //暂时让回答的进度显示空
            }
        } else {
            holder.setPercent(0f);
            holder.mProgressTv.setText(""); //暂时让回答的进度显示空
        }

        holder.setPosition(position);
        // The count label uses p_total_question from the paper list, not the total stored in the
        // history.
        holder.mCountTv.setText(mBeans.get(position).p_total_question + "题");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_test_progress,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTestNameTv;
        TextView mProgressTv;
        TextView mCountTv;
        CompletedView mTasks_view;
        View mProgressBar;
        View mProgressBg;

        int mPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            mTestNameTv = (TextView) itemView.findViewById(R.id.tv_test_name);
            mCountTv = (TextView) itemView.findViewById(R.id.tv_count);
            mProgressTv = (TextView) itemView.findViewById(R.id.tv_progress);
            mTasks_view = (CompletedView) itemView.findViewById(R.id.tasks_view);
            mProgressBar = itemView.findViewById(R.id.progress_bar);
            mProgressBg = itemView.findViewById(R.id.progress_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mPosition is updated by setPosition on each bind, so a tap reports the paper
                    // currently shown in this holder.
                    if (mCallback != null) {
                        mCallback.onClickChapter(mBeans.get(mPosition));
                    }
                }
            });
        }

        public void setPercent(final float p) {
            // Values above 1 are capped so the bar never grows wider than its background. Within
            // the 0 to 1 range, the ring gets 0 to 100.
            float percent = p > 1 ? 1 : p;
            if (mProgressBar != null) {
                if (mProgressWidth == 0 || mProgressHeight == 0) {
                    // 尺寸未测量时，等布局完成后再设置进度条宽度
                    // The background's size is 0 until it is measured, so the width is read after
                    // layout via post.
                    mProgressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressWidth = mProgressBg.getWidth();
                            mProgressHeight = mProgressBg.getHeight();
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (mProgressWidth * percent), mProgressHeight);
                            mProgressBar.setLayoutParams(lp);
                        }
                    });
                } else {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (mProgressWidth * percent), mProgressHeight);
                    mProgressBar.setLayoutParams(lp);
                }
            }

            // The ring update is also posted to the view's queue rather than applied at once.
            mTasks_view.post(new Runnable() {
                @Override
                public void run() {
                    mTasks_view.setProgress((int) (percent * 100));
                }
            });

        }

        public void setPosition(int position) {
            mPosition = position;
            CaptionPaperBean.CaptionPaper bean = mBeans.get(position);
            mTestNameTv.setText(bean.p_title);
        }

    }
}
