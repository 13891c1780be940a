package com.torbetro.hpx.video_baijiayun;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.base.BaseHandlerModule;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.sobot.chat.utils.LogUtils;

import solnovan.CustomPlatformActionListener;

import java.util.HashMap;

public class BJYPlayActivityEventHandler extends BaseHandlerModule {
    private static final String TAG = "BJYPlayActivityEventHan";
    String sid;
    private User user;
    private TextView unread_msg_num;
    private MyReceiver receiver;

    @Override
    public void init(Activity baseAty, View contentView) {
        super.init(baseAty, contentView);
        unread_msg_num = contentView.findViewById(R.id.unread_msg_num);
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    //定义各消息状态，成功分享，分享异常，分享取消
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    ToastUtil.snakeBarToast(attachedActivity, "分享成功！");
                    break;
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(attachedActivity, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(attachedActivity, "您已经取消了分享，请重新分享！");
                    break;
            }
        }
    };

    public void share(View view) {
        new DialogFactory.TipDialogBuilder(attachedActivity).message("通过以下任意方式分享给好友，免费领取视频配套2018年最新执考资料（含视频、题库、模拟卷、内部讲义！）")
                .negativeButton("分享",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareHelper.getInstance().setCheckWeiXinPicExsists(false);
                        ShareHelper.getInstance().getVideoShareInfo(attachedActivity, sid, new ParseListener<ShareInfo>() {
                            @Override
                            public void onError() {
                                sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
                            }

                            @Override
                            public void onSuccess(ShareInfo shareInfo) {
                                ShareHelper.showShare(attachedActivity, shareInfo.getDefaultInstance(), oneKeyShareCallBack, "2");
                            }
                        });
                    }
                })
                .showCloseIcon(true)
                .build()
                .create();

    }


    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            super.onComplete(platform, i, hashMap);
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            sharedResultHandler.obtainMessage(SHARED_SUCCESS, getCallbackurl()).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            super.onError(platform, i, throwable);
            Log.e(TAG, "onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            super.onCancel(platform, i);
            Log.i(TAG, "onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }

        @Override
        public void onFinal(Platform platform, int i) {
        }
    };

    private boolean mIsLogin() {
        if (!User.hasLogin(attachedActivity)) {
            attachedActivity.startActivity(new Intent(attachedActivity, LoginActivity.class));
            return true;
        }
        return false;
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //未读消息数
            int noReadCount = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            unread_msg_num.setVisibility(View.VISIBLE);
            unread_msg_num.setText(noReadCount + "");
            LogUtils.i("新消息内容:" + content);
        }
    }
}
