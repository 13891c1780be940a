// Stand-in for LPGlobalViewModel of the BaiJiaYun live SDK: once the room is entered it passes the room server's notices on and keeps the room's switches.
package com.baijiahulian.livecore.viewmodels.impl;

import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.listener.OnPhoneRollCallListener;
import com.baijiahulian.livecore.models.LPJsonModel;
import com.baijiahulian.livecore.models.LPKVModel;
import com.baijiahulian.livecore.models.LPSpeakInviteModel;
import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.imodels.IAnnouncementModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.baijiahulian.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiahulian.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiahulian.livecore.models.roomresponse.LPRoomRollCallModel;
import com.baijiahulian.livecore.network.RoomServer;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.google.gson.JsonElement;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class LPGlobalViewModel {
    private final LPSDKContext sdkContext;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final PublishSubject<LPResRoomUserInModel> subjectUserIn = PublishSubject.create();
    private final PublishSubject<LPResRoomUserOutModel> subjectUserOut = PublishSubject.create();
    private final PublishSubject<Integer> subjectUserCount = PublishSubject.create();
    private final PublishSubject<Void> subjectClassStart = PublishSubject.create();
    private final PublishSubject<Void> subjectClassEnd = PublishSubject.create();
    private final PublishSubject<LPResRoomDebugModel> subjectDebug = PublishSubject.create();
    private final PublishSubject<LPResRoomLoginConflictModel> subjectLoginConflict = PublishSubject.create();
    private final PublishSubject<IAnnouncementModel> subjectAnnouncement = PublishSubject.create();
    private final PublishSubject<LPRoomForbidChatModel> subjectForbidChatUser = PublishSubject.create();
    private final PublishSubject<Boolean> subjectForbidChatSelf = PublishSubject.create();
    private final PublishSubject<LPKVModel> subjectBroadcast = PublishSubject.create();
    private final PublishSubject<LPSpeakInviteModel> subjectSpeakInvite = PublishSubject.create();
    private final BehaviorSubject<Boolean> subjectCloudRecord = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> subjectForbidAllChat = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> subjectForbidRaiseHand = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> subjectShareDesktop = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> subjectPlayMedia = BehaviorSubject.create(false);
    private OnPhoneRollCallListener rollCallListener;
    private boolean classStarted;

    public LPGlobalViewModel(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    /** Starts passing the room server's notices on. */
    public void onRoomLaunchSuccess() {
        final RoomServer roomServer = sdkContext.getRoomServer();
        subscriptions.add(roomServer.getObservableOfUserIn().subscribe(subjectUserIn));
        subscriptions.add(roomServer.getObservableOfUserOut().subscribe(subjectUserOut));
        subscriptions.add(roomServer.getObservableOfUserCountChange().subscribe(new LPErrorPrintSubscriber<LPResRoomUserCountModel>() {
            @Override
            public void call(LPResRoomUserCountModel model) {
                subjectUserCount.onNext(model.userCount);
            }
        }));
        subscriptions.add(roomServer.getObservableOfClassStart().subscribe(new LPErrorPrintSubscriber<LPResRoomClassStartModel>() {
            @Override
            public void call(LPResRoomClassStartModel model) {
                classStarted = true;
                subjectClassStart.onNext(null);
            }
        }));
        subscriptions.add(roomServer.getObservableOfClassEnd().subscribe(new LPErrorPrintSubscriber<LPResRoomClassEndModel>() {
            @Override
            public void call(LPResRoomClassEndModel model) {
                classStarted = false;
                subjectClassEnd.onNext(null);
            }
        }));
        subscriptions.add(roomServer.getObservableOfCommandReceive().subscribe(subjectDebug));
        subscriptions.add(roomServer.getObservableOfLoginConfict().subscribe(subjectLoginConflict));
        subscriptions.add(roomServer.getObservableOfNotice().mergeWith(roomServer.getObservableOfNoticeChange())
                .subscribe(new LPErrorPrintSubscriber<LPResRoomNoticeModel>() {
                    @Override
                    public void call(LPResRoomNoticeModel model) {
                        subjectAnnouncement.onNext(model);
                    }
                }));
        subscriptions.add(roomServer.getObservableOfForbidChat().subscribe(new LPErrorPrintSubscriber<LPRoomForbidChatModel>() {
            @Override
            public void call(LPRoomForbidChatModel model) {
                subjectForbidChatUser.onNext(model);
                LPUserModel self = sdkContext.getCurrentUser();
                if (model.to != null && self != null && model.to.userId != null && model.to.userId.equals(self.userId)) {
                    subjectForbidChatSelf.onNext(model.duration > 0);
                }
            }
        }));
        subscriptions.add(roomServer.getObservableOfBroadcastReceive().subscribe(new LPErrorPrintSubscriber<LPJsonModel>() {
            @Override
            public void call(LPJsonModel model) {
                JsonElement key = model.data.get("key");
                if (key != null) subjectBroadcast.onNext(new LPKVModel(key.getAsString(), model.data.get("value")));
            }
        }));
        subscriptions.add(roomServer.getObservableOfSpeakInvite().subscribe(subjectSpeakInvite));
        subscriptions.add(roomServer.getObservableOfRollCall().subscribe(new LPErrorPrintSubscriber<LPRoomRollCallModel>() {
            @Override
            public void call(LPRoomRollCallModel model) {
                if (rollCallListener == null) return;
                rollCallListener.onRollCall(model.timeout, new OnPhoneRollCallListener.RollCall() {
                    @Override
                    public void call() {
                        roomServer.responseRollCall();
                    }
                });
            }
        }));
    }

    public PublishSubject<LPResRoomUserInModel> getPublishSubjectUserIn() {
        return subjectUserIn;
    }

    public PublishSubject<LPResRoomUserOutModel> getPublishSubjectUserOut() {
        return subjectUserOut;
    }

    public PublishSubject<Integer> getPublishSubjectUserCount() {
        return subjectUserCount;
    }

    public PublishSubject<Void> getPublishSubjectClassStart() {
        return subjectClassStart;
    }

    public PublishSubject<Void> getPublishSubjectClassEnd() {
        return subjectClassEnd;
    }

    public PublishSubject<LPResRoomDebugModel> getPublishSubjectDebug() {
        return subjectDebug;
    }

    public PublishSubject<LPResRoomLoginConflictModel> getPublishSubjectOfLoginConflict() {
        return subjectLoginConflict;
    }

    public PublishSubject<IAnnouncementModel> getPublishSubjectAnnouncement() {
        return subjectAnnouncement;
    }

    public PublishSubject<LPRoomForbidChatModel> getPublishSubjectForbidChatUser() {
        return subjectForbidChatUser;
    }

    public PublishSubject<Boolean> getPublishSubjectForbidChatSelf() {
        return subjectForbidChatSelf;
    }

    public PublishSubject<LPKVModel> getPublishSubjectForBroadcastRev() {
        return subjectBroadcast;
    }

    public PublishSubject<LPSpeakInviteModel> getPublishSubjectOfSpeakInvite() {
        return subjectSpeakInvite;
    }

    public Observable<Boolean> getObservableOfCloudRecordStatus() {
        return subjectCloudRecord;
    }

    public boolean getCloudRecordStatus() {
        return subjectCloudRecord.getValue();
    }

    public void requestCloudRecord(boolean start) {
        sdkContext.getRoomServer().requestRecordCourse(start);
        subjectCloudRecord.onNext(start);
    }

    public Observable<Boolean> getObservableOfForbidAllChatStatus() {
        return subjectForbidAllChat;
    }

    public boolean getForbidAllStatus() {
        return subjectForbidAllChat.getValue();
    }

    public void requestForbidAllChat(boolean forbid) {
        subjectForbidAllChat.onNext(forbid);
    }

    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return subjectForbidRaiseHand;
    }

    public boolean getForbidRaiseHandStatus() {
        return subjectForbidRaiseHand.getValue();
    }

    public void requestForbidRaiseHand(boolean forbid) {
        subjectForbidRaiseHand.onNext(forbid);
    }

    public Observable<Boolean> getObservableOfShareDesktop() {
        return subjectShareDesktop;
    }

    public Observable<Boolean> getObservableOfPlayMedia() {
        return subjectPlayMedia;
    }

    public void forbidSingleChat(IUserModel user, long duration) {
        LPUserModel to;
        if (user instanceof LPUserModel) {
            to = (LPUserModel) user;
        } else {
            to = new LPUserModel();
            to.userId = user.getUserId();
            to.type = user.getType();
        }
        sdkContext.getRoomServer().requestForbidChat(sdkContext.getCurrentUser(), to, duration);
    }

    public void setOnRollCallListener(OnPhoneRollCallListener listener) {
        rollCallListener = listener;
    }

    public boolean isClassStarted() {
        return classStarted;
    }

    public void sendSpeakInviteRes(int confirm) {
        sdkContext.getRoomServer().sendSpeakInviteRes(confirm);
    }

    public void onDestroy() {
        subscriptions.unsubscribe();
    }
}
