/*
 * Builds the finished-downloads screen. getDownloaded merges CC downloads from
 * DownloadController.downloadedList with the DAO's "ccr" and "doc" records of state "3", producing
 * one group bean per course id and, in mDatas, a list of playable items per course. The adapter
 * shows the group beans, and tapping a group passes that course's item list to DownloadedActivity.
 * A "cache_delete" event on RxBus clears both collections and rebuilds them on the main thread,
 * and onDestroy unregisters that listener. initData must create dao before the first getDownloaded
 * call, and the bound views must exist whenever getDownloaded runs, since it sets llNocache's
 * visibility.
 */
package com.torbetro.hpx.UI.cache;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbetro.hpx.IBase.BaseFragment;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.activity.DownloadedActivity;
import com.torbetro.hpx.adapter.OffLineDownloadedAdapter;
import com.torbetro.hpx.bean.DownloadedBean;
import com.torbetro.hpx.bean.DownloadedGroupBean;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.zshd_play.download.PlaySeekUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 离线缓存界面，已下载列表
 */

public class FinishCacheFragment extends BaseFragment {


    /**
     * Maps course id to the items opened from that group. Every key put into the grouping map in
     * getDownloaded also gets a list here, and a course that only has documents gets an empty one.
     */
    private Map<String, List<DownloadedBean>> mDatas;//已下载数据
    /**
     * getDownloaded replaces this field with a new list on each run, so the adapter only sees a
     * rebuild when the new list is passed through updateAll.
     */
    private List<DownloadedGroupBean> mGroupList;
    private OffLineDownloadedAdapter mAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    Unbinder unbinder;
    @BindView(R.id.ll_nocache)
    LinearLayout llNocache;
    private RxBus bus = RxBus.getInstance();
    /**
     * Kept so onDestroy can unregister the same observable under the same "cache_delete" key.
     */
    private Observable<String> eventsCache;
    private PlaySeekUtil mPlaySeekUtil;
    private ThreadDaoImpl dao;

    @Override
    protected int loadView() {
        return R.layout.fragment_cache;
    }

    @Override
    protected void setAllEvent() {

    }

    @Override
    protected void initView(View view) {
        llNocache.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created first because getDownloaded and the click handler both query it.
        dao = new ThreadDaoImpl(getActivity());
        mPlaySeekUtil = new PlaySeekUtil();
        mDatas = new HashMap<>();//已下载数据
        mGroupList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        //获取已完成数据
        getDownloaded();
        // On the first initData the adapter is built around the list getDownloaded just made. On a
        // later call the adapter is only handed the new list.
        if (mAdapter == null) {
            mAdapter = new OffLineDownloadedAdapter(mGroupList, getActivity());
            rv.setAdapter(mAdapter);
            mAdapter.setCallDownloadBack(new OffLineDownloadedAdapter.CallDownloadBack() {
                @Override
                public void clickItem(int position) {
                    // The group is found by adapter position and its items by group id. A
                    // documents-only course yields an empty list here.
                    DownloadedGroupBean groupBean = mAdapter.getItem(position);
                    List<DownloadedBean> data = mDatas.get(groupBean.groupId);
                    dao.getAllThreads(groupBean.groupId, "3", "doc").size();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DownloadedActivity.class);
                    // The cast holds because every list stored in mDatas is an ArrayList. Writing
                    // the extra still needs each DownloadedBean to be serializable.
                    intent.putExtra("data", (Serializable) data);
                    intent.putExtra("courseId", groupBean.groupId);
                    intent.putExtra("title", groupBean.groupName);
                    startActivity(intent);
                }
            });
        } else {
            mAdapter.updateAll(mGroupList);
        }
    }

    @Override
    protected void process() {
        eventsCache = bus.register("cache_delete", String.class);
        eventsCache.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // After onDestroyView the unbinder has set llNocache to null, so an event
                        // that arrives without a view is dropped instead of failing inside
                        // getDownloaded.
                        if (llNocache == null) return;
                        // Clearing mDatas removes courses whose files were deleted, because
                        // getDownloaded only overwrites the keys it meets again.
                        mDatas.clear();
                        mGroupList.clear();
                        getDownloaded();
                        mAdapter.updateAll(mGroupList);
                    }
                });

    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean complete) {

    }

    @Override
    public void onRefresh(boolean isRefreshing) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class returned; the matching unbind is
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Groups items in three passes that must stay in this order: CC downloads, then "ccr" records,
     * then documents. Each pass either starts a group for an unseen course id or adds to the
     * existing one, summing sizes and formatting the total with Formatter.formatFileSize. For
     * example, a course with CC videos of 10 MB and 5 MB and one 2 MB document ends with videoNum
     * 2 and a 17 MB total. A course with only documents gets videoNum 0 and an empty item list.
     */
    private void getDownloaded() {
        List<DownloaderWrapper> downloaded = DownloadController.downloadedList;
        List<LectureInfo> doc = dao.getAllThreads("3", "doc");
        List<LectureInfo> ccrVideo = dao.getAllThreads("3", "ccr");
        Map<String, DownloadedGroupBean> map = new HashMap<>();//按课程id 分组.
        if (downloaded != null) {
            for (int i = 0; i < downloaded.size(); i++) {
                DownloaderWrapper wrapper = downloaded.get(i);
                String chid = wrapper.getDownloadInfo().getChid();
                String groupId = wrapper.getDownloadInfo().getGroupId();
                String groupName = wrapper.getDownloadInfo().getGroupName();
                String videoId = wrapper.getDownloadInfo().getVideoId();
                String title = wrapper.getDownloadInfo().getTitle();
                int whereDownloaded = wrapper.getDownloadInfo().getWhereDownloaded();
                long size = wrapper.getDownloadInfo().getEnd();
                // A zero end offset falls back to the size DownloadController reports for the
                // title.
                if (size == 0)
                    size = DownloadController.getVideoFileSize(title);
                if (!map.containsKey(groupId)) {
                    // The document count is read only when a group is created; neither later pass
                    // updates it.
                    int pptNum = dao.getAllThreads(groupId, "3", "doc").size();
                    DownloadedBean downloadedBean = new DownloadedBean(chid, videoId, title, "cc", size, whereDownloaded);
                    List<DownloadedBean> downloadedBeans = new ArrayList<>();
                    downloadedBeans.add(downloadedBean);
                    mDatas.put(groupId, downloadedBeans);
                    DownloadedGroupBean groupBean = new DownloadedGroupBean(groupId, groupName, Formatter.formatFileSize(getActivity(), size), size, 1, pptNum);
                    groupBean.thumbImg = JsonUtil.getVideoThumbName(title);
                    map.put(groupId, groupBean);
                } else {
                    DownloadedBean downloadedBean = new DownloadedBean(chid, videoId, title, "cc", size, whereDownloaded);
                    List<DownloadedBean> downloadedBeans3 = mDatas.get(groupId);
                    downloadedBeans3.add(downloadedBean);
                    mDatas.put(groupId, downloadedBeans3);
                    DownloadedGroupBean groupBean = map.get(groupId);
                    // Size and count accumulate on the bean already in the map, and groupSize is
                    // reformatted from the new total each time.
                    groupBean.size += size;
                    groupBean.videoNum += 1;
                    groupBean.groupSize = Formatter.formatFileSize(getActivity(), groupBean.size);
                    // Keeps the first thumbnail found; "ccr" and document entries never set one.
                    if (groupBean.thumbImg == null)
                        groupBean.thumbImg = JsonUtil.getVideoThumbName(title);
                    map.put(groupId, groupBean);
                }


            }
        }
        // Items from the DAO reuse the CC constructor slots: the URL sits where the chid goes and
        // the file path where the video id goes, with type "ccrVideo" and a fixed 1 as the last
        // argument.
        if (ccrVideo != null) {
            for (int j = 0; j < ccrVideo.size(); j++) {
                LectureInfo info = ccrVideo.get(j);
                String groupId = info.getCourseId();
                String groupName = info.getCourseName();
                if (!map.containsKey(groupId)) {
                    long size = info.getFileLength();
                    int pptNum = dao.getAllThreads(groupId, "3", "doc").size();
                    DownloadedBean downloadedBean = new DownloadedBean(info.getUrl(), info.getFilePath(), info.getTitle(), "ccrVideo", size, 1);
                    List<DownloadedBean> downloadedBeans = new ArrayList<>();
                    downloadedBeans.add(downloadedBean);
                    mDatas.put(groupId, downloadedBeans);
                    DownloadedGroupBean downloadedGroupBean = new DownloadedGroupBean(groupId, groupName, Formatter.formatFileSize(getActivity(), size), size, 1, pptNum);
                    map.put(groupId, downloadedGroupBean);
                } else {
                    long size = info.getFileLength();
                    DownloadedBean downloadedBean = new DownloadedBean(info.getUrl(), info.getFilePath(), info.getTitle(), "ccrVideo", size, 1);
                    List<DownloadedBean> downloadedBeans = mDatas.get(groupId);
                    downloadedBeans.add(downloadedBean);
                    mDatas.put(groupId, downloadedBeans);
                    DownloadedGroupBean downloadedGroupBean = map.get(groupId);
                    downloadedGroupBean.size += size;
                    downloadedGroupBean.videoNum += 1;
                    downloadedGroupBean.groupSize = Formatter.formatFileSize(getActivity(), downloadedGroupBean.size);
                    map.put(groupId, downloadedGroupBean);
                }
            }
        }
        // Documents only add to a group's size or start a new group; they never become entries in
        // mDatas.
        if (doc != null) {
            for (int k = 0; k < doc.size(); k++) {
                LectureInfo info = doc.get(k);
                String courseId = info.getCourseId();
                String courseName = info.getCourseName();
                if (!map.containsKey(courseId)) {
                    int pptNum = dao.getAllThreads(courseId, "3", "doc").size();
                    long size = info.getFileLength();
                    List<DownloadedBean> datas = new ArrayList<>();
                    mDatas.put(courseId, datas);
                    // A group first created by a document has zero videos.
                    DownloadedGroupBean downloadedGroupBean = new DownloadedGroupBean(courseId, courseName, Formatter.formatFileSize(getActivity(), size), size, 0, pptNum);
                    map.put(courseId, downloadedGroupBean);
                } else {
                    DownloadedGroupBean groupBean = map.get(courseId);
                    groupBean.size += info.getFileLength();
                    groupBean.groupSize = Formatter.formatFileSize(getActivity(), groupBean.size);
                    map.put(courseId, groupBean);
                }
            }
        }
        // Group order follows HashMap iteration, so the list is not sorted by name or size.
        mGroupList = new ArrayList<>(map.values());
        // Shows the empty-state layout only when no pass produced a group.
        if (map.size() > 0) {
            llNocache.setVisibility(View.GONE);
        } else {
            llNocache.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed in onDestroy, not in onDestroyView, so the subscription outlives
        // the view; the null check in the handler covers that gap.
        bus.unregister("cache_delete", eventsCache);
    }
}
