/*
 * Enters a live room through LiveSDKWithUI, using the invite code and nickname from the launching
 * Intent, and registers the SDK's share and login-conflict listeners. A share click maps the SDK
 * share id to a ShareSDK platform, fetches share info for liveid, and posts the outcome through a
 * Handler that shows a snackbar. When the activity stops, it records the viewing, sends an
 * analytics event and finishes itself. onResume and onPause track page time under a tag chosen by
 * type.
 */
package com.torbetro.hpx.live_baijiayun;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.utils.LPShareModel;
import com.baijiahulian.livecore.context.LPConstants;
import com.torbetro.hpx.activity.homeProfessional.MyClassRoomNetMaster;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.share.PaperShareInfo;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BJY_LiveContentActivity extends BaseActivity {

    private String code;
    private String name;
    /**
     * livename and liveid are static and are overwritten from the Intent on every onCreate; if an
     * extra is absent, getStringExtra leaves them null and the defaults are lost.
     */
    public static String livename = "百通直播";
    public static String liveid = "未知房间";
    /**
     * type is 2 when the Intent lacks the extra; only 1 and 2 pick a page tag in onResume and
     * onPause, and any other value skips page tracking.
     */
    private int type;
    private static final String TAG = "BJY_LiveContentActivity";
    /**
     * Set to null when room entry fails, which stops onStop from recording a viewing.
     */
    private MyClassRoomNetMaster myClassRoomNetMaster;

    /**
     * These are the what codes for sharedResultHandler; each maps to one snackbar text.
     */
    final int SHARED_SUCCESS = 0;
    final int SHARED_ERROR = 1;
    final int SHARED_CANCEL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        code = getIntent().getStringExtra("invite_code");
        name = getIntent().getStringExtra("nickname");
        livename = getIntent().getStringExtra("livename");
        liveid = getIntent().getStringExtra("liveid");
        type = getIntent().getIntExtra("type", 2);
        myClassRoomNetMaster = new MyClassRoomNetMaster(this);
        // The room is entered only when both extras are present, but the listeners below are
        // registered either way.
        if (code != null && name != null) {
            LiveSDKWithUI.enterRoom(this, code, name, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                @Override
                public void onError(String msg) {
                    ToastUtil.snakeBarToast(BJY_LiveContentActivity.this, "发生" + msg + "错误");
                    myClassRoomNetMaster = null;
                }
            });

        }
        // The list is final so the share listener can capture it; fillShareInfo adds WeChat,
        // Moments, QQ and QZone in that order, the same order as share ids 0 to 3 in
        // onShareClicked.
        final ArrayList<LPShareModel> sl = new ArrayList<>();
        fillShareInfo(sl);
        // A no-argument Handler binds to the Looper of the thread that creates it, here the UI
        // thread, so the snackbars show there whichever thread the share callbacks run on.
        final Handler sharedResultHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHARED_SUCCESS:
                        ToastUtil.snakeBarToast(context, "恭喜您，分享成功！");
                        break;
                    case SHARED_ERROR:
                        ToastUtil.snakeBarToast(context, "分享异常，请重新分享！");
                        break;
                    case SHARED_CANCEL:
                        ToastUtil.snakeBarToast(context, "您已经取消了分享，请重新分享！");
                        break;
                }
            }
        };

        LiveSDKWithUI.setShareListener(new LiveSDKWithUI.LPShareListener() {
            @Override
            public ArrayList<? extends LPShareModel> setShareList() {
                return sl;
            }

            @Override
            public void onShareClicked(Context context, int shareId) {
                // Declared final so the nested share callbacks below can capture it.
                final Platform platform;
                switch (shareId) {
                    //微信
                    case 0:
                        platform = ShareSDK.getPlatform(Wechat.NAME);
                        break;
                    //微信朋友圈
                    case 1:
                        platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        break;
                    //qq
                    case 2:
                        platform = ShareSDK.getPlatform(QQ.NAME);
                        break;
                    //qq空间
                    case 3:
                        platform = ShareSDK.getPlatform(QZone.NAME);
                        break;
                    default:
                        platform = null;
                }

                // Share info is fetched again on each click, keyed by the static liveid; a failed
                // fetch posts SHARED_ERROR.
                ShareHelper.getInstance().getLiveCourseShareInfo(BJY_LiveContentActivity.this, liveid, new ParseListener<PaperShareInfo>() {
                    @Override
                    public void onError() {
                        sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
                    }

                    @Override
                    public void onSuccess(PaperShareInfo paperShareInfo) {
                        // The fetched title is replaced with one built from the static livename,
                        // so it names the most recently opened room.
                        paperShareInfo.setSharetitle("我正在观看《" + livename + "》");
                        ShareHelper.showShare(platform.getName(), BJY_LiveContentActivity.this,
                                paperShareInfo.getDefaultInstance(), new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        // This callback's platform parameter hides the outer
                                        // platform variable.
                                        Log.i(TAG, "onComplete: " + "platform:" + platform.getName());
                                        sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        Log.e(TAG, "onError: ");
                                        sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        Log.i(TAG, "onCancel: ");
                                        sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
                                    }
                                }, "5");
                    }
                });

            }

            // The SDK asks for share data by room id here, but nothing is supplied.
            @Override
            public void getShareData(Context context, long roomId) {
            }
        });


        // On a login conflict a dialog names the other endpoint from the enum constant name; its
        // only button calls callback.exit to leave the room.
        LiveSDKWithUI.setEnterRoomConflictListener(new LiveSDKWithUI.RoomEnterConflictListener() {
            @Override
            public void onConflict(final Context context, LPConstants.LPEndType lastLoginEndType,
                                   final LiveSDKWithUI.LPRoomExitCallback callback) {
                //回调
                new MaterialDialog.Builder(context)
                        .content("您的账号已在" + lastLoginEndType.name() + "端登录")
                        .positiveText("退出")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                callback.exit();
                            }
                        })
                        .show();
            }
        });
    }


    @Override
    protected void onStop() {
        // A viewing is recorded only when the room entry has not failed; the result list passed to
        // the observer is ignored.
        if (myClassRoomNetMaster != null) {
            myClassRoomNetMaster.addLiveSeenRecord(User.getInstance(this).getId(), liveid, name, new CacheManager.ResultObserver() {
                @Override
                public void result(List data) {

                }
            });

        }
        super.onStop();
        MobclickAgent.onEvent(this, "BTSJ_MYCOU_C_03");
        // finish runs after every stop, so sending the activity to the background also closes it.
        finish();
    }

    /**
     * Builds the four share models in the fixed order that the share ids rely on.
     */
    private void fillShareInfo(ArrayList<LPShareModel> sl) {

        LPShareModel wxInfo = new ShareModelWX();

        LPShareModel quanInfo = new ShareModelWXPYQ();

        LPShareModel qqInfo = new ShareModelQQ();

        LPShareModel qqsInfo = new ShareModelQQS();

        sl.add(wxInfo);
        sl.add(quanInfo);
        sl.add(qqInfo);
        sl.add(qqsInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume calls here must pair with the page end and pause calls in onPause
        // under the same tag.
        if (type == 1) {
            MobclickAgent.onPageStart("BTSJ_OPECLASS_T_01");
            MobclickAgent.onResume(this);
        } else if (type == 2) {
            MobclickAgent.onPageStart("BTSJ_MYCOU_T_01");
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same tags as onResume so each page session is closed under the name it was
        // opened with.
        if (type == 1) {
            MobclickAgent.onPageEnd("BTSJ_OPECLASS_T_01");
            MobclickAgent.onPause(this);
        } else if (type == 2) {
            MobclickAgent.onPageEnd("BTSJ_MYCOU_T_01");
            MobclickAgent.onPause(this);
        }
    }

}
