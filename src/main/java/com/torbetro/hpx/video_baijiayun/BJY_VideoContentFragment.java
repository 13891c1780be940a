/*
 * Lists the chapter videos of a course, starts playback through an attached player, and lets the
 * user download, pause, resume or delete each video. Items come from a network request keyed by
 * the sid argument or, when sid is "-1", from a serialized playItems list. fillData loads them
 * into the adapter with the current download tasks and auto-plays the first item or the cached
 * chapter id. Row taps play through playAction(), while buttons inside rows go through
 * downloadCallBack into the shared download controller.
 */
package com.torbetro.hpx.video_baijiayun;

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
import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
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
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BJY_VideoContentFragment extends BaseFragmentByCZ implements ICurrentPlayChapterVedioBean {

    /**
     * 当前播放器
     */
    private WeakReference<IBJYPlayAction> attachedPlayActionReference;

    /**
     * This is the course key for the chapter request and for the SPUtil lookup of the last chapter
     * id; "-1" selects the playItems argument instead.
     */
    private String sid;
    private View ll_empty;
    private ListView listv;
    private BJYChapterVedioContentAdapter chapterVedioAdapter;
    /**
     * This is the item picked by the latest playVedio(int, boolean), and
     * getCurrentPlayChapterVedioBean returns it.
     */
    private BJYPlayItem chapterVedioBean;
    private ChapterNetOprateMaster chapterNetOprateMaster;
    private BJYDownloadController downloadController;
    private AlertDialog dialog;
    /**
     * This request code goes to ActivityCompat.requestPermissions on the host activity, so the
     * grant result is delivered to that activity.
     */
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
    private List<String> planToRequestPermissions = Arrays.asList(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    );
    /**
     * It is refilled on each prepareDownload with whichever entries of planToRequestPermissions
     * are not yet granted.
     */
    private List<String> notPassedPermissions = new ArrayList<>();
    private List<BJYPlayItem> playItems;
    private int whereOpenMeTag = -1;

    /**
     * The player is held only weakly, so this fragment does not keep it alive. Once it is gone,
     * playAction falls back to the host activity.
     */
    public static BJY_VideoContentFragment create(IBJYPlayAction ibjyPlayAction) {
        BJY_VideoContentFragment fragment = new BJY_VideoContentFragment();
        fragment.attachedPlayActionReference = new WeakReference<>(ibjyPlayAction);
        return fragment;
    }

    private IBJYPlayAction playAction() {
        // It prefers the player given to create. If none was given or it was collected, it uses
        // the host activity when that implements IBJYPlayAction, and otherwise returns null.
        IBJYPlayAction action = attachedPlayActionReference != null ? attachedPlayActionReference.get() : null;
        if (action == null && getActivity() instanceof IBJYPlayAction)
            action = (IBJYPlayAction) getActivity();
        return action;
    }

    @Override
    protected void initFromArguments(Bundle arguments) {
        // A missing sid defaults to "-1", which makes initViewsAndEvents use playItems rather than
        // the network.
        sid = arguments.getString("sid", "-1");
        playItems = (List<BJYPlayItem>) arguments.getSerializable("playItems");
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
        // One controller instance is shared, built from the application context rather than the
        // fragment's.
        downloadController = BJYDownloadController.getInstance(MApplication.getContext());
        ll_empty = view.findViewById(R.id.ll_empty);
        // The empty view stays visible until fillData runs or the request reports an error.
        ll_empty.setVisibility(View.VISIBLE);

        listv = (ListView) view.findViewById(R.id.listv);
        chapterVedioAdapter = new BJYChapterVedioContentAdapter(mContext, downloadCallBack);
        listv.setAdapter(chapterVedioAdapter);
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row plays that position. Download buttons inside the row reach
                // downloadCallBack instead.
                playVedio(position);
            }
        });

        chapterNetOprateMaster = new ChapterNetOprateMaster(sid);
        // With a real sid, chapters are fetched over the network; on error the empty view is only
        // hidden and the list stays unfilled.
        if (!sid.equals("-1")) {
            chapterNetOprateMaster.getBJYChapterData(new ChapterNetOprateMaster.ResultObserver<BJYPlayItem>() {
                @Override
                public void result(List<BJYPlayItem> data) {
                    fillData(data);
                }

                @Override
                public void error() {
                    ll_empty.setVisibility(View.GONE);
                }
            });
        } else {
            fillData(playItems);
        }
    }

    private void fillData(List<BJYPlayItem> data) {
        ll_empty.setVisibility(View.GONE);
        chapterVedioAdapter.setObjects(data);
        chapterVedioAdapter.setDownloadInfos(downloadController.getAllTask());
        // A null or empty list plays nothing. Otherwise a chapter id saved under sid wins over
        // position 0; for example, saved "12" plays the first item whose chid is "12".
        if (data != null && data.size() > 0) {
            boolean noCacheCid = SPUtil.getString(mContext, sid, "").isEmpty();
            if (noCacheCid) {
                playVedio(0);
            } else {
                playVedio(SPUtil.getString(mContext, sid, ""));
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_video_content;
    }

    public void select(int position) {
        List<BJYPlayItem> chapterVedioBeens = null;
        if (chapterVedioAdapter != null) {
            chapterVedioBeens = chapterVedioAdapter.getObjects();
        }
        // All items are cleared first, so after this loop only the item at position is flagged as
        // playing. position must be a valid index into the adapter's objects.
        for (int i = 0; chapterVedioBeens != null && i < chapterVedioBeens.size(); i++) {
            chapterVedioBeens.get(i).isPlayingNow = false;
        }
        chapterVedioBeens.get(position).isPlayingNow = true;
        chapterVedioAdapter.notifyDataSetChanged();
    }

    public void playVedio(int position) {
        playVedio(position, true);
    }

    public void playVedio(int position, boolean showTryWatch) {
        // Selection runs before the login check, so the row is highlighted even while a guest is
        // still looking at the dialog.
        select(position);
        chapterVedioBean = chapterVedioAdapter.getObjects()
                .get(position);
        // 判断登录
        if (User.hasLogin(mContext)) {
            chapterNetOprateMaster.markVedioBrowsed(chapterVedioBean);
            playAction().play(chapterVedioAdapter.getObjects(), position);
        } else {
            // Guests get a dialog: the negative button opens login, and the positive one plays the
            // same position without marking it browsed. With showTryWatch false, a guest plays
            // straight away with no dialog.
            if (showTryWatch) {
                new DialogFactory.TipDialogBuilder(mContext)
                        .message("检测到您未登录，如果不登录则无法保存您的观看记录哦!")
                        .negativeButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MobclickAgent.onEvent(mContext, "BTSJ_FREECOU_C_09");
                                skip("is_from_personal_page", "false", LoginActivity.class, false);
                            }
                        })
                        .positiveButton("试看2分钟", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MobclickAgent.onEvent(mContext, "BTSJ_FREECOU_C_05");
                                playAction().play(chapterVedioAdapter.getObjects(), position);
                            }
                        })
                        .create();
            } else {
                playAction().play(chapterVedioAdapter.getObjects(), position);
            }
        }
    }

    private void playVedio(String cid) {
        // A single item without a chid is given the saved cid, so the loop below matches it.
        if (chapterVedioAdapter.getObjects().size() == 1 && chapterVedioAdapter.getObjects()
                .get(0).chid == null) {
            chapterVedioAdapter.getObjects()
                    .get(0).chid = cid;
        }
        // This plays the first item whose chid equals cid; if none matches, nothing plays.
        for (int i = 0; i < chapterVedioAdapter.getObjects().size(); i++) {
            if (chapterVedioAdapter.getObjects()
                    .get(i).chid.equals(cid)) {
                playVedio(i);
                break;
            }
        }
    }

    private MBaseAdapter.ListItemCallBack downloadCallBack = new MBaseAdapter.ListItemCallBack() {
        @Override
        public void onClick(ViewGroup parent, View view, int position, long id) {
            // id carries the resource id of the tapped state view inside the row, matching the ids
            // cached by BJYVideoDownloadStateControllerView.
            switch ((int) id) {
                case R.id.iv_start_download:
                    // 判断登录
                    if (User.hasLogin(mContext)) {
                        MobclickAgent.onEvent(mContext, "BTSJ_FREECOU_C_10");
                        prepareDownload(chapterVedioAdapter.getObjects()
                                .get(position), position);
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
                    break;
                // The downloading and paused icons both toggle the task; cancelOrContinueDownload
                // picks the direction from the task's current state.
                case R.id.gif_downloading:
                    cancelOrContinueDownload(chapterVedioAdapter.getObjects()
                            .get(position), position);
                    break;
                case R.id.iv_pause_download:
                    cancelOrContinueDownload(chapterVedioAdapter.getObjects()
                            .get(position), position);
                    break;
                case R.id.tv_wait_download:
                    Toast.makeText(mContext, "请等待前面的下载任务完成！", Toast.LENGTH_SHORT).show();
                    break;
                // Tapping a finished download offers deletion, and nothing is removed until the
                // user confirms.
                case R.id.ll_complete_download_wrapper:
                    prepareDelDownload(chapterVedioAdapter.getObjects()
                            .get(position), position);
                    break;
                default:
                    Toast.makeText(mContext, "未知点击错误！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void prepareDelDownload(BJYPlayItem chapterVedioBean, int position) {
        new DialogFactory.ColorTipDialogBuilder(mContext)
                .message("在[我的-我的下载]可以查看您下载的文件\n您确认删除本地文件吗?", "我的-我的下载")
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

    private void delDownload(BJYPlayItem chapterVedioBean, int position) {
        //删除下载在本地的文件和有关此文件数据库的相关信息
        downloadController.removeByVideoId(chapterVedioBean.getVideoId());
        //刷新适配器
        chapterVedioAdapter.setDownloadInfos(downloadController.getAllTask());
        //同步操作
        deletedBJPVideo("" + chapterVedioBean.getVideoId());
    }

    /**
     * It removes the first record whose videoId matches from the downloaded-info JSON stored under
     * Constants.BJY_DOWNLOADED_INFO, then saves the list back. An empty id, empty JSON, a parse
     * failure or an empty list leave the stored data untouched. A list with no match is saved back
     * unchanged.
     */
    private void deletedBJPVideo(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            //有下载列表
            List<DownloadInfoFinishBean> downloadInfos = null;
            String json = JsonUtil
                    .getHistoryJsonFromSD(Constants.BJY_DOWNLOADED_INFO, false);
            if (!TextUtils.isEmpty(json)) {
                try {
                    downloadInfos = JSON.parseArray(json, DownloadInfoFinishBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (downloadInfos != null && downloadInfos.size() > 0) {
                    for (DownloadInfoFinishBean downloadInfo : downloadInfos) {
                        if (downloadInfo != null && videoId.equals("" + downloadInfo.videoId)) {
                            // break follows the removal at once, so the for-each iterator never
                            // advances after the list has changed.
                            downloadInfos.remove(downloadInfo);
                            break;
                        }
                    }
                    JsonUtil.saveHistoryJson(Constants.BJY_DOWNLOADED_INFO, JSONUtils.getJSONArrayByList(downloadInfos), false);
                    return;
                }
            }
        }
    }

    /**
     * State 2 (downloading) pauses and state 3 (paused) resumes; these are the same raw codes the
     * state view maps to those icons. Other states and a missing task do nothing.
     */
    private void cancelOrContinueDownload(BJYPlayItem chapterVedioBean, int position) {
        DownloadInfo downloadInfo = downloadController.getTaskByVideoId(chapterVedioBean.getVideoId());
        if (downloadInfo != null) {
            switch (downloadInfo.getState()) {
                case 2:
                    Toast.makeText(mContext, "文件[" + chapterVedioBean.ctitle + "]已经暂停下载！", Toast.LENGTH_SHORT).show();
                    downloadController.pauseTask(downloadInfo);
                    // After a pause the adapter refreshes at once, but after a resume it refreshes
                    // only in the success callback.
                    chapterVedioAdapter.setDownloadInfos(downloadController.getAllTask());
                    break;
                case 3:
                    Toast.makeText(mContext, "文件[" + chapterVedioBean.ctitle + "]已经恢复下载！", Toast.LENGTH_SHORT).show();
                    downloadController.continueDownload(chapterVedioBean, new VideoDownloadManager.OnVideoInfoGetListener() {
                        @Override
                        public void onVideoInfoGetSuccess() {
                            chapterVedioAdapter.setDownloadInfos(downloadController.getAllTask());
                        }

                        @Override
                        public void onVideoInfoGetFailed(VideoNetExceptionBean videoNetExceptionBean) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    private void prepareDownload(BJYPlayItem chapterVedioBean, int position) {
        // Only WRITE_EXTERNAL_STORAGE is checked. If it is missing, an explanation dialog leads to
        // the system request, and this call does not start the download.
        notPassedPermissions = PermissionUtils.getNotPassedPermissions(mContext, planToRequestPermissions);
        if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
            PermissionUtils.showAgreePermissonDialog(getActivity(), new IDoNextListener() {
                @Override
                public void doNext() {
                    ActivityCompat.requestPermissions(getActivity(),
                            notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
                }
            });
        } else {
            startDownload(chapterVedioBean, position);
        }
    }

    private void startDownload(BJYPlayItem playItem, int position) {
        // The controller fetches the video's definitions and then starts the download. On success
        // the adapter is refreshed from all tasks, and failure is not handled here.
        LoadingDialog.showProgress(mContext, "获取清晰度中...", new boolean[]{true});
        downloadController.getBJYPlayDefinitionAndDownload(playItem, new VideoDownloadManager.OnVideoInfoGetListener() {
            @Override
            public void onVideoInfoGetSuccess() {
                chapterVedioAdapter.setDownloadInfos(downloadController.getAllTask());
            }

            @Override
            public void onVideoInfoGetFailed(VideoNetExceptionBean videoNetExceptionBean) {

            }
        });
    }

    @Override
    public ChapterVedioBean getCurrentPlayChapterVedioBean() {
        // This stays null until playVedio(int, boolean) has run at least once.
        return chapterVedioBean;
    }
}
