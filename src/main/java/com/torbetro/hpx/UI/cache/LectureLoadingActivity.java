/*
 * Lists the lecture download records that ThreadDaoImpl returns for states "1" and "2" (for one
 * course when the "courseId" extra is set, otherwise for all courses) and lets the user pause,
 * resume or delete them. initData fills loadingThreads with progressList as a parallel list of
 * percentages, restarts every record through DownloadService when DownloadService.mTasks is empty,
 * and registers mReciver. The receiver feeds ACTION_UPDATA progress and ACTION_ERRO failures,
 * keyed by the "fileId" extra, into LectureDownloadingAdapter until onDestroy unregisters it. Edit
 * mode, select-all and delete work on the adapter's selected positions, removing each selected
 * record and its file.
 */
package com.torbetro.hpx.UI.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import com.torbetro.hpx.IAdapter.LectureDownloadingAdapter;
import com.torbetro.hpx.IBase.BaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.FileInfo;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LectureLoadingActivity extends BaseActivity {


    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.cb_stop)
    CheckBox cbStop;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_nocache)
    LinearLayout llNocache;
    /**
     * Percent done for each entry of loadingThreads; both are filled in one loop so position i
     * refers to the same download in both.
     */
    private ArrayList<Integer> progressList;
    /**
     * State "1" records followed by state "2" records; the restart loop and the select-all count
     * read this list.
     */
    private List<LectureInfo> allThreads = new ArrayList<>();
    private List<LectureInfo>
            allThreads1, allThreads2;
    private LectureDownloadingAdapter mAdapter;
    /**
     * The subset of allThreads shown in the list; adapter callbacks and the failure broadcast
     * index into it.
     */
    private List<LectureInfo> loadingThreads = new ArrayList<>();
    private ThreadDaoImpl dao;
    private String courseId;

    @Override
    protected int loadView() {
        return R.layout.activity_lecture_loading;
    }


    @Override
    protected void progress() {


    }


    @Override
    protected void initView() {

        courseId = getIntent().getStringExtra("courseId");
        tvTitle.setText("课件缓存");
        tvRight.setText("编辑");
    }

    @Override
    protected void initData() {
        dao = new ThreadDaoImpl(this);
        // With a course id the queries return the records matching courseId, the state and "doc";
        // with an id that StringUtil.isNull rejects, the state-only queries cover all records.
        if (!StringUtil.isNull(courseId)) {
            allThreads1 = dao.getAllThreads(courseId,"1", "doc");
            allThreads2 = dao.getAllThreads(courseId,"2", "doc");

        } else {
            allThreads1 = dao.getAllThreadsState("1");
            allThreads2 = dao.getAllThreadsState("2");
        }

        // allThreads1 goes first, so state "1" records come before state "2" ones in the list.
        allThreads.addAll(allThreads1);
        allThreads.addAll(allThreads2);
        progressList = new ArrayList<>();
        // With no running task, restart every unfinished download
        if (DownloadService.mTasks.size() == 0)
        for (LectureInfo mInfo : allThreads) {
            // Each restart sends ACTION_START with the title, thread id, url and file path. This happens only
            // when DownloadService.mTasks is empty, and the service is started once per record.
            Intent intent = new Intent(this, DownloadService.class);
            FileInfo fileInfo = new FileInfo();
            fileInfo.setTitle(mInfo.getTitle());
            fileInfo.setThreadId(mInfo.getThreadId());
            fileInfo.setUrl(mInfo.getUrl());
            fileInfo.setFilePath(mInfo.getFilePath());
            intent.putExtra("fileInfo", fileInfo);
            intent.setAction("ACTION_START");
            startService(intent);
        }
        for (int i = 0; i < allThreads.size(); i++) {
            // state 3 means the download is finished
            if (allThreads.get(i).getState() != 3) {

                // Percent is the partial file's size times 100 divided by the expected length.
                // With 512000 bytes on disk of 2048000 the result is 25. The 100l keeps the
                // product in long so large files do not overflow int, a missing file has length 0
                // and gives 0, and a zero expected length short-circuits to "0" to avoid division
                // by zero.
                String progress = allThreads.get(i).getFileLength() == 0 ? "0" :
                        new File(DownloadService.DOWNLOAD_PATH, allThreads.get(i).getThreadId() + "_" + allThreads.get(i).getFilePath()).length() * 100l / allThreads.get(i).getFileLength() + "";

                int progress1 = Integer.valueOf(progress);
                progressList.add(progress1);
                // Appended together with its percentage so positions in loadingThreads and
                // progressList stay aligned.
                loadingThreads.add(allThreads.get(i));
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LectureDownloadingAdapter(this, loadingThreads, progressList);
        recyclerView.setAdapter(mAdapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATA");
        intentFilter.addAction("ACTION_ERRO");
        // Registered only here and unregistered in onDestroy; broadcasts with these two actions
        // reach the screen only while it is registered.
        registerReceiver(mReciver, intentFilter);

    }


    @Override
    protected void setAllEvent() {

        mAdapter.setCallDownloadingClick(new LectureDownloadingAdapter.LectureLoadingListener() {
            @Override
            public void clickItem(int index, int type) {

                // index is a position in loadingThreads as reported by the adapter.
                LectureInfo fileInfo = loadingThreads.get(index);
                Intent intent = new Intent(LectureLoadingActivity.this, DownloadService.class);
                // Type 1 stops the download, and any other type starts it.
                FileInfo file = new FileInfo();
                file.setThreadId(fileInfo.getThreadId());
                file.setTitle(fileInfo.getTitle());
                file.setUrl(fileInfo.getUrl());
                file.setFilePath(fileInfo.getFilePath());
                // A fresh FileInfo carries only the title, thread id, url and file path; no
                // progress or state is sent from here.
                intent.putExtra("fileInfo", file);
                if (type == 1) {
                    intent.setAction("ACTION_STOP");

                } else {
                    intent.setAction("ACTION_START");

                }


                // startService hands the intent to the running service, or starts it first, so
                // each tap delivers one ACTION_START or ACTION_STOP.
                startService(intent);


            }

            @Override
            public void clickLongItem(int index) {

            }

            @Override
            public void clickSelect(int index) {
                // Shows the number the adapter passes, e.g. "删除（3）".
                tvDelete.setText("删除（" + index + "）");
            }
        });

    }

    /**
     * ACTION_UPDATA carries "finished" as a decimal string plus "fileId", and ACTION_ERRO carries
     * only "fileId". Registered without a handler, onReceive runs on the main thread, so it can
     * touch the adapter directly.
     */
    BroadcastReceiver mReciver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("ACTION_UPDATA".equals(intent.getAction())) {
                String finished = intent.getStringExtra("finished");
                String threadID = intent.getStringExtra("fileId");
                // A broadcast missing either extra is dropped without touching the adapter.
                if (finished == null || threadID == null) {
                    return;
                }
                int finishedValue;
                try {
                    // A non-numeric value such as "12%" is dropped the same way; a valid one, e.g.
                    // "40", goes to updateProgress together with the thread id.
                    finishedValue = Integer.parseInt(finished);
                } catch (NumberFormatException e) {
                    return;
                }
                mAdapter.updateProgress(threadID, finishedValue);
            } else if ("ACTION_ERRO".equals(intent.getAction())) {

                String threadID = intent.getStringExtra("fileId");
                if (threadID == null) {
                    return;
                }
                // Every entry with the matching thread id gets state 2, and the adapter is
                // refreshed once per match.
                for (int i = 0; i < loadingThreads.size(); i++) {
                    if (threadID.equals(loadingThreads.get(i).getThreadId())) {
                        // mark the download as failed
                        loadingThreads.get(i).setState(2);
                        mAdapter.updata(loadingThreads, progressList);
                    }
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData; unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so this depends on
        // initData having run.
        unregisterReceiver(mReciver);
    }

    @Override
    public void onRefresh(boolean isEnable) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean isEnable) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onRelease(float upOrLoadMore) {

    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_delete, R.id.cb_stop, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The bottom bar's visibility doubles as the edit-mode flag: when visible the tap
                // leaves edit mode and calls editShow(false), otherwise it enters edit mode and
                // calls editShow(true).
                if (llBottom.getVisibility() == View.VISIBLE) {
                    tvRight.setText("编辑");
                    tvDelete.setText("删除");
                    llBottom.setVisibility(View.GONE);
                    if (mAdapter != null) mAdapter.editShow(false);

                } else {
                    tvRight.setText("取消");
                    llBottom.setVisibility(View.VISIBLE);
                    if (mAdapter != null) mAdapter.editShow(true);
                }
                break;
            case R.id.tv_delete:
                tvRight.setText("编辑");
                if (mAdapter != null) {

                    // Every selected position loses its record and file via deletePdf, and the
                    // rest are kept in order. With three rows and selection [1], row 1 is deleted
                    // and rows 0 and 2 are passed to updateNotifiAll.
                    List<Integer> mlist = mAdapter.getSelectData();
                    List<LectureInfo> allData = mAdapter.getAdapterData();
                    if (mlist == null || mlist.size() <= 0) {

                        ToastUtil.showToast(this, "没有删除的数据了", R.mipmap.cuo, 1000);
                        return;
                    }
                    List<LectureInfo> saveDatas = new ArrayList<>();
                    for (int i = 0; i < allData.size(); i++) {

                        // i is boxed, so contains matches the stored Integer positions by value.
                        if (mlist.contains(i)) {

                            deletePdf(allData.get(i));
                        } else {

                            saveDatas.add(allData.get(i));
                        }
                    }
                    // The toast appears only when the kept list is shorter than the adapter,
                    // meaning something was removed.
                    if (saveDatas.size() != mAdapter.getItemCount())

                        ToastUtil.showToast(this, "删除成功", R.mipmap.dui, 1000);
                    mAdapter.updateNotifiAll(saveDatas, true);
                    if (mAdapter.getSaveData().size() > 0)
                        llNocache.setVisibility(View.GONE);
                    else
                        llNocache.setVisibility(View.VISIBLE);

                    tvSpace.setText(SystemUtil.getSpaceSize());
                    llBottom.setVisibility(View.GONE);
                    // The flag and the "cache_delete" RxBus event let other parts of the app see
                    // that cached files were removed.
                    MApplication.mIsRefreshPayStudyACtivity = true;

                    RxBus.getInstance().post("cache_delete","");
                }
                break;
            case R.id.cb_stop:
                // CheckBox flips its checked state before the click reaches here, so a checked box
                // shows "全部开始" and an unchecked one "全部暂停".
                if (cbStop.isChecked()) {
                    cbStop.setText("全部开始");
                } else {
                    cbStop.setText("全部暂停");

                }
                break;

            case R.id.tv_select:
                // The label text is the select-all state; the literal compared here must match the
                // ones set in both branches.
                if (tvSelect.getText().toString().equals("全选")) {
                    tvSelect.setText("取消全选");
                    if (mAdapter != null) mAdapter.selectAll();
                    tvDelete.setText("删除（" + allThreads.size() + "）");
                } else {
                    tvSelect.setText("全选");
                    tvDelete.setText("删除");
                    if (mAdapter != null) mAdapter.editReverse();

                }

                break;
            default:

                break;
        }
    }

    /**
     * Removes the database record, then the file named threadId + "_" + file path. A missing file is
     * skipped and the delete result is not checked.
     */
    private void deletePdf(LectureInfo info) {

        dao.deleteThread(info.getUrl(), info.getThreadId());
        File file = new File(DownloadService.DOWNLOAD_PATH, info.getThreadId() + "_" +
                info.getFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

}
