/*
 * Lists the videos of one course for offline download, tracks each row's download state, and lets
 * the user pick rows and start their downloads. setTotalData builds the rows and the first state
 * snapshot, and updataDownloadData rebuilds that snapshot on demand or every second once
 * startRunTimer is running. onBind checks three shared collections in a fixed priority: the
 * download map mDMap, then the unsupported list mNoDlist, then the selection mSelectList. Videos
 * whose route_video is "0" go through DownloadController. All others go through their offline
 * package URL, the PPTSaveUtils records and the lecture thread table, and downloadSelect starts
 * each selected row along the same split.
 */
package com.torbetro.hpx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.FileInfo;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.bean.MyCoursePlayBean;
import com.torbetro.hpx.bean.PPTSaveInfoBean;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.MediaUtil;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.threelist.TreePoint;
import com.torbetro.hpx.util.threelist.TreePointCourseBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class MyCourseDownloadAdapter extends SuperAdapter<MyCoursePlayBean> {

    /**
     * Ids of videos whose route is not "0" and that have no offline package URL. Only setTotalData
     * fills this list, and onBind shows these rows grayed out and not selectable.
     */
    private List<String> mNoDlist = new ArrayList<>();
    /**
     * A value of 0 shows the course's list points and any other value shows its mavList points. A
     * value of 1 also gives downloads a where-download value of 100 instead of 1.
     */
    private int fragmentType;
    /**
     * Course title and sid from setTotalData, passed along with every download started from this
     * adapter.
     */
    private String mTitle;
    private String mSid;
    private ThreadDaoImpl dao;//离线课

    public MyCourseDownloadAdapter(Context context, List<MyCoursePlayBean> data) {
        super(context, data, R.layout.layout_video_download_item);
        dao = new ThreadDaoImpl(context);
    }

    /**
     * The listener hears noSelect only when a row click removes the last selected id.
     * selectAll(false) does not call it.
     */
    public void setSelectLister(SelectLister lister) {
        mLister = lister;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MyCoursePlayBean item) {
        ImageView imgSelect = (ImageView) holder.findViewById(R.id.imgSelect);
        TextView tvName = (TextView) holder.findViewById(R.id.tvName);
        TextView tvRate = (TextView) holder.findViewById(R.id.tvRate);
        TextView tvState = (TextView) holder.findViewById(R.id.tvState);

        tvName.setText(item.video_history_name);
        // Which of the two divider views shows depends only on whether the row has a live time.
        if (TextUtils.isEmpty(item.live_time)) {
            holder.findViewById(R.id.viewLineTwo).setVisibility(View.GONE);
            holder.findViewById(R.id.viewLineOne).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.viewLineTwo).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.viewLineOne).setVisibility(View.GONE);
        }
        // Any key in mDMap means a download exists, even when its value is null. So this branch
        // outranks the unsupported and selected states, and such a row can never be selected.
        if (mDMap.keySet().contains(item.cc_videoid)) {//下载中
            imgSelect.setImageResource(R.mipmap.icon_select_not);
            DownloaderWrapper downloadWrapper = mDMap.get(item.cc_videoid);
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("下载中");
            tvRate.setVisibility(View.VISIBLE);
            // A null value is how the state snapshot records a finished download, so the
            // percentage is hidden.
            if (downloadWrapper == null) {//下载完成
                tvRate.setVisibility(View.GONE);
                tvState.setText("已下载");

            } else if (downloadWrapper.getStatus() == -2) {

                // Status -2 marks wrappers built in this adapter from saved sizes, so the
                // percentage comes from start and end. For example, start 250 and end 1000 give
                // 250 * 100 / 1000 = 25%, and a start of 0 shows 0% directly.
                if (downloadWrapper.getDownloadInfo().getStart() == 0) {
                    tvRate.setText("0%");
                } else {
                    tvRate.setText((int) (downloadWrapper.getDownloadInfo().getStart() * 100 / downloadWrapper.getDownloadInfo().getEnd()) + "%");
                }
            } else {
                // Wrappers taken live from DownloadController report their own progress value.
                tvRate.setText(downloadWrapper.getDownloadProgressBarValue() + "%");
            }
        } else if (mNoDlist.contains(item.cc_videoid)) {
            imgSelect.setImageResource(R.mipmap.icon_select_gray);
            tvRate.setVisibility(View.GONE);
            tvState.setVisibility(View.INVISIBLE);
        } else if (mSelectList.contains(item.cc_videoid)) {
            imgSelect.setImageResource(R.mipmap.icon_select_right);
            tvRate.setVisibility(View.GONE);
            tvState.setVisibility(View.INVISIBLE);
        } else {
            imgSelect.setImageResource(R.mipmap.icon_unselect);
            tvRate.setVisibility(View.GONE);
            tvState.setVisibility(View.INVISIBLE);
        }
        // The listener captures layoutPosition from this bind, and notifyItemChanged rebinds that
        // row so its icon shows the new selection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDMap.keySet().contains(item.cc_videoid)) {
                    ToastUtil.showShort(mContext, "已添加到缓存列表");
                } else if (mNoDlist.contains(item.cc_videoid)) {
                    ToastUtil.showShort(mContext, "此课程不支持缓存");
                } else if (mSelectList.contains(item.cc_videoid)) {
                    mSelectList.remove(item.cc_videoid);
                    if (mSelectList.size() == 0 && mLister != null) {
                        mLister.noSelect();
                    }
                    notifyItemChanged(layoutPosition);
                } else {
                    mSelectList.add(item.cc_videoid);
                    notifyItemChanged(layoutPosition);
                }
            }
        });
    }

    /**
     * Every row built by setTotalData, in build order. updataDownloadData and downloadSelect walk
     * this list rather than the adapter's displayed data.
     */
    private List<MyCoursePlayBean> mDatas = new ArrayList<>();
    /**
     * Maps a video id to its download wrapper. A key with a null value is a finished download, a
     * key with a wrapper is in progress, and no key means no known download.
     */
    private Map<String, DownloaderWrapper> mDMap = new HashMap();
    /**
     * Ids the user has ticked. Entries stay here after their download starts, but onBind shows the
     * mDMap state first.
     */
    private List<String> mSelectList = new ArrayList<>();

    /**
     * Each call appends its new rows to mDatas and then displays all of mDatas. Points with an
     * empty route_video are left out.
     */
    public void setTotalData(TreePointCourseBean bean, int fragmentType) {
        this.fragmentType = fragmentType;
        mSid = bean.sid;
        mTitle = bean.title;
        List<TreePoint> list;
        if (fragmentType == 0)
            list = bean.list;
        else
            list = bean.mavList;

        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                TreePoint treePoint = list.get(i);
                if (!TextUtils.isEmpty(treePoint.route_video)) {
                    MyCoursePlayBean playBean = new MyCoursePlayBean();
                    playBean.cc_liveid = treePoint.cc_liveid;
                    playBean.cc_videoid = treePoint.cc_videoid;
                    playBean.live_time = treePoint.live_time;
                    playBean.roomId = treePoint.roomId;
                    playBean.video_history_id = treePoint.video_history_id;
                    playBean.route_video = treePoint.route_video;
                    playBean.video_history_name = treePoint.getNNAME();
                    playBean.offlinePackageUrl = treePoint.offlinePackageUrl;
                    mDatas.add(playBean);
                    // For route "0", DownloadController's finished list is checked first, so a
                    // video found both finished and in progress shows as finished.
                    if ("0".equals(playBean.route_video)) {
                        if (DownloadController.getDownloaderFinishWrapperByVideoId(playBean.cc_videoid) != null) {//已下载完成
                            mDMap.put(playBean.cc_videoid, null);
                        } else {
                            DownloaderWrapper downloaderWrapper = DownloadController.getDownloaderWrapperByVideoId(playBean.cc_videoid);
                            if (downloaderWrapper != null) {
                                mDMap.put(playBean.cc_videoid, downloaderWrapper);
                            }
                        }
                    } else {
                        // In the package-URL path the lecture table lookup runs after the
                        // PPTSaveUtils lookups. When it finds a record, its put overwrites their
                        // entry, and state 3 there counts as finished.
                        if (!TextUtils.isEmpty(playBean.offlinePackageUrl)) {
                            //对应视频正在下载
                            PPTSaveInfoBean isDownload = PPTSaveUtils.getCCRPPTBeaningBYUrl(playBean.offlinePackageUrl);
                            //已下载成功
                            PPTSaveInfoBean downloadSuccess = PPTSaveUtils.getCCRPPTBeanFinishBYUrl(playBean.offlinePackageUrl);
                            if (isDownload != null) {
                                DownloadInfo mDownloadInfo = new DownloadInfo(isDownload.videoId,
                                        isDownload.videoName,
                                        -2,
                                        isDownload.downloadSize,
                                        isDownload.totalSize, null);
                                // Status -2 tells onBind to compute the percentage from downloaded
                                // size and total size.
                                mDMap.put(playBean.cc_videoid, new DownloaderWrapper(mDownloadInfo));
                            } else if (downloadSuccess != null) {
                                mDMap.put(playBean.cc_videoid, null);
                            }
                            LectureInfo threadInfo = dao.getThreadsByUrl(playBean.offlinePackageUrl);
                            if (threadInfo != null) {
                                // The partial file sits in DownloadService's folder, named thread
                                // id, underscore, file path. Its current length stands for the
                                // bytes done, so 3000 of 12000 shows 25%.
                                File f = new File(DownloadService.DOWNLOAD_PATH, threadInfo.getThreadId() + "_" + threadInfo.getFilePath());
                                if (threadInfo.getState() == 3) {
                                    mDMap.put(playBean.cc_videoid, null);
                                } else {
                                    DownloadInfo mDownloadInfo = new DownloadInfo(threadInfo.getLectureId(),
                                            threadInfo.getTitle(),
                                            -2,
                                            f.length(), threadInfo.getFileLength(), null);
                                    mDMap.put(playBean.cc_videoid, new DownloaderWrapper(mDownloadInfo));
                                }
                            }
                        } else {
                            // Neither the route nor a package URL allows a download, so the row is
                            // marked unsupported.
                            mNoDlist.add(playBean.cc_videoid);
                        }
                    }
                }
            }
        }
        replaceAll(mDatas);
    }


    /**
     * Fires on the Timer thread and hands the refresh to the UI thread, since the refresh changes
     * adapter state and views. This cast requires mContext to be an Activity.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updataDownloadData();
                }
            });
        }
    };
    private Timer timer = new Timer();

    /**
     * Schedules the refresh after a one-second delay and then every second. A TimerTask can be
     * scheduled only once, so a second call throws IllegalStateException. After stopRunTimer both
     * fields are null, and the call does nothing.
     */
    public void startRunTimer() {
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * Cancels the timer and the task and drops both references, so this adapter's refresh cannot
     * be started again.
     */
    public void stopRunTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    public interface SelectLister {
        public void noSelect();
    }


    private SelectLister mLister;


    /**
     * Clears mDMap and rebuilds it for every row with the same rules as setTotalData, so downloads
     * that finished, started or vanished since the last pass show correctly. It then redraws all
     * rows, and mNoDlist is left unchanged.
     */
    public void updataDownloadData() {
        mDMap.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            MyCoursePlayBean playBean = mDatas.get(i);
            if ("0".equals(playBean.route_video)) {
                if (DownloadController.getDownloaderFinishWrapperByVideoId(playBean.cc_videoid) != null) {//已下载完成
                    mDMap.put(playBean.cc_videoid, null);
                } else {
                    DownloaderWrapper downloaderWrapper = DownloadController.getDownloaderWrapperByVideoId(playBean.cc_videoid);
                    if (downloaderWrapper != null) {
                        mDMap.put(playBean.cc_videoid, downloaderWrapper);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(playBean.offlinePackageUrl)) {
                    //对应视频正在下载
                    PPTSaveInfoBean isDownload = PPTSaveUtils.getCCRPPTBeaningBYUrl(playBean.offlinePackageUrl);
                    //已下载成功
                    PPTSaveInfoBean downloadSuccess = PPTSaveUtils.getCCRPPTBeanFinishBYUrl(playBean.offlinePackageUrl);
                    if (isDownload != null) {
                        DownloadInfo mDownloadInfo = new DownloadInfo(isDownload.videoId,
                                isDownload.videoName,
                                -2,
                                isDownload.downloadSize,
                                isDownload.totalSize, null);
                        mDMap.put(playBean.cc_videoid, new DownloaderWrapper(mDownloadInfo));
                    } else if (downloadSuccess != null) {
                        mDMap.put(playBean.cc_videoid, null);
                    }
                    LectureInfo threadInfo = dao.getThreadsByUrl(playBean.offlinePackageUrl);
                    if (threadInfo != null) {
                        File f = new File(DownloadService.DOWNLOAD_PATH, threadInfo.getThreadId() + "_" + threadInfo.getFilePath());
                        if (threadInfo.getState() == 3) {
                            mDMap.put(playBean.cc_videoid, null);
                        } else {
                            DownloadInfo mDownloadInfo = new DownloadInfo(threadInfo.getLectureId(),
                                    threadInfo.getTitle(),
                                    -2,
                                    f.length(), threadInfo.getFileLength(), null);
                            mDMap.put(playBean.cc_videoid, new DownloaderWrapper(mDownloadInfo));
                        }
                    }

                }
            }


        }

        notifyDataSetChanged();
    }

    /**
     * With true, adds every row that has no download, is not unsupported and is not yet selected,
     * so no id is listed twice. With false, clears the whole selection. It iterates the adapter's
     * displayed data.
     */
    public void selectAll(boolean bo) {
        if (bo) {
            for (int i = 0; i < getData().size(); i++) {
                String ccId = getData().get(i).cc_videoid;
                if (!mDMap.keySet().contains(ccId) && !mNoDlist.contains(ccId) && !mSelectList.contains(ccId)) {
                    mSelectList.add(ccId);
                }
            }
        } else {
            mSelectList.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Starts a download for each row of mDatas whose id is selected. It then rebuilds the state
     * snapshot at once so those rows show as downloading, and it keeps the selection.
     */
    public void downloadSelect() {
        if (mSelectList.size() < 1) {
            ToastUtil.showShort(mContext, "请选择下载的视频");
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            MyCoursePlayBean playBean = mDatas.get(i);
            if (mSelectList.contains(playBean.cc_videoid)) {
                if ("0".equals(playBean.route_video)) {
                    // The last argument is 100 for fragmentType 1 and 1 otherwise, the same
                    // where-download value that downloadReplayVideo sets.
                    DownloadController.insertDownloadInfo(
                            mSid,
                            playBean.video_history_id,
                            mTitle,
                            playBean.cc_videoid,
                            playBean.video_history_name,
                            0, MediaUtil.DOWNLOAD_MODE,
                            fragmentType == 1 ? 100 : 1
                    );
                } else {
                    if (!TextUtils.isEmpty(playBean.offlinePackageUrl)) {
                        downloadReplayVideo(playBean.video_history_id, playBean.offlinePackageUrl, playBean.video_history_name);
                    }
                }
            }
        }
        ToastUtil.showShort(mContext, "开始下载");
        updataDownloadData();
    }

    /**
     * Sends DownloadService a request for one offline package. It returns early if the lecture
     * table already has a record for the URL whose partial file still exists.
     */
    private void downloadReplayVideo(String video_history_id, String url, String name) {
        if (StringUtil.isNull(url)) {
            return;
        } else {
            LectureInfo threadInfo = dao.getThreadsByUrl(url);
            // A record whose file is gone is deleted, so the download starts over with a fresh
            // record.
            if (dao.isExists(url)) {
                File f = new File(DownloadService.DOWNLOAD_PATH, threadInfo.getThreadId() + "_" + threadInfo.getFilePath());
                if (f.exists()) {
                    return;
                } else {
                    dao.deleteThread(url);
                }
            }
            // The saved name is the title plus the URL's last path segment, with ASCII colons
            // turned into full-width ones. For example, name "Unit 1: Intro" and a URL ending in
            // "/a.zip" give "Unit 1： Introa.zip".
            String str = url.substring(url.lastIndexOf("/") + 1);
            Intent mServiceIntent = new Intent(mContext, DownloadService.class);
            // The current time in milliseconds, as a string, serves as this FileInfo's id.
            FileInfo f = new FileInfo(System.currentTimeMillis() + "", url, 0, (name + str).replace(":", "："), 1, name,
                    mSid, mTitle, "ccr", video_history_id);
            f.setWhereDownload(fragmentType == 1 ? 100 : 1);
            mServiceIntent.putExtra("fileInfo", f);
            mServiceIntent.setAction("ACTION_START");
            mContext.startService(mServiceIntent);
        }
    }
}
