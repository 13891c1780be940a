/*
 * Builds the in-progress downloads screen in the same way as the finished list. getDownloadingData
 * merges active CC downloads from DownloadController.downloadingList with the DAO's "ccr" and
 * "doc" records of states "1" and "2", producing one group bean per course id. mDatas holds each
 * course's pending items as plain objects, mixing DownloaderWrapper and LectureInfo. Tapping a
 * group compares its pending video count from getDownloadingDataSize with its pending document
 * count to choose the next activity. While a view exists, a "cache_delete" event rebuilds
 * everything on the main thread, and onDestroy unregisters the listener.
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
import com.torbetro.hpx.activity.DownloadingActivity;
import com.torbetro.hpx.adapter.OffLineDownloadedAdapter;
import com.torbetro.hpx.bean.DownloadedGroupBean;
import com.torbetro.hpx.bean.PPTSaveInfoBean;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.torbetro.hpx.zshd_play.download.PlaySeekUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 下载中
 */

public class InCacheFragment extends BaseFragment {


    /**
     * Values mix DownloaderWrapper and LectureInfo objects; a course with only pending documents
     * gets an empty list.
     */
    private Map<String, List<Object>> mDatas;//按课程id 分组.
    /**
     * getDownloadingData replaces this field on every rebuild, so the adapter is refreshed with
     * updateAll rather than through this reference.
     */
    private List<DownloadedGroupBean> mGroupList;
    private OffLineDownloadedAdapter mAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    Unbinder unbinder;
    @BindView(R.id.ll_nocache)
    LinearLayout llNocache;
    private RxBus bus = RxBus.getInstance();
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

        mDatas = new HashMap<>();
        mGroupList = new ArrayList<>();
        mPlaySeekUtil = new PlaySeekUtil();
        // Created before getDownloadingData, which queries it in every pass.
        dao = new ThreadDaoImpl(getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        getDownloadingData();
        if (mAdapter == null) {
            mAdapter = new OffLineDownloadedAdapter(mGroupList, getActivity());
            // Unlike the finished list, this adapter is given type 0 before it is attached.
            mAdapter.setType(0);
            rv.setAdapter(mAdapter);
            mAdapter.setCallDownloadBack(new OffLineDownloadedAdapter.CallDownloadBack() {
                @Override
                public void clickItem(int position) {
                    DownloadedGroupBean groupBean = mAdapter.getItem(position);
                    // Pending documents for this course are counted across both states, "1" and
                    // "2".
                    int size1 = dao.getAllThreads(groupBean.groupId, "1", "doc").size();
                    int size2 = dao.getAllThreads(groupBean.groupId, "2", "doc").size();
                    int downloadingDataSize = size1 + size2;
                    Intent intent = new Intent();
                    // Routing by counts: if both videos and documents are pending, or neither,
                    // CacheCategoryActivity opens with from set to "inCache". Only videos pending
                    // opens DownloadingActivity, and only documents pending opens
                    // LectureLoadingActivity. For example, 2 pending videos and 0 documents go to
                    // DownloadingActivity. getDownloadingDataSize re-queries the DAO on each call,
                    // so it can run up to three times here.
                    if (getDownloadingDataSize(groupBean.groupId) > 0 && downloadingDataSize > 0) {
                        intent.setClass(getActivity(), CacheCategoryActivity.class);
                        intent.putExtra("courseId", groupBean.groupId);
                        intent.putExtra("title", groupBean.groupName);
                        intent.putExtra("from", "inCache");
                    } else if (getDownloadingDataSize(groupBean.groupId) > 0 && downloadingDataSize == 0) {
                        intent.setClass(getActivity(), DownloadingActivity.class);
                        intent.putExtra("courseId", groupBean.groupId);
                        intent.putExtra("title", groupBean.groupName);
                    } else if (getDownloadingDataSize(groupBean.groupId) == 0 && downloadingDataSize > 0) {
                        // This branch passes no course id or title.
                        intent.setClass(getActivity(), LectureLoadingActivity.class);
                    } else {
                        intent.setClass(getActivity(), CacheCategoryActivity.class);
                        intent.putExtra("courseId", groupBean.groupId);
                        intent.putExtra("title", groupBean.groupName);
                        intent.putExtra("from", "inCache");
                    }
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
                        // getView is null once the view is destroyed, which also means rv and
                        // llNocache are unbound, so the rebuild is skipped.
                        if (getView() == null)
                            return;
                        mDatas.clear();
                        mGroupList.clear();
                        getDownloadingData();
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
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Uses the same three-pass grouping as the finished list, over pending items: active CC
     * downloads first, then "ccr" records, then documents. Here videoNum is set from the course's
     * list size after each add, and the document pass sets pptNum on both branches. For example, a
     * course with one active CC download of 8 MB and one pending "ccr" record of 4 MB ends with a
     * two-item list, videoNum 2 and a 12 MB total.
     */
    private void getDownloadingData() {
        List<DownloaderWrapper> downloading = DownloadController.downloadingList;
        Map<String, DownloadedGroupBean> map = new HashMap<>();//按课程id 分组.
        List<LectureInfo> doc1 = dao.getAllThreads("1", "doc");
        List<LectureInfo> doc2 = dao.getAllThreads("2", "doc");
        List<LectureInfo> ccVideo1 = dao.getAllThreads("1", "ccr");
        List<LectureInfo> ccVideo2 = dao.getAllThreads("2", "ccr");
        // The state "1" lists become the combined lists for both states. These addAll calls expect
        // the DAO to return lists, not null.
        doc1.addAll(doc2);
        ccVideo1.addAll(ccVideo2);
        //得到下载中的数据
        if (downloading != null) {
            for (int i = 0; i < downloading.size(); i++) {
                DownloaderWrapper wrapper = downloading.get(i);
                String chid = wrapper.getDownloadInfo().getChid();
                String groupId = wrapper.getDownloadInfo().getGroupId();
                String groupName = wrapper.getDownloadInfo().getGroupName();
                String videoId = wrapper.getDownloadInfo().getVideoId();
                String title = wrapper.getDownloadInfo().getTitle();
                int whereDownloaded = wrapper.getDownloadInfo().getWhereDownloaded();
                long size = wrapper.getDownloadInfo().getEnd();
                // When the download info has no end offset yet, the size comes from
                // DownloadController by title.
                if (size == 0)
                    size = DownloadController.getVideoFileSize(title);
                if (!map.containsKey(groupId)) {
                    List<Object> list = new ArrayList<>();
                    list.add(wrapper);
                    mDatas.put(groupId, list);
                    // A new group starts with one video and a document count of zero; the document
                    // pass fills in pptNum later.
                    DownloadedGroupBean groupBean = new DownloadedGroupBean(groupId, groupName, Formatter.formatFileSize(getActivity(), size), size, list.size(), 0);
                    // Only CC downloads supply a thumbnail, and the first one found in a course is
                    // kept.
                    groupBean.thumbImg = JsonUtil.getVideoThumbName(title);
                    map.put(groupId, groupBean);
                } else {
                    List<Object> downloadedBeans = mDatas.get(groupId);
                    downloadedBeans.add(wrapper);
                    mDatas.put(groupId, downloadedBeans);
                    DownloadedGroupBean groupBean = map.get(groupId);
                    groupBean.size += size;
                    // The count comes from the list size, which equals the number of adds since
                    // the list was created.
                    groupBean.videoNum = downloadedBeans.size();
                    groupBean.groupSize = Formatter.formatFileSize(getActivity(), groupBean.size);
                    if (groupBean.thumbImg == null)
                        groupBean.thumbImg = JsonUtil.getVideoThumbName(title);
                    map.put(groupId, groupBean);
                }
            }
        }
        //加入cc视频数据
        if (ccVideo1 != null) {
            for (int i = 0; i < ccVideo1.size(); i++) {
                LectureInfo lectureInfo = ccVideo1.get(i);
                String groupId = lectureInfo.getCourseId();
                String groupName = lectureInfo.getCourseName();
                // A "ccr" record can start a course group or join one that a CC download created.
                if (!map.containsKey(groupId)) {
                    long size = lectureInfo.getFileLength();
                    List<Object> ccDownloadingLists = new ArrayList<>();
                    ccDownloadingLists.add(lectureInfo);
                    mDatas.put(groupId, ccDownloadingLists);
                    DownloadedGroupBean downloadedGroupBean = new DownloadedGroupBean(groupId, groupName, Formatter.formatFileSize(getActivity(), size), size, ccDownloadingLists.size(), 0);
                    map.put(groupId, downloadedGroupBean);
                } else {
                    long size = lectureInfo.getFileLength();
                    List<Object> ccDownloadingList = mDatas.get(groupId);
                    ccDownloadingList.add(lectureInfo);
                    mDatas.put(groupId, ccDownloadingList);
                    DownloadedGroupBean downloadedGroupBean = map.get(groupId);
                    downloadedGroupBean.size += size;
                    downloadedGroupBean.videoNum = ccDownloadingList.size();
                    downloadedGroupBean.groupSize = Formatter.formatFileSize(getActivity(), downloadedGroupBean.size);
                    map.put(groupId, downloadedGroupBean);
                }
            }

        }
        if (ccVideo1 != null) {
            for (int i = 0; i < doc1.size(); i++) {
                LectureInfo info = doc1.get(i);
                String groupId = info.getCourseId();
                String groupName = info.getCourseName();
                if (!map.containsKey(groupId)) {
                    // The document count is taken when a group first appears here. The branch
                    // below sets it for a group the video loops created.
                    int pptNum = dao.getAllThreads(groupId, "1", "doc").size() + dao.getAllThreads(groupId, "2", "doc").size();
                    long size = info.getFileLength();
                    List<Object> datas = new ArrayList<>();
                    mDatas.put(groupId, datas);
                    // A group first created by a document has zero videos and an empty item list.
                    DownloadedGroupBean downloadedGroupBean = new DownloadedGroupBean(groupId, groupName, Formatter.formatFileSize(getActivity(), size), size, 0, pptNum);
                    map.put(groupId, downloadedGroupBean);
                } else {
                    DownloadedGroupBean groupBean = map.get(groupId);
                    // Documents only add size here; they never enter the item lists in mDatas.
                    groupBean.size += info.getFileLength();
                    groupBean.groupSize = Formatter.formatFileSize(getActivity(), groupBean.size);
                    groupBean.pptNum = dao.getAllThreads(groupId, "1", "doc").size() + dao.getAllThreads(groupId, "2", "doc").size();
                    map.put(groupId, groupBean);
                }
            }
        }
        // HashMap iteration decides the group order on screen.
        mGroupList = new ArrayList<>(map.values());
        // The empty-state layout shows only when no group was built.
        if (map.size() > 0) {
            llNocache.setVisibility(View.GONE);
        } else {
            llNocache.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener lives until onDestroy, past onDestroyView, which is why the handler checks
        // getView first.
        bus.unregister("cache_delete", eventsCache);
    }

    //获取数据Size
    private int getDownloadingDataSize(String groupId) {
        // Counts a course's pending videos: active CC downloads whose group id matches, plus its
        // "ccr" records in states "1" and "2". The list is built only to take its size. For
        // example, two matching downloads and one state "1" record give 3.
        List<Object> datas = new ArrayList<>();
        List<DownloaderWrapper> downloading = DownloadController.downloadingList;
        List<PPTSaveInfoBean> mDownloadingDatas = PPTSaveUtils.mDownloadingDatas;
        if (downloading != null) {
            for (DownloaderWrapper wrapper : downloading) {
                String groupId1 = wrapper.getDownloadInfo().getGroupId();
                // Calling equals on the argument means groupId must not be null, while a download
                // with a null group id simply never matches.
                if (groupId.equals(groupId1)) {
                    datas.add(wrapper);
                }
            }
        }
        List<LectureInfo> ccVideo1 = dao.getAllThreads(groupId, "1", "ccr");
        List<LectureInfo> ccVideo2 = dao.getAllThreads(groupId, "2", "ccr");
        ccVideo1.addAll(ccVideo2);
        datas.addAll(ccVideo1);
        return datas.size();
    }
}
