/*
 * Shows a course's chapter videos in a list, plays the chosen one through a host-supplied play
 * action, and manages offline downloads for each row. The chapters come either from the network
 * (when a course `sid` is given) or from the `playItems` argument. After loading, the fragment
 * auto-plays either the chapter saved under `sid` in `SPUtil` or the first one. Logged-out users
 * get a dialog before playback or download. Download buttons in the adapter call back into
 * `downloadCallBack`. Downloads are resolved through `VodSite` and run by `ZSHDDownloadManager`,
 * whose events reload the adapter's download state on the UI thread. `create()` must run before
 * the fragment is used, because `playVedio` dereferences the static play-action reference it sets.
 */
package com.torbetro.hpx.zshd_play;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.bean.DownloadInfoFinishBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.ChapterNetOprateMaster;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.PermissionUtils;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.video_baijiayun.BJYPlayItem;
import com.torbetro.hpx.video_baijiayun.IBJYPlayAction;
import com.torbetro.hpx.video_baijiayun.ICurrentPlayChapterVedioBean;
import com.torbetro.hpx.zshd_play.download.ZSHDDownloadManager;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the download listener handed to `ZSHDDownloadManager`, and reports the last chosen item
 * to the host through `getCurrentPlayChapterVedioBean`.
 */
public class ZSHDLibFragment extends BaseFragmentByCZ implements ICurrentPlayChapterVedioBean, VodDownLoader.OnDownloadListener {

    /**
     * Request code sent with the storage permission request made from `prepareDownload`.
     */
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
    /**
     * Static, so every instance shares the play action most recently passed to `create()`. Because
     * the reference is weak, the fragment does not keep the host from being garbage collected.
     */
    private static WeakReference<IBJYPlayAction> attachedPlayActionReference;
    /**
     * Static and replaced each time `initFromArguments` runs, with the newest fragment as its
     * listener.
     */
    private static ZSHDDownloadManager mZshdDownloadManager;
    /**
     * Used as the chapter list only when `sid` is "-1"; otherwise the list comes from the network.
     */
    private List<BJYPlayItem> playItems;
    private View ll_empty;
    private ListView listv;
    private ZSHDChapterVedioContentAdapter chapterVedioAdapter;
    /**
     * "-1" means no course id was given. Any other value is also the `SPUtil` key under which the
     * last played chapter id is looked up.
     */
    private String sid;
    /**
     * The item most recently passed to `playVedio`; it stays null until something is played.
     */
    private BJYPlayItem chapterVedioBean;
    private ChapterNetOprateMaster chapterNetOprateMaster;
    /**
     * Only external-storage write permission is checked before a download.
     */
    private List<String> planToRequestPermissions = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    /**
     * Holds the result of the latest permission check, which the dialog callback in
     * `prepareDownload` reads when it requests permissions.
     */
    private List<String> notPassedPermissions = new ArrayList<>();
    private AlertDialog dialog;
    private int whereOpenMeTag = -1;

    /**
     * Stores the play action before building the fragment, so later `playVedio` calls can reach
     * it.
     */
    public static ZSHDLibFragment create(IBJYPlayAction ibjyPlayAction) {
        attachedPlayActionReference = new WeakReference<>(ibjyPlayAction);
        return new ZSHDLibFragment();
    }

    @Override
    protected void initFromArguments(Bundle arguments) {
        // Falls back to "-1" when no sid was passed, which selects the offline `playItems` path in
        // `initViewsAndEvents`.
        sid = arguments.getString("sid", "-1");
        playItems = (List<BJYPlayItem>) arguments.getSerializable("playItems");
        // Passing `this` routes every download event to the `onDL*` methods at the end of this
        // class.
        mZshdDownloadManager = new ZSHDDownloadManager(getContext(), this);
    }

    @Override
    protected boolean autoRefresh() {
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        ll_empty = view.findViewById(R.id.ll_empty);
        // The empty view is visible while chapters load, and `fillData` or the error callback
        // hides it.
        ll_empty.setVisibility(View.VISIBLE);
        listv = (ListView) view.findViewById(R.id.listv);

        // `downloadCallBack` lets the per-row download controls report clicks back to this
        // fragment by view id.
        chapterVedioAdapter = new ZSHDChapterVedioContentAdapter(mContext, downloadCallBack);
        listv.setAdapter(chapterVedioAdapter);

        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playVedio(position);
            }
        });

        chapterNetOprateMaster = new ChapterNetOprateMaster(sid);

        // With a real sid the chapters are fetched; otherwise the list passed in the arguments is
        // shown directly.
        if (!sid.equals("-1")) {
            chapterNetOprateMaster.getBJYChapterData(new ChapterNetOprateMaster.ResultObserver<BJYPlayItem>() {
                @Override
                public void result(List<BJYPlayItem> data) {
                    fillData(data);
                }

                @Override
                public void error() {
                    // On a failed fetch only the empty view is hidden, so the list stays blank and
                    // nothing auto-plays.
                    ll_empty.setVisibility(View.GONE);
                }
            });
        } else {
            fillData(playItems);
        }
    }

    /**
     * Loads the rows, attaches their download states, then resumes playback. For example, with sid
     * "12" and a saved value "345", it plays the item whose `chid` is "345". With no saved value
     * it plays item 0, and a null or empty list returns before any playback.
     */
    private void fillData(List<BJYPlayItem> data) {
        ll_empty.setVisibility(View.GONE);
        chapterVedioAdapter.setObjects(data);
        // Download states are attached after the objects so each row can show its download status.
        chapterVedioAdapter.setDownloadInfos(mZshdDownloadManager.getDownloadAll());

        if (null == data || data.size() <= 0)
            return;
        boolean b = SPUtil.getString(mContext, sid, "").isEmpty();
        if (b) {
            playVedio(0);
        } else {
            playVedio(SPUtil.getString(mContext, sid, ""));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_video_content;
    }

    /**
     * 设置当前需要高亮的item
     *
     * @param position
     */
    public void select(int position) {
        List<BJYPlayItem> chapterVedioBeens = chapterVedioAdapter.getObjects();
        for (int i = 0; chapterVedioBeens != null && i < chapterVedioBeens.size(); i++) {
            chapterVedioBeens.get(i).isPlayingNow = false;
        }
        chapterVedioBeens.get(position).isPlayingNow = true;
        chapterVedioAdapter.notifyDataSetChanged();
    }

    public void playVedio(int position) {
        playVedio(position, true);
    }

    /**
     * Highlights the row and records `chapterVedioBean` before the login check, so the highlight
     * moves even if the user then dismisses the dialog. Logged-in users get the chapter marked as
     * browsed, and the whole list is handed to the play action starting at `position`. Logged-out
     * users see the dialog only when `showTryWatch` is true; otherwise playback starts straight
     * away.
     */
    public void playVedio(int position, boolean showTryWatch) {
        select(position);
        chapterVedioBean = chapterVedioAdapter.getObjects().get(position);
        if (User.hasLogin(mContext)) {
            chapterNetOprateMaster.markVedioBrowsed(chapterVedioBean);
            //已登录
            attachedPlayActionReference.get().play(chapterVedioAdapter.getObjects(), position);
        } else {
            if (showTryWatch) {
                //未登录
                new DialogFactory.TipDialogBuilder(mContext)
                        .message("检测到您未登录，如果不登录则无法保存您的观看记录哦!")
                        .negativeButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MobclickAgent.onEvent(mContext, "BTSJ_FREECOU_C_09");
                                // Opens the login screen with an extra flag of "false"; the dialog
                                // closes and nothing is played.
                                skip("is_from_personal_page", "false", LoginActivity.class, false);
                            }
                        })
                        .positiveButton("试看2分钟", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MobclickAgent.onEvent(mContext, "BTSJ_FREECOU_C_05");
                                // The trial button plays exactly what the logged-in path plays,
                                // only without `markVedioBrowsed`.
                                attachedPlayActionReference.get().play(chapterVedioAdapter.getObjects(), position);
                            }
                        })
                        .create();

            } else {
                attachedPlayActionReference.get().play(chapterVedioAdapter.getObjects(), position);
            }

        }
    }

    /**
     * Plays the first item whose `chid` equals `cid`; if none matches, nothing is played or
     * highlighted.
     */
    private void playVedio(String cid) {
        // A lone item without a chapter id takes the saved id, so the loop below still matches it
        // and playback resumes.
        if (chapterVedioAdapter.getObjects().size() == 1 && chapterVedioAdapter.getObjects().get(0).chid == null) {
            chapterVedioAdapter.getObjects().get(0).chid = cid;
        }
        for (int i = 0; i < chapterVedioAdapter.getObjects().size(); i++) {
            if (cid.equals(chapterVedioAdapter.getObjects().get(i).chid)) {
                playVedio(i);
                break;
            }
        }
    }

    /**
     * `id` carries the resource id of the tapped control inside row `position`, which picks the
     * action below.
     */
    private MBaseAdapter.ListItemCallBack downloadCallBack = new MBaseAdapter.ListItemCallBack() {

        @Override
        public void onClick(ViewGroup parent, View view, final int position, final long id) {
            switch ((int) id) {
                case R.id.tv_wait_download: {
                    Toast.makeText(mContext, "请等待前面的下载任务完成！", Toast.LENGTH_SHORT).show();
                }
                break;

                // Downloading needs a login. Logged-out users get a dialog that leads to the login
                // screen instead.
                case R.id.iv_start_download: {
                    boolean hasLogin = User.hasLogin(mContext);
                    if (hasLogin) {
                        MobclickAgent.onEvent(mContext, "BTSJ_FREECOU_C_10");
                        prepareDownload(chapterVedioAdapter.getObjects().get(position), position);
                    } else {
                        new DialogFactory.TipDialogBuilder(mContext)
                                .message("登录之后才能下载哦!")
                                .negativeButton("取消", null)
                                .positiveButton("登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        MobclickAgent.onEvent(mContext, "BTSJ_FREECOU_C_09");
                                        skip(LoginActivity.class, false);
                                    }
                                })
                                .create();
                    }

                }
                break;

                // Both the pause icon and the downloading animation go to
                // `cancelOrContinueDownload`, which only resumes stopped entries.
                case R.id.iv_pause_download:
                case R.id.gif_downloading: {
                    cancelOrContinueDownload(chapterVedioAdapter.getObjects().get(position), position);
                }
                break;

                // Tapping a finished download asks for confirmation before deleting the local
                // file.
                case R.id.ll_complete_download_wrapper: {
                    prepareDelDownload(chapterVedioAdapter.getObjects().get(position), position);
                }
                break;

                // Any control id not listed above only shows an error toast.
                default:
                    Toast.makeText(mContext, "未知点击错误！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * `delDownload` runs only from the positive button; the negative button has no listener.
     */
    private void prepareDelDownload(final BJYPlayItem chapterVedioBean, final int position) {

        new DialogFactory.ColorTipDialogBuilder(mContext)
                .message("在[我的-我的下载]可以查看您下载的文件\n您确认删除本地文件吗?",
                        "我的-我的下载")
                .negativeButton("取消", null)
                .positiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delDownload(chapterVedioBean, position);
                    }
                })
                .create();

    }

    /**
     * Deletes by `vodId`, then reloads every download state so the row drops back to its
     * not-downloaded look.
     */
    private void delDownload(BJYPlayItem chapterVedioBean, int position) {
        mZshdDownloadManager.deleteVideo(chapterVedioBean.vodId);
        chapterVedioAdapter.setDownloadInfos(mZshdDownloadManager.getDownloadAll());
    }

    /**
     * Rewrites the saved JSON list of finished downloads without the first entry whose `videoId`,
     * turned into a string, equals `videoId`. For example, "77" matches an entry whose `videoId`
     * is 77. A null or empty id, empty stored JSON, a parse failure or an empty list leaves the
     * file unchanged.
     */
    private void deletedBJPVideo(String videoId) {
        if (TextUtils.isEmpty(videoId))
            return;
        List<DownloadInfoFinishBean> downloadInfos = null;
        //读取保存的数据
        String json = JsonUtil.getHistoryJsonFromSD(Constants.BJY_DOWNLOADED_INFO, false);
        if (!TextUtils.isEmpty(json)) {
            try {
                downloadInfos = JSON.parseArray(json, DownloadInfoFinishBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != downloadInfos && downloadInfos.size() > 0) {
                for (DownloadInfoFinishBean downloadInfo : downloadInfos) {
                    if (downloadInfo == null)
                        continue;
                    if (videoId.equals(downloadInfo.videoId + "")) {
                        downloadInfos.remove(downloadInfo);
                        // The `break` is needed: continuing the for-each loop after `remove` would
                        // throw `ConcurrentModificationException`.
                        break;
                    }
                }
                JsonUtil.saveHistoryJson(Constants.BJY_DOWNLOADED_INFO, JSONUtils.getJSONArrayByList(downloadInfos), false);
            }

        }
    }

    /**
     * Looks up the download entity by `vodId` through the adapter. No entity means no action. A
     * `STOP` status is resumed through the manager using the entity's download id, and other
     * statuses leave the download as it is.
     */
    private void cancelOrContinueDownload(BJYPlayItem chapterVedioBean, int position) {
        VodDownLoadEntity vodDownLoadEntity = chapterVedioAdapter.getVodDownloadEntityById(chapterVedioBean.vodId);
        if (vodDownLoadEntity == null)
            return;

        if (vodDownLoadEntity.getnStatus() == VodDownLoadStatus.STOP.getStatus()) {
            Toast.makeText(mContext, "文件[" + chapterVedioBean.ctitle + "]已经恢复下载！", Toast.LENGTH_SHORT).show();
            mZshdDownloadManager.downloadVideo(vodDownLoadEntity.getDownLoadId());
        } else if (vodDownLoadEntity.getnStatus() == VodDownLoadStatus.LICENSE.getStatus()) {

        }

    }

    /**
     * When permissions are missing, an explanation dialog is shown first and its `doNext` sends
     * the system request. This call then returns without starting a download. With all permissions
     * granted, it goes straight to `startDownload`.
     */
    private void prepareDownload(final BJYPlayItem chapterVedioBean, final int position) {
        notPassedPermissions = PermissionUtils.getNotPassedPermissions(mContext, planToRequestPermissions);
        if (null != notPassedPermissions && notPassedPermissions.size() > 0) {
            PermissionUtils.showAgreePermissonDialog(getActivity(), new IDoNextListener() {
                @Override
                public void doNext() {
                    ActivityCompat.requestPermissions(getActivity(), notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
                }
            });
        } else {
            startDownload(chapterVedioBean, position);
        }

    }


    /**
     * Resolves the item's `vodId` through `VodSite`, which answers asynchronously. Only
     * `onVodObject` acts: it queues the returned id with the manager, then posts an adapter
     * refresh to the UI thread. Errors and the other callbacks are ignored, so a failed lookup
     * changes nothing on screen.
     */
    private void startDownload(final BJYPlayItem playItem, final int position) {
        VodSite vodSite = new VodSite(getContext());
        vodSite.setVodListener(new VodSite.OnVodListener() {
            @Override
            public void onVodErr(int i) {
            }

            @Override
            public void onVodDetail(VodObject vodObject) {
            }

            @Override
            public void onVodObject(String vodId) {
                mZshdDownloadManager.downloadVideo(vodId);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chapterVedioAdapter.setDownloadInfos(mZshdDownloadManager.getDownloadAll());
                    }
                });
            }

            @Override
            public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {
            }

            @Override
            public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {
            }
        });

        // The request names the item's `vodId` as the number under a fixed domain, nickname and
        // TRAINING service type. `getVodObject` starts the lookup whose answer arrives in the
        // listener above.
        InitParam initParam = new InitParam();
        initParam.setDomain("vod.example");
        initParam.setNumber(playItem.vodId);
        initParam.setNickName("student");
        initParam.setServiceType(ServiceType.TRAINING);
        vodSite.getVodObject(initParam);

    }

    /**
     * Returns the item last chosen in `playVedio`, or null if nothing has been played yet.
     */
    @Override
    public ChapterVedioBean getCurrentPlayChapterVedioBean() {
        return chapterVedioBean;
    }


    /**
     * Registers a separate listener with `VodDownLoader.instance`. Every callback in it posts the
     * same full reload of download states that `refreshDownloadInfos` performs.
     */
    private void downloadZSHD() {
        VodDownLoader.instance(getActivity(), new VodDownLoader.OnDownloadListener() {
            @Override
            public void onDLFinish(String downloadId, String videoName) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chapterVedioAdapter.setDownloadInfos(mZshdDownloadManager.getDownloadAll());
                    }
                });
            }

            @Override
            public void onDLPrepare(String s) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chapterVedioAdapter.setDownloadInfos(mZshdDownloadManager.getDownloadAll());
                    }
                });
            }

            @Override
            public void onDLPosition(String downloadId, int i) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chapterVedioAdapter.setDownloadInfos(mZshdDownloadManager.getDownloadAll());
                    }
                });
            }

            @Override
            public void onDLStart(String s) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chapterVedioAdapter.setDownloadInfos(mZshdDownloadManager.getDownloadAll());
                    }
                });
            }

            @Override
            public void onDLStop(String s) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chapterVedioAdapter.setDownloadInfos(mZshdDownloadManager.getDownloadAll());
                    }
                });
            }

            @Override
            public void onDLError(String s, int i) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chapterVedioAdapter.setDownloadInfos(mZshdDownloadManager.getDownloadAll());
                    }
                });
            }
        }, "");
    }

    /**
     * Events delivered to the fragment itself reload the full download list into the adapter on
     * the UI thread.
     */
    @Override
    public void onDLPrepare(String s) {
        refreshDownloadInfos();
    }

    @Override
    public void onDLFinish(String downloadId, String videoName) {
        refreshDownloadInfos();
    }

    @Override
    public void onDLStop(String s) {
        refreshDownloadInfos();
    }

    @Override
    public void onDLStart(String s) {
        refreshDownloadInfos();
    }

    @Override
    public void onDLPosition(String downloadId, int i) {
        // Progress events arrive repeatedly during a download, and each one reloads the full
        // download list rather than a single row.
        refreshDownloadInfos();
    }

    @Override
    public void onDLError(String s, int i) {
        refreshDownloadInfos();
    }

    /**
     * The adapter feeds a `ListView`, so its data must change on the main thread. That is why
     * download callbacks post the reload through `MApplication.runOnUiThread` instead of calling
     * the adapter directly.
     */
    private void refreshDownloadInfos() {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chapterVedioAdapter.setDownloadInfos(mZshdDownloadManager.getDownloadAll());
            }
        });
    }

}
