/*
 * Feeds a RecyclerView whose first row is a header of exam statistics and shortcut buttons,
 * followed by one progress row per caption category. The host supplies categories through setBeans
 * and a Callback through setCallback. refreshRecord loads the saved practice history, and
 * onBindViewHolder counts it against each category's paper list to size a progress bar. Header
 * figures are read from stored JSON at bind time rather than held by the adapter. Progress bar
 * dimensions are measured once after layout and cached in adapter fields shared by every holder.
 */
package com.torbetro.hpx.fragment;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.CaptionBean;
import com.torbetro.hpx.bean.CaptionPaperBean;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.view.CompletedView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  题目库Adapter
 */
public class TestLibraryAdapter extends RecyclerView.Adapter<TestLibraryAdapter.ViewHolder> {
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Practice history records. The list starts empty and is replaced only by refreshRecord, so
     * every progress row shows 0% until that method is called.
     */
    private  List<PaperBean> paperBeanList;

    /**
     * Three view types. TYPE_COUNT doubles as the item count when mBeans is null and as the view
     * type of the placeholder row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PROGRESS = 1;
    private static final int TYPE_COUNT = 2;

    private SpannableString mTitle;
    private List<CaptionBean.Caption> mBeans;
    /**
     * Size of a progress background, 0 until first measured inside setPercent. Because these
     * fields belong to the adapter, one measurement sizes the bars of all later holders.
     */
    private int mProgressWidth = 0;
    private int mProgressHeight = 0;

    private Callback mCallback;

    /**
     * Click targets for the header buttons and category rows. Every invocation below first checks
     * mCallback, so clicks before setCallback do nothing.
     */
    interface Callback {
        void onClickChooseProffession();

        void onClickBookmark();

        void onClickIncorrect();

        void onClickVIP();

        void onClickCaption(CaptionBean.Caption caption);

        void onClickMessage();

        void onClickHistory();

        void onClickDayTest();

        void onClickSimulate();
    }

    public TestLibraryAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        paperBeanList = new ArrayList<>();
    }

    /**
     * If parsing throws, the previous list is kept. Rebinding every row recomputes all percentages
     * from the new records.
     */
    public void refreshRecord() {
        String jStr = JsonUtil.getHistoryJsonFromSD("history_practice",false);
        try {
            paperBeanList = JSON.parseArray(jStr, PaperBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void changeProffesion(String title) {

    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setTitle(SpannableString title) {
        this.mTitle = title;
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference. Passing null switches the rows after the header to the
     * placeholder.
     */
    public void setBeans(List<CaptionBean.Caption> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null categories give the header plus one placeholder row (2), an empty list gives only
        // the header (1), and otherwise the count is the header plus one row per category, e.g. 5
        // categories give 6.
        return mBeans == null ? TYPE_COUNT : 1 + mBeans.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (mBeans != null && mBeans.size() > 0) {
            return TYPE_PROGRESS;
        }
        return TYPE_COUNT;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            holder.setTitle(mTitle);
            // With position 0, setPosition only stores the value, since the header has no
            // category.
            holder.setPosition(position);
        } else if (mBeans != null && mBeans.size() > 0) {
            int count = 0;//做答记录中该分类的记录数
            if (paperBeanList!=null&&paperBeanList.size()>=1){
                // Position 1 maps to category index 0 because the header occupies position 0.
                String  id = mBeans.get(position-1).id;
                for (PaperBean p:paperBeanList
                     ) {
                    // c_id is concatenated with an empty string so it compares as text against the
                    // caption id. Every matching record counts, so the total is not limited to
                    // distinct papers.
                    if (id.equals(p.c_id+"")){
                        count++;
                    }
                }
                if (count == 0){
                    holder.setPercent(0.00f);
                    holder.mProgressTv.setText("");
                } else {
                    List<CaptionPaperBean.CaptionPaper> captionPapers = null;
                    // A lookup failure is swallowed and treated like an empty paper list, which
                    // yields 0%.
                    try {
                        captionPapers = CaptionPaperBean.get(mActivity)
                            .getCaptionPapers(mBeans.get(position - 1).id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int captionPapersNum = captionPapers == null ? 0 :captionPapers.size();
                    // The percentage is truncated as an integer before conversion. For example, 3
                    // records over 8 papers give 300/8 = 37, so percent is 0.37, while 10 records
                    // over 8 papers give 125, which setPercent clamps to 1.0. A zero paper count
                    // yields 0 and avoids division by zero.
                    int rate = captionPapersNum == 0 ? 0 : count*100/captionPapersNum;
                    float percent = rate/100f;
                    holder.setPercent(percent);
                    holder.mProgressTv.setText("");
                }

            }else {
                holder.setPercent(0.00f);
                holder.mProgressTv.setText("");
            }
            // Stores the position that the row's click listener later uses to pick its category.
            holder.setPosition(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only the header and progress layouts get view lookups in ViewHolder. The placeholder
        // layout is shown as inflated.
        if (viewType == TYPE_HEADER) {
            view = mInflater.inflate(R.layout.layout_test_library_header, parent, false);
        } else if(viewType == TYPE_PROGRESS) {
            view = mInflater.inflate(R.layout.item_test_progress, parent, false);
        } else {
            view = mInflater.inflate(R.layout.layout_marked_empty, parent, false);
        }
        ViewHolder holder = new ViewHolder(view, viewType);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        int mPosition;

        View mProgressBar;

        View mProgressBg;

        TextView mTestNameTv, mCountTv, mProgressTv;

        //提示标题
        TextView mTitleTv,mTotalTv,mTvTestNum,mTvMeanNum,mTvPassNum,mTv_errorBook,mTv_history_question,
                mTv_simulate_question,mTv_collection,mTvDayTest;
        CompletedView mTasks_view;

        public ViewHolder(View view, int viewType) {
            super(view);
            // A placeholder holder runs neither initializer, so every view field stays null.
            if (viewType == TYPE_HEADER) {
                initHeaderNew(view);
            } else if (viewType == TYPE_PROGRESS){
                initProgress(view);
            }
        }

        public void setPercent(final float percent) {
            final float finalPercent = percent > 1.00f ? 1.00f: percent;
            // mProgressBar is set only for progress holders, so header and placeholder holders
            // ignore this call.
            if (mProgressBar != null) {
                // Before any measurement the background has no size yet, so the work is posted to
                // run after layout, and the measured size is then cached for later binds. If the
                // posted read still returns 0, the next bind posts again.
                if (mProgressWidth != 0 && mProgressHeight != 0) {
                    mProgressBar.setLayoutParams(
                        new FrameLayout.LayoutParams((int) (mProgressWidth * finalPercent),
                            mProgressHeight));
                    // The circular view receives the same fraction as a whole percentage, e.g.
                    // 0.37 shows as 37.
                    mTasks_view.post(new Runnable() {
                        public void run() {
                            mTasks_view.setProgress((int)(finalPercent * 100));
                        }
                    });
                } else {
                    mProgressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressWidth = mProgressBg.getWidth();
                            mProgressHeight = mProgressBg.getHeight();
                            mProgressBar.setLayoutParams(
                                new FrameLayout.LayoutParams((int) (mProgressWidth * finalPercent),
                                    mProgressHeight));
                            mTasks_view.setProgress((int)(finalPercent * 100));
                        }
                    });
                }
            }
        }

        public void setTitle(SpannableString title) {
            // All four figures default to "0". optString returns an empty string for a missing
            // key, so a stored object without question_total also triggers the fallback below.
            String total_Question = "0"; String testNum  ="0";  String history_question  ="0";  String average  ="0";
            String str =  JsonUtil.getJsonFromSD("user_exam_info");
            // An empty or absent string skips parsing, and a parse error leaves the defaults in
            // place.
            if (!TextUtils.isEmpty(str)){
                try {
                    JSONObject jsonObject =new JSONObject(str);
                    total_Question = jsonObject.optString("question_total");
                    testNum        = jsonObject.optString("exam_total");
                    history_question        = jsonObject.optString("pass_total");
                    average        = jsonObject.optString("mean_score");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
            if (mTotalTv != null) {
                mTotalTv.setText(total_Question);
            }
            if (mTvTestNum != null) {
                mTvTestNum.setText(testNum);
            }
            if (mTvPassNum != null) {
                mTvPassNum.setText(history_question);
            }
            if (mTvMeanNum != null) {
                mTvMeanNum.setText(average);
            }
            // When no question total is available, the header shows the total from the
            // record_question data instead and sets the other three figures to "0", overwriting
            // what was set above.
            if(TextUtils.isEmpty(total_Question) || total_Question.equals("0")){
                String str1 =  JsonUtil.getJsonFromSD("record_question");
                int total =0;
                try {
                  JSONObject jsonObject =new JSONObject(str1);
                  total = jsonObject.optInt("total");
                  jsonObject.optInt("right");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                if (mTotalTv != null) {
                    mTotalTv.setText(total+"");
                }
                if (mTvTestNum != null) {
                    mTvTestNum.setText("0");
                }
                if (mTvPassNum != null) {
                    mTvPassNum.setText("0");
                }
                if (mTvMeanNum != null) {
                    mTvMeanNum.setText("0");
                }
            }


        }

        /**
         * Recycled holders are rebound at new positions, so mPosition must be refreshed on each
         * bind for clicks to reach the right category.
         */
        public void setPosition(int position) {
            this.mPosition = position;
            if (position > 0) {
                   CaptionBean.Caption caption =mBeans.get(position - 1);
                    mTestNameTv.setText(caption.group_name);
                    List<CaptionPaperBean.CaptionPaper> ll = CaptionPaperBean.get(mActivity)
                            .getCaptionPapers(caption.id);
                    int length = ll == null ? 0 :ll.size();
                    // Shows the category's paper count in the label, e.g. 4 papers give "共4张试卷".
                    mCountTv.setText("共"+length+"张试卷");
            }
        }

        private void initHeader(View view) {
            mTitleTv = (TextView) view.findViewById(R.id.tv_title);
            view.findViewById(R.id.tv_incorrect_collection).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickIncorrect();
                    }
                }
            });
            view.findViewById(R.id.tv_bookmark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickBookmark();
                    }
                }
            });
            view.findViewById(R.id.tv_test_simulate).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickSimulate();
                    }
                }
            });
            view.findViewById(R.id.tv_test_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickVIP();
                    }
                }
            });

            view.findViewById(R.id.tv_test_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickHistory();
                    }
                }
            });
        }

        private void initProgress(View view) {
            mTestNameTv = (TextView) view.findViewById(R.id.tv_test_name);
            mCountTv = (TextView) view.findViewById(R.id.tv_count);
            mProgressTv = (TextView) view.findViewById(R.id.tv_progress);
            mProgressBar = view.findViewById(R.id.progress_bar);
            mProgressBg = view.findViewById(R.id.progress_bg);
            mTasks_view = (CompletedView)view.findViewById(R.id.tasks_view);
            // The listener reads mPosition at click time, not when it is created, so one listener
            // serves whichever category the recycled holder currently shows. Position 0 is
            // ignored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        if (mPosition != 0) {
                            CaptionBean.Caption caption = mBeans.get(mPosition - 1);
                            mCallback.onClickCaption(caption);
                        }
                    }
                }
            });
        }
        /**
         * Binds the four header statistics views and the five shortcut buttons. Each button
         * forwards to its Callback method only after setCallback has been called.
         */
        private void initHeaderNew(View view) {
            mTotalTv = (TextView) view.findViewById(R.id.tv_total_question);
            mTvPassNum = (TextView) view.findViewById(R.id.tv_pass_num);
            mTvTestNum = (TextView) view.findViewById(R.id.tv_answer_num);
            mTvMeanNum = (TextView) view.findViewById(R.id.tv_average_score);
            mTv_errorBook = (TextView)view.findViewById(R.id.tv_errorBook);
            mTv_errorBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickIncorrect();
                    }
                }
            });
            mTv_history_question = (TextView)view.findViewById(R.id.tv_history_question);
            mTv_history_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickHistory();
                    }
                }
            });
            mTv_simulate_question = (TextView)view.findViewById(R.id.tv_simulate_question);
            mTv_simulate_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickSimulate();
                    }
                }
            });
            mTv_collection = (TextView)view.findViewById(R.id.tv_collection);
            mTv_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickBookmark();
                    }
                }
            });
            mTvDayTest = (TextView)view.findViewById(R.id.tv_day_test);
            mTvDayTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickDayTest();
                    }
                }
            });
        }
    }

}
