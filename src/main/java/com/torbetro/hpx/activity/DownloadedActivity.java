/*
 * Shows downloaded items in a list and lets the user open or delete them. The list comes from the
 * launching intent under "data". initData adds document rows read from the local database for the
 * intent's "courseId" and hands the combined list to DownloadedAdapter. A row click goes to
 * skipPlayVideo, which picks a player or file opener from the item's type string and unzips replay
 * archives first when the archive is still present. The right title button switches edit mode,
 * which shows a bottom bar. Deleting selected rows cleans each one up through deleteVideo, refills
 * the adapter with the kept rows and posts a "cache_delete" event on RxBus.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.IBase.BaseActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.UI.play.replay.ReplayMixPlayActivity;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.adapter.DownloadedAdapter;
import com.torbetro.hpx.bean.DownloadInfoFinishBean;
import com.torbetro.hpx.bean.DownloadedBean;
import com.torbetro.hpx.cc_live.DownloadUtil;
import com.torbetro.hpx.cc_live.UnZiper;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.FileUtil;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.OpenFileUtils;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已下载
 */

public class DownloadedActivity extends BaseActivity {

    /**
     * These view fields are assigned by DownloadedActivity_ViewBinding from the layout returned by
     * loadView. They stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_nocache)
    LinearLayout llNocache;
    /**
     * Built once in initData. setAllEvent uses it without a null check, so it relies on initData
     * having run first.
     */
    private DownloadedAdapter mAdapter;
    /**
     * The list handed over by the launching intent, which may be null. When everything is
     * selected, its size is shown as the delete count.
     */
    private List<DownloadedBean> mDatas;
    /**
     * Database access to download records, looked up by URL. It is created in initData.
     */
    private ThreadDaoImpl dao;
    /**
     * Progress dialog for unzipping replay PPTs. It is created on the first such click and reused
     * after that.
     */
    private CustomDialogUtil mCustomDialogUtil;
    private Handler handler;

    /**
     * Reads the item list from the intent and sets the fixed title texts. The empty-cache panel
     * starts hidden and is only shown again after a delete leaves no rows.
     */
    @Override
    protected void initView() {
        // getSerializableExtra returns null when the "data" extra is missing, which leaves mDatas
        // null.
        mDatas = (List<DownloadedBean>) getIntent().getSerializableExtra("data");
        tvTitle.setText("视频缓存");
        tvRight.setText("编辑");
        llNocache.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        handler = new Handler();
        dao = new ThreadDaoImpl(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Document rows are only added when an intent list exists, because they are appended to
        // that same list.
        if (mDatas != null) {
            String courseID = getIntent().getStringExtra("courseId");
            // Fetches rows filtered by the course id, the literal "3" and "doc". Each row becomes
            // a DownloadedBean of type "doc" built from its URL, file path, title and file length.
            List<LectureInfo> listDoc = dao.getAllThreads(courseID, "3", "doc");
            for (int i = 0; i < listDoc.size(); i++) {
                long size = listDoc.get(i).getFileLength();
                DownloadedBean downloadedBean = new DownloadedBean(listDoc.get(i).getUrl(), listDoc.get(i).getFilePath(),
                        listDoc.get(i).getTitle(), "doc", size, 1);
                mDatas.add(downloadedBean);
            }
        }
        // The adapter gets the same list object, so the document rows added above are part of what
        // it shows.
        mAdapter = new DownloadedAdapter(mDatas, DownloadedActivity.this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * A row click opens that item. A change in selection updates the delete label with the count,
     * so three checked rows give "删除（3）".
     */
    @Override
    protected void setAllEvent() {
        mAdapter.setCallClickBack(new DownloadedAdapter.CallDownloadedClickBack() {
            @Override
            public void clickItem(int pos) {
                DownloadedBean downloadedBean = mAdapter.getItem(pos);
                skipPlayVideo(downloadedBean, pos);
            }

            @Override
            public void clickSelect(int size) {
                tvDelete.setText("删除（" + size + "）");
            }
        });
    }

    @Override
    protected void progress() {

    }

    /**
     * Reads the storage figure again every time the screen comes back into view.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String space = SystemUtil.getSpaceSize();
        tvSpace.setText(space);
    }

    /**
     * 删除视频
     */
    private void deleteVideo(DownloadedBean downloadedBean) {
        // Picks the cleanup by type. An empty type or "cc" goes to DownloadController, and "ppt"
        // or "doc" go through PPTSaveUtils with the database. "ccr" removes the saved PPT record
        // and its unzip folder, and "ccrVideo" removes its database row, file and unzip folder.
        // Other types, "zshd" among them, are left untouched.
        if (!TextUtils.isEmpty(downloadedBean.type) && !downloadedBean.type.equals("cc")) {
            if (downloadedBean.type.equals("zshd")) {

            } else if (downloadedBean.type.equals("ppt") || downloadedBean.type.equals("doc")) {
                //ppt删除
                PPTSaveUtils.deletePPT(dao, downloadedBean);
            } else if(downloadedBean.type.equals("ccr")){
                // For "ccr" the bean's videoId names both the saved PPT record and the archive
                // under the external PPT download folder.
                PPTSaveUtils.deletePPTedBytitle(downloadedBean.videoId);

                //回放的ppt，解压位置
                File dir = new File(Environment.getExternalStorageDirectory() +
                        "/" + Constants.PPT_DONWLOAD, downloadedBean.videoId);

                // The archive path is only used to work out the extraction folder, and it is that
                // folder that gets deleted.
                String outPutDir = DownloadUtil.getUnzipDir(dir);


                FileUtil.deleteDir(outPutDir);

            }else if(downloadedBean.type.equals("ccrVideo")){
                // The bean's id is the URL key of the database row. When a row exists it is deleted
                // first, and the LectureInfo already fetched still supplies the names used below.
                LectureInfo lectureInfo = dao.getThreadsByUrl(downloadedBean.id);
                if (lectureInfo != null) {
                    dao.deleteThread(lectureInfo.getUrl());
                }
                // The downloaded file is named threadId + "_" + filePath, for example 12 and "a.ccr"
                // give "12_a.ccr". Without a database record the bare videoId is used. The same name
                // is used below to find the unzip directory, so both the file and its extracted
                // content are removed.
                String videoFileName = lectureInfo != null ? lectureInfo.getThreadId() + "_" + lectureInfo.getFilePath() : downloadedBean.videoId;
                File videoFile = new File(DownloadService.DOWNLOAD_PATH, videoFileName);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                // Built from the same name again, so the unzip folder is removed even when the
                // archive file was already gone.
                File zipFile = new File(DownloadService.DOWNLOAD_PATH, videoFileName);
                String outPutDir = DownloadUtil.getUnzipDir(zipFile);
                FileUtil.deleteDir(outPutDir);
            }
        } else {
            //cc
            DownloadController.deleteDownloadedInfo(downloadedBean.videoId);

        }

    }

    //百家云已下载的数据库json，根据传入的videoid，删除item数据
    private void deletedBJPVideo(String videoId) {
        // An empty id, or an empty stored JSON, ends the call without writing anything.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        // The finished-download list is a JSON array stored under Constants.BJY_DOWNLOADED_INFO.
        // It is read whole, edited in memory and written back whole.
        String json = JsonUtil.getHistoryJsonFromSD(Constants.BJY_DOWNLOADED_INFO, false);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        //获取bean
        List<DownloadInfoFinishBean> allDownLoadLists = null;
        // Malformed JSON is only logged. The list stays null and the else branch returns before
        // saving, so the stored text is kept as it was.
        try {
            allDownLoadLists = JSON.parseArray(json, DownloadInfoFinishBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (allDownLoadLists != null && allDownLoadLists.size() > 0) {
            // The stored videoId is compared as text, so a numeric 42 matches the argument "42".
            // Only the first match is removed, and the break right after remove keeps the for-each
            // loop from stepping on in a list that has just changed.
            for (DownloadInfoFinishBean downloadInfoFinishBean : allDownLoadLists) {
                if (downloadInfoFinishBean != null &&
                        videoId.equals(downloadInfoFinishBean.videoId + "")) {
                    allDownLoadLists.remove(downloadInfoFinishBean);
                    break;
                }
            }

            //保存更新后的json
            JsonUtil.saveHistoryJson(Constants.BJY_DOWNLOADED_INFO, JSONUtils.getJSONArrayByList(allDownLoadLists), false);

        } else {
            return;
        }
    }


    /**
     * 查看视频
     */
    private void skipPlayVideo(DownloadedBean downloadedBean, int pos) {
        // Opens the item by type. "ppt" goes through PPTSaveUtils, and "ccr" and "ccrVideo" play
        // in ReplayMixPlayActivity, unzipping first if needed. "doc" goes to the file opener, and
        // an empty type or "cc" plays in SpeedIjkMediaPlayActivity.
        if (!TextUtils.isEmpty(downloadedBean.type) && !downloadedBean.type.equals("cc")) {
            if (downloadedBean.type.equals("zshd")) {
            } else if (downloadedBean.type.equals("ppt")) {
                //ppt打开

                String msg = PPTSaveUtils.openPPT(this, downloadedBean.videoId,
                        downloadedBean.videoId.substring(downloadedBean.videoId.lastIndexOf(".") + 1, downloadedBean.videoId.length()));
                // openPPT receives the text after the last dot of videoId as the extension, so
                // "notes.pptx" gives "pptx". A name with no dot passes the whole name. A non-empty
                // return value is an error text and is shown as a toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(this, msg, R.mipmap.cuo, 1000);
                }

            } else if ("ccr".equals(downloadedBean.type)) {
                //查看回放的ppt
                //源位置
                File zipFile = new File(Environment.getExternalStorageDirectory() +
                        "/" + Constants.PPT_DONWLOAD, downloadedBean.videoId);

                //解压位置
                String outPutDir = DownloadUtil.getUnzipDir(zipFile);

                // When the archive is present it is extracted again on every open. Only when it is
                // missing does the code fall back to an existing extraction folder.
                if (zipFile.exists()) {
                    //先显示进度对话框，然后解压缩，解压完后播放
                    if (mCustomDialogUtil == null) {
                        mCustomDialogUtil = new CustomDialogUtil();
                    }
                    mCustomDialogUtil.showDialog(DownloadedActivity.this, "解压中...");
                    // Both callbacks switch to the UI thread before closing the dialog or starting
                    // the player, because view and activity calls belong on the main thread.
                    new UnZiper(new UnZiper.UnZipListener() {
                        @Override
                        public void onError(final int errorCode, final String errorMsg) {
                            MApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCustomDialogUtil.dismissDialog();
                                    ToastUtil.showShort(DownloadedActivity.this, errorMsg);
                                }
                            });
                        }

                        @Override
                        public void onUnZipFinish() {
                            MApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCustomDialogUtil.dismissDialog();
                                    // The player gets the last path part of the unzip folder, so a
                                    // folder path ending in "/lesson1" gives "lesson1". The bean
                                    // id is passed as the URL.
                                    String fileName = outPutDir.substring(outPutDir.lastIndexOf("/") + 1, outPutDir.length());
                                    Intent intent = new Intent(DownloadedActivity.this, ReplayMixPlayActivity.class);
                                    intent.putExtra("playType", "offlinePPT");
                                    intent.putExtra("fileName", fileName);
                                    intent.putExtra("url", downloadedBean.id);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, zipFile, outPutDir).unZipFile();
                } else {
                    //源文件不存在时，判断outPutDir里面是否有已解压的内容
                    File dir = new File(outPutDir);
                    // With no archive left, a leftover extraction folder can still be played, and
                    // the same extras are sent as after a fresh unzip.
                    if (dir.exists()) {
                        //已经有解压的内容
                        String fileName = outPutDir.substring(outPutDir.lastIndexOf("/") + 1, outPutDir.length());
                        Intent intent = new Intent(this, ReplayMixPlayActivity.class);
                        intent.putExtra("playType", "offlinePPT");
                        intent.putExtra("fileName", fileName);
                        intent.putExtra("url", downloadedBean.id);
                        startActivity(intent);

                    } else {
                        //没有存在的内容
                        ToastUtil.showShort(DownloadedActivity.this, "本地视频不存在");

                    }
                }

            } else if ("ccrVideo".equals(downloadedBean.type)) {
                // videoId is the archive name used when the database has no row for the bean's id.
                String fileName = downloadedBean.videoId;
                //CC回放，解压完，直接调用播放
                // 1、获取数据库地址（zip文件在本地地址）2、解压地址（解压文件存放地址）
                String url = downloadedBean.id;
                LectureInfo lectureInfo = dao.getThreadsByUrl(url);

                String threadId = lectureInfo != null ? lectureInfo.getThreadId() : null;

                String videoFileName = "";
                // With a row, the name is threadId + "_" + videoId, so thread 12 and "a.ccr" give
                // "12_a.ccr".
                if (lectureInfo != null) {
                    videoFileName = lectureInfo.getThreadId() + "_" + downloadedBean.videoId;
                } else {
                    videoFileName = fileName;
                }

                //源位置
                File zipFile = new File(DownloadService.DOWNLOAD_PATH, videoFileName);

                String outPutDir = DownloadUtil.getUnzipDir(zipFile);

                // Same order as for "ccr": unzip the archive if present, otherwise fall back to an
                // existing folder, otherwise show that the local video is missing.
                if (zipFile.exists()) {
                    //解压，解压完解析和播放
                    showLoading();
                    new UnZiper(new UnZiper.UnZipListener() {
                        @Override
                        public void onError(final int errorCode, final String errorMsg) {
                            MApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    ToastUtil.showShort(DownloadedActivity.this, errorMsg);
                                }
                            });
                        }

                        @Override
                        public void onUnZipFinish() {
                            MApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    Intent intent = new Intent(DownloadedActivity.this, ReplayMixPlayActivity.class);
                                    intent.putExtra("playType", "offline");
                                    // After a fresh unzip the archive's own name is sent as
                                    // fileName, which equals videoFileName. The "ccr" branch sends
                                    // the folder name instead.
                                    intent.putExtra("fileName", zipFile.getName());
                                    intent.putExtra("url", downloadedBean.id);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, zipFile, outPutDir).unZipFile();
                } else {
                    //源文件不存在时，判断outPutDir里面是否有已解压的内容
                    File dir = new File(outPutDir);
                    if (dir.exists()) {
                        //已经有解压的内容
                        Intent intent = new Intent(DownloadedActivity.this, ReplayMixPlayActivity.class);
                        intent.putExtra("playType", "offline");
                        intent.putExtra("fileName", videoFileName);
                        intent.putExtra("url", downloadedBean.id);
                        startActivity(intent);

                    } else {
                        //没有存在的内容
                        ToastUtil.showShort(DownloadedActivity.this, "本地视频不存在");

                    }
                }


            } else if ("doc".equals(downloadedBean.type)) {
                //文档打开
                String url = downloadedBean.id;
                // A row for the bean's id must exist, because its thread id and file path are read
                // without a check. The file is at threadId + "_" + filePath inside the download
                // folder.
                LectureInfo lectureInfo = dao.getThreadsByUrl(url);
                File file = new File(DownloadService.DOWNLOAD_PATH, lectureInfo.getThreadId() + "_" + lectureInfo.getFilePath());
                OpenFileUtils.openAndroidFile(file.getPath(), DownloadedActivity.this);

            }
        } else {
            //code 为C这个， title为 文件名， id为章节id， videoId为文件编号

            //检查本地视频是否存在
            if (DownloadController.isVideoFileExist(downloadedBean.title)) {
                Intent intent = new Intent(DownloadedActivity.this, SpeedIjkMediaPlayActivity.class);
                intent.putExtra("videoId", downloadedBean.title);
                intent.putExtra("isLocalPlay", true); // 顺便也将是否是本地播放放在intent中，层级传递方便一些
                intent.putExtra("whereOpenMeTag", downloadedBean.whereDownloaded);
                intent.putExtra("videoName", downloadedBean.title);
                intent.putExtra("chid", downloadedBean.id);
                startActivity(intent);
            } else {
                // A missing file only shows a toast. The row stays in the list until the user
                // deletes it.
                ToastUtil.showToast(this, "本地视频不存在，请删除视频重新缓存", R.mipmap.cuo, 3000);
                return;

            }


        }
    }

    /**
     * Handles the four bound buttons. Each click reaches this method through the listeners set in
     * DownloadedActivity_ViewBinding.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_select, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The bottom bar's visibility acts as the edit-mode flag. Visible means editing,
                // so this press leaves edit mode, resets both labels and turns off the adapter's
                // edit display.
                if (llBottom.getVisibility() == View.VISIBLE) {
                    tvRight.setText("编辑");
                    tvDelete.setText("删除");
                    llBottom.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter.editShow(false);
                    }
                } else {
                    tvRight.setText("取消");
                    llBottom.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.editShow(true);
                    }
                }
                break;
            case R.id.tv_select:
                // The select button's own text decides the action, so its two labels must match
                // these literals exactly.
                if (tvSelect.getText().toString().equals("全选")) {
                    tvSelect.setText("取消全选");
                    if (mAdapter != null) {
                        mAdapter.selectAll();
                    }
                    // The count comes from mDatas, the list the adapter was built with, so 5 items
                    // give "删除（5）".
                    tvDelete.setText("删除（" + mDatas.size() + "）");
                } else {
                    tvSelect.setText("全选");
                    tvDelete.setText("删除");
                    if (mAdapter != null) {
                        mAdapter.editReverse();
                    }
                }
                break;
            case R.id.tv_delete:
                if (mAdapter != null) {
                    List<Integer> selectData = mAdapter.getSelectData();
                    List<DownloadedBean> adapterData = mAdapter.getAdapterData();
                    // With nothing selected, a toast appears and edit mode stays on, because the
                    // return skips the label reset at the end.
                    if (selectData == null || selectData.size() <= 0) {
                        ToastUtil.showToast(this, "没有删除的数据了", R.mipmap.cuo, 1000);
                        return;
                    }

                    // selectData holds positions in adapterData. Each selected position is deleted
                    // from storage and every other item is kept in order. contains(i) boxes the
                    // int, so it matches by value.
                    List<DownloadedBean> saveDatas = new ArrayList<>();
                    for (int i = 0; i < adapterData.size(); i++) {
                        if (selectData.contains(i)) {
                            deleteVideo(adapterData.get(i));
                        } else {
                            saveDatas.add(adapterData.get(i));
                        }

                    }

                    // The success toast only appears when fewer items are kept than the adapter
                    // shows, so 5 rows with 2 selected keep 3.
                    if (saveDatas.size() != mAdapter.getItemCount()) {
                        ToastUtil.showToast(this, "删除成功", R.mipmap.dui, 1000);
                    }
                    // The adapter is refilled with the kept items. getSaveData then decides
                    // whether the empty-cache panel is shown.
                    mAdapter.updateNotifiAll(saveDatas, true);
                    if (mAdapter.getSaveData().size() > 0) {
                        llNocache.setVisibility(View.GONE);
                    } else {

                        llNocache.setVisibility(View.VISIBLE);
                    }

                    // The storage figure is read again once the files are gone.
                    String space = SystemUtil.getSpaceSize();
                    tvSpace.setText(space);

                    llBottom.setVisibility(View.GONE);
                    // Sets a shared flag in MApplication and posts "cache_delete" on RxBus, so
                    // listeners elsewhere can react to the removal.
                    MApplication.mIsRefreshPayStudyACtivity = true;
                    RxBus.getInstance().post("cache_delete", "");
                }
                tvRight.setText("编辑");

                break;
        }
    }

    /**
     * Binds the annotated view fields and click handlers to this activity once super.onCreate has
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Every bound id must exist in this layout, otherwise binding throws.
     */
    @Override
    protected int loadView() {
        return R.layout.activity_downloaded;
    }

    /**
     * These refresh, load-more and pull callbacks are declared by the base type, and this screen
     * ignores all of them.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean isPullUp) {

    }

    @Override
    public void onRefresh(boolean isRefresh) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onRelease(float upVelocity) {

    }
}
