/*
 * Shows the offline-download screen. On each resume it measures external storage use, counts the
 * items still downloading in the two download sources, and merges the finished items of both
 * sources into groups keyed by group id. The merged groups feed a RecyclerView adapter. Each
 * group's item list is kept in mDatas, so a tapped group can pass its items to DownloadedActivity.
 * onResume uses the views found in initView and the collections made in initData, so both must
 * have run first.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.OffLineDownloadedAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.DownloadedBean;
import com.torbetro.hpx.bean.DownloadedGroupBean;
import com.torbetro.hpx.bean.PPTSaveInfoBean;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.torbetro.hpx.zshd_play.download.PlaySeekUtil;
import com.socks.library.KLog;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OffLineDownloadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Finished items per group id, from both download sources; read when a group row is tapped.
     */
    private Map<String, List<DownloadedBean>> mDatas;
    /**
     * Rows shown by the adapter; getDownloaded replaces this with a new list on each call instead
     * of filling the old one.
     */
    private List<DownloadedGroupBean> mGroupList;
    private int mDownloadingNum;
    private TextView mTvDownloadingNum;
    private TextView mTvDownloading;
    private RecyclerView mRecyclerView;
    private OffLineDownloadedAdapter mAdapter;
    private TextView mTvUserTotal;
    private ProgressBar mProgressBar;
    private RelativeLayout mRlDownloading;
    private PlaySeekUtil mPlaySeekUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_off_line_download);

        findViewById(R.id.llBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_top_title)).setText("离线缓存");
        mPlaySeekUtil = new PlaySeekUtil();
        mTvDownloadingNum = findViewById(R.id.tvDownloadingNum);
        mTvDownloading = findViewById(R.id.tvDownloading);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mTvUserTotal = findViewById(R.id.tvUseTotal);
        mProgressBar = findViewById(R.id.progressBar);

        mRlDownloading = findViewById(R.id.rlTop);
        mRlDownloading.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        mDatas = new HashMap<>();

        mGroupList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSpaceSizeShowView();
        getDownloadingNum();
        // Runs before the adapter is built or updated, because it reassigns mGroupList.
        getDownloaded();

        if (mAdapter == null) {
            mAdapter = new OffLineDownloadedAdapter(mGroupList, this);

            mRecyclerView.setAdapter(mAdapter);

            mAdapter.setCallDownloadBack(new OffLineDownloadedAdapter.CallDownloadBack() {
                @Override
                public void clickItem(int pos) {
                    DownloadedGroupBean downloadedGroupBean = mAdapter.getItem(pos);
                    // The group row only carries id, name and size; its items come from mDatas
                    // under the same id.
                    List<DownloadedBean> downloadedBeans = mDatas.get(downloadedGroupBean.groupId);
                    // The cast holds because every list put into mDatas is an ArrayList.
                    skip(new String[]{"data", "title"}, new Serializable[]{(Serializable) downloadedBeans, downloadedGroupBean.groupName}, DownloadedActivity.class, false);

                }
            });
        } else {
            // The adapter still holds the list it was built with, so the new mGroupList has to be
            // handed over here.
            mAdapter.updateAll(mGroupList);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.llBack) {
            finish();
        } else if (id == R.id.rlTop) {
            skip(DownloadingActivity.class, false);
        }
    }

    /**
     * Sums the items still downloading in the CC video list and the PPT save list, with a null CC
     * list counting as 0; for example 2 + 3 shows 5.
     */
    private void getDownloadingNum() {
        int cc = 0;
        if (DownloadController.downloadingList != null) {
            cc = DownloadController.downloadingList.size();
        }
        int zshd = PPTSaveUtils.mDownloadingDatas.size();
        mDownloadingNum = cc + zshd;

        mTvDownloadingNum.setText(mDownloadingNum + "");
        mTvDownloading.setText("剩余" + mDownloadingNum + "个视频");
    }

    /**
     * Builds one group row per distinct group id, with CC videos first and then PPT/CCR files. The
     * first item of a group creates both its mDatas list and its row. Later items append to that
     * list and add their byte size. For example, CC videos of 300 and 200 bytes in group g give
     * one row with size 500 and its formatted text.
     */
    private void getDownloaded() {
        List<DownloaderWrapper> downloadedList = DownloadController.downloadedList;
        List<PPTSaveInfoBean> mDownloadedDatas = PPTSaveUtils.mDownloadedDatas;
        //存放合并后各组id 及 文件 大小的map
        Map<String, DownloadedGroupBean> groupMap = new HashMap<>();


        if (downloadedList != null) {
            for (int i = 0; i < downloadedList.size(); i++) {
                DownloaderWrapper downloaderWrapper = downloadedList.get(i);
                String chid = downloaderWrapper.getDownloadInfo().getChid();
                String groupId = downloaderWrapper.getDownloadInfo().getGroupId();
                String groupName = downloaderWrapper.getDownloadInfo().getGroupName();
                String videoId = downloaderWrapper.getDownloadInfo().getVideoId();
                String title = downloaderWrapper.getDownloadInfo().getTitle();
                int whereDownloaded = downloaderWrapper.getDownloadInfo().getWhereDownloaded();

                long end = downloaderWrapper.getDownloadInfo().getEnd();

                //如果end为0,手动去本地取
                if (end == 0) {
                    end = DownloadController.getVideoFileSize(title);
                }


                if (!groupMap.containsKey(groupId)) {//如果map不包含这个key，putGroup
                    //videoId 和 videoName 是一样的，此处统一用videoId
                    DownloadedBean downloadedBean = new DownloadedBean(chid, videoId, title, "cc", end, whereDownloaded);
                    List<DownloadedBean> list = new ArrayList<>();
                    list.add(downloadedBean);
                    mDatas.put(groupId, list);

                    // The first video of a group also supplies the group thumbnail.
                    DownloadedGroupBean downloadedGroupBean = new DownloadedGroupBean(groupId, groupName, Formatter.formatFileSize(context, end), end);
                    downloadedGroupBean.thumbImg = JsonUtil.getVideoThumbName(title);
                    groupMap.put(groupId, downloadedGroupBean);
                } else {
                    DownloadedBean downloadedBean = new DownloadedBean(chid, videoId, title, "cc", end, whereDownloaded);
                    List<DownloadedBean> list = mDatas.get(groupId);
                    list.add(downloadedBean);
                    mDatas.put(groupId, list);

                    DownloadedGroupBean downloadedGroupBean = groupMap.get(groupId);
                    downloadedGroupBean.size += end;
                    downloadedGroupBean.groupSize = Formatter.formatFileSize(context, downloadedGroupBean.size);
                    // Keeps the thumbnail already found and only fills it when it is still
                    // missing.
                    if (downloadedGroupBean.thumbImg == null) {
                        downloadedGroupBean.thumbImg = JsonUtil.getVideoThumbName(title);
                    }
                    groupMap.put(groupId, downloadedGroupBean);
                }
            }
        }


        if (mDownloadedDatas != null) {
            for (int i = 0; i < mDownloadedDatas.size(); i++) {
                PPTSaveInfoBean downloadInfo = mDownloadedDatas.get(i);
                String videoId = downloadInfo.videoId;
                String groupId = downloadInfo.GroupId;
                String groupName = downloadInfo.GroupName;
                // The item title joins video id, file name and extension; for example v1, a and
                // .ppt give v1a.ppt.
                String title = downloadInfo.videoId + downloadInfo.ppt_name + downloadInfo.type;
                String pptName = downloadInfo.ppt_name;
                String type = "ppt";
                // Any extension other than .ccr is treated as a PPT file.
                if (".ccr".equals(downloadInfo.type)) {
                    type = "ccr";
                }
                long end = downloadInfo.totalSize;

                if (!groupMap.containsKey(groupId)) {//如果map不包含这个key，putGroup
                    // PPT/CCR entries use the constructor without a chid and are always marked
                    // with whereDownloaded 1; no thumbnail is set for them.
                    DownloadedBean downloadedBean = new DownloadedBean(videoId, title, pptName, type, end, 1);
                    List<DownloadedBean> list = new ArrayList<>();
                    list.add(downloadedBean);
                    mDatas.put(groupId, list);

                    DownloadedGroupBean downloadedGroupBean = new DownloadedGroupBean(groupId, groupName, Formatter.formatFileSize(context, end), end);
                    groupMap.put(groupId, downloadedGroupBean);
                } else {
                    DownloadedBean downloadedBean = new DownloadedBean(videoId, title, pptName, type, end, 1);
                    List<DownloadedBean> list = mDatas.get(groupId);
                    list.add(downloadedBean);
                    mDatas.put(groupId, list);

                    DownloadedGroupBean downloadedGroupBean = groupMap.get(groupId);
                    downloadedGroupBean.size += end;
                    downloadedGroupBean.groupSize = Formatter.formatFileSize(context, downloadedGroupBean.size);
                    groupMap.put(groupId, downloadedGroupBean);
                }
            }
        }

        // HashMap values have no set order, so the order of groups on screen does not follow
        // download order.
        mGroupList = new ArrayList<>(groupMap.values());


    }

    private void initSpaceSizeShowView() {
        // Clears the text and the bar first, so no old values stay if storage is not mounted or
        // StatFs fails.
        mTvUserTotal.setText("");
        mProgressBar.setProgress(0);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            //如果有sdCard,创建sdcard可用空间或总空间
            try {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();
                String[] totalSize = filesize(totalBlocks * blockSize);
                String[] availableSize = filesize(availableBlocks * blockSize);

                // Used bytes are total minus available blocks, times the block size. For example,
                // 100 total and 75 available blocks of 4096 bytes give 102400 used bytes and a
                // progress of 25.
                long used = (totalBlocks - availableBlocks) * blockSize;
                String[] useSizeArr = filesize(used);

                // This divides the raw byte counts, so both values are in the same unit.
                int progress = (int) ((used * 100.0) / (totalBlocks * blockSize));
                KLog.json("===" + progress);
                KLog.json("===" + availableSize[0]);
                KLog.json("===" + Integer.parseInt(totalSize[0]));
                KLog.json("===" + mProgressBar.getMax());
                mProgressBar.setProgress(progress);
                // Index 0 of each filesize result is the grouped number and index 1 is its unit.
                String s = "总容量 : " + totalSize[0] + totalSize[1] + "" + "\r,可用容量 : " + availableSize[0] + availableSize[1];
                mTvUserTotal.setText(s);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_REMOVED)) {
            // Only a removed card shows a toast; other unmounted states leave the view blank.
            Toast.makeText(this, "没有sdCard", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Divides by 1024 up to three times, dropping the remainder at each step. It returns the
     * grouped number, the unit and the plain number. For example, 5,000,000 bytes gives 4882 after
     * one step and then 4, so the result is 4, MB, 4. Below 1024 the unit is empty.
     */
    String[] filesize(long size) {
        String str = "";
        if (size >= 1024) {
            str = "KB";
            size /= 1024;
            if (size >= 1024) {
                str = "MB";
                size /= 1024;
                if (size >= 1024) {
                    str = "G";
                    size /= 1024;
                }
            }
        }
        DecimalFormat formatter = new DecimalFormat();
        formatter.setGroupingSize(3);
        String result[] = new String[3];
        result[0] = formatter.format(size);
        result[1] = str;
        result[2] = String.valueOf(size);
        return result;
    }
}
