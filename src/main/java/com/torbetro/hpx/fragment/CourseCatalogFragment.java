/*
 * Builds a collapsible catalog of course videos from a MyCourseTotalBean and lets the user pick a
 * video to play in the host PublicCourseReplayNewActivity. Each time the fragment becomes visible
 * it reads the "CourseTotalBean" and "videoId" arguments, marks the current video in the adapter,
 * and has disposeData flatten the first entry's catalog into TreePoint objects with generated ids
 * and parent ids. updateData then indexes the points by id and sorts the list so each child
 * follows its parent, and finally tells the adapter to refresh. The ReasonAdapter holds the same
 * list and map objects, so both are mutated in place rather than replaced.
 */
package com.torbetro.hpx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.replay.PublicCourseReplayNewActivity;
import com.torbetro.hpx.bean.CourseSecondBean;
import com.torbetro.hpx.bean.MyCoursePlayBean;
import com.torbetro.hpx.bean.MyCourseTotalBean;
import com.torbetro.hpx.bean.VideoLiveBean;
import com.torbetro.hpx.util.threelist.ReasonAdapter;
import com.torbetro.hpx.util.threelist.TreePoint;
import com.torbetro.hpx.util.threelist.TreeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class CourseCatalogFragment extends BaseFragment {
    private String videoId;
    private VideoLiveBean mLiveBean;

    private ReasonAdapter adapter;
    /**
     * Passed to the adapter by reference, which is why disposeData clears and refills this same
     * list instead of assigning a new one.
     */
    public ArrayList<TreePoint> reasonPointList = new ArrayList<>();
    /**
     * Id-to-point index the comparator uses to find levels and parents; it is never cleared, so
     * each rebuild overwrites entries by id and any ids absent from the new build keep their old
     * points.
     */
    private HashMap<Integer, TreePoint> reasonMap = new HashMap<Integer, TreePoint>();
    private RecyclerView recyclerView;
    private MyCourseTotalBean myCourseTotalBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_course_catalog, null);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        adapter = new ReasonAdapter(getActivity(), reasonPointList, reasonMap);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ReasonAdapter.PaperChapterListener() {
            @Override
            public void clickItem(TreePoint treePoint, TreePoint treePoint1, int i, boolean b) {
                // Highlights the clicked leaf by its cc_videoid, then hands the parent and leaf to
                // the host; the cast requires the fragment to live inside
                // PublicCourseReplayNewActivity.
                adapter.setCurrentId(treePoint1.cc_videoid);
                PublicCourseReplayNewActivity publicCourseReplayActivity = (PublicCourseReplayNewActivity) getActivity();
                publicCourseReplayActivity.playVideoBack(treePoint,treePoint1);
            }

            // PPT and expand clicks are accepted but do nothing here.
            @Override
            public void clickPPT(String s, String s1, String s2) {
            }

            @Override
            public void expandClick(int i) {
            }
        });
        return inflate;
    }

    TreePoint currentTreePoint;

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The tree is rebuilt from the arguments every time the fragment becomes visible, so the
        // arguments must be set before it is first shown.
        if (isVisible) {
            Bundle extras = getArguments();
            myCourseTotalBean = (MyCourseTotalBean) extras.getSerializable("CourseTotalBean");
            videoId = extras.getString("videoId");
            // The current id is set before the rebuild so that the adapter refresh at the end of
            // updateData already reflects it.
            adapter.setCurrentId(videoId);
            disposeData(myCourseTotalBean);
        }
    }

    /**
     * This fragment makes no requests, so responses are ignored.
     */
    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity response) {

    }

    /**
     * Ids start at 1001 because presetId is incremented before each use, so no generated id equals
     * 0, the parent id that marks a root. Only data.data.get(0) is read. When the guard fails the
     * list is left as it was and is still shuffled and re-sorted below.
     */
    public void disposeData(MyCourseTotalBean data) {
        int presetId = 1000;
        if (data != null && data.data != null && data.data.size() > 0 && data.data.get(0).catalog != null && data.data.get(0).catalog.size() > 0) {
            // Kept from the first catalog entry only.
            mLiveBean = data.data.get(0).catalog.get(0).video_live_info;

            reasonPointList.clear();
            // Flattens the catalog into tree points linked by parent id
            int eachParentId  = 0;
            // eachParentId and historyParentId are set only when j or k is 0 and otherwise carry
            // over between iterations, so later siblings reuse the parent chosen for the first
            // one.
            int historyParentId = 0;
            for (int i = 0; i < data.data.get(0).catalog.size(); i++) {
                MyCourseTotalBean.VideoInfoBean video_history_info = data.data.get(0).catalog.get(i).video_history_info;
                // A named catalog entry becomes a root point (parent 0, type "0") ordered by its
                // catalog index i.
                if (!TextUtils.isEmpty(video_history_info.name)) {
                    presetId +=1;
                    TreePoint treePoint = new TreePoint(presetId,video_history_info.name,0,"0",i);// 父类
                    reasonPointList.add(treePoint);
                    if (video_history_info.second_dir != null && video_history_info.second_dir.size() >= 1){
                        for (int j = 0; j < video_history_info.second_dir.size(); j++) {
                            CourseSecondBean courseSecondBean = video_history_info.second_dir.get(j);
                            if(!TextUtils.isEmpty(courseSecondBean.name)){
                                // At j == 0 no point has been created since the catalog point, so
                                // presetId still equals that point's id.
                                if (j == 0){
                                     eachParentId = presetId;
                                }
                                presetId+=1;
                                // A named second_dir entry becomes a child of the catalog point,
                                // ordered by j.
                                TreePoint treePoint1 = new TreePoint(presetId,courseSecondBean.name,eachParentId,"0",j);// 父类
                                reasonPointList.add(treePoint1);
                                if(courseSecondBean.history != null && courseSecondBean.history.size() >= 1){
                                    for (int k = 0; k < courseSecondBean.history.size(); k++) {
                                        MyCoursePlayBean historyBeans = courseSecondBean.history.get(k)  ;
                                        // At k == 0 presetId is the id of the second_dir point
                                        // just added, which becomes the parent of all its history
                                        // items.
                                        if (k == 0){
                                            historyParentId = presetId;
                                        }
                                        presetId+=1;
                                        // Only these leaves, under a named catalog entry and a
                                        // named second_dir, get type "1"; every other point in
                                        // this method is built with "0". Example: catalog 1001
                                        // (parent 0), second_dir 1002 (parent 1001), history 1003
                                        // and 1004 (parent 1002).
                                        TreePoint treePoint11 = new TreePoint(presetId,historyBeans.video_history_name,historyParentId,"1",k);
                                        // The leaf copies the playback fields from its history
                                        // item so that a click can pass them to the activity
                                        // without consulting the bean.
                                        treePoint11.cc_liveid = historyBeans.cc_liveid;
                                        treePoint11.cc_videoid = historyBeans.cc_videoid;
                                        treePoint11.live_time = historyBeans.live_time;
                                        treePoint11.roomId = historyBeans.roomId;
                                        treePoint11.video_history_id = historyBeans.video_history_id;
                                        treePoint11.route_video = historyBeans.route_video;
                                        treePoint11.video_recoed = historyBeans.video_recoed;
                                        treePoint11.video_total = historyBeans.video_total;
                                        treePoint11.offlinePackageUrl = historyBeans.offlinePackageUrl;
                                        treePoint11.setPpt_url(historyBeans.ppt_url);
                                        reasonPointList.add(treePoint11);
                                    }

                                }

                            }
                            else {
                                // An unnamed second_dir adds no point of its own. Its history
                                // items use eachParentId, set at k == 0 to the catalog point's id,
                                // and all share display order j.
                                if(courseSecondBean.history != null && courseSecondBean.history.size() >= 1){
                                    for (int k = 0; k < courseSecondBean.history.size(); k++) {
                                        MyCoursePlayBean historyBeans = courseSecondBean.history.get(k)  ;
                                        if (k == 0){
                                            eachParentId = treePoint.getID();
                                        }
                                        presetId+=1;
                                        TreePoint treePoint11 = new TreePoint(presetId,historyBeans.video_history_name,eachParentId,"0",j);
                                        treePoint11.cc_liveid = historyBeans.cc_liveid;
                                        treePoint11.cc_videoid = historyBeans.cc_videoid;
                                        treePoint11.live_time = historyBeans.live_time;
                                        treePoint11.roomId = historyBeans.roomId;
                                        treePoint11.video_history_id = historyBeans.video_history_id;
                                        treePoint11.route_video = historyBeans.route_video;
                                        treePoint11.video_recoed = historyBeans.video_recoed;
                                        treePoint11.video_total = historyBeans.video_total;
                                        treePoint11.offlinePackageUrl = historyBeans.offlinePackageUrl;
                                        treePoint11.setPpt_url(historyBeans.ppt_url);
                                        reasonPointList.add(treePoint11);
                                    }

                                }
                            }

                        }

                    }

                }else {
                    // An unnamed catalog entry adds no point; its entries are lifted one level,
                    // and a named second_dir becomes a root ordered by i so it sorts among the
                    // catalog roots.
                    if (video_history_info.second_dir != null && video_history_info.second_dir.size() >= 1){
                        for (int j = 0; j < video_history_info.second_dir.size(); j++) {
                            CourseSecondBean courseSecondBean = video_history_info.second_dir.get(j);
                            if(!TextUtils.isEmpty(courseSecondBean.name)){
                                presetId+=1;
                                TreePoint treePoint1 = new TreePoint(presetId,courseSecondBean.name,0,"0",i);// 父类
                                reasonPointList.add(treePoint1);
                                if(courseSecondBean.history != null && courseSecondBean.history.size() >= 1){
                                    for (int k = 0; k < courseSecondBean.history.size(); k++) {
                                        MyCoursePlayBean historyBeans = courseSecondBean.history.get(k)  ;
                                        if (k == 0){
                                             // presetId here is the id of the second_dir root just
                                             // added, so its history items become its children
                                             // ordered by k.
                                             eachParentId = presetId;
                                        }
                                        presetId+=1;
                                        TreePoint treePoint11 = new TreePoint(presetId,historyBeans.video_history_name,eachParentId,"0",k);
                                        treePoint11.cc_liveid = historyBeans.cc_liveid;
                                        treePoint11.cc_videoid = historyBeans.cc_videoid;
                                        treePoint11.live_time = historyBeans.live_time;
                                        treePoint11.roomId = historyBeans.roomId;
                                        treePoint11.video_history_id = historyBeans.video_history_id;
                                        treePoint11.route_video = historyBeans.route_video;
                                        treePoint11.video_recoed = historyBeans.video_recoed;
                                        treePoint11.video_total = historyBeans.video_total;
                                        treePoint11.offlinePackageUrl = historyBeans.offlinePackageUrl;
                                        treePoint11.setPpt_url(historyBeans.ppt_url);
                                        reasonPointList.add(treePoint11);
                                    }

                                }

                            }
                            else {
                                // With both catalog and second_dir unnamed, each history item
                                // becomes a root with parent 0 and order i, so items from the same
                                // catalog entry share an order and fall back to id order.
                                if(courseSecondBean.history != null && courseSecondBean.history.size() >= 1){
                                    for (int k = 0; k < courseSecondBean.history.size(); k++) {
                                        MyCoursePlayBean historyBeans = courseSecondBean.history.get(k)  ;
                                        presetId+=1;
                                        TreePoint treePoint11 = new TreePoint(presetId,historyBeans.video_history_name,0,"0",i);
                                        treePoint11.cc_liveid = historyBeans.cc_liveid;
                                        treePoint11.cc_videoid = historyBeans.cc_videoid;
                                        treePoint11.live_time = historyBeans.live_time;
                                        treePoint11.roomId = historyBeans.roomId;
                                        treePoint11.video_history_id = historyBeans.video_history_id;
                                        treePoint11.route_video = historyBeans.route_video;
                                        treePoint11.video_recoed = historyBeans.video_recoed;
                                        treePoint11.video_total = historyBeans.video_total;
                                        treePoint11.offlinePackageUrl = historyBeans.offlinePackageUrl;
                                        treePoint11.setPpt_url(historyBeans.ppt_url);
                                        reasonPointList.add(treePoint11);
                                    }

                                }
                            }

                        }

                    }
                }



            }


        }

        // Runs whether or not the guard passed; the sort in updateData then reorders the list from
        // the comparator's rules.
        Collections.shuffle(reasonPointList);

        updateData();
    }

    /**
     * The map must be filled before sorting, because the comparator resolves levels and parents
     * only through reasonMap.
     */
    private void updateData() {
        for (TreePoint treePoint : reasonPointList) {
            reasonMap.put(treePoint.getID(), treePoint);
        }

        // Orders the points so every child follows its parent
        Collections.sort(reasonPointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint o1, TreePoint o2) {
                int level1 = TreeUtils.getLevel(o1, reasonMap);
                int level2 = TreeUtils.getLevel(o2, reasonMap);
                // At equal level with the same parent, the lower display order comes first; at
                // equal level with different parents, the parents are compared instead, so whole
                // sibling groups follow their parents' order.
                if (level1 == level2) {
                    if (o1.getPARENTID() == o2.getPARENTID()) {
                        if (o1.getDISPLAY_ORDER() > o2.getDISPLAY_ORDER()) {
                            return 1;
                        } else if (o1.getDISPLAY_ORDER() == o2.getDISPLAY_ORDER()) {
                            // Siblings with the same display order fall back to ascending id,
                            // which keeps them in creation order.
                            if (o1.getID() <= o2.getID()) {
                                return -1;
                            } else {
                                return 1;
                            }
                        } else {
                            return -1;
                        }
                    } else {
                        TreePoint p1 = TreeUtils.getTreePoint(o1.getPARENTID(), reasonMap);
                        TreePoint p2 = TreeUtils.getTreePoint(o2.getPARENTID(), reasonMap);
                        return compare(p1, p2);
                    }
                } else if (level1 > level2) {
                    if (o1.getPARENTID() == o2.getID()) {
                        return 1;
                    } else {
                        TreePoint p1 = TreeUtils.getTreePoint(o1.getPARENTID(), reasonMap);
                        return compare(p1, o2);
                    }
                } else {
                    // Mirror of the case above for when o2 has the greater level.
                    if (o2.getPARENTID() == o1.getID()) {
                        return -1;
                    } else {
                        TreePoint p2 = TreeUtils.getTreePoint(o2.getPARENTID(), reasonMap);
                        return compare(o1, p2);
                    }
                }
            }
        });

        // The adapter is refreshed only after both the map and the sorted list are ready.
        adapter.updataData();
    }

}
