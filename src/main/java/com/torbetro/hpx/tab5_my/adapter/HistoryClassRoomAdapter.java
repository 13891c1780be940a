/*
 * Backs an expandable list of past lessons grouped by course. Each child row shows a lesson's
 * title and time span, plus a cache button whose label and click action depend on the lesson's
 * source type. The constructor registers a broadcast receiver, binds DownloadService and seeds the
 * shared downloader map from stored download records, so onDestroy must be called to undo the
 * binding, the registration and the queued handler messages. For "cc" lessons, a click checks
 * storage permission and asks a Downloader for the available definitions. Its listener posts to a
 * handler, which picks a definition, creates the file, starts or signals the service and stores a
 * DownloadInfo record. For "bjy" lessons, a click either hands the lesson to BJYDownloadController
 * or opens the download list screen.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.download.OnProcessDefinitionListener;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.bean.HistoryCourseGroupBean;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.tab5_my.activity.DownloadListActivityNewByCZ;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.MediaUtil;
import com.torbetro.hpx.util.PermissionUtils;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.video_baijiayun.BJYDownloadController;
import com.torbetro.hpx.video_baijiayun.BJYPlayItem;
import com.torbetro.hpx.video_baijiayun.history.BJYHistoryCourseChildBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryClassRoomAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<HistoryCourseGroupBean> groupArray;
    private List<List<BJYHistoryCourseChildBean>> childArray;

    /**
     * Created by startDownload and read later by the handler, so each new "cc" request overwrites
     * it.
     */
    private Downloader downloader;
    private DownloadService.DownloadBinder binderForDownloadAction;
    private Intent serviceForDownloadAction;
    /**
     * The fields from videoId to whereDownloaded are copied from the clicked lesson in
     * startDownload and read by the handler once definitions arrive.
     */
    private String videoId;
    private String title;
    private String groupId;
    private String chid;
    private String groupName;
    private String text2;
    private int whereDownloaded;

    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
    /**
     * Only the external storage write permission is checked before a "cc" download.
     */
    private List<String> planToRequestPermissions = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    private List<String> notPassedPermissions = new ArrayList<>();
    /**
     * Definition map from the latest onProcessDefinition callback, keyed by definition code with
     * its label as value.
     */
    HashMap<Integer, String> hm;
    /**
     * Rebuilt by the handler on each definition result, in the iteration order of hm.
     */
    int[] definitionMapKeys;
    AlertDialog definitionDialog;


    /**
     * The lists are kept as passed; childArray entry i must hold the children of groupArray entry
     * i, since both are indexed by the same group position.
     */
    public HistoryClassRoomAdapter(Context mContext, List<HistoryCourseGroupBean> groupArray, List<List<BJYHistoryCourseChildBean>> childArray) {
        this.mContext = mContext;
        this.groupArray = groupArray;
        this.childArray = childArray;
        buildDownloadEnvironment();
    }

    private DownloadedReceiverForDownloadBtn receiverForDownloadAction;

    /**
     * The receiver listens on the same action string that the handler broadcasts to a running
     * service.
     */
    private void buildDownloadEnvironment() {
        receiverForDownloadAction = new DownloadedReceiverForDownloadBtn();
        mContext.registerReceiver(
                receiverForDownloadAction,
                new IntentFilter("demo.service.downloading"));
        serviceForDownloadAction = new Intent(mContext, DownloadService.class);
        mContext.bindService(
                serviceForDownloadAction,
                serviceConnectionForDownloadAction,
                Context.BIND_AUTO_CREATE);
        initDownloaderHashMap();
    }

    /**
     * Rebuilds a Downloader for every stored record not in status 400 whose title is not already a
     * key in MApplication.downloaderHashMap, so existing entries are kept and never duplicated.
     * Records whose file cannot be created are skipped. A stored definition of -1 leaves the
     * downloader's definition unset.
     */
    private void initDownloaderHashMap() {
        List<DownloadInfo> downloadInfoList = DataSet.getDownloadInfos();
        for (int i = 0; i < downloadInfoList.size(); i++) {
            DownloadInfo downloadInfo = downloadInfoList.get(i);
            if (downloadInfo.getStatus() != 400) {
                String title = downloadInfo.getTitle();
                if (MApplication.downloaderHashMap.containsKey(title))
                    continue;
                File file = MediaUtil.createFile(title);
                if (file != null) {
                    String videoId = downloadInfo.getVideoId();
                    Downloader downloader = new Downloader(file, videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
                    int downloadInfoDefinition = downloadInfo.getDefinition();
                    if (downloadInfoDefinition != -1) {
                        downloader.setDownloadDefinition(downloadInfoDefinition);
                    }
                    MApplication.downloaderHashMap.put(title, downloader);
                }
            }
        }
    }


    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The holder is cached in the view's tag so recycled rows skip findViewById. The arrow shows
     * the up image when expanded and the down image otherwise.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.history_course_expandable_group_view, parent, false);
            groupHolder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            groupHolder.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        HistoryCourseGroupBean groupBean = groupArray.get(groupPosition);
        groupHolder.tv_class_name.setText(groupBean.getTitle());
        int i = isExpanded ? R.drawable.up : R.drawable.down;
        groupHolder.img_arrow.setImageResource(i);
        groupHolder.img_arrow.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.history_classroom_item2, null);
            holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_into_live_room = (TextView) convertView.findViewById(R.id.tv_into_live_room);
            holder.tv_download_course = (TextView) convertView.findViewById(R.id.tv_download_course);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        BJYHistoryCourseChildBean bean = childArray.get(groupPosition).get(childPosition);
        // Lessons of type "bjyback" hide the cache button entirely.
        holder.tv_download_course.setVisibility(bean.v_iscc.equals("bjyback") ? View.GONE : View.VISIBLE);
        holder.tv_class_name.setText(bean.getTitle());
        // Shown as "<livedate> <start_time>——<stop_time>".
        holder.tv_create_time.setText(bean.getLivedate() + " " + bean.getStart_time() + "——" + bean.getStop_time());
        if (bean.v_iscc.equals("cc")) {
            // Records are looked up under the title plus "-清晰" first, then "-高清". This matches the
            // title + "-" + label names the handler builds.
            DownloadInfo downloadInfo = DataSet.getDownloadInfo(bean.getTitle() + "-清晰");
            if (downloadInfo == null) {
                downloadInfo = DataSet.getDownloadInfo(bean.getTitle() + "-高清");
            }
            // A cached or caching label is shown only when a record exists and isexitVideo_CC also
            // reports the video. Status 400 gets the gray "已缓存" label, and any other status gets
            // the orange "缓存中" label.
            if (downloadInfo != null && (downloadInfo == null || DataSet.isexitVideo_CC(bean.getTitle()))) {
                if (downloadInfo.getStatus() == 400) {
                    holder.tv_download_course.setText("已缓存");
                    holder.tv_download_course.setBackgroundResource(R.drawable.selector_btn_gray);
                } else {
                    holder.tv_download_course.setText("缓存中");
                    holder.tv_download_course.setBackgroundResource(R.drawable.selector_btn_orange);
                }
            } else {
                holder.tv_download_course.setText("缓存");
                holder.tv_download_course.setBackgroundResource(R.drawable.selector_btn_orange);
            }
            // Copied to a final local so the anonymous listener can capture the result of the two
            // lookups.
            DownloadInfo finalDownloadInfo = downloadInfo;
            holder.tv_download_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no record, a fresh download starts. If a record exists but the video
                    // check fails, both name variants are deleted and the download restarts.
                    // Otherwise the download list opens, with openType false for status 400 and
                    // true for anything else.
                    if (finalDownloadInfo == null) {
                        prepareDownload(bean);
                    } else {
                        if (finalDownloadInfo != null && !DataSet.isexitVideo_CC(bean.getTitle())) {
                            DataSet.removeDownloadInfo(bean.getTitle() + "-清晰");
                            DataSet.removeDownloadInfo(bean.getTitle() + "-高清");
                            prepareDownload(bean);
                        } else {
                            Intent intent = new Intent(mContext, DownloadListActivityNewByCZ.class);
                            if (finalDownloadInfo.getStatus() == 400)
                                intent.putExtra("openType", false);
                            else
                                intent.putExtra("openType", true);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        } else if (bean.v_iscc.equals("bjy")) {
            // The task is looked up once per bind, and the click listener below uses this captured
            // value.
            com.baijiahulian.downloader.download.DownloadInfo taskByVideoId = BJYDownloadController.getInstance(MApplication.context).getTaskByVideoId(bean.getVideoId());
            if (taskByVideoId != null && (taskByVideoId == null || BJYDownloadController.getInstance(MApplication.context).videoIsExit(String.valueOf(taskByVideoId.getVideoId())))) {
                // The gray label needs both state 4 and a positive videoIsExit check; any other
                // existing task shows as caching.
                if (taskByVideoId.getState() == 4 && BJYDownloadController.getInstance(MApplication.context).videoIsExit(String.valueOf(taskByVideoId.getVideoId()))) {
                    holder.tv_download_course.setText("已缓存");
                    holder.tv_download_course.setBackgroundResource(R.drawable.selector_btn_gray);
                } else {
                    holder.tv_download_course.setText("缓存中");
                    holder.tv_download_course.setBackgroundResource(R.drawable.selector_btn_orange);
                }
            } else {
                holder.tv_download_course.setText("缓存");
                holder.tv_download_course.setBackgroundResource(R.drawable.selector_btn_orange);
            }
            holder.tv_download_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list screen opens when the captured task exists and its video is
                    // present, or when the label no longer reads "缓存", for example after a
                    // successful enqueue changed it. The task is fetched again to choose openType,
                    // which is false only for state 4.
                    if (taskByVideoId != null && (taskByVideoId == null || BJYDownloadController.getInstance(MApplication.context).videoIsExit(String.valueOf(taskByVideoId.getVideoId()))) || !holder.tv_download_course.getText().toString().equals("缓存")) {
                        com.baijiahulian.downloader.download.DownloadInfo downloadInfo_bjy = BJYDownloadController.getInstance(MApplication.context).getTaskByVideoId(bean.getVideoId());
                        Intent intent = new Intent(mContext, DownloadListActivityNewByCZ.class);
                        if (downloadInfo_bjy != null && downloadInfo_bjy.getState() == 4)
                            intent.putExtra("openType", false);
                        else
                            intent.putExtra("openType", true);
                        mContext.startActivity(intent);
                    } else {
                        // A leftover task for this video is removed before the lesson is queued
                        // again.
                        if (taskByVideoId != null) {
                            BJYDownloadController.getInstance(MApplication.context).removeTaskByTaskKey(taskByVideoId.getTaskKey(), false);
                        }
                        // Builds the play item with a fixed section title and an sid of "0".
                        BJYPlayItem bjyPlayItem = new BJYPlayItem();
                        bjyPlayItem.ctitle = bean.getTitle();
                        bjyPlayItem.setVideoId(bean.getVideoId());
                        bjyPlayItem.setToken(bean.getToken());
                        bjyPlayItem.v_iscc = "bjy";
                        bjyPlayItem.stitle = "历史课程";
                        bjyPlayItem.sid = "0";

                        LoadingDialog.showProgress(mContext, "获取清晰度中...", true);
                        // On success the row's label switches to "缓存中" directly, without waiting
                        // for a list refresh.
                        BJYDownloadController.getInstance(MApplication.context).getBJYPlayDefinitionAndDownload(bjyPlayItem, new VideoDownloadManager.OnVideoInfoGetListener() {
                            @Override
                            public void onVideoInfoGetSuccess() {
                                ToastUtil.snakeBarToast(mContext, "文件已加入下载队列");
                                holder.tv_download_course.setText("缓存中");
                                holder.tv_download_course.setBackgroundResource(R.drawable.selector_btn_orange);
                            }

                            @Override
                            public void onVideoInfoGetFailed(VideoNetExceptionBean videoNetExceptionBean) {

                            }
                        });
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * When every permission is granted, a loading dialog shows and the definition request starts.
     * Otherwise a consent dialog leads to requestPermissions, which requires mContext to be an
     * Activity, and this method does not itself start the download on that path.
     */
    private void prepareDownload(BJYHistoryCourseChildBean bean) {
        notPassedPermissions = PermissionUtils.getNotPassedPermissions(mContext, planToRequestPermissions);
        if (notPassedPermissions == null || notPassedPermissions.size() <= 0) {
            LoadingDialog.showProgress(mContext, "获取清晰度中...", true);
            startDownload(bean);
        } else {
            PermissionUtils.showAgreePermissonDialog(mContext, new IDoNextListener() {
                @Override
                public void doNext() {
                    ActivityCompat.requestPermissions(((Activity) mContext),
                            notPassedPermissions.toArray(new String[0]),
                            REQUEST_PERMISSION_ALL_NEEDED
                    );
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so the UI
     * work below runs there. msg.obj always carries one of the two tag strings.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerForRealDownloadFile = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = (String) msg.obj;
            if(message.equals(POPUP_DIALOG_MESSAGE)){
                //多层判断 调用sdk封装的类触发下载
                String[] definitionMapValues = new String[hm.size()];
                definitionMapKeys = new int[hm.size()];
                Set<Map.Entry<Integer, String>> set = hm.entrySet();
                Iterator<Map.Entry<Integer, String>> it = set.iterator();
                int i = 0;
                while (it.hasNext()) {
                    Map.Entry<Integer, String> entry = it.next();
                    definitionMapKeys[i] = entry.getKey();
                    definitionMapValues[i] = entry.getValue();
                    i++;
                }
                LoadingDialog.dismissProgressDialog();
                // An empty definition map is reported as a network error after the loading dialog
                // closes.
                if (definitionMapKeys.length == 0) {
                    ToastUtil.snakeBarToast(mContext, "网络异常，请重试");
                    return;
                }
                int definition = definitionMapKeys[0];
                String gqType = definitionMapValues[0];
                // For example, text2 "Lesson 3" with label "高清" gives the title "Lesson 3-高清",
                // which serves as both the record key and the downloader map key.
                title = text2 + "-" + gqType;
                Log.i("AAAA", "历史下载title = " + title);
                //判断缓存视频列表存不存在，存在提示已经存在
                if (DataSet.hasDownloadInfo(title) && DataSet.isexitVideo_CC(text2)) {
                    ToastUtil.snakeBarToast(mContext, "文件已存在");
                    return;
                }
                File file = MediaUtil.createFile(title);
                if (file == null) {
                    ToastUtil.snakeBarToast(mContext, "创建文件失败");
                    return;
                }
                //判断下载服务是否正常开启
                if (binderForDownloadAction != null && !binderForDownloadAction.isStop()) {
                    Intent intent = new Intent("demo.service.downloading");
                    mContext.sendBroadcast(intent);
                } else {
                    Intent serviceForDownloadAction = new Intent(mContext, DownloadService.class);
                    serviceForDownloadAction.putExtra("title", title);
                    serviceForDownloadAction.putExtra("whereDownloaded", whereDownloaded);
                    mContext.startService(serviceForDownloadAction);
                }
                // The file and definition are set before the downloader is published in the shared
                // map. The record is stored with status 100 and the chosen definition, and
                // notifyDataSetChanged then relabels the row from that record.
                downloader.setFile(file);
                downloader.setDownloadDefinition(definition);
                MApplication.downloaderHashMap.put(title, downloader);
                DataSet.addDownloadInfo(new DownloadInfo(groupId, chid, groupName, videoId, title, 0, null, 100, new Date(), definition, whereDownloaded));
                Log.e("----","--刷新--");
                notifyDataSetChanged();
                ToastUtil.snakeBarToast(mContext, "文件已加入下载队列");
            }

            // A definition failure closes the loading dialog and shows a network error toast.
            if(message.equals(GET_DEFINITION_ERROR)){
                LoadingDialog.dismissProgressDialog();
                ToastUtil.snakeBarToast(mContext, "网络异常，请重试");
            }
            super.handleMessage(msg);
        }

    };

    /**
     * The handler compares these tags with equals against msg.obj.
     */
    final String POPUP_DIALOG_MESSAGE = "dialogMessage";
    final String GET_DEFINITION_ERROR = "getDefinitionError";

    /**
     * SDK callbacks are not handled here directly; each one posts a tagged message so the handler
     * does the UI work. A null map is only logged.
     */
    private OnProcessDefinitionListener onProcessDefinitionListener = new OnProcessDefinitionListener() {
        @Override
        public void onProcessDefinition(HashMap<Integer, String> definitionMap) {
            hm = definitionMap;
            if (hm != null) {
                Message msg = new Message();
                msg.obj = POPUP_DIALOG_MESSAGE;
                handlerForRealDownloadFile.sendMessage(msg);
            } else {
                Log.e("get definition error", "视频清晰度获取失败");
            }
        }

        @Override
        public void onProcessException(DreamwinException exception) {
            // Logs the SDK error code together with the lesson's play URL, which startDownload
            // stores as videoId.
            Log.i("getDefinitionException", exception.getErrorCode().Value() + " : " + videoId);
            Message msg = new Message();
            msg.obj = GET_DEFINITION_ERROR;
            handlerForRealDownloadFile.sendMessage(msg);
        }
    };

    /**
     * Copies the lesson's encrypt value into whereDownloaded and its play URL into videoId. The
     * group id and name are fixed for history lessons. getDefinitionMap then triggers
     * onProcessDefinitionListener.
     */
    private void startDownload(BJYHistoryCourseChildBean bean) {
        whereDownloaded = bean.getEncrypt();
        chid = bean.getId();
        videoId = bean.getPlayurl();
        text2 = bean.getTitle();
        groupId = "0";
        groupName = "历史课程";
        downloader = new Downloader(videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
        downloader.setOnProcessDefinitionListener(onProcessDefinitionListener);
        downloader.getDefinitionMap();
    }

    /**
     * binderForDownloadAction stays null until the connection arrives. Until then the handler
     * starts the service instead of broadcasting.
     */
    private ServiceConnection serviceConnectionForDownloadAction = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("service disconnected", "" + name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceForDownloadAction) {
            binderForDownloadAction = (DownloadService.DownloadBinder) serviceForDownloadAction;
        }
    };

    /**
     * Maps the errorCode extra to a toast for three SDK error codes. A missing extra reads as -1,
     * and codes other than those three show nothing.
     */
    private class DownloadedReceiverForDownloadBtn extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            int errorCode = intent.getIntExtra("errorCode", -1);
            if (errorCode == ErrorCode.NETWORK_ERROR.Value()) {
                ToastUtil.snakeBarToast(mContext, "网络异常，请检查");
            } else if (errorCode == ErrorCode.PROCESS_FAIL.Value()) {
                ToastUtil.snakeBarToast(mContext, "下载失败，请重试");
            } else if (errorCode == ErrorCode.INVALID_REQUEST.Value()) {
                ToastUtil.snakeBarToast(mContext, "下载失败，请检查帐户信息");
            }
        }
    }

    /**
     * View cache for group rows, stored in the row's tag.
     */
    public class GroupViewHolder {
        private ImageView img_arrow;
        private TextView tv_class_name;

    }

    /**
     * View cache for child rows; tv_into_live_room is looked up but not set in getChildView.
     */
    public class ChildViewHolder {
        private TextView tv_class_name;
        private TextView tv_create_time;
        private TextView tv_into_live_room;
        private TextView tv_download_course;
    }

    /**
     * The service is unbound only if a binder arrived. The receiver is always unregistered, and
     * queued definition messages are dropped so none reach the handler after teardown.
     */
    public void onDestroy() {
        if (serviceConnectionForDownloadAction != null && binderForDownloadAction != null) {
            mContext.unbindService(serviceConnectionForDownloadAction);
        }
        mContext.unregisterReceiver(receiverForDownloadAction);
        handlerForRealDownloadFile.removeCallbacksAndMessages(null);
    }
}
