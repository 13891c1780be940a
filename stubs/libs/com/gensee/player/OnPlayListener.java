// Stand-in for Gensee's OnPlayListener (com.gensee.player): what a live player tells its screen.
package com.gensee.player;

import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    void onJoin(int result);

    void onUserJoin(UserInfo info);

    void onUserLeave(UserInfo info);

    void onUserUpdate(UserInfo info);

    void onReconnecting();

    void onLeave(int reason);

    void onCaching(boolean isCaching);

    void onDocSwitch(int docType, String docName);

    void onVideoBegin();

    void onVideoEnd();

    void onVideoSize(int width, int height, boolean isSizeChanged);

    void onAudioLevel(int level);

    void onErr(int errCode);

    void onPublish(boolean isPlaying);

    void onPageSize(int pos, int w, int h);

    void onVideoDataNotify();

    void onSubject(String subject);

    void onRosterTotal(int total);

    void onPublicMsg(long userId, String msg);

    void onLiveText(String language, String text);

    void onRollcall(int timeOut);

    void onLottery(int type, String content);

    void onFileShare(int cmd, String fileName, String fileUrl);

    void onFileShareDl(int ret, String fileUrl, String fileSavePath);

    void onInvite(int type, boolean isOpen);

    void onMicNotify(int notify);

    void onCameraNotify(int state);

    void onScreenStatus(boolean isScreenOn);

    void onModuleFocus(int module);

    void onIdcList(List<PingEntity> list);

    void onThirdVote(String vote);

    void onRewordEnable(boolean enableCash, boolean enableVoucher);

    void onRedBagTip(RewardResult rewardResult);

    void onGotoPay(PayInfo payInfo);

    void onGetUserInfo(UserInfo[] userInfos);

    void onLiveInfo(LiveInfo liveInfo);
}
