/*
 * Lists the download records that ThreadDaoImpl returns for the course in the "courseId" extra
 * with the arguments "3" and "doc", and lets the user open or delete them. initView reads the
 * extra, initData loads the records into LectureDownloadAdapter, and setAllEvent, which needs that
 * adapter, wires item taps to open the file. The title-bar button toggles an edit mode in which
 * select-all and delete act on the adapter's selected positions. Opening and deleting both build
 * the file as DownloadService.DOWNLOAD_PATH plus threadId + "_" + filePath, so the two must build
 * the same name.
 */
package com.torbetro.hpx.UI.cache;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IAdapter.LectureDownloadAdapter;
import com.torbetro.hpx.IBase.BaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.OpenFileUtils;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LectureLoadFinishActivity extends BaseActivity {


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
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_nocache)
    LinearLayout llNocache;
    private ThreadDaoImpl dao;
    /**
     * Loaded once in initData and handed to the adapter; the open handler and the select-all count
     * read positions from this list, not from the adapter.
     */
    private List<LectureInfo> allThreads;
    private LectureDownloadAdapter mAdapter;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent.
     */
    private String courseId = "";

    @Override
    protected int loadView() {
        return R.layout.activity_lecture_load_finish;
    }


    @Override
    protected void progress() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("课件缓存");
        tvRight.setText("编辑");
        // The empty-state view starts hidden and is shown again only when a delete leaves the
        // adapter with no items.
        llNocache.setVisibility(View.GONE);
        courseId = getIntent().getStringExtra("courseId");
    }

    @Override
    protected void initData() {
        dao = new ThreadDaoImpl(this);
        allThreads = dao.getAllThreads(courseId,"3", "doc");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LectureDownloadAdapter(allThreads, this);
        recyclerView.setAdapter(mAdapter);


    }


    @Override
    protected void setAllEvent() {

        // Uses the adapter created in initData, so setAllEvent must run after initData or mAdapter
        // is still null.
        mAdapter.setCallClickBack(new LectureDownloadAdapter.CallDownloadedClickBack() {
            @Override
            public void clickItem(int index) {

                // For threadId "12" and filePath "a.pdf" this yields DOWNLOAD_PATH/12_a.pdf, the
                // same name deletePdf removes.
                String aimPath = new File(DownloadService.DOWNLOAD_PATH, allThreads.get(index).getThreadId() + "_" + allThreads.get(index).getFilePath()).getPath();
                OpenFileUtils.openAndroidFile(aimPath, LectureLoadFinishActivity.this);
            }

            @Override
            public void clickSelect(int index) {
                // The delete label shows the number the adapter passes, in full-width parentheses,
                // e.g. "删除（2）".
                tvDelete.setText("删除（" + index + "）");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so the space label also reflects storage changes made while
        // another screen was in front.
        tvSpace.setText(SystemUtil.getSpaceSize());
    }

    @Override
    public void onRefresh(boolean isEnable) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // LectureLoadFinishActivity_ViewBinding; before this call the view fields are null.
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

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_select, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The bottom bar's visibility is the edit-mode flag: when visible, a tap leaves
                // edit mode, resets the labels and calls editShow(false); otherwise it enters edit
                // mode and calls editShow(true).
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

            case R.id.tv_select:
                // The label text itself holds the select-all state, so the literal compared here
                // must match the ones set in both branches or the toggle stops matching.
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
            case R.id.tv_delete:
                tvRight.setText("编辑");
                if (mAdapter != null) {

                    // getSelectData gives selected positions; every position in it is deleted and
                    // the rest are collected in saveDatas. With four items and selection [0, 2],
                    // items 0 and 2 lose their record and file, and items 1 and 3 remain.
                    List<Integer> mlist = mAdapter.getSelectData();
                    List<LectureInfo> allData = mAdapter.getAdapterData();
                    if (mlist == null || mlist.size() <= 0) {

                        ToastUtil.showToast(this, "没有删除的数据了", R.mipmap.cuo, 1000);
                        return;
                    }
                    List<LectureInfo> saveDatas = new ArrayList<>();
                    for (int i = 0; i < allData.size(); i++) {

                        // i is boxed to Integer, so contains compares by value against the stored
                        // positions.
                        if (mlist.contains(i)) {

                            deletePdf(allData.get(i));
                        } else {

                            saveDatas.add(allData.get(i));
                        }
                    }
                    // The success toast appears only when at least one item was actually removed,
                    // that is when the kept list is shorter than the adapter.
                    if (saveDatas.size() != mAdapter.getItemCount())

                        ToastUtil.showToast(this, "删除成功", R.mipmap.dui, 1000);
                    mAdapter.updateNotifiAll(saveDatas, true);
                    // Chosen after updateNotifiAll so the empty-state view matches the list the
                    // adapter now holds.
                    if (mAdapter.getSaveData().size() > 0)
                        llNocache.setVisibility(View.GONE);
                    else
                        llNocache.setVisibility(View.VISIBLE);
                    tvSpace.setText(SystemUtil.getSpaceSize());
                    llBottom.setVisibility(View.GONE);
                    // The application-wide flag and the "cache_delete" RxBus event let other parts
                    // of the app see that cached files were removed.
                    MApplication.mIsRefreshPayStudyACtivity = true;
                    RxBus.getInstance().post("cache_delete", "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the database row first, then the file if present; the boolean from File.delete is
     * ignored, so a failed delete goes unreported.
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
