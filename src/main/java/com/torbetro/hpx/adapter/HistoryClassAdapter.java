/*
 * Backs a list of history-course rows, each showing a title, a creation date and a download icon
 * for the row's first lesson video. The icon shows whether that video is already downloaded.
 * Lessons of type "0" download through the CC Downloader: a storage-permission check, an optional
 * mobile-data confirmation, an asynchronous definition lookup, and then a main-thread handler that
 * creates the file, starts or pings DownloadService, registers the downloader and records it.
 * Lessons of type "2" go through ZSHDDownloadManager instead. The constructor registers a
 * broadcast receiver and binds DownloadService, and the owner calls unBuildDownloadEnvironment to
 * unregister the receiver. The fields chid, videoId, text2, group values, downloader and hm hold
 * only the most recent CC request, which startDownload writes and the handler reads.
 */
package com.torbetro.hpx.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.download.OnProcessDefinitionListener;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.CourseItemLetterBean;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.bean.MyCourseItemBean;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.MediaUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.PermissionUtils;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.zshd_play.download.ZSHDDownloadManager;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Row adapter over MyCourseItemBean using layout_myclass_history_item. Its
 * VodDownLoader.OnDownloadListener callbacks below only write KLog entries and never touch the
 * rows.
 */
public class HistoryClassAdapter extends SuperAdapter<MyCourseItemBean> implements VodDownLoader.OnDownloadListener {
    private Context mContext;
    /**
     * Serves the type "2" rows, both for the finished-state lookup by zs_videoid and for starting
     * a download by number and token.
     */
    private ZSHDDownloadManager zshdDownloadManager;
    private int marksign = -1;

    /**
     * Rebuilt on each prepareDownload call and then converted to the array passed to
     * requestPermissions.
     */
    private List<String> notPassedPermissions = new ArrayList<>();
    /**
     * The only permission checked before a CC download is external-storage write.
     */
    private List<String> planToRequestPermissions = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    /**
     * Request code for ActivityCompat.requestPermissions, so the result is delivered to the
     * hosting Activity's onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;

    /**
     * groupName and groupId are stored before buildDownloadEnvironment runs. The type "2" click
     * path sends them with each ZSHD download.
     */
    public HistoryClassAdapter(Context context, List<MyCourseItemBean> datas, String groupName, String groupId) {
        super(context, datas, R.layout.layout_myclass_history_item);
        this.mContext = context;
        zshdDownloadManager = new ZSHDDownloadManager(context);
        this.groupName = groupName;
        this.groupId = groupId;
        buildDownloadEnvironment();
    }

    /**
     * All six VodDownLoader callbacks only log their arguments. Download progress and the finished
     * state reach the rows only when onBind queries zshdDownloadManager again.
     */
    @Override
    public void onDLFinish(String s, String s1) {
        KLog.e("----","---onDLFinish---" + s + "-----" + s1);
    }

    @Override
    public void onDLPrepare(String s) {
        KLog.e("----","---onDLPrepare---" + s);
    }

    @Override
    public void onDLPosition(String s, int i) {
        KLog.e("----","---onDLPosition---" + s+ "-----" + i);
    }

    @Override
    public void onDLStart(String s) {
        KLog.e("----","---onDLStart---" + s);
    }

    @Override
    public void onDLStop(String s) {
        KLog.e("----","---onDLStop---" + s);
    }

    @Override
    public void onDLError(String s, int i) {
        KLog.e("----","---onDLError---" + s + "-----" + i);
    }

    /**
     * Downloader of the latest CC request. startDownload creates it without a file, and the
     * handler later gives it a file and definition before putting it in
     * MApplication.downloaderHashMap.
     */
    private Downloader downloader;


    //for DownloadService
    private DownloadedReceiverForDownloadBtn receiverForDownloadAction;
    /**
     * Explicit intent used to bind DownloadService. The handler builds a separate intent with
     * extras when it starts the service.
     */
    private Intent serviceForDownloadAction;
    /**
     * Stays null until onServiceConnected runs. The handler treats null like a stopped service and
     * calls startService instead of broadcasting.
     */
    private DownloadService.DownloadBinder binderForDownloadAction;

    /**
     * chid and videoId are both set from the lesson's cc_videoid in startDownload and passed
     * separately to DownloadController.insertDownloadInfo.
     */
    private String chid;
    private String videoId;
    private String title;
    private String groupId;
    private String groupName;
    /**
     * text2 holds the row's video_history_name. title is text2 plus "-" plus the chosen definition
     * label and serves as the file name and the downloaderHashMap key.
     */
    private String text2;
    /**
     * startDownload always resets this to -1, and the handler passes it both to the service intent
     * and to the database insert.
     */
    private int whereDownloaded;
    /**
     * Registers the receiver for "demo.service.downloading", binds DownloadService with
     * BIND_AUTO_CREATE so it is created if not running, then restores unfinished downloaders. A
     * failed registration is only printed, so binding and map setup still run.
     */
    private void buildDownloadEnvironment() {
        receiverForDownloadAction = new DownloadedReceiverForDownloadBtn();
        try {
            mContext.registerReceiver(receiverForDownloadAction, new IntentFilter(
                    "demo.service.downloading"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceForDownloadAction = new Intent(mContext, DownloadService.class);
        mContext.bindService(serviceForDownloadAction, serviceConnectionForDownloadAction, Context.BIND_AUTO_CREATE);
        initDownloaderHashMap();
    }

    /**
     * Unregisters only the receiver and leaves the service binding in place. If this is called
     * twice, the second unregisterReceiver throws, because the field is never cleared.
     */
    public void unBuildDownloadEnvironment() {
        if (receiverForDownloadAction != null) {
            mContext.unregisterReceiver(receiverForDownloadAction);
        }
    }

    /**
     * 将下载列表中未下载完成的视频装入MApplication的downloaderHashMap中
     */
    private void initDownloaderHashMap() {
        // Recreates a Downloader for every stored record whose status is not 400, the same status
        // onBind shows as downloaded. This lets unfinished downloads resume from the shared map.
        List<DownloadInfo> downloadInfoList = DataSet.getDownloadInfos();
        for (int i = 0; i < downloadInfoList.size(); i++) {
            DownloadInfo downloadInfo = downloadInfoList.get(i);
            if (downloadInfo.getStatus() == 400)
                continue;
            String title = downloadInfo.getTitle();
            // Titles already in the shared map are kept, so building another adapter does not
            // replace a downloader that may be running.
            if (MApplication.downloaderHashMap.containsKey(title))
                continue;
            // 根据标题创建文件
            File file = MediaUtil.createFile(title);
            // Records whose file cannot be created are skipped silently and stay out of the map.
            if (file == null)
                continue;
            String videoId = downloadInfo.getVideoId();
            Downloader downloader = new Downloader(file, videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
            int downloadInfoDefinition = downloadInfo.getDefinition();
            // A stored definition of -1 leaves the downloader's default definition in place.
            if (downloadInfoDefinition != -1) {
                downloader.setDownloadDefinition(downloadInfoDefinition);
            }
            MApplication.downloaderHashMap.put(title, downloader);
        }
    }


    /**
     * Only the first entry of item.info decides the icon and click behaviour. With no info, or a
     * type_video other than "0" or "2", the icon image and its click listener are not set here.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MyCourseItemBean item) {
        ImageView imageView = holder.findViewById(R.id.img_class_download);
        TextView tv_title = holder.findViewById(R.id.tv_class_title);
        TextView tv_time = holder.findViewById(R.id.tv_class_time);
        tv_title.setText(item.video_history_name);
        // create_time is a string parsed to a long by Utils.parseLong, then formatted by
        // DateUtil.longToDate.
        tv_time.setText(DateUtil.longToDate(Utils.parseLong(item.create_time)));

        CourseItemLetterBean letterItem = null;
        if (item.info != null && item.info.size() > 0) {
            letterItem = item.info.get(0);
        }
        if (letterItem != null) {
            // Type "0" lessons are CC videos looked up by cc_videoid. Status 400 on the wrapper
            // gives the downloaded icon, and anything else, including no wrapper, gives the
            // download icon.
            if (letterItem.type_video.equals("0")) {
                DownloaderWrapper downloaderWrapper = DownloadController.getDownloaderWrapperByVideoIdALl(letterItem.cc_videoid);
                // The wrapper is captured at bind time, so a click sees the state from the last
                // bind. The handler's notifyDataSetChanged rebinds rows after queuing a download,
                // so the next click finds the new wrapper.
                final DownloaderWrapper wrapper=downloaderWrapper;
                if (downloaderWrapper != null && downloaderWrapper.getStatus() == 400) {
                    imageView.setImageResource(R.mipmap.history_downloaded);
                } else {
                    imageView.setImageResource(R.mipmap.history_download);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network the click only shows a toast, before the analytics
                        // event or any download logic runs.
                        if (!NetWorkStatusUtil.isNetworkAvailable(MApplication.context)) {
                            ToastUtil.showShort(mContext, R.string.no_net_tip);
                            return;
                        }
                        // Umeng analytics event logged for every download-icon click made while
                        // online.
                        MobclickAgent.onEvent(mContext,"BTSJ_MYCOU_C_101");
                        // Only a row without any download record starts the permission and
                        // definition flow. Existing records only toast "已下载" for status 400 or
                        // "已添加至缓存列表" otherwise.
                        if (wrapper == null) {
                            prepareDownload(item);
                        } else {
                            if (wrapper.getStatus() == 400) {
                                ToastUtil.showToast(mContext,"已下载",R.mipmap.dui,1000L);
                            }else {
                                ToastUtil.showToast(mContext,"已添加至缓存列表",R.mipmap.dui,1000L);
                            }
                        }
                    }
                });
            } else if (letterItem.type_video.equals("2")) {
                // Type "2" rows are ZSHD videos. Only an entity whose nStatus equals
                // VodDownLoadStatus.FINISH shows the downloaded icon.
                VodDownLoadEntity entity = zshdDownloadManager.getVodDownloadEntityById(letterItem.zs_videoid);
                if (entity != null && entity.getnStatus() == VodDownLoadStatus.FINISH.getStatus()) {
                    imageView.setImageResource(R.mipmap.history_downloaded);
                } else{
                    imageView.setImageResource(R.mipmap.history_download);
                }
                // Final copy so the anonymous click listener can read number, token and
                // zs_videoid.
                final CourseItemLetterBean finalLetterItem = letterItem;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetWorkStatusUtil.isNetworkAvailable(MApplication.context)) {
                            ToastUtil.showShort(mContext, R.string.no_net_tip);
                            return;
                        }
                        // Unlike the CC path, the entity is looked up again at click time, so a
                        // download queued after the last bind is seen.
                        VodDownLoadEntity en = zshdDownloadManager.getVodDownloadEntityById(finalLetterItem.zs_videoid);
                        if (en == null) {
                            //判断是否流量提示下载弹框
                            if (NetWorkStatusUtil.isMobile(mContext)  ) {
                                // Casting requires the adapter to be built with an Activity
                                // context, otherwise this throws ClassCastException. The dialog is
                                // shown only while that activity is not finishing.
                                final Activity activity = (Activity) mContext;
                                AlertDialog dialog = new AlertDialog.Builder(mContext)
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dg, int which) {
                                                if (activity != null && !activity.isFinishing()) {
                                                    dg.dismiss();
                                                }
                                            }
                                        })
                                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dg, int which) {
                                                if (activity != null && !activity.isFinishing()) {
                                                    dg.dismiss();
                                                }
                                                // The "继续" (continue) choice starts the ZSHD
                                                // download with the lesson's number and token, the
                                                // row title and the current group fields.
                                                zshdDownloadManager.downloadVideoByNumber(mContext, finalLetterItem.number,finalLetterItem.token,item.video_history_name,groupName,groupId);


                                            }
                                        })
                                        .setMessage("当前为移动网络，是否继续下载？")
                                        .create();
                                if (activity != null && !activity.isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                zshdDownloadManager.downloadVideoByNumber(mContext, finalLetterItem.number,finalLetterItem.token,item.video_history_name,groupName,groupId);
                            }
                        } else {
                            // Updates the icon directly instead of rebinding, setting the
                            // downloaded image for FINISH and the download image for any other
                            // status.
                            if (en != null && en.getnStatus() == VodDownLoadStatus.FINISH.getStatus()) {
                                ToastUtil.showToast(mContext,"已下载",R.mipmap.dui,1000L);
                                imageView.setImageResource(R.mipmap.history_downloaded);
                            } else {
                                imageView.setImageResource(R.mipmap.history_download);
                                ToastUtil.showToast(mContext,"已添加至缓存列表",R.mipmap.dui,1000L);
                            }
                        }

                    }
                });
            }
        }
    }


    /**
     * If storage permission is missing, the explanation dialog leads to a system request and the
     * download is not started. The user has to tap the icon again after granting.
     */
    private void prepareDownload(MyCourseItemBean history) {
        notPassedPermissions = PermissionUtils.getNotPassedPermissions(mContext, planToRequestPermissions);
        if (notPassedPermissions != null && notPassedPermissions.size() > 0) {

            PermissionUtils.showAgreePermissonDialog(mContext, new IDoNextListener() {
                @Override
                public void doNext() {
                    ActivityCompat.requestPermissions((Activity) mContext, notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
                }
            });
        } else {//已允许
            // On mobile data a confirmation dialog comes first. Otherwise the progress dialog and
            // definition lookup start at once.
            if (NetWorkStatusUtil.isMobile(mContext) ) {
                final Activity activity = (Activity) mContext;
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dg, int which) {
                                if (activity != null && !activity.isFinishing()) {
                                    dg.dismiss();
                                }
                            }
                        })
                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dg, int which) {
                                if (activity != null && !activity.isFinishing()) {
                                    dg.dismiss();
                                }
                                // The progress dialog stays up until the handler dismisses it for
                                // either the definition result or the definition error.
                                LoadingDialog.showProgress(mContext, "获取清晰度中...", new boolean[]{true});
                                startDownload(history);
                            }
                        })
                        .setMessage("当前为移动网络，是否继续下载？")
                        .create();

                if (activity != null && !activity.isFinishing()) {
                    dialog.show();
                }
            } else {
                LoadingDialog.showProgress(mContext, "获取清晰度中...", new boolean[]{true});
                startDownload(history);
            }
        }
    }

    /**
     * Only the first info entry is used. If it is missing, nothing happens and no definition
     * request is made.
     */
    private void startDownload(MyCourseItemBean Item) {
        whereDownloaded = -1;
        CourseItemLetterBean item = null;
        if (Item.info != null && Item.info.size() > 0) {
            item = Item.info.get(0);
        }
        if (item != null) {
            chid = item.cc_videoid;
            videoId = item.cc_videoid;
            text2 = Item.video_history_name;

            // Overwrites the constructor's group values with "0" and "历史课程", so later ZSHD
            // downloads from this adapter also send these values.
            groupId= "0" ;
            groupName = "历史课程";
            // Created without a file. getDefinitionMap answers asynchronously through
            // onProcessDefinitionListener.
            downloader = new Downloader(videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
            downloader.setOnProcessDefinitionListener(onProcessDefinitionListener);
            downloader.getDefinitionMap();
        }
    }

    /**
     * Results are turned into messages for handlerForRealDownloadFile, so the dialog work and
     * toasts run on the thread that created the handler. A null map only logs and sends no
     * message.
     */
    OnProcessDefinitionListener onProcessDefinitionListener = new OnProcessDefinitionListener() {
        @Override
        public void onProcessDefinition(HashMap<Integer, String> definitionMap) {
            // Stored in a field because the handler reads hm when it processes
            // POPUP_DIALOG_MESSAGE.
            hm = definitionMap;

            if (hm != null) {
                Message msg = new Message();
                msg.obj = POPUP_DIALOG_MESSAGE;
                handlerForRealDownloadFile.sendMessage(msg);
            } else {
                Log.e("get definition error", "视频清晰度获取失败");
            }
        }

        /**
         * 获取hm的异常回调
         */
        @Override
        public void onProcessException(DreamwinException exception) {
            // Logs the SDK error code with the current videoId before sending the error message to
            // the handler.
            Log.i("getDefinitionException", exception.getErrorCode().Value() + " : " + videoId);
            Message msg = new Message();
            msg.obj = GET_DEFINITION_ERROR;
            handlerForRealDownloadFile.sendMessage(msg);
        }
    };
    HashMap<Integer, String> hm;
    /**
     * Message tags carried in msg.obj and compared with equals in handleMessage.
     */
    final String POPUP_DIALOG_MESSAGE = "dialogMessage";
    final String GET_DEFINITION_ERROR = "getDefinitionError";
    int[] definitionMapKeys;
    AlertDialog definitionDialog;
    @SuppressLint("HandlerLeak")
    private Handler handlerForRealDownloadFile = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = (String) msg.obj;
            //为当前的视频设置清晰度，
            // 设置文件路径（创建文件夹），添加到HashMap以及相应数据库，启动Service
            if (message.equals(POPUP_DIALOG_MESSAGE)) {
                // Copies the map into parallel key and value arrays in iteration order, so index 0
                // is whichever entry the HashMap yields first.
                String[] definitionMapValues = new String[hm.size()];
                definitionMapKeys = new int[hm.size()];
                Set<Map.Entry<Integer, String>> set = hm.entrySet();
                Iterator<Map.Entry<Integer, String>> iterator = set.iterator();
                int flag = 0;
                while (iterator.hasNext()) {
                    Map.Entry<Integer, String> entry = iterator.next();
                    definitionMapKeys[flag] = entry.getKey();
                    definitionMapValues[flag] = entry.getValue();
                    flag += 1;
                }

                LoadingDialog.dismissProgressDialog();
                // An empty definition map ends the request with a retry toast, after the progress
                // dialog is dismissed.
                if (definitionMapKeys.length == 0) {
                    ToastUtil.showToast(mContext,"网络异常，请重试",R.mipmap.cuo,1000L);
                    return;
                }

                // 直接下载第一个清晰度
                int definition = definitionMapKeys[0];
                String gqType = definitionMapValues[0];

                // For example, text2 "Lesson 1" with the label "HD" gives the title "Lesson 1-HD".
                title = text2 + "-" + gqType;
                Log.i("AAAA", "历史下载title = " + title);
                //判断文件是否存在
                if (DataSet.hasDownloadInfo(title) && DataSet.isexitVideo_CC(text2)) {
                    ToastUtil.snakeBarToast(mContext, "文件已存在");
                    return;
                }
                File file = MediaUtil.createFile(title);
                if (file == null) {
                    ToastUtil.snakeBarToast(mContext, "创建文件失败");
                    return;
                }

                // If the service is unbound or reports it has stopped, it is started with the
                // title and whereDownloaded. Otherwise a "demo.service.downloading" broadcast is
                // sent, which this adapter's own receiver also gets.
                if (binderForDownloadAction == null || binderForDownloadAction.isStop()) {
                    Intent serviceForDownloadAction = new Intent(mContext, DownloadService.class);
                    serviceForDownloadAction.putExtra("title", title);
                    serviceForDownloadAction.putExtra("whereDownloaded", whereDownloaded);
                    mContext.startService(serviceForDownloadAction);
                } else {
                    Intent intent = new Intent("demo.service.downloading");
                    mContext.sendBroadcast(intent);
                }

                // File and definition are set before the downloader enters the shared map, so a
                // service that reads the map by title gets a fully configured downloader.
                downloader.setFile(file);
                downloader.setDownloadDefinition(definition);
                MApplication.downloaderHashMap.put(title, downloader);
                DownloadController.insertDownloadInfo(groupId, chid, groupName, videoId, title, definition, MediaUtil.DOWNLOAD_MODE, whereDownloaded);
                Log.e("----","--刷新--");
                // Rebinding makes onBind find the new record, so later clicks toast instead of
                // starting a second download.
                notifyDataSetChanged();
                ToastUtil.showToast(mContext,"文件已加入下载队列",R.mipmap.dui,1000L);
            }

            if (message.equals(GET_DEFINITION_ERROR)) {
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showToast(mContext,"网络异常，请重试",R.mipmap.cuo,1000L);
            }
            // Handles the definition error message by dismissing the progress dialog and showing
            // the retry toast.
            super.handleMessage(msg);
        }
    };
    /**
     * Keeps the DownloadBinder for the handler's isStop check. A disconnect only logs, and the
     * last binder stays in the field.
     */
    public ServiceConnection serviceConnectionForDownloadAction = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("service disconnected", name + "");
        }

        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            binderForDownloadAction = (DownloadService.DownloadBinder) service;
        }
    };

    /**
     * Maps the errorCode extra to a snackbar for network, process-fail and invalid-request errors,
     * and ignores any other code. It uses the Context passed to onReceive, which hides the
     * adapter's field.
     */
    private class DownloadedReceiverForDownloadBtn extends BroadcastReceiver {

        @Override
        public void onReceive(Context mContext, Intent intent) {
            int errorCode = intent.getIntExtra("errorCode", -1);
            if (errorCode == ErrorCode.NETWORK_ERROR.Value())
                ToastUtil.snakeBarToast(mContext, "网络异常，请检查");
            else if (errorCode == ErrorCode.PROCESS_FAIL.Value())
                ToastUtil.snakeBarToast(mContext, "下载失败，请重试");
            else if (errorCode == ErrorCode.INVALID_REQUEST.Value())
                ToastUtil.snakeBarToast(mContext, "下载失败，请检查帐户信息");
        }
    }

}
