/*
 * Shows the phone's list of downloads still in progress, mixing video downloads held by
 * DownloadController (as DownloaderWrapper) with lecture downloads stored as LectureInfo rows and
 * driven through DownloadService intents. getDownloadingData rebuilds the shared downloadingInfos
 * list, and initFirstEnter uses it to build or refresh DownloadingAdapter. While the activity is
 * resumed, DownloadController's update callback reaches that rebuild through mHandler. Item taps,
 * pause/start-all and deletion each branch on the item's runtime type: wrappers go to
 * DownloadController by video id, while lecture rows get an ACTION_START or ACTION_STOP intent and
 * have their state saved through ThreadDaoImpl. A course id from the intent narrows every query to
 * one group; without it all groups appear.
 */
package com.torbetro.hpx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IBase.BaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.FileInfo;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.adapter.DownloadingAdapter;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.zshd_play.download.PlaySeekUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//用在手机端 缓存视频中
public class DownloadingActivity extends BaseActivity implements DownloadController.Observer {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.cb_stop)
    CheckBox cbStop;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_nocache)
    LinearLayout llNocache;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    /**
     * Mixed list of DownloaderWrapper and LectureInfo items, handed to the DownloadingAdapter
     * constructor and refilled in place by getDownloadingData: wrappers first, then lecture rows
     * in state 1, then rows in state 2.
     */
    private List<Object> downloadingInfos = new ArrayList<>();
    private DownloadingAdapter mAdapter;
    private DialogUtils dialogUtils;
    private List<LectureInfo> allThreads1;
    private List<LectureInfo> allThreads2;
    private PlaySeekUtil mPlaySeekUtil;
    private ArrayList<Object> progressList;
    /**
     * Course filter read from the "courseId" extra; when StringUtil.isNull reports it empty, every
     * query and the wrapper filter cover all groups.
     */
    private String mGroupId = "";
    private List<LectureInfo> allThreads = new ArrayList<>();
    private List<LectureInfo> loadingThreads = new ArrayList<>();
    private ThreadDaoImpl dao;
    /**
     * Set only after registerReceiver runs in progress, so onDestroy skips unregistering when the
     * no-network early return left mReceiver unregistered.
     */
    private boolean isReceiverRegistered;

    @Override
    protected int loadView() {
        return R.layout.activity_downloading;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isShowLodingProgress) {

    }

    @Override
    public void onLoadMore(boolean isInit) {

    }

    @Override
    public void onRelease(float nextHeight) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsectY) {

    }

    @Override
    protected void initView() {
        mGroupId = getIntent().getStringExtra("courseId");
        tvTitle.setText("缓存中");
        tvRight.setText("编辑");
    }

    @Override
    protected void initData() {
        dao = new ThreadDaoImpl(this);
        dialogUtils = new DialogUtils(this);
        mPlaySeekUtil = new PlaySeekUtil();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs after dao is created because getDownloadingData, called inside initFirstEnter,
        // queries it.
        initFirstEnter();
    }

    @Override
    protected void setAllEvent() {
        // Only dialog position 1 is handled: confirm starts every item and cancel pauses every
        // item; other positions do nothing.
        dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
            @Override
            public void confirm(int position) {
                if (position == 1) {
                    pauseOrStartVideo(true);
                }
            }

            @Override
            public void cancel(int position) {
                if (position == 1) {
                    pauseOrStartVideo(false);
                }
            }
        });
    }

    /**
     * 进入缓存中
     */
    @Override
    protected void progress() {
        // With a course id, gathers "doc" rows in states 1 and 2 for that group; otherwise gathers
        // state 1 and 2 rows of every group through getAllThreadsState.
        if (!StringUtil.isNull(mGroupId)) {
            allThreads1 = dao.getAllThreads(mGroupId, "1", "doc");
            allThreads2 = dao.getAllThreads(mGroupId, "2", "doc");

            allThreads.addAll(allThreads1);
            allThreads.addAll(allThreads2);
        } else {
            allThreads1 = dao.getAllThreadsState("1");
            allThreads2 = dao.getAllThreadsState("2");
            allThreads.addAll(allThreads1);
            allThreads.addAll(allThreads2);
        }
        // Only when DownloadService.mTasks is empty is each collected row resubmitted with
        // ACTION_START; if the service already holds tasks, nothing is resent.
        if (DownloadService.mTasks.size() == 0) {
            for (LectureInfo download : allThreads) {
                Intent intent = new Intent(DownloadingActivity.this, DownloadService.class);
                FileInfo fileInfo = new FileInfo();
                fileInfo.setTitle(download.getTitle());
                fileInfo.setThreadId(download.getThreadId());
                fileInfo.setUrl(download.getUrl());
                fileInfo.setFilePath(download.getFilePath());
                fileInfo.setFileLength(download.getFileLength());
                fileInfo.setThreadId(download.getThreadId());
                intent.putExtra("fileInfo", fileInfo);
                intent.setAction("ACTION_START");
                startService(intent);
            }
        }
        // Without network the method returns before registering mReceiver, so isReceiverRegistered
        // stays false.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, "网络异常，请稍候重试");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATA");
        registerReceiver(mReceiver, intentFilter);
        isReceiverRegistered = true;
    }

    //暂停或全部开始
    private void pauseOrStartVideo(boolean isStart) {
        // Does nothing until initFirstEnter has created the adapter.
        if (mAdapter == null) {
            return;
        }
        if (downloadingInfos != null) {
            // The shared DownloadController.isPauseVideo flag is set to the opposite of isStart
            // before any item is touched, e.g. pausing all stores true.
            DownloadController.isPauseVideo = !isStart;
            //通过循环调用 控制是否暂停或开始  根据 true 或 false
            for (int i = 0; i < downloadingInfos.size(); i++) {
                Object object = mAdapter.getItem(i);
                if (object != null) {
                    if (object instanceof DownloaderWrapper) {
                        DownloaderWrapper downloaderWrapper = (DownloaderWrapper) object;
                        if (isStart) {
                            // Wrappers are switched by video id, through startVideoClick when
                            // starting and parseVideoClick when pausing.
                            DownloadController.startVideoClick(downloaderWrapper.getDownloadInfo().getVideoId());
                        } else {
                            DownloadController.parseVideoClick(downloaderWrapper.getDownloadInfo().getVideoId());
                        }
                    } else if (object instanceof LectureInfo) {
                        Intent intent = new Intent(this, DownloadService.class);
                        LectureInfo thread = (LectureInfo) object;
                        // For lecture rows, starting skips rows already in state 1 and stopping
                        // skips rows already in state 2; every other row gets the matching service
                        // intent and has its new state (1 or 2) written to the dao, keyed by url
                        // and thread id.
                        if (isStart) {
                            //下载
                            if (thread.getState() != 1) {
                                intent.setAction("ACTION_START");
                                FileInfo fileInfo = new FileInfo();
                                fileInfo.setTitle(thread.getTitle());
                                fileInfo.setThreadId(thread.getThreadId());
                                fileInfo.setUrl(thread.getUrl());
                                fileInfo.setFilePath(thread.getFilePath());
                                fileInfo.setFileLength(thread.getFileLength());
                                fileInfo.setThreadId(thread.getThreadId());
                                intent.putExtra("fileInfo", fileInfo);
                                startService(intent);
                                dao.updateThread(thread.getUrl(), thread.getThreadId(), 1);
                            }
                        } else {
                            //停止
                            if (thread.getState() != 2) {
                                intent.setAction("ACTION_STOP");
                                FileInfo fileInfo = new FileInfo();
                                fileInfo.setTitle(thread.getTitle());
                                fileInfo.setThreadId(thread.getThreadId());
                                fileInfo.setUrl(thread.getUrl());
                                fileInfo.setFilePath(thread.getFilePath());
                                fileInfo.setFileLength(thread.getFileLength());
                                fileInfo.setThreadId(thread.getThreadId());
                                intent.putExtra("fileInfo", fileInfo);
                                startService(intent);
                                dao.updateThread(thread.getUrl(), thread.getThreadId(), 2);
                            }
                        }
                    }
                    // The adapter is refreshed once for each non-null item inside the loop, not
                    // once at the end.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //判断是否有缓存中的视频 并驱动页面
    private void initFirstEnter() {
        getDownloadingData();
        // An empty list hides the edit button, bottom bar and list and shows the no-cache
        // placeholder; a non-empty list shows the list and the edit button and leaves the bottom
        // bar as it was.
        if (downloadingInfos.size() == 0) {
            tvRight.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            llNocache.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            llNocache.setVisibility(View.GONE);
        }

        // The first call builds the adapter over downloadingInfos and starts its timer. It routes
        // item taps to downloadChange and selection counts to the delete label, e.g. 3 selected
        // shows 删除（3）. Later calls pass the refilled list through updata.
        if (mAdapter == null) {
            mAdapter = new DownloadingAdapter(downloadingInfos, this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.startRunTimer();
            mAdapter.setCallDownloadingClick(new DownloadingAdapter.CallDownloadingClick() {
                @Override
                public void clickItem(int position) {
                    downloadChange(position);
                }

                @Override
                public void clickLongItem(int position) {
                }

                @Override
                public void clickSelect(int number) {
                    tvDelete.setText("删除（" + number + "）");
                }
            });
        } else {
            mAdapter.updata(downloadingInfos);
        }
    }

    /**
     * Message code sent by update and the only one mHandler acts on.
     */
    private final int MSG_TYPE_UPDATE = 0;
    /**
     * Created on the main thread with the activity, so getDownloadingData runs on the main
     * thread's looper no matter which thread calls update.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TYPE_UPDATE) {
                getDownloadingData();
            }
        }
    };

    @Override
    public void update() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_TYPE_UPDATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is attached only while resumed and detached in onPause, so controller
        // updates stop reaching this screen in the background; the free-space label is refreshed
        // on each resume.
        DownloadController.attach(this);
        tvSpace.setText(SystemUtil.getSpaceSize());
    }


    @Override
    protected void onPause() {
        super.onPause();
        DownloadController.detach(this);
        if (mAdapter != null) {
            // Stops the adapter timer that initFirstEnter started.
            mAdapter.stopRunTimer();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind creates DownloadingActivity_ViewBinding, which fills the @BindView
        // fields and wires clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops queued update messages so none rebuild the list after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mReceiver != null && isReceiverRegistered) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Acts only on ACTION_UPDATA broadcasts whose "finished" extra is the string "100", posting
     * "cache_delete" with an empty payload on RxBus.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_UPDATA".equals(intent.getAction()) && "100".equals(intent.getStringExtra("finished"))) {
                RxBus.getInstance().post("cache_delete", "");
            }
        }
    };


    //删除视频
    private void delete(int position) {
        // Removes one item's file and its record according to its type; it leaves the adapter
        // alone, since deleteVideo rebuilds the list after all deletions.
        Object object = mAdapter.getItem(position);
        if (object instanceof DownloaderWrapper) {
            DownloaderWrapper downloaderWrapper = (DownloaderWrapper) object;
            String name = downloaderWrapper.getDownloadInfo().getTitle();
            //从sd卡上删除
            String kind = ".mp4";
            // Download mode 1 maps to .mp4 and any other mode to .m4a; e.g. title "abc" in mode 1
            // resolves to the external storage root plus /CCDownload/abc.mp4.
            if (downloaderWrapper.getDownloadInfo().getDownloadMode() != 1) {
                kind = ".m4a";
            }
            File file = new File(Environment.getExternalStorageDirectory() + "/CCDownload/" + name + kind);
            if (file.exists()) {
                file.delete();
            }
            //从列表里删除
            DownloadController.deleteDownloadingInfo(downloaderWrapper.getDownloadInfo().getVideoId());
        } else if (object instanceof LectureInfo) {
            LectureInfo thread = (LectureInfo) object;
            // The database row is removed before the file. The file name is the thread id, an
            // underscore and the stored file path, e.g. thread 3 with "a.pdf" gives
            // DOWNLOAD_PATH/3_a.pdf.
            dao.deleteThread(thread.getUrl(), thread.getThreadId());
            //从sd卡上删除
            File file = new File(DownloadService.DOWNLOAD_PATH, thread.getThreadId() + "_" + thread.getFilePath());
            if (file.exists()) {
                file.delete();
            }
        }
    }


    private void deleteVideo() {
        // Confirmation dialog whose negative button performs the deletion and whose positive
        // button only dismisses.
        new DialogFactory.TipDialogBuilder(this)
                .message("确认删除该未下载完的视频吗?")
                .negativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (mAdapter != null) {
                            List<Integer> selectData = mAdapter.getSelectData();
                            List<Object> data = mAdapter.getAdapterData();
                            // With nothing selected, shows a failure toast and leaves the list
                            // unchanged.
                            if (selectData == null || selectData.size() <= 0) {
                                ToastUtil.showToast(DownloadingActivity.this, "没有删除的数据了", R.mipmap.cuo, 1000L);
                                return;
                            }
                            // Walks the adapter data by position, treating getSelectData as a list
                            // of selected indices. Selected items are deleted and the rest are
                            // copied to mSaveData; e.g. 4 items with selection [1, 3] deletes 1
                            // and 3 and keeps 0 and 2.
                            List<Object> mSaveData = new ArrayList<>();
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                if (selectData.contains(i1)) {
                                    delete(i1);
                                } else {
                                    mSaveData.add(data.get(i1));
                                }
                            }
                            // The first success toast appears only when the kept count differs
                            // from the adapter's current item count.
                            if (mSaveData.size() != mAdapter.getItemCount()) {
                                ToastUtil.showToast(DownloadingActivity.this, "删除成功", R.mipmap.dui, 1000L);
                            }
                            // After the kept items replace the adapter data, the placeholder
                            // follows getSaveData's size and free space is refreshed. The edit bar
                            // is hidden, the MApplication refresh flag is set and "cache_delete"
                            // is posted on RxBus.
                            mAdapter.updateNotifiAll(mSaveData, true);
                            if (mAdapter.getSaveData().size() > 0) {
                                llNocache.setVisibility(View.GONE);
                            } else {
                                llNocache.setVisibility(View.VISIBLE);
                            }
                            tvSpace.setText(SystemUtil.getSpaceSize());
                            llBottom.setVisibility(View.GONE);
                            ToastUtil.showToast(DownloadingActivity.this, "删除成功", R.mipmap.dui, 1000L);
                            MApplication.mIsRefreshPayStudyACtivity = true;
                            RxBus.getInstance().post("cache_delete", "");
                        }
                    }
                })
                .positiveButton("取消", null)
                .create();

    }

    //点击开始或暂停
    private void downloadChange(int position) {
        // A single tap toggles one item: wrappers through DownloadController.parseItemClick by
        // video id, lecture rows through the service.
        Object object = mAdapter.getItem(position);
        if (object instanceof DownloaderWrapper) {
            DownloaderWrapper downloaderWrapper = (DownloaderWrapper) object;
            DownloadController.parseItemClick(downloaderWrapper.getDownloadInfo().getVideoId());
        } else if (object instanceof LectureInfo) {
            Intent intent = new Intent(DownloadingActivity.this, DownloadService.class);
            LectureInfo thread = (LectureInfo) object;
            // State 1 sends ACTION_STOP and stores 2, and state 2 sends ACTION_START and stores 1.
            // Any other state sends ACTION_ERRO and stores 0, the initial value of finished.
            int finished = 0;
            if (thread.getState() == 1) {
                intent.setAction("ACTION_STOP");
                finished = 2;
            } else if (thread.getState() == 2) {
                intent.setAction("ACTION_START");
                finished = 1;
            } else {
                intent.setAction("ACTION_ERRO");
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setTitle(thread.getTitle());
            fileInfo.setThreadId(thread.getThreadId());
            fileInfo.setUrl(thread.getUrl());
            fileInfo.setFilePath(thread.getFilePath());
            fileInfo.setFileLength(thread.getFileLength());
            fileInfo.setThreadId(thread.getThreadId());
            intent.putExtra("fileInfo", fileInfo);
            startService(intent);
            dao.updateThread(thread.getUrl(), thread.getThreadId(), finished);
        }
        // Refreshes the adapter for either item type.
        mAdapter.notifyDataSetChanged();
    }

    //获取下载中的视频
    private void getDownloadingData() {
        // Cleared first so repeated rebuilds do not duplicate entries.
        downloadingInfos.clear();
        if (DownloadController.downloadingList != null) {
            for (DownloaderWrapper downloaderWrapper : DownloadController.downloadingList) {
                String videoGroupId = downloaderWrapper.getDownloadInfo().getGroupId();
                // Only wrappers whose group id equals mGroupId are kept; with no course id, all are.
                if (!StringUtil.isNull(mGroupId) && !mGroupId.equals(videoGroupId)) {
                    continue;
                }
                downloadingInfos.add(downloaderWrapper);
            }
        }
        // Lecture rows of type "ccr" are appended after the wrappers, state "1" before "2", using
        // the dao overload without a group when no course id is set; progress, by contrast,
        // queries "doc" rows.
        List<LectureInfo> allThreads1 = StringUtil.isNull(mGroupId) ? dao.getAllThreads("1", "ccr") : dao.getAllThreads(mGroupId, "1", "ccr");
        List<LectureInfo> allThreads2 = StringUtil.isNull(mGroupId) ? dao.getAllThreads("2", "ccr") : dao.getAllThreads(mGroupId, "2", "ccr");
        downloadingInfos.addAll(allThreads1);
        downloadingInfos.addAll(allThreads2);
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.cb_stop, R.id.tv_select, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Edit mode is keyed on bottom-bar visibility: a visible bar means leave edit mode
                // and restore the labels, a hidden one means enter edit mode and show the bar.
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
            case R.id.cb_stop:
                // The checked state is read after the tap has toggled it: checked pauses
                // everything and relabels the box 全部开始, unchecked starts everything.
                if (cbStop.isChecked()) {
                    cbStop.setText("全部开始");
                    pauseOrStartVideo(false);
                } else {
                    cbStop.setText("全部暂停");
                    pauseOrStartVideo(true);
                }
                break;
            case R.id.tv_select:
                // The branch is chosen from the label's current text; select-all sets the count
                // from downloadingInfos.size(), e.g. 5 items shows 删除（5）.
                if (tvSelect.getText().toString().equals("全选")) {
                    tvSelect.setText("取消全选");
                    if (mAdapter != null) {
                        mAdapter.selectAll();
                    }
                    tvDelete.setText("删除（" + downloadingInfos.size() + "）");
                } else {
                    tvSelect.setText("全选");
                    tvDelete.setText("删除");
                    if (mAdapter != null) {
                        mAdapter.editReverse();
                    }
                }
                break;
            case R.id.tv_delete:
                // The edit label is reset as soon as the dialog opens, before the user confirms;
                // the bottom bar is hidden only after a confirmed delete.
                deleteVideo();
                tvRight.setText("编辑");
                break;
        }
    }
}
