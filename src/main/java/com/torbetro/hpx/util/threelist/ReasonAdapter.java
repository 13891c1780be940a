/*
 * RecyclerView adapter that shows a course tree, held as one flat TreePoint list, as rows. A row
 * is visible when its PARENTID is 0 or its parent is expanded. updataData counts visible rows into
 * mItemCount on a background thread, and convertPostion maps a row position back to a list index.
 * onItemClick changes expand flags and then calls updataData. Playable rows show watch progress
 * and courseware download state read through ThreadDaoImpl and the download folder. While
 * startRunTimer is active, every row is rebound every 500 ms on the Activity's UI thread, and
 * stopRunTimer ends this permanently.
 */
package com.torbetro.hpx.util.threelist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.SQL.video.VideoProgressManager;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder> {
    /**
     * cc_videoid of the row to highlight. It starts empty, so nothing matches until setCurrentId
     * is called.
     */
    private String currentId = "";
    /**
     * Set while binding to the row matching currentId, and after each row click to the clicked
     * point. It is handed to clickItem as the previous item.
     */
    TreePoint currentPoint;
    private final List<TreePoint> reasonPointList;
    /**
     * Maps node id to node. openExpand uses it to climb from a node to its ancestors.
     */
    private HashMap<Integer, TreePoint> reasonMap = new HashMap<>();
    private final Context mContext;
    /**
     * Cached visible row count returned by getItemCount. It stays 0, so no rows show, until
     * updataData has run once.
     */
    private int mItemCount = 0;
    private PaperChapterListener mListener;
    private final ThreadDaoImpl dao;
    private final VideoProgressManager videoProgressManager;
    private Timer timer;	//任务调度
    private TimerTask timerTask;
    /**
     * mContext must be an Activity, because the timer task casts it to reach runOnUiThread.
     */
    public ReasonAdapter(Context context, List<TreePoint> list, HashMap<Integer, TreePoint> reasonMap) {
        mContext = context;
        reasonPointList = list;
        this.reasonMap = reasonMap;
        dao = new ThreadDaoImpl(context);
        videoProgressManager = new VideoProgressManager(context);
        timer = new Timer();  //构造定时任务
        //定义一个TimerTask其中包含要定时调用的代码
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity)mContext).runOnUiThread(new  Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    public void setListener(PaperChapterListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_my_course_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position counts only visible rows, so it is converted to an index in the full list
        // first.
        final int temp = convertPostion(position);
        final TreePoint tempPoint = reasonPointList.get(temp);

        // An ISLEAF of "0" marks a non-leaf. A root non-leaf gets the rlOne layout and a deeper
        // non-leaf gets rlTwo, but either one is drawn as a playable row when it has a
        // route_video. Any other ISLEAF value is always drawn as playable.
        if("0".equals(tempPoint.getISLEAF())){
            if (tempPoint.getPARENTID() == 0) {

                if(!TextUtils.isEmpty(tempPoint.route_video)){
                    setPlayItem(holder, tempPoint, position);
                }else {
                    holder.rlOne.setVisibility(View.VISIBLE);

                    holder.rlTwo.setVisibility(View.GONE);
                    holder.rlThree.setVisibility(View.GONE);
                    if (!tempPoint.isExpand()) {
                        holder.imgOne.setImageResource(R.mipmap.icon_xiangxia);
                    } else {
                        holder.imgOne.setImageResource(R.mipmap.icon_return);
                    }
                    // The listener is read at bind time, so one set later only applies after the
                    // next rebind. The click passes the visible position, not the list index.
                    if (mListener != null) {
                        holder.rlOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListener.expandClick(position);
                            }
                        });
                    }
                    holder.tvOneName.setText(tempPoint.getNNAME());
                }
            } else {
                if(!TextUtils.isEmpty(tempPoint.route_video)){
                    setPlayItem(holder, tempPoint, position);
                }else {
                    holder.rlOne.setVisibility(View.GONE);

                    holder.rlTwo.setVisibility(View.VISIBLE);

                    holder.rlThree.setVisibility(View.GONE);
                    if (!tempPoint.isExpand()) {
                        holder.imgTwo.setImageResource(R.mipmap.icon_xiangxia);
                    } else {
                        holder.imgTwo.setImageResource(R.mipmap.icon_return);
                    }
                    if (mListener != null) {
                        holder.rlTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListener.expandClick(position);
                            }
                        });
                    }
                    holder.tvTwoName.setText(tempPoint.getNNAME());
                }

            }
        }else  {
            setPlayItem(holder, tempPoint, position);
        }
    }

    /**
     * Highlights the row whose cc_videoid equals id by rebinding every row.
     */
    public void setCurrentId(String id){
        currentId = id;
        notifyDataSetChanged();
    }

    /**
     * Shows only rlThree and fills it with the title, highlight, courseware state, watch progress
     * and click handlers.
     */
    private void setPlayItem(ViewHolder holder, TreePoint tempPoint, int position) {
        holder.rlOne.setVisibility(View.GONE);
        holder.rlTwo.setVisibility(View.GONE);
        holder.rlThree.setVisibility(View.VISIBLE);
        holder.tvThreeName.setText(tempPoint.getNNAME());
        // A matching row is drawn blue and becomes currentPoint as a side effect of binding.
        if(tempPoint.cc_videoid.equals(currentId)){
            holder.tvThreeName.setTextColor(0xFF208FF8);

            currentPoint = tempPoint;
        }else {
            holder.tvThreeName.setTextColor(0xFF333333);
        }
        boolean isFinish = false;
        // Without a ppt_url, both courseware views are hidden. With one, the stored record and the
        // local file decide between a view icon, a percent label and a download icon.
        String url = tempPoint.getPpt_url();
        if(!StringUtil.isNull(url)){
            LectureInfo info = dao.getThreadsByUrl(url);
            if(info!=null){
                File mFile = new File(DownloadService.DOWNLOAD_PATH, info.getThreadId() + "_" + info.getFilePath());
                // State 3 with the record and the file present shows the view icon. State 1 under
                // the same conditions shows the percent label. Every other case falls back to the
                // download icon.
                if(dao.isExists(tempPoint.getPpt_url()) && mFile.exists()
                        && info.getState() == 3){
                    holder.ivCourseWare.setVisibility(View.VISIBLE);
                    holder.tvLectureProgress.setVisibility(View.GONE);
                    holder.ivCourseWare.setImageResource(R.mipmap.scan_course_ware);
                }else if(dao.isExists(tempPoint.getPpt_url()) && mFile.exists()
                        && info.getState() == 1){
                    holder.ivCourseWare.setVisibility(View.GONE);
                    holder.tvLectureProgress.setVisibility(View.VISIBLE);
                    // Percent is bytes on disk over the recorded length. For example, 512000 of
                    // 2048000 gives 25. A recorded length of 0 gives 0 instead of dividing by
                    // zero.
                    long percent = info.getFileLength() == 0 ? 0 : mFile.length() * 100 / info.getFileLength();
                    int percentInt = Integer.valueOf(""+percent);
                    holder.tvLectureProgress.setText(percentInt+"%");
                }else{
                    holder.ivCourseWare.setVisibility(View.VISIBLE);
                    holder.tvLectureProgress.setVisibility(View.GONE);
                    holder.ivCourseWare.setImageResource(R.mipmap.download_course_ware);
                }
            }else {
                holder.ivCourseWare.setVisibility(View.VISIBLE);
                holder.tvLectureProgress.setVisibility(View.GONE);
                holder.ivCourseWare.setImageResource(R.mipmap.download_course_ware);
            }
        }else {
            holder.ivCourseWare.setVisibility(View.GONE);
            holder.tvLectureProgress.setVisibility(View.GONE);

        }

        // Progress shows only when both video_total and video_recoed are positive. Otherwise the
        // row reads as not watched with an empty bar.
        if ((tempPoint).video_total > 0 && (tempPoint).video_recoed> 0) {
            String percentage = getLookState((tempPoint).video_total, (tempPoint).video_recoed);
            // The exact text from getLookState marks completion. The bar set here is then set
            // again by getLookStateInt, which returns 100 in the same case.
            if("已观看".equals(percentage)){
                holder.progressBar.setProgress(100);
                isFinish = true;
            }
            holder.progressBar.setProgress(getLookStateInt((tempPoint).video_total, (tempPoint).video_recoed));
            holder.tvThreePro.setText(percentage);
        } else {
            holder.tvThreePro.setText("未观看");
            holder.progressBar.setProgress(0);
        }
        // Copied to an effectively final local so the click listener can capture it.
        boolean finalIsFinish = isFinish;
        holder.rlThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener gets the previous currentPoint before it is replaced, so the
                    // next click sees this row as previous.
                    mListener.clickItem(currentPoint, tempPoint, position, finalIsFinish);
                    currentPoint = tempPoint;
                }
            }
        });
        holder.ivCourseWare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickPPT((tempPoint).video_history_id, tempPoint.getPpt_url(), tempPoint.getNNAME());
                }
            }
        });
    }

    /**
     * Returns the cached count, not the list size. updataData must run after the list or any
     * expand flag changes.
     */
    @Override
    public int getItemCount() {
        return mItemCount;
    }

    /**
     * The first run comes after 1 s, then repeats every 500 ms. A TimerTask can be scheduled only
     * once, so this works on the first call only, and does nothing after stopRunTimer has nulled
     * both fields.
     */
    public void startRunTimer(){
        if(timer!=null && timerTask!=null){
            //以指定的时间间隔重复的向任务发送执行请求
            timer.schedule(timerTask, 1000, 500);
        }
    }

    /**
     * Cancels the timer and its task and drops both references, so the periodic rebinding cannot
     * be started again on this adapter.
     */
    public void stopRunTimer(){
        if(timer!=null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if(timerTask!=null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Only the direct parent's flag is checked. For example, root A expanded with children a1 and
     * a2, plus root B collapsed with one child, counts A, a1, a2 and B, giving 4. mItemCount is
     * written off the UI thread before the refresh is posted to it.
     */
    public void updataData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                for (TreePoint age : reasonPointList) {
                    if (age.getPARENTID() == 0 || getItemIsExpand(age.getPARENTID())) {
                        index++;
                    }
                }
                mItemCount = index;
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("------", "---mItemCount---" + mItemCount);
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Counts visible items while walking the list and returns the index where the count reaches
     * position + 1. Take [A, a1, B, b1, C] with A collapsed and B expanded: position 2 reaches
     * count 3 at b1 and returns 3. If no index is found, it returns 0, the first item.
     */
    private int convertPostion(int position) {
        int index = 0;
        for (int i = 0; i < reasonPointList.size(); i++) {
            TreePoint age = reasonPointList.get(i);
            if (age.getPARENTID() == 0 || getItemIsExpand(age.getPARENTID())) {
                index++;
            }
            if (position == index - 1) {
                return i;
            }
        }
        return 0;
    }

    //收起所有节点，并把可见位置换算为列表下标
    private int convertExpandPostion(int position) {
        // Each flag is cleared just before its own check, so a child counts only if its parent
        // comes later in the list. Unlike convertPostion, it scans to the end and keeps the last
        // match, or 0.
        int index = 0;
        int mposition = 0;
        for (int i = 0; i < reasonPointList.size(); i++) {
            TreePoint age = reasonPointList.get(i);
            age.setExpand(false);
            if (age.getPARENTID() == 0 || getItemIsExpand(age.getPARENTID())) {
                index++;
            }
            if (position == index - 1) {
                mposition = i;
            }
        }
        return mposition;
    }

    /**
     * Linear scan for the node with this id. It returns that node's expand flag, or false if no
     * node has the id.
     */
    private boolean getItemIsExpand(Integer ID) {
        for (TreePoint age : reasonPointList) {
            if (ID == age.getID()) {
                return age.isExpand();
            }
        }
        return false;
    }

    /**
     * Expands every ancestor up to the root through reasonMap. The node itself is set only when it
     * is a root, and each parent id must be present in the map.
     */
    private void openExpand(TreePoint info) {
        if (info.getPARENTID() == 0) {
            info.setExpand(true);
            return;
        } else {
            reasonMap.get(info.getPARENTID()).setExpand(true);
            openExpand(reasonMap.get(info.getPARENTID()));
        }
    }

    //三级菜单点击方法逻辑
    public void onItemClick(final int position) {

        //获取全局当前被点击position默认值
        final TreePoint temp = reasonPointList.get(convertPostion(position));
        // A leaf click changes no flags, but updataData still runs.
        if (!"1".equals(temp.getISLEAF())) {
            //非叶子
            if (temp.isExpand()) {
                //关闭状态判断节点PARENTID == currentPoint.ID执行，否则不执行
                for (TreePoint treePoint : reasonPointList) {
                    // Closing clears the flags of temp's direct children, so their children also
                    // stop being counted as visible.
                    if (treePoint.getPARENTID() == temp.getID()) {  //currentPoint ID = 开关按钮的PARENTID
                        if ("0".equals(temp.getISLEAF())) {  //currentPoint ISLEAF = 0判断
                            treePoint.setExpand(false);
                        }
                    }
                }
                temp.setExpand(false);  //开关按钮形成闭合状态
            } else {
                //打开状态判断节点PARENTID == currentPoint.ID执行，否则不执行
                for (TreePoint treePoint : reasonPointList) {
                    // Opening a root collapses every node, other roots included, so only one root
                    // branch stays open.
                    if (temp.getPARENTID() == 0) {
                        treePoint.setExpand(false);
                        continue;
                    }
                    // Opening a deeper node collapses its non-leaf siblings that share its parent,
                    // leaving one open branch per parent.
                    if (!"1".equals(treePoint.getISLEAF())) {//其他
                        if (treePoint.getPARENTID() == temp.getPARENTID()) { //currentPoint ID = 开关按钮的PARENTID
                            treePoint.setExpand(false);
                        }
                    }
                }
                temp.setExpand(true);
            }
        }
        // The row count and redraw happen asynchronously, so the new rows appear only after the
        // background count finishes.
        updataData();//相当于onBindViewHolder重新初始化
    }

    /**
     * One item view holds all three layouts, and binding leaves exactly one of them visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlOne;
        RelativeLayout rlTwo;
        RelativeLayout rlThree;
        TextView tvOneName;
        TextView tvTwoName;
        TextView tvThreeName;
        TextView tvThreePro;
        ImageView imgOne;
        ImageView imgTwo;
        ImageView ivCourseWare;
        ProgressBar progressBar;
        TextView tvLectureProgress;

        public ViewHolder(View v) {
            super(v);
            rlOne = v.findViewById(R.id.rlOne);
            rlTwo = v.findViewById(R.id.rlTwo);
            rlThree = v.findViewById(R.id.rlThree);
            tvOneName = v.findViewById(R.id.tvOneName);
            tvTwoName = v.findViewById(R.id.tvTwoName);
            tvThreeName = v.findViewById(R.id.tvThreeName);
            tvThreePro = v.findViewById(R.id.tvThreePro);
            imgOne = v.findViewById(R.id.imgOne);
            imgTwo = v.findViewById(R.id.imgTwo);
            ivCourseWare = v.findViewById(R.id.iv_courseWare);
            progressBar = v.findViewById(R.id.progress_bar);
            tvLectureProgress = v.findViewById(R.id.tv_lecture_progress);
        }
    }

    /**
     * clickItem receives the previous and the clicked point, the visible position and whether
     * watching counted as complete. expandClick receives a visible position, the same kind
     * onItemClick expects.
     */
    public interface PaperChapterListener {
        void clickItem(TreePoint currentPoint, TreePoint subPoint, int position, boolean isFinish);
        void expandClick(int position);
        void clickPPT(String videoHistoryID, String url, String name);
    }

    /**
     * Works in tenths of a percent. current 372 of duration 1000 gives 372, whose last digit 2
     * rounds down to 37%, while 375 rounds up to 38%. Below 10 the result is 1%, and from 995 on
     * it is the completion text that setPlayItem compares against.
     */
    private String getLookState(final int duration, long current){
        int progress = 0;
        int progressInt = (int) (1.0 * current / duration * 1000);
        if (progressInt < 10) {
            return "观看至1%";
        } else if (progressInt >= 995) {
            return "已观看";
        }else{
            if(progressInt%10 >= 5){
                progress = progressInt/10+1;
            }else {
                progress = progressInt/10;
            }
            return "观看至" + progress + "%";
        }
    }

    /**
     * Applies the same rounding as getLookState but returns a number for the progress bar, so 1
     * for under 10 and 100 from 995 on. Both methods must stay in step.
     */
    private int getLookStateInt(final int duration, long current){
        int progress = 0;
        int progressInt = (int) (1.0 * current / duration * 1000);
        if (progressInt < 10) {
            return 1;
        } else if (progressInt >= 995) {
            return 100;
        }else{
            if(progressInt%10 >= 5){
                progress = progressInt/10+1;
            }else {
                progress = progressInt/10;
            }
            return progress;
        }
    }
}
