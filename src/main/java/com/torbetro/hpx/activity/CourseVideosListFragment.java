/*
 * Shows a course's catalogue as an expandable tree of directories and videos. getData asks the
 * server for the hosting MyCourseActivity's mSid, and disposeData flattens the reply into
 * TreePoint nodes that carry parent ids. updateData then sorts those nodes into tree order and
 * refreshes ReasonAdapter. The fragment and the adapter share reasonPointList and reasonMap, so
 * both must be filled before the adapter refreshes. Item clicks go to the host activity, and
 * document clicks open, list or download the file. onActivityResult writes playback progress back
 * into the matching node.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.FileInfo;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.UI.cache.LectureLoadingActivity;
import com.torbetro.hpx.bean.CourseSecondBean;
import com.torbetro.hpx.bean.MyCoursePlayBean;
import com.torbetro.hpx.bean.MyCourseTotalBean;
import com.torbetro.hpx.bean.VideoLiveBean;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.OpenFileUtils;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.threelist.ReasonAdapter;
import com.torbetro.hpx.util.threelist.TreePoint;
import com.torbetro.hpx.util.threelist.TreeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程视频
 */
public class CourseVideosListFragment extends Fragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;

    /**
     * Empty-state panel that setDefaultTip shows in place of the list.
     */
    private LinearLayout mLlEmpty;
    private TextView mTvEmpty;
    private ImageView mImgMarked;
    private TextView mTvEmptyBtn;

    /**
     * Passed to ReasonAdapter when it is created; disposeData clears and refills this same list
     * object instead of replacing it.
     */
    public ArrayList<TreePoint> reasonPointList = new ArrayList<>();
    /**
     * Maps node id to node for the comparator's parent lookups; updateData adds or overwrites
     * entries but this class never removes any.
     */
    private HashMap<Integer, TreePoint> reasonMap = new HashMap<>();
    private ReasonAdapter mAdapter;

    /**
     * Download records looked up by document url in clickPPT.
     */
    private ThreadDaoImpl dao;
    private SVProgressHUD loading;
    private CustomDialogUtil mCustomDialogUtil;
    private VideoLiveBean mLiveBean;
    private HttpService52Util mHttpService52Util;

    /**
     * Set to true as soon as disposeData adds any video node, and never reset in this class.
     */
    public boolean mHasDownloadVideo;//是否开启下载

    /**
     * Adapter position of the last clicked item, refreshed in onActivityResult when progress comes
     * back.
     */
    private int mPlayingPos;
    /**
     * When 1, the request adds video_types "2"; it must be set through setFragmentType before the
     * view is created, because getData runs in onCreateView.
     */
    private int frgmentType = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_videos, null);
        dao = new ThreadDaoImpl(getActivity());
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mLlEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        mTvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        mImgMarked = (ImageView) view.findViewById(R.id.img_marked);
        mTvEmptyBtn = (TextView) view.findViewById(R.id.tvEmptyBtn);
        mTvEmptyBtn.setOnClickListener(this);



        // The adapter gets the same list and map instances that disposeData and updateData fill
        // later.
        mAdapter = new ReasonAdapter(getActivity(), reasonPointList, reasonMap);
        mRecyclerView.setAdapter(mAdapter);
        // The timer started here is stopped in onDestroyView.
        mAdapter.startRunTimer();
        mAdapter.setListener(new ReasonAdapter.PaperChapterListener() {
            @Override
            public void expandClick(int pos) {
                mAdapter.onItemClick(pos);
            }

            @Override
            public void clickItem(TreePoint treePoint, TreePoint parentPoint, int pos, boolean ifExpand) {

                // Remembers the row for onActivityResult; the fragment must be hosted by
                // MyCourseActivity or this cast throws ClassCastException.
                mPlayingPos = pos;
                ((MyCourseActivity) getActivity()).itemOnclick(pos, ifExpand, parentPoint);
            }

            // Opens a document if it is fully downloaded and shows the download list if a record
            // exists but is not finished; otherwise it starts a new download through
            // DownloadService.
            @Override
            public void clickPPT(String q_id, final String url, final String name) {
                //判断是否下载过
                LectureInfo lectureInfo = dao.getThreadsByUrl(url);
                if (dao.isExists(url)) {
                    //本地file
                    File file = new File(DownloadService.DOWNLOAD_PATH, lectureInfo.getThreadId() + "_" + lectureInfo.getFilePath());
                    // Only state 3 opens the file; any other state opens LectureLoadingActivity.
                    // Returning here skips the new download.
                    if (file.exists()) {
                        //已下载
                        if (lectureInfo.getState() == 3) {
                            //查看
                            OpenFileUtils.openAndroidFile(file.getPath(), getActivity());
                        } else {
                            //下载列表
                            Intent intent2 = new Intent(getActivity(), LectureLoadingActivity.class);
                            startActivity(intent2);
                        }
                        return;
                    }
                    //本地文件已丢失，删除记录后重新下载
                    dao.deleteThread(url);
                }

                // The suffix is the text after the last dot, e.g. …/notes.pdf gives pdf; a url
                // without a dot yields the whole url as the suffix.
                String[] split1 = url.split("\\.");
                String suffix = "";
                if (split1.length > 0) {
                    suffix = split1[split1.length - 1];
                }

                Intent intent = new Intent(getActivity(), DownloadService.class);

                // The id comes from the current time in milliseconds, and the file name is the
                // item name plus the suffix, e.g. Lesson1 and pdf give Lesson1.pdf. The course id
                // and title are read from the host activity.
                FileInfo fileInfo_doc = new FileInfo(System.currentTimeMillis() + "", url, 0L, name + "." + suffix, 1, name, ((MyCourseActivity) getActivity()).mSid, ((MyCourseActivity) getActivity()).mTitle, "doc", q_id);
                intent.putExtra("fileInfo", fileInfo_doc);
                // DownloadService receives the FileInfo under the fileInfo extra with the
                // ACTION_START action.
                intent.setAction("ACTION_START");
                getActivity().startService(intent);
                ToastUtil.showShort(getActivity(), "开始下载");
            }
        });

        // Both helpers must exist before getData, which uses them at once.
        mCustomDialogUtil=new CustomDialogUtil();
        mHttpService52Util=new HttpService52Util(getContext());
        // Runs every time the view is created, so each recreation sends a new request.
        getData();//获取课程列表

        return view;
    }

    /*
    * 获取课程列表数据
    * */
    private void getData() {
        loading = new SVProgressHUD(getActivity());
        // Without a network, tip 1 is shown, and neither the dialog nor the request is started.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {//网络未连接
            setDefaultTip(1);
            return;
        }
        //正在加载
        mCustomDialogUtil.showDialog(getActivity());
        Map<String, Object> param =new HashMap<>();
        // Both ids are filled from the same mSid.
        param.put("custom_id", ((MyCourseActivity) getActivity()).mSid);
        param.put("live_id", ((MyCourseActivity) getActivity()).mSid);
        if(frgmentType==1){
            param.put("video_types", "2");
        }
        // On error the dialog and tip are posted to the UI thread. On success disposeData and the
        // dialog dismissal are also posted to the UI thread.
        mHttpService52Util.getDataByServiceReturnObject(param,
                "https://api.course-app.example/Course/Custom/getMyCourseCrm", MyCourseTotalBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(final Object o) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply is cast to the class passed as the result type above.
                                disposeData((MyCourseTotalBean) o);
                                mCustomDialogUtil.dismissDialog();
                            }
                        });
                    }
                    @Override
                    public void error(String message) {
                        // The base error handling runs before the dialog is dismissed and tip 2 is
                        // shown.
                        super.error(message);
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                setDefaultTip(2);
                            }
                        });
                    }
                });
    }

    /**
     * 适配数据并且更新
     */
    public void disposeData(MyCourseTotalBean  myCourseBaseBean) {

        // Only the first data entry is used. If it or its catalog is missing or empty, nothing is
        // cleared, and the existing list is shuffled and shown again by updateData.
        if (myCourseBaseBean != null && myCourseBaseBean.data != null && myCourseBaseBean.data.size() > 0 && myCourseBaseBean.data.get(0).catalog != null && myCourseBaseBean.data.get(0).catalog.size() > 0) {
            // Live info comes from the first catalog entry only.
            mLiveBean = myCourseBaseBean.data.get(0).catalog.get(0).video_live_info;

            reasonPointList.clear();
            //1000算作为少的一级目录id
            int id = 1000;
            //二级目录id父级id
            int secondParentId = 0;
            //三级目录父级id
            int thdParentId = 0;

            // Ids grow by one per node in visit order. Example: a named level A with a named child
            // B that holds videos v1 and v2 gives A=1001 (parent 0), B=1002 (parent 1001), v1=1003
            // and v2=1004 (parent 1002).
            for (int i = 0; i < myCourseBaseBean.data.get(0).catalog.size(); i++) {
                //一级目录
                MyCourseTotalBean.VideoInfoBean videoHistoryInfo = myCourseBaseBean.data.get(0).catalog.get(i).video_history_info;

                // A named first level becomes a root node with parent 0 and display order i.
                if (!TextUtils.isEmpty(videoHistoryInfo.name)) {
                    id++;
                    TreePoint treePoint = new TreePoint(id, videoHistoryInfo.name, 0, "0", i);
                    reasonPointList.add(treePoint);
                    //二级目录
                    List<CourseSecondBean> secondDir = videoHistoryInfo.second_dir;
                    if (secondDir != null && secondDir.size() >= 1) {
                        for (int j = 0; j < secondDir.size(); j++) {
                            CourseSecondBean courseSecondBean = secondDir.get(j);
                            if (!TextUtils.isEmpty(courseSecondBean.name)) {
                                // The parent is captured only at j 0, while id still holds the
                                // first-level id; later named siblings reuse it, so they all hang
                                // under that first-level node.
                                if (j == 0) {
                                    secondParentId = id;
                                }
                                id++;
                                TreePoint treePoint1 = new TreePoint(id, courseSecondBean.name, secondParentId, "0", j);
                                reasonPointList.add(treePoint1);
                                //三级目录
                                List<MyCoursePlayBean> history = courseSecondBean.history;
                                if (history != null && history.size() >= 1) {
                                    for (int k = 0; k < history.size(); k++) {
                                        mHasDownloadVideo = true;
                                        MyCoursePlayBean myCoursePlayBean = history.get(k);
                                        // At k 0, id is the second-level node just added, so every
                                        // video of this entry uses it as parent.
                                        if (k == 0) {
                                            thdParentId = id;
                                        }
                                        id++;
                                        // Only these third-level videos get "1" as the fourth
                                        // argument; every other node gets "0".
                                        TreePoint treePoint2 = new TreePoint(id, myCoursePlayBean.video_history_name, thdParentId, "1", k);
                                        // Playback fields are copied onto the node so the adapter
                                        // and onActivityResult can read them from it.
                                        treePoint2.cc_liveid = myCoursePlayBean.cc_liveid;
                                        treePoint2.cc_videoid = myCoursePlayBean.cc_videoid;
                                        treePoint2.live_time = myCoursePlayBean.live_time;
                                        treePoint2.roomId = myCoursePlayBean.roomId;
                                        treePoint2.video_history_id = myCoursePlayBean.video_history_id;
                                        treePoint2.route_video = myCoursePlayBean.route_video;
                                        treePoint2.video_recoed = myCoursePlayBean.video_recoed;
                                        treePoint2.video_total = myCoursePlayBean.video_total;
                                        treePoint2.offlinePackageUrl = myCoursePlayBean.offlinePackageUrl;
                                        treePoint2.setPpt_url(myCoursePlayBean.ppt_url);
                                        reasonPointList.add(treePoint2);
                                    }
                                }
                            } else {
                                // An unnamed second-level entry adds no node of its own. At k 0
                                // its videos take the most recently added id as parent, which is
                                // the first-level node when this entry comes first.
                                List<MyCoursePlayBean> history = courseSecondBean.history;
                                if (history != null && history.size() >= 1) {//下载
                                    for (int k = 0; k < history.size(); k++) {
                                        MyCoursePlayBean myCoursePlayBean = history.get(k);
                                        mHasDownloadVideo = true;
                                        if (k == 0) {
                                            secondParentId = id;
                                        }
                                        id++;
                                        TreePoint treePoint2 = new TreePoint(id, myCoursePlayBean.video_history_name, secondParentId, "0", j);
                                        treePoint2.cc_liveid = myCoursePlayBean.cc_liveid;
                                        treePoint2.cc_videoid = myCoursePlayBean.cc_videoid;
                                        treePoint2.live_time = myCoursePlayBean.live_time;
                                        treePoint2.roomId = myCoursePlayBean.roomId;
                                        treePoint2.video_history_id = myCoursePlayBean.video_history_id;
                                        treePoint2.route_video = myCoursePlayBean.route_video;
                                        treePoint2.video_recoed = myCoursePlayBean.video_recoed;
                                        treePoint2.video_total = myCoursePlayBean.video_total;
                                        treePoint2.offlinePackageUrl = myCoursePlayBean.offlinePackageUrl;
                                        treePoint2.setPpt_url(myCoursePlayBean.ppt_url);
                                        reasonPointList.add(treePoint2);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    //二级目录
                    List<CourseSecondBean> secondDir = videoHistoryInfo.second_dir;
                    // An unnamed first level adds no node, so named second-level entries become
                    // roots with parent 0 and the catalog's display order i.
                    if (secondDir != null && secondDir.size() >= 1) {
                        for (int j = 0; j < secondDir.size(); j++) {
                            CourseSecondBean courseSecondBean = secondDir.get(j);
                            if (!TextUtils.isEmpty(courseSecondBean.name)) {
                                id++;
                                TreePoint treePoint1 = new TreePoint(id, courseSecondBean.name, 0, "0", i);
                                reasonPointList.add(treePoint1);
                                //三级目录
                                List<MyCoursePlayBean> history = courseSecondBean.history;
                                if (history != null && history.size() >= 1) {
                                    for (int k = 0; k < history.size(); k++) {
                                        MyCoursePlayBean myCoursePlayBean = history.get(k);
                                        mHasDownloadVideo = true;
                                        if (k == 0) {
                                            // Videos under such a root use its id as parent and k
                                            // as display order.
                                            secondParentId = id;
                                        }
                                        id++;
                                        TreePoint treePoint2 = new TreePoint(id, myCoursePlayBean.video_history_name, secondParentId, "0", k);
                                        treePoint2.cc_liveid = myCoursePlayBean.cc_liveid;
                                        treePoint2.cc_videoid = myCoursePlayBean.cc_videoid;
                                        treePoint2.live_time = myCoursePlayBean.live_time;
                                        treePoint2.roomId = myCoursePlayBean.roomId;
                                        treePoint2.video_history_id = myCoursePlayBean.video_history_id;
                                        treePoint2.route_video = myCoursePlayBean.route_video;
                                        treePoint2.video_recoed = myCoursePlayBean.video_recoed;
                                        treePoint2.video_total = myCoursePlayBean.video_total;
                                        treePoint2.offlinePackageUrl = myCoursePlayBean.offlinePackageUrl;
                                        treePoint2.setPpt_url(myCoursePlayBean.ppt_url);
                                        reasonPointList.add(treePoint2);
                                    }
                                }
                            } else {
                                List<MyCoursePlayBean> history = courseSecondBean.history;
                                if (history != null && history.size() >= 1) {//下载
                                    for (int k = 0; k < history.size(); k++) {
                                        MyCoursePlayBean myCoursePlayBean = history.get(k);
                                        mHasDownloadVideo = true;
                                        id++;
                                        // With both levels unnamed, videos become roots with
                                        // parent 0 and display order i, so videos of one catalog
                                        // entry tie on order and are ordered by id.
                                        TreePoint treePoint2 = new TreePoint(id, myCoursePlayBean.video_history_name, 0, "0", i);
                                        treePoint2.cc_liveid = myCoursePlayBean.cc_liveid;
                                        treePoint2.cc_videoid = myCoursePlayBean.cc_videoid;
                                        treePoint2.live_time = myCoursePlayBean.live_time;
                                        treePoint2.roomId = myCoursePlayBean.roomId;
                                        treePoint2.video_history_id = myCoursePlayBean.video_history_id;
                                        treePoint2.route_video = myCoursePlayBean.route_video;
                                        treePoint2.video_recoed = myCoursePlayBean.video_recoed;
                                        treePoint2.video_total = myCoursePlayBean.video_total;
                                        treePoint2.offlinePackageUrl = myCoursePlayBean.offlinePackageUrl;
                                        treePoint2.setPpt_url(myCoursePlayBean.ppt_url);
                                        reasonPointList.add(treePoint2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The sort in updateData sets the order that is shown.
        Collections.shuffle(reasonPointList);
        updateData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result data is handled; missing extras default to 0 or null.
        if (requestCode == 0 && data != null) {
            int videoPlay = data.getIntExtra("videoPlay", 0);
            int videoTotal = data.getIntExtra("videoTotal", 0);
            String chid = data.getStringExtra("chid");
            if (mAdapter == null) {
                return;
            }
            // Progress is written only with a positive total and a non-empty chid, and only to the
            // first node whose video_history_id matches. Example: chid 42, videoPlay 120 and
            // videoTotal 600 set video_recoed 120 and video_total 600 on that node.
            if (videoTotal > 0 && !TextUtils.isEmpty(chid)) {
                for (int i = 0; i < reasonPointList.size(); i++) {
                    if (chid.equals(reasonPointList.get(i).video_history_id)) {
                        reasonPointList.get(i).video_recoed = videoPlay;
                        reasonPointList.get(i).video_total = videoTotal;
                        break;
                    }
                }
                mAdapter.notifyItemChanged(mPlayingPos);
            }
            // The whole list is refreshed in every handled case, including when no node matched.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新UI
     */
    private void updateData() {
        // The map must be filled before sorting because the comparator finds parents through it; a
        // repeated id overwrites the earlier node.
        for (TreePoint point : reasonPointList) {
            reasonMap.put(point.getID(), point);
        }
        // Orders nodes depth-first: each parent comes before its children, and siblings follow
        // display order, then id. Example: video 1003 (parent 1002) against node 1005 (parent
        // 1001, order 1) walks up to 1002 (order 0), so the video sorts first.
        Collections.sort(reasonPointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint lhs, TreePoint rhs) {
                int lhsLevel = TreeUtils.getLevel(lhs, reasonMap);
                int rhsLevel = TreeUtils.getLevel(rhs, reasonMap);

                if (lhsLevel == rhsLevel) {
                    // Siblings compare by display order; equal orders fall back to id.
                    if (lhs.getPARENTID() == rhs.getPARENTID()) {
                        if (lhs.getDISPLAY_ORDER() > rhs.getDISPLAY_ORDER()) {
                            return 1;
                        } else if (lhs.getDISPLAY_ORDER() == rhs.getDISPLAY_ORDER()) {
                            if (lhs.getID() > rhs.getID()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        } else {
                            return -1;
                        }
                    } else {
                        // Nodes at one level with different parents take the order of their
                        // parents, found recursively.
                        TreePoint lhsP = TreeUtils.getTreePoint(lhs.getPARENTID(), reasonMap);
                        TreePoint rhsP = TreeUtils.getTreePoint(rhs.getPARENTID(), reasonMap);
                        return compare(lhsP, rhsP);
                    }
                } else {
                    // The deeper node sorts after its own parent; otherwise it is replaced by its
                    // parent and compared again until the levels meet.
                    if (lhsLevel > rhsLevel) {
                        if (lhs.getPARENTID() == rhs.getID()) {
                            return 1;
                        }
                        TreePoint lhsP = TreeUtils.getTreePoint(lhs.getPARENTID(), reasonMap);
                        return compare(lhsP, rhs);
                    } else {
                        if (rhs.getPARENTID() == lhs.getID()) {
                            return -1;
                        }
                        TreePoint rhsP = TreeUtils.getTreePoint(rhs.getPARENTID(), reasonMap);
                        return compare(lhs, rhsP);
                    }
                }
            }
        });

        // The adapter refresh and the switch between list and empty state are posted through
        // MApplication.runOnUiThread; an empty list shows tip 0.
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.updataData();

                if (reasonPointList.size() < 1) {
                    setDefaultTip(0);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 异常提示
     *
     * @param type 0：课程为空 1:网络未连接 2：加载异常
     */
    private void setDefaultTip(int type) {
        // Every call hides the list and shows the empty panel; a type outside 0 to 2 changes only
        // visibility and keeps the previous text and image.
        mLlEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        if (type == 0) {
            mTvEmpty.setText("暂无课程");
            mImgMarked.setImageResource(R.mipmap.icon_no_course);
            mTvEmptyBtn.setVisibility(View.GONE);
        } else if (type == 1) {
            mTvEmpty.setText("手机网络不佳，请稍后重试");
            mImgMarked.setImageResource(R.mipmap.icon_no_course);
            // Types 1 and 2 show the button with retry text; type 0 hides it.
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        } else if (type == 2) {
            mTvEmpty.setText("加载失败，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgMarked.setImageResource(R.mipmap.icon_no_course);
            mTvEmptyBtn.setText("重试");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            // Stops the timer started when the view was created.
            mAdapter.stopRunTimer();
        }
    }

    /**
     * 类型为1时只请求video_types为2的课程
     * @param fragmentType
     * @return
     */
    public CourseVideosListFragment setFragmentType(int fragmentType) {
        // Returns this so it can be chained on a new instance, e.g. new
        // CourseVideosListFragment().setFragmentType(1), before the fragment is attached.
        this.frgmentType = fragmentType;
        return this;
    }
}
