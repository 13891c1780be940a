/*
 * Gates watching or downloading a video behind sharing it, and keeps a run-time record of which
 * video ids have been shared. A check first consults the static markedIds set and the logged-in
 * user's is_student flag, then asks the getShare endpoint; a 200 reply reports true, while a 3006
 * reply, or shareType "1", shows a tip dialog whose confirm button leads to requestShareInfo.
 * requestShareInfo fetches share content through ShareHelper and opens the share UI. A completed
 * share posts to setShare through markSharedId, which adds the id to markedIds and reports true.
 * The singleton carries an isRequestShareInfo flag so that only one share-info request is in
 * flight at a time, and getInstance empties markedIds on every call.
 */
package com.torbetro.hpx.share;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.socks.library.KLog;

import solnovan.CustomPlatformActionListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频相关分享(点播，直播，直播回放)，
 */

public class VideoShareHelper {
    /**
     * Created lazily by getInstance and never replaced, so every caller shares the
     * isRequestShareInfo flag.
     */
    private static VideoShareHelper mInstance;
    /**
     * IsIdInMarkedList reads this set, and the success path of markSharedId adds to it, always on
     * the UI thread.
     */
    private static Set<String> markedIds = new HashSet<>(); //运行期间已标记为分享过的vid，每次获取实例时清空
    /**
     * Set when requestShareInfo starts a fetch and cleared in both of its ParseListener callbacks,
     * so a second request made in between returns early and does nothing.
     */
    private boolean isRequestShareInfo = false;

    private VideoShareHelper() {
    }

    /**
     * Returns the single instance, building it under the class lock on the first call; each call
     * then also wipes the shared-id record.
     */
    public static VideoShareHelper getInstance() {
        synchronized (VideoShareHelper.class) {
            if (mInstance == null) {
                synchronized (VideoShareHelper.class) {
                    mInstance = new VideoShareHelper();
                }
            }
        }
        // Marks survive only until the next getInstance call, e.g. after markSharedId adds "a", a
        // fresh getInstance().checkIfShared("a", ...) no longer finds it locally and asks the
        // server again.
        markedIds.clear();
        return mInstance;
    }


    /**
     * 分享，如果是分享到微信，请用微信分享接口
     */
    public static void showShare(Context context, ShareInfo mShareBean, final PlatformActionListener platformActionListener) {
        // Passes a null platform, so no target platform is preset and the choice is left to
        // OnekeyShare.
        showShare(null, context, mShareBean, platformActionListener);
    }


    /**
     * Builds a new OnekeyShare for each call and fills it from mShareBean, with the link url used
     * as title url, url and site url and the share title reused as site name; mShareBean must be
     * non-null.
     */
    public static void showShare(String platform, Context context, ShareInfo mShareBean, final PlatformActionListener platformActionListener) {

        OnekeyShare oks = new OnekeyShare();
        // 指定分享平台
        if (platform != null) {
            // Set only when a platform name is given; otherwise this call leaves the platform
            // unset.
            oks.setPlatform(platform);
        }

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用

        oks.setTitle(mShareBean.getSharetitle());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(mShareBean.getLinkurl());

        // text是分享文本，所有平台都需要这个字段
        oks.setText(mShareBean.getShareinfo());

        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和微信的两个接口可用
        oks.setImageUrl(mShareBean.getLinklogo());

        // url在微信、Facebook、Twitter、Evernote与Pinterest等使用
        oks.setUrl(mShareBean.getLinkurl());

        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("示例学堂棒棒的");

        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(mShareBean.getSharetitle());

        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(mShareBean.getLinkurl());

        // The listener receives the outcome of the share that OnekeyShare performs; this method
        // itself keeps no record of it.
        oks.setCallback(platformActionListener);


        // 启动分享GUI
        oks.show(context);
    }


    /**
     * 判断视频id是否已标记为已分享，如果已标记则返回true,否则返回false
     *
     * @param needToCheckIfSharedId
     */
    private boolean IsIdInMarkedList(final String needToCheckIfSharedId) {
        // With an empty set the loop body never runs and the result is false; otherwise the
        // contains check in the first pass already decides the answer.
        for (int i = 0; i < markedIds.size(); i++) {
            if (markedIds.contains(needToCheckIfSharedId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reports to the server that vid was shared and, on success, records it locally;
     * markResultObserver may be null, and without network it is never called.
     */
    public void markSharedId(final Context context, final String vid, final CacheManager.SingleBeanResultObserver<Boolean> markResultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        // The server identifies the share by video id plus this device's id, the same pair that
        // getShare is queried with.
        Map<String, Object> map = new HashMap<>();
        map.put("vid", vid);
        map.put("device_id", JsonUtil.getJustDeviceId(context));
        HttpService52Util hu = new HttpService52Util(context);
        hu.getDataByServiceReturnData(map,
                "https://api.example/Course/Course/setShare", new CacheManager.SingleBeanResultObserver<String>() {
                    // The response text is not inspected: any call to result counts as a
                    // successful mark.
                    @Override
                    public void result(String t) {
                        KLog.i("标记视频已分享成功" + vid);
                        KLog.i("----------", "标记视频已分享成功" + vid);
                        // The set is changed and the observer notified on the UI thread, so
                        // callers get result(true) there after the vid is already marked.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                markedIds.add(vid);
                                if (markResultObserver != null) {
                                    markResultObserver.result(true);
                                }
                            }
                        });
                    }

                    @Override
                    public void error(String msg) {
                        // On failure nothing is added to markedIds, so a later check for this vid
                        // goes back to the server.
                        super.error(msg);
                        KLog.i("------", "标记视频分享失败--" + msg);
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (markResultObserver != null) {
                                    markResultObserver.error();
                                }
                            }
                        });
                    }
                }
        );
    }


    /***
     *
     *  分享后同意通过返回分享结果
     *
     *
     * @param context
     * @param vid                       视频ID
     * @param ifSharedResultObserver    是否分享了
     * @param shareType                 如果分享类型为1  弹出点播视频分享对话框
     */
    public void checkIfShared(final Context context, String vid, String title, boolean isDownload, final CacheManager.SingleBeanResultObserver<Boolean> ifSharedResultObserver, final String shareType) {
        //进行登录权限判断
        if (!User.hasLogin(context)) { //如果没有登录
            // Without a login only a toast appears and ifSharedResultObserver is never called; the
            // same holds for the no-network branch below.
            ToastUtil.showShort(context, "请先登录");
        } else if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            /***
             *如果没网 不能请求
             */
            ToastUtil.showShort(context, R.string.no_net_tip);
        } else {
            // shareType must be non-null because equals is called on it; "1" skips the server
            // query and goes straight to the share prompt.
            if (shareType.equals("1")) {//点播视频分享
                new DialogFactory.TipDialogBuilder(context).message("分享课程解锁免费公开课")
                        .negativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //分享视频取消
                                if (isDownload) {
                                    // isDownload only chooses the toast wording; cancelling never
                                    // calls ifSharedResultObserver.
                                    ToastUtil.showShort(context, "视频取消分享不能下载哦!");
                                } else {
                                    ToastUtil.showShort(context, "本视频取消分享不能观看哦!");
                                }
                            }
                        }).positiveButton("去分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog is dismissed before the share flow starts; the given title is
                        // passed on, and requestShareInfo discards the fetched share content when
                        // the title is empty.
                        dialogInterface.dismiss();
                        //弹出分享对话框
                        requestShareInfo(vid, title, context, ifSharedResultObserver);
                    }
                }).create();
            } else {
                // Any shareType other than "1" first asks the server whether this device has
                // already shared vid.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("vid", vid);
                map.put("device_id", JsonUtil.getJustDeviceId(context));
                HttpService52Util hu = new HttpService52Util(context);
                hu.getDataByServiceReturnJson(map,
                        "https://api.example/Course/Course/getShare", new CacheManager.SingleBeanResultObserver<String>() {
                            @Override
                            public void result(final String json) {
                                MApplication.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        KLog.i("-----", "---请求视频以分享----" + json);
                                        int code = -1;
                                        String message = null;
                                        boolean isSuccess = false;
                                        // An empty reply, or one that fails to parse, leaves
                                        // isSuccess false and falls through to the generic failure
                                        // toast.
                                        if (!TextUtils.isEmpty(json)) {
                                            JSONObject obj = null;
                                            try {
                                                obj = new JSONObject(json);
                                                code = obj.optInt("code");
                                                // isSuccess is set before the code is examined, so
                                                // both 200 and 3006 count as success and show no
                                                // error toast.
                                                isSuccess = true;
                                                // A 200 reply reports true but does not add vid to
                                                // markedIds.
                                                if (code == 200) {

                                                    if (ifSharedResultObserver != null) {
                                                        ifSharedResultObserver.result(true);
                                                    }
                                                } else if (code == 3006) {
                                                    //分享视频对话框
                                                    new DialogFactory.TipDialogBuilder(context).message("分享课程解锁免费公开课")
                                                            .negativeButton("取消", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                                    //分享视频取消
                                                                    if (isDownload) {
                                                                        ToastUtil.showShort(context, "视频取消分享不能下载哦!");
                                                                    } else {
                                                                        ToastUtil.showShort(context, "本视频取消分享不能观看哦!");
                                                                    }
                                                                }
                                                            }).positiveButton("去分享", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                            //弹出分享对话框
                                                            requestShareInfo(vid, title, context, ifSharedResultObserver);
                                                        }
                                                    }).create();
                                                } else {
                                                    // Any other code shows the server's message, e.g.
                                                    // {"code":500,"message":"x"} shows "x", and an empty
                                                    // message falls back to the default text below.
                                                    message = obj.optString("message");
                                                    isSuccess = false;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }


                                        // No failure path calls ifSharedResultObserver, so the
                                        // caller only gets a toast.
                                        if (!isSuccess) {
                                            if (TextUtils.isEmpty(message)) {
                                                message = "请求视频是否已分享失败";
                                            }
                                            ToastUtil.showToast(context, message, R.mipmap.cuo, 1000);
                                        }
                                    }
                                });
                            }


                            @Override
                            public void error() {
                                // A transport failure only shows a toast; ifSharedResultObserver
                                // is not notified.
                                super.error();
                                MApplication.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(context, "请求视频是否已分享失败", R.mipmap.cuo, 1000);
                                    }
                                });
                            }
                        }
                );
            }
        }

    }


    /**
     * 1、如果已标记，直接返回true
     * 2、未标记===》根据用户判断
     * 2.1、用户已有公开课权限直接返回
     * 2.2、弹窗提示用户   未分享看完公开课可在自习室查看公开课===》立即分享
     * 2.3、横屏状态下:立即分享===》不可自动横屏判断视频是否已分享
     */
    public void checkIfShared(final Context context, final String needToCheckIfSharedId, CacheManager.SingleBeanResultObserver<Boolean> ifSharedResultObserver) {
        //1、请求服务器判断是否已分享过，先查询缓存判断本地是否有标记，（如果有标记，直接返回true），如果缓存里没有标记再请求网络看是否已分享
        boolean ifMarked = IsIdInMarkedList(needToCheckIfSharedId);
        // An id marked earlier in this run answers true at once, with no login, network or server
        // check.
        if (ifMarked) {
            if (ifSharedResultObserver != null) {
                ifSharedResultObserver.result(true);
            }
            return;
        }

        //2、如果用户知道是公开课可以免分享
        User user = User.getInstance();
        // Logged-in users whose is_student is non-empty and not "0" (e.g. "1") pass without
        // sharing, while "" or "0" continue to the server check; users who are not logged in skip
        // this test.
        if (User.hasLogin(context)) {//先判断用户是否登录，如果没有登录走网络
            if (!TextUtils.isEmpty(user.is_student) && !user.is_student.equals("0")) {//判断是否有公开课权限
                if (ifSharedResultObserver != null) {
                    ifSharedResultObserver.result(true);
                }
                return;
            }
        }
        // With no network only a toast appears, and the observer is not called.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("vid", needToCheckIfSharedId);
        map.put("device_id", JsonUtil.getJustDeviceId(context));
        HttpService52Util hu = new HttpService52Util(context);
        hu.getDataByServiceReturnJson(map,
                "https://api.example/Course/Course/getShare", new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(final String json) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                KLog.i("-----", "---请求视频以分享----" + json);
                                int code = -1;
                                String message = null;
                                boolean isSuccess = false;
                                if (!TextUtils.isEmpty(json)) {
                                    JSONObject obj = null;
                                    try {
                                        obj = new JSONObject(json);
                                        code = obj.optInt("code");
                                        isSuccess = true;
                                        if (code == 200) {

                                            if (ifSharedResultObserver != null) {
                                                ifSharedResultObserver.result(true);
                                            }
                                        } else if (code == 3006) {
                                            //分享视频对话框
                                            new DialogFactory.TipDialogBuilder(context).message("分享课程解锁免费公开课")
                                                    .negativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            //分享视频取消
                                                            ToastUtil.showShort(context, "本视频取消分享不能观看哦!");
                                                        }
                                                    }).positiveButton("去分享", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    //弹出分享对话框
                                                    requestShareInfo(needToCheckIfSharedId, null, context, ifSharedResultObserver);
                                                }
                                            }).create();
                                        } else {
                                            message = obj.optString("message");
                                            isSuccess = false;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }


                                if (!isSuccess) {
                                    if (TextUtils.isEmpty(message)) {
                                        message = "请求视频是否已分享失败";
                                    }
                                    ToastUtil.showToast(context, message, R.mipmap.cuo, 1000);
                                }
                            }
                        });
                    }

                    @Override
                    public void error() {
                        super.error();
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(context, "请求视频是否已分享失败", R.mipmap.cuo, 1000);
                            }
                        });
                    }
                }
        );
    }


    /**
     * Fetches share content for the video, opens the share UI through ShareHelper and turns the
     * share outcome into observer calls: true after the server has marked the share, false on
     * cancel, error on share failure.
     */
    public void requestShareInfo(final String needToCheckIfSharedId, final String title, final Context context, final CacheManager.SingleBeanResultObserver<Boolean> ifSharedResultObserver) {

        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        // Drops the call while an earlier fetch is still pending; the dropped caller's observer is
        // never called.
        if (isRequestShareInfo) return;
        isRequestShareInfo = true;
        KLog.i("-----", "---分享---");
        ShareHelper.getInstance().getVideoShareInfo(context, needToCheckIfSharedId, new ParseListener<ShareInfo>() {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                // TextUtils.isEmpty is true for both null and "", so in either case the fetched
                // content is discarded and getDefaultInstance is called on a new ShareInfo.
                if (TextUtils.isEmpty(title))
                    shareInfo = new ShareInfo();

                //分享视频
                ShareHelper.showShare(context, shareInfo.getDefaultInstance(), new CustomPlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                KLog.i("-----", "---分享成功---");
                                // Success is not reported yet: the observer gets result(true) only
                                // after markSharedId has recorded the share on the server, or
                                // error() if that fails.
                                markSharedId(context, needToCheckIfSharedId, ifSharedResultObserver);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                // A failed share calls error() and marks nothing.
                                if (ifSharedResultObserver != null) {
                                    ifSharedResultObserver.error();
                                }
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                                // Cancelling reports false, so the caller can tell a declined
                                // share from a failed one.
                                if (ifSharedResultObserver != null) {
                                    ifSharedResultObserver.result(false);
                                }
                            }
                        },
                        "2");

                // The flag clears as soon as the share UI is launched, not when sharing finishes,
                // so another request can start while the share UI is still open.
                isRequestShareInfo = false;
            }

            @Override
            public void onError() {
                // Clearing the flag on a failed fetch lets the user try again; the observer is not
                // notified here.
                isRequestShareInfo = false;
            }
        });
    }
}
