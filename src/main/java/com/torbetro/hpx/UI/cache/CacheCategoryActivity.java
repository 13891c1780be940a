/*
 * Cache menu for one course, with a video entry and a lecture-notes entry, each opening the
 * matching list screen. The intent's "from" extra picks the mode: "cacheFinish" uses the
 * downloaded list passed in and lecture records of type "3"; any other value counts the live video
 * and lecture download queues and lecture records of types "1" and "2". If an entry has nothing to
 * show, it raises a toast and stays on this screen. Of the overridden hooks, only loadView,
 * initView and initData do any work.
 */
package com.torbetro.hpx.UI.cache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IBase.BaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.activity.DownloadedActivity;
import com.torbetro.hpx.activity.DownloadingActivity;
import com.torbetro.hpx.bean.DownloadedBean;
import com.torbetro.hpx.bean.PPTSaveInfoBean;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.zshd_play.download.PlaySeekUtil;
import com.jimmy.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存分类
 */
public class CacheCategoryActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_lecture)
    TextView tvLecture;
    @BindView(R.id.tv_space)
    TextView tvSpace;

    /**
     * These defaults are replaced in initView by the intent extras, which are null when absent;
     * from is only compared through "cacheFinish".equals, so a null from simply means in-progress
     * mode.
     */
    private String from = "";
    private String courseId = "";
    private String title = "";
    /**
     * Filled only in cacheFinish mode, from the "data" extra; in any other mode it stays null.
     */
    private List<DownloadedBean> mDatasFinish;
    private ThreadDaoImpl dao;

    @Override
    protected int loadView() {
        return R.layout.activity_cache_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        from = getIntent().getStringExtra("from");
        title = getIntent().getStringExtra("title");
        courseId = getIntent().getStringExtra("courseId");
        if ("cacheFinish".equals(from)){
            // The extra must hold a List of DownloadedBean; it is forwarded as is to
            // DownloadedActivity.
            mDatasFinish = (List<DownloadedBean>) getIntent().getSerializableExtra("data");
        }
        tvTitle.setText(title);
    }

    @Override
    protected void initData() {
        // dao is read only in onViewClicked, so taps depend on initData having run before them.
        dao = new ThreadDaoImpl(this);
        tvSpace.setText(SystemUtil.getSpaceSize());
    }

    @Override
    protected void setAllEvent() {

    }

    @Override
    protected void progress() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean isSuccess) {

    }

    @Override
    public void onRefresh(boolean b) {

    }

    @Override
    public void onHeaderMove(double v, int i) {

    }

    @Override
    public void onRelease(float v) {

    }

    @OnClick({R.id.iv_back, R.id.tv_lecture, R.id.tv_video})
    public void onViewClicked(View view) {
        // One Intent is shared by both entries, and each branch sets its target class; the back
        // branch never uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_lecture:
                if ("cacheFinish".equals(from)){
                    // In finished mode only records of type "3" count. With none, the toast shows
                    // and no screen opens.
                    if (dao.getAllThreadsByCourse(courseId,"3").size()==0){
                        ToastUtils.showShortToast(this, "您暂无缓讲义，看看视频吧");
                        return;
                    }
                    intent.setClass(this, LectureLoadFinishActivity.class);
                }else {
                    // In in-progress mode the list opens if the course has any record of type "1"
                    // or of type "2"; it stays closed only when both are empty.
                    if (dao.getAllThreadsByCourse(courseId,"1").size()==0&&dao.getAllThreadsByCourse(courseId,"2").size()==0){
                        ToastUtils.showShortToast(this, "您暂无缓讲义，看看视频吧");
                        return;
                    }
                    intent.setClass(this, LectureLoadingActivity.class);
                }
                intent.putExtra("courseId",courseId);
                startActivity(intent);
                break;
            case R.id.tv_video:
                if ("cacheFinish".equals(from)){
                    // Finished videos come from the list passed in, not from a query, so a missing
                    // extra counts the same as an empty list.
                    if (mDatasFinish==null||mDatasFinish.size()==0){
                        ToastUtils.showShortToast(this,"您暂无缓存视频，看看讲义吧");
                        return;
                    }
                    intent.setClass(this, DownloadedActivity.class);
                    intent.putExtra("data", (Serializable) mDatasFinish);
                    intent.putExtra("title",title);
                }else {
                    // The in-progress count comes from in-memory queues, not the database, and it
                    // includes lecture entries as well, so a course with only a lecture download
                    // still opens DownloadingActivity.
                    if (getDownloadingDataSize(courseId)==0){
                        ToastUtils.showShortToast(this,"您暂无缓存视频，看看讲义吧");
                        return;
                    }
                    intent.setClass(this, DownloadingActivity.class);
                    intent.putExtra("courseId",courseId);
                    intent.putExtra("title",title);
                }
                startActivity(intent);
                break;
        }
    }

    //该课程下正在缓存的视频与讲义数
    private int getDownloadingDataSize(String courseId){
        // Matching entries from both queues go into one list whose size is returned; for example,
        // 2 video downloaders and 1 lecture entry for this course give 3.
        List<Object> downloadingViews = new ArrayList<>();
        new PlaySeekUtil();
        List<DownloaderWrapper> downloadingList = DownloadController.downloadingList;
        List<PPTSaveInfoBean> mDownloadingDatas = PPTSaveUtils.mDownloadingDatas;
        if (downloadingList != null) {
            for (DownloaderWrapper downloader : downloadingList) {
                // courseId is the receiver of equals, so it must not be null here; a null group id
                // on a downloader just fails to match.
                if (courseId.equals(downloader.getDownloadInfo().getGroupId())) {
                    downloadingViews.add((downloader));
                }
            }
        }
        // The lecture queue may be null or empty, and either case adds nothing to the count.
        if (mDownloadingDatas != null && mDownloadingDatas.size() > 0) {
            for (PPTSaveInfoBean pptSaveInfoBean : mDownloadingDatas) {
                if (courseId.equals(pptSaveInfoBean.GroupId)) {
                    downloadingViews.add((pptSaveInfoBean));
                }
            }
        }
        return downloadingViews.size();
    }
}
