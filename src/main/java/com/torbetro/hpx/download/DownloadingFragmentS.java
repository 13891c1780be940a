/*
 * Shows the in-progress downloads from DownloadController.downloadingList in a ListView. When
 * there are none, an empty-state view is shown instead. initData rebuilds the list from the
 * controller whenever the controller calls update while the fragment is resumed, when a
 * "demo.service.downloading" or "notification" broadcast arrives, after a delete, and on some
 * handler messages. Each rebuild is followed by mNotifyDataSetChanged, which decides whether the
 * list or the empty view is visible. Taps and deletes go back to DownloadController, and a
 * broadcast with status 400 makes the fragment start the first waiting entry through
 * DownloadService. Receivers and the service binding are set up in onCreateView and released in
 * onDestroy.
 */
package com.torbetro.hpx.download;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the current downloads and refreshes them from controller callbacks, download broadcasts
 * and handler messages.
 */
public class DownloadingFragmentS extends Fragment implements
        DownloadController.Observer {
    private static final int MSG_TYPE = 0;
    private static final int MSG_TYPE_ZSHD = 1;
    private static final int MSG_TYPE_ZSHD_FINISHED = 2;
    private static final int MSG_TYPE_ZSHD_UPDATE = 3;
    private static int mZshdLastCount;
    private View emptyViewRoot;
    private ListView downloadingListView;
    private DownloadViewAdapter downloadAdapter;
    /**
     * Copy of the controller's entries, rebuilt by initData together with a new adapter, so
     * adapter positions always index into this same list.
     */
    private List<Object> downloadingInfos;
    private Context context;
    /**
     * Null until onServiceConnected runs, because bindService connects asynchronously.
     */
    private DownloadService.DownloadBinder binder;
    private Intent service;
    private ServiceConnection serviceConnection;
    private String title;
    private boolean isBind;
    /**
     * Title of the download last started here or last reported by a broadcast; a broadcast with
     * status 200 clears it.
     */
    private String currentDownloadTitle;
    /**
     * Kept so that a status-400 broadcast can close an open menu.
     */
    ContextMenu contextMenu;

    private TextView tv_empty;
    private RelativeLayout rel_empty;
    private ImageView img_empty;
    private BaseActivity activity;

    private DownloadedReceiver receiver;
    private NotificationReceiver notificationReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        activity= (BaseActivity) this.getActivity();
        context = activity.getApplicationContext();
        Intent i = activity.getIntent();
        // Seeded from the launching intent's "title" extra; it is null if that extra is absent.
        currentDownloadTitle = i.getStringExtra("title");
        //广播接受者
        receiver = new DownloadedReceiver();
        IntentFilter filter = new IntentFilter("demo.service.downloading");
        activity.registerReceiver(receiver, filter);
        notificationReceiver = new NotificationReceiver();
        IntentFilter filter1 = new IntentFilter("notification");
        activity.registerReceiver(notificationReceiver, filter1);
        //绑定服务
        bindServer();
        RelativeLayout downloadingLayout = new RelativeLayout(context);
        // initView must come first because initData sets its adapter on the ListView that initView
        // creates.
        initView(downloadingLayout);
        initData();
        return downloadingLayout;
    }

    //绑定服务
    private void bindServer() {
        service = new Intent(context, DownloadService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i("service disconnected", name + "");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast assumes DownloadService returns a DownloadBinder from onBind.
                binder = (DownloadService.DownloadBinder) service;
            }
        };
        // BIND_AUTO_CREATE creates the service if needed; the binding lasts until onDestroy
        // unbinds it.
        activity.bindService(service, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void initView(RelativeLayout downloadingLayout) {
        // Inflated without a parent and added over the list with the same MATCH_PARENT params, so
        // both fill the same area and mNotifyDataSetChanged shows only one of them.
        emptyViewRoot = LayoutInflater.from(context).inflate(R.layout.aty_topic_record_empty, null);
        downloadingLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams downloadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //设置listview布局属性
        downloadingListView = new ListView(context);
        downloadingListView.setPadding(10, 10, 10, 10);//设置listview边距
        downloadingListView.setDivider(getResources().getDrawable(R.drawable.listview_line));
        downloadingListView.setSelector(R.drawable.selector_list);
        downloadingLayout.addView(downloadingListView, downloadingParams);
        downloadingLayout.addView(emptyViewRoot, downloadingParams);
        rel_empty = (RelativeLayout) emptyViewRoot.findViewById(R.id.rel_empty);
        img_empty = (ImageView) emptyViewRoot.findViewById(R.id.img_empty);
        tv_empty = (TextView) emptyViewRoot.findViewById(R.id.tv_empty);
        downloadingListView.setOnItemClickListener(onItemClickListener);
        downloadingListView.setOnItemLongClickListener(onItemLongClickListener);
    }

    private boolean isAllFinishedDownloadInfo(List<DownloadInfo> items) {
        for (DownloadInfo item : items) {
            if (item.getStatus() != 400) {
                return false;
            }
        }
        return true;
    }

    View.OnCreateContextMenuListener onCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            contextMenu = menu;
            menu.setHeaderTitle("");
            menu.add(20000000, 0, 0, "删除");
        }
    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DownloadView dv = (DownloadView) view;
            Object object = downloadAdapter.getItem(position);
            // Only DownloaderWrapper rows react: the controller gets the video id, then the list
            // is redrawn to show any status change.
            if (object instanceof DownloaderWrapper) {
                DownloaderWrapper wrapper = (DownloaderWrapper) object;
                DownloadController.parseItemClick(wrapper.getDownloadInfo()
                        .getVideoId());
                downloadAdapter.notifyDataSetChanged();
                downloadingListView.invalidate();
            }
        }
    };
    /**
     * The item is captured when it is long-pressed. After the user confirms, its current position
     * is looked up and passed to delete.
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       final int position, long id) {
            // The item is kept rather than the position because a broadcast or update may rebuild
            // the list while the dialog is open, which shifts positions.
            final Object item = downloadAdapter.getItem(position);
            // The negative button performs the delete; the positive one has no listener and only
            // closes the dialog.
            new DialogFactory.TipDialogBuilder(activity)
                    .message("确认删除该未下载完的视频吗?")
                    .negativeButton("删除",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public
                                void onClick(DialogInterface dialog,
                                             int which) {
                                    int current = downloadingInfos.indexOf(item);
                                    // -1 means the entry left the list while the dialog was open,
                                    // so nothing is deleted.
                                    if (current >= 0) {
                                        delete(current);
                                    }
                                }
                            })
                    .positiveButton("取消", null)
                    .create();
            // Returning true consumes the long press, so onItemClick does not also fire.
            return true;
        }
    };

    //初始化数据
    private void initData() {
        // Each call makes a fresh list and adapter from the controller's current entries; a null
        // controller list leaves it empty, which mNotifyDataSetChanged turns into the empty view.
        downloadingInfos = new ArrayList<Object>();
        List<DownloaderWrapper> temp = DownloadController.downloadingList;
        if (temp != null) {
            for (DownloaderWrapper wrapper : temp) {
                downloadingInfos.add(wrapper);
            }
        }
        downloadAdapter = new DownloadViewAdapter(context, downloadingInfos);
        downloadingListView.setAdapter(downloadAdapter);
    }

    /**
     * Removes the row's partial file and its controller entry, then rebuilds from the controller
     * so the row disappears.
     */
    private void delete(int position) {
        Object object = downloadAdapter.getItem(position);
        if (object instanceof DownloaderWrapper) {
            DownloaderWrapper wrapper = (DownloaderWrapper) downloadAdapter
                    .getItem(position);
            String title = wrapper.getDownloadInfo().getTitle();
            String suffix = ".cc";
            // For example, title "Lesson1" with download mode 1 gives <external
            // storage>/CCDownload/Lesson1.mp4, and any other mode gives Lesson1.m4a.
            if (wrapper.getDownloadInfo().getDownloadMode() == 1) {
                suffix = ".mp4";
            } else {
                suffix = ".m4a";
            }
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/CCDownload/" + title + suffix);
            if (file.exists()) {
                file.delete();
            }
            // Removed from the controller by video id; the following initData copies the
            // controller list again, so the row goes away only if this call removed it there.
            DownloadController.deleteDownloadingInfo(wrapper.getDownloadInfo()
                    .getVideoId());
        }
        initData();
        mNotifyDataSetChanged();
        downloadingListView.invalidate();
    }

    @Override
    public void onDestroy() {
        // The handler queue is cleared as well, so no queued message touches the views after the
        // fragment is destroyed.
        activity.unbindService(serviceConnection);
        activity.unregisterReceiver(receiver);
        activity.unregisterReceiver(notificationReceiver);
        isBind = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        downloadingCount = DownloadController.downloadingList.size();
        // Pairs with detach in onPause, so the controller's update callbacks target this fragment
        // only while it is resumed.
        DownloadController.attach(this);
        super.onResume();
    }

    int downloadingCount = 0;

    @Override
    public void update() {
        // runOnUiThread runs the block at once on the main thread and posts it from any other
        // thread, so update can be called from any thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                KLog.i("------", "---更新数据----");
                initData();
                mNotifyDataSetChanged();
                downloadingListView.invalidate();
            }
        });
    }

    // 开始等待中状态的下载
    private void startWaitStatusDownload() {
        // Only entries whose DownloadInfo has status 100 qualify. The first match is handed to the
        // service with its title and the loop stops.
        Iterator<Object> wrappers = downloadingInfos.iterator();
        while (wrappers.hasNext()) {
            Object t = wrappers.next();
            if (!(t instanceof DownloaderWrapper)) {
                continue;
            }
            DownloadInfo info = ((DownloaderWrapper) t).getDownloadInfo();
            if (info.getStatus() != 100) {
                continue;
            }
            currentDownloadTitle = info.getTitle();
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("title", currentDownloadTitle);
            activity.startService(intent);
            break;// 取第一个等待状态的下载
        }
    }

    private class DownloadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isBind) {
                bindServer();
            }
            // A title extra replaces the tracked title, but a broadcast without one keeps it.
            if (intent.getStringExtra("title") != null) {
                currentDownloadTitle = intent.getStringExtra("title");
            }
            // A missing status defaults to -1, which matches neither 200 nor 400.
            int statusCode = intent.getIntExtra("status", -1);
            if (statusCode == 200) {
                currentDownloadTitle = null;
            }
            // The rebuild comes before the 400 check so that startWaitStatusDownload scans current
            // entries.
            initData();
            mNotifyDataSetChanged();
            downloadingListView.invalidate();
            // Status 400 closes any open context menu and, if entries remain, starts the first one
            // whose status is 100.
            if (statusCode == 400) {
                if(contextMenu!=null){
                    contextMenu.close();
                }
                if (!downloadingInfos.isEmpty()) {
                    startWaitStatusDownload();
                }
            }
            // A missing errorCode defaults to -1; each of the three listed error codes shows its
            // own snackbar, and other values show nothing.
            int errorCode = intent.getIntExtra("errorCode", -1);
            if (errorCode == ErrorCode.HTTP_RESPONSE_ERROR.Value()) {
                ToastUtil.snakeBarToast(DownloadingFragmentS.this.getActivity(), "网络异常，请检查");
            } else if (errorCode == ErrorCode.DOWNLOAD_RESULT_FAIL.Value()) {
                ToastUtil.snakeBarToast(DownloadingFragmentS.this.getActivity(), "下载失败，请重试");
            } else if (errorCode == ErrorCode.DOWNLOAD_AUTH_VERIFY_FAIL.Value()) {
                ToastUtil.snakeBarToast(DownloadingFragmentS.this.getActivity(), "下载失败，请检查帐户信息");
            }
        }
    }

    private class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike DownloadedReceiver, this refresh does not call invalidate or touch the
            // tracked title.
            initData();
            mNotifyDataSetChanged();
        }
    }

    // 数据刷新回调函数
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE:
                    String title = (String) msg.obj;
                    if (title == null || downloadingInfos.isEmpty()) {// 没有下载信息
                        return;
                    }
                    resetHandlingTitle(title);
                    int p = binder.getProgress();
                    if (p <= 0 || currentPosition == -1) {// 没有进度或当前没有对应的下载项
                        break;
                    }
                    if (currentProgress == p) {// 进度未变化时不重复刷新
                        return;
                    }
                    currentProgress = p;
                    DownloadInfo temp = (DownloadInfo) downloadingInfos
                            .remove(currentPosition);
                    temp.setProgress(binder.getProgress());
                    temp.setProgressText(binder.getProgressText());
                    DataSet.updateDownloadInfo(temp);
                    downloadingInfos.add(currentPosition, temp);
                    mNotifyDataSetChanged();
                    downloadingListView.invalidate();
                    break;
                case MSG_TYPE_ZSHD:
                    initData();
                    mNotifyDataSetChanged();
                    break;
                // Besides refreshing, this broadcasts "notification", which NotificationReceiver
                // in this fragment also receives, and then "demo.service.downloaded".
                case MSG_TYPE_ZSHD_FINISHED:
                    initData();
                    mNotifyDataSetChanged();
                    context.sendBroadcast(new Intent("notification"));
                    context.sendBroadcast(new Intent(
                            "demo.service.downloaded"));
                    break;
                case MSG_TYPE_ZSHD_UPDATE:
                    initData();
                    mNotifyDataSetChanged();
                    break;
            }

            // Runs for every message type except the MSG_TYPE paths that return early.
            super.handleMessage(msg);
        }

        private int currentProgress = 0;
        private int currentPosition = -1;

        private void resetHandlingTitle(String title) {
            Iterator<DownloadInfo> infos = ((List<DownloadInfo>) (List) downloadingInfos).iterator();
            while (infos.hasNext()) {
                DownloadInfo info = infos.next();
                if (info.getTitle().equals(title)) {
                    currentPosition = downloadingInfos.indexOf(info);
                    break;
                }
            }
        }
    };

    /**
     * Needs the adapter from initData. With a count of 0, for example after deleting the last
     * entry, the list is hidden and mEmptyView shows the placeholder; otherwise the list is shown
     * and the placeholder hidden.
     */
    private void mNotifyDataSetChanged() {
        downloadAdapter.notifyDataSetChanged();
        if (downloadAdapter.getCount() == 0) {
            mEmptyView();
        } else {
            downloadingListView.setVisibility(View.VISIBLE);
            rel_empty.setVisibility(View.GONE);
        }
    }

    /**
     * The image and text are set on every call, so the empty view is correct whichever layout
     * defaults it started with.
     */
    private void mEmptyView() {
        downloadingListView.setVisibility(View.GONE);
        rel_empty.setVisibility(View.VISIBLE);
        img_empty.setBackgroundResource(R.mipmap.marked_no_download);
        tv_empty.setText(getString(R.string.marked_words_no_download_recoeds));
    }

    @Override
    public void onPause() {
        // Stops controller callbacks until onResume attaches again.
        DownloadController.detach(this);
        super.onPause();
    }

}
