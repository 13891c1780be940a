/*
 * Implements a live-class room on Android. The constructor builds an SDK context, an enterRoom
 * overload records the room and user identity, and launch runs the context's initial task queue,
 * retrying failed steps with a growing delay until the listener receives this room. After launch,
 * most methods delegate to the context's global view model, room server, web server or AV manager.
 * Chat, document, user, quiz and survey view models are built on first request and cached until
 * quitRoom, which stops the launch work and destroys them before the context. Event streams are
 * exposed by mapping internal response models to their interface types.
 */
package com.baijiahulian.livecore.context;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ixtavan.baijiashilian.liveplayer.LivePlayer;
import com.baijiahulian.livecore.LiveSDK;
import com.baijiahulian.livecore.R;
import com.baijiahulian.livecore.launch.LPEnterRoomNative;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.launch.LPRoomInfo;
import com.baijiahulian.livecore.listener.OnPhoneRollCallListener;
import com.baijiahulian.livecore.manager.LPNotificationManager;
import com.baijiahulian.livecore.models.LPCheckRecordStatusModel;
import com.baijiahulian.livecore.models.LPGiftModel;
import com.baijiahulian.livecore.models.LPKVModel;
import com.baijiahulian.livecore.models.LPSpeakInviteModel;
import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.imodels.IAnnouncementModel;
import com.baijiahulian.livecore.models.imodels.IForbidChatModel;
import com.baijiahulian.livecore.models.imodels.IFreeCallResultModel;
import com.baijiahulian.livecore.models.imodels.IGiftModel;
import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;
import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.models.imodels.IUserInModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.baijiahulian.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomCodeOnlyModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomGiftReceiveModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiahulian.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiahulian.livecore.utils.LPRxUtils;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;
import com.baijiahulian.livecore.viewmodels.ChatVM;
import com.baijiahulian.livecore.viewmodels.DocListVM;
import com.baijiahulian.livecore.viewmodels.OnlineUserVM;
import com.baijiahulian.livecore.viewmodels.PPTVM;
import com.baijiahulian.livecore.viewmodels.QuizVM;
import com.baijiahulian.livecore.viewmodels.ShapeVM;
import com.baijiahulian.livecore.viewmodels.SpeakQueueVM;
import com.baijiahulian.livecore.viewmodels.SurveyVM;
import com.baijiahulian.livecore.viewmodels.impl.LPChatViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPOnlineUsersViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPPPTViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPQuizViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPSpeakQueueViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPSurveyViewModel;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class LiveRoomImpl implements LiveRoom {
    /**
     * Created in the constructor and set to null by quitRoom; almost every method reads it, so
     * they can only be used between construction and quitRoom.
     */
    private LPSDKContextImpl sdkContext;

    /**
     * Count of consecutive failed launch steps, also used as the retry delay in seconds. It is
     * reset to 0 by any step that succeeds.
     */
    private int reconnectTimer = 0;
    /**
     * Pending delayed retry of the launch queue. It is cancelled when the fourth consecutive
     * failure gives up and when the room is quit.
     */
    private Subscription subscriptionOfPauseTimer;

    private DocListVM mDocListVM;
    private SurveyVM surveyVM;

    private QuizVM quizVM;
    private ChatVM chatViewModel;
    private SpeakQueueVM speakQueueVM;
    private OnlineUserVM onlineUserVM;

    private OnLiveRoomListener errorListener;
    private LPSDKTaskQueue launchQueue;

    /**
     * Reset to 0 whenever the launch queue signals it should start.
     */
    private int launchSteps;
    /**
     * Taken from the queue's task count before start, so step reports can show progress such as "2
     * of 7".
     */
    private int totalLaunchSteps;

    private boolean isQuit = false;

    /**
     * Registers the listener on the context, then builds and starts the launch queue. The queue
     * calls back on start, after each task and when all tasks are done.
     */
    private void launch(final LPLaunchListener listener) {
        sdkContext.setLaunchListener(listener);
        launchQueue = sdkContext.createInitialTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {

            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue taskQueue) {
                launchSteps = 0;
            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue taskQueue, LPSDKTaskQueue.TaskItem currentTaskItem) {
                // Reports the index of the task just handled together with the total count,
                // whether or not that task failed.
                if (listener != null) {
                    listener.onLaunchSteps(taskQueue.getIndexOfTask(currentTaskItem), totalLaunchSteps);
                }

                boolean isError = currentTaskItem.getError() != null;
                // Backoff trace: the first consecutive error waits 1 s and then retries, the
                // second waits 2 s and the third 3 s. The fourth makes reconnectTimer 4, so the
                // launch error is reported and the queue stops.
                if (isError) {
                    reconnectTimer++;
                    if (reconnectTimer > 3) {
                        LPRxUtils.unSubscribe(subscriptionOfPauseTimer);
                        assert listener != null;
                        listener.onLaunchError(currentTaskItem.getError());
                        taskQueue.stop();
                        // Returns true without scheduling a retry, because the queue has already
                        // been stopped.
                        return true;
                    } else {
                        // The retry runs on the Android main thread after reconnectTimer seconds.
                        // The subscription is kept so that quitRoom or a later final failure can
                        // cancel it.
                        subscriptionOfPauseTimer = Observable.timer(reconnectTimer, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        launchQueue.retry();
                                    }
                                });
                    }
                } else {
                    reconnectTimer = 0;
                }

                // True exactly when the current task carries an error, whether a retry was
                // scheduled or the launch gave up.
                return isError;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue taskQueue) {
                // Before the success callback, stops the queue, stamps the client-ready time and
                // sends the enter-room payload. It also forces creation of the online-user view
                // model, which in turn creates and starts the speak-queue view model.
                taskQueue.stop();
                sdkContext.getHubbleManager().enterRoomPayloadPut("time_client_ready", String.valueOf(System.currentTimeMillis()));
                sdkContext.getHubbleManager().enterRoom();
                getOnlineUserVM();

                sdkContext.getGlobalVM().onRoomLaunchSuccess();
                // The listener is cleared from the context only after success has been delivered.
                listener.onLaunchSuccess(LiveRoomImpl.this);
                sdkContext.setLaunchListener(null);
            }
        });

        totalLaunchSteps = launchQueue.getTaskCount();
        launchQueue.start();
    }

    private Resources getResources() {
        return sdkContext.getContext().getResources();
    }

    @Override
    public LPRecorder getRecorder() {
        return sdkContext.getAVManager().getRecorder();
    }

    @Override
    public LPPlayer getPlayer() {
        return sdkContext.getAVManager().getPlayer();
    }

    @Override
    public LPUserModel getCurrentUser() {
        return sdkContext.getCurrentUser();
    }

    @Override
    public IUserModel getTeacherUser() {
        return sdkContext.getTeacherUser();
    }


    /**
     * Resolves the presenter in stages. With no speak-queue view model, or an empty presenter id,
     * the teacher is returned. Otherwise the speak queue is searched for a matching user id; if
     * none matches, the user is looked up by id in the online-user list.
     */
    @Override
    public IUserModel getPresenterUser() {
        if (speakQueueVM == null) {
            return getTeacherUser();
        } else {
            if (!TextUtils.isEmpty(speakQueueVM.getPresenter())) {
                for (IMediaModel model : speakQueueVM.getSpeakQueueList()) {
                    if (model.getUser().getUserId().equals(speakQueueVM.getPresenter())) {
                        return model.getUser();
                    }
                }
                //没找到说明presenter不在连麦状态
                return ((LPOnlineUsersViewModel) getOnlineUserVM()).getUserById(speakQueueVM.getPresenter());
            } else {
                return getTeacherUser();
            }
        }
    }

    /**
     * Built once, bound to the context's media view model, and started immediately. Returns null
     * only when the context is already gone.
     */
    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        if (speakQueueVM == null) {
            if (sdkContext == null) return null;
            speakQueueVM = new LPSpeakQueueViewModel(sdkContext, sdkContext.getMediaVM());
            speakQueueVM.start();
        }
        return speakQueueVM;
    }

    /**
     * Lazily created and cached until quitRoom destroys it and clears the field. The next call
     * after that would build a new one.
     */
    @Override
    public ChatVM getChatVM() {
        if (chatViewModel == null)
            chatViewModel = new LPChatViewModel(sdkContext);
        return chatViewModel;
    }

    /**
     * A single document list is shared by every PPT and shape view model that newPPTVM and
     * newShapeVM build.
     */
    @Override
    public DocListVM getDocListVM() {
        if (mDocListVM == null) {
            mDocListVM = new LPDocListViewModel(sdkContext);
        }

        return mDocListVM;
    }

    /**
     * Building this also builds the speak-queue view model through getSpeakQueueVM, because the
     * online-user list is constructed with it.
     */
    @Override
    public OnlineUserVM getOnlineUserVM() {
        if (onlineUserVM == null) {
            onlineUserVM = new LPOnlineUsersViewModel(sdkContext, sdkContext.getGlobalVM(), getSpeakQueueVM());
        }
        return onlineUserVM;
    }

    @Override
    public LPNotificationManager getNotificationManager() {
        return sdkContext.getNotificationManager();
    }


    /**
     * Returns a new instance on every call; the caller owns it. Only the document list underneath
     * is shared.
     */
    @Override
    public PPTVM newPPTVM(PPTVM.LPPPTFragmentInterface uiInterface) {
        return new LPPPTViewModel(uiInterface, sdkContext, getDocListVM());
    }

    /**
     * A new shape view model per call, bound to the shared document list and the given receiver
     * listener.
     */
    @Override
    public ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener listener) {
        return new LPShapeViewModel(sdkContext, getDocListVM(), listener);
    }

    @Override
    public int getAutoStartCloudRecordStatus() {
        return sdkContext.getRoomInfo().autoStartCloudRecord;
    }

    @Override
    public SurveyVM getSurveyVM() {
        if (surveyVM == null)
            surveyVM = new LPSurveyViewModel(sdkContext);
        return surveyVM;
    }

    @Override
    public QuizVM getQuizVM() {
        if (quizVM == null) {
            quizVM = new LPQuizViewModel(sdkContext);
        }
        return quizVM;
    }

    /**
     * Teardown order matters. The retry timer and the launch queue are stopped first, so no retry
     * fires against view models being destroyed. The view models are destroyed before the context
     * they were built with. Afterwards isQuit reports true.
     */
    @Override
    public void quitRoom() {
        isQuit = true;
        LPRxUtils.unSubscribe(subscriptionOfPauseTimer);
        if (launchQueue != null) {
            launchQueue.stop();
        }
        if (speakQueueVM != null) {
            speakQueueVM.destroy();
            speakQueueVM = null;
        }
        if (chatViewModel != null) {
            chatViewModel.destroy();
            chatViewModel = null;
        }
        if (mDocListVM != null) {
            mDocListVM.destroy();
            mDocListVM = null;
        }
        if (onlineUserVM != null) {
            onlineUserVM.destroy();
            onlineUserVM = null;
        }
        if (surveyVM != null) {
            surveyVM.destroy();
            surveyVM = null;
        }
        if (quizVM != null) {
            quizVM.destroy();
            quizVM = null;
        }
        // Clearing the context ends the room, so other methods that read it must not be called
        // after this point.
        if (sdkContext != null) {
            sdkContext.onDestroy();
            sdkContext = null;
        }
        errorListener = null;
    }


    @Override
    public boolean isLiveRoom() {
        return true;
    }


    @Override
    public void sendGift(float money, int giftType) {
        // Teachers cannot send gifts: for them the call does nothing and reports no error.
        if (getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            LPResRoomGiftReceiveModel model = new LPResRoomGiftReceiveModel();
            // The gift goes from the current user to the teacher, with the amount, type and a
            // client-side timestamp in milliseconds.
            model.from = sdkContext.getCurrentUser();
            model.gift = new LPGiftModel();
            model.gift.amount = money;
            model.gift.type = giftType;
            model.gift.timestamp = System.currentTimeMillis();
            model.to = sdkContext.getTeacherUser();
            sdkContext.getRoomServer().requestGiftSend(model);
        }
    }

    @Override
    public Observable<IGiftModel> getObservableOfGift() {
        // Each received gift model passes through unchanged and is only retyped to the interface.
        return sdkContext.getRoomServer().getObservableOfGiftReceive().map(new Func1<LPResRoomGiftReceiveModel, IGiftModel>() {
            @Override
            public IGiftModel call(LPResRoomGiftReceiveModel lpResRoomMyGiftModel) {
                return lpResRoomMyGiftModel;
            }
        });
    }

    @Override
    public Observable<IFreeCallResultModel> requestFreeCall() {
        // Passes the call-service response through unchanged, retyped as the free-call result.
        return sdkContext.getRoomServer().getObservableOfCallService().map(new Func1<LPResRoomCodeOnlyModel, IFreeCallResultModel>() {
            @Override
            public IFreeCallResultModel call(LPResRoomCodeOnlyModel lpResRoomCodeOnlyModel) {
                return lpResRoomCodeOnlyModel;
            }
        });
    }

    @Override
    public Observable<IUserInModel> getObservableOfUserIn() {
        return sdkContext.getGlobalVM().getPublishSubjectUserIn().map(new Func1<LPResRoomUserInModel, IUserInModel>() {
            @Override
            public IUserInModel call(LPResRoomUserInModel lpResRoomUserInModel) {
                return lpResRoomUserInModel;
            }
        });
    }

    @Override
    public Observable<String> getObservableOfUserOut() {
        // Only the id of the departing user is emitted, not the whole response model.
        return sdkContext.getGlobalVM().getPublishSubjectUserOut().map(new Func1<LPResRoomUserOutModel, String>() {
            @Override
            public String call(LPResRoomUserOutModel lpResRoomUserOutModel) {
                return lpResRoomUserOutModel.userId;
            }
        });
    }

    @Override
    public Observable<Integer> getObservableOfUserNumberChange() {
        return sdkContext.getGlobalVM().getPublishSubjectUserCount();
    }


    @Override
    public void requestClassStart() {
        // Checks in order. If the class has already started, error -15 is reported. Otherwise a
        // teacher sends the request, and any other role gets error -13. Errors reach only a
        // listener set through setOnLiveRoomListener.
        if (sdkContext.getRoomLoginModel().started) {
            if (errorListener != null) {
                errorListener.onError(
                        LPError.getNewError(
                                -15,
                                getResources().getString(R.string.lp_class_already_start_hint, getResources().getString(R.string.lp_override_class_start))));
            }
        } else {
            if (sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher) {
                sdkContext.getRoomServer().requestClassStart();
            } else {
                if (errorListener != null) {
                    errorListener.onError(new LPError(-13,
                            getResources().getString(R.string.lp_class_start_hint, getResources().getString(R.string.lp_override_role_teacher), getResources().getString(R.string.lp_override_class_start))));
                }
            }
        }
    }

    @Override
    public Observable<Void> getObservableOfClassStart() {
        return sdkContext.getGlobalVM().getPublishSubjectClassStart();
    }

    /**
     * Unlike requestClassStart, there is no already-ended check; only the role is tested. A
     * non-teacher gets error -13 if a listener is set.
     */
    @Override
    public void requestClassEnd() {
        if (sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher) {
            sdkContext.getRoomServer().requestClassEnd();
        } else if (errorListener != null) {
            errorListener.onError(new LPError(-13,
                    getResources().getString(R.string.lp_class_end_hint, getResources().getString(R.string.lp_override_role_teacher), getResources().getString(R.string.lp_override_class_end))));
        }
    }

    @Override
    public Observable<Void> getObservableOfClassEnd() {
        return sdkContext.getGlobalVM().getPublishSubjectClassEnd();
    }

    @Override
    public Observable<LPResRoomDebugModel> getObservableOfDebug() {
        return sdkContext.getGlobalVM().getPublishSubjectDebug();
    }

    @Override
    public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
        // Login-conflict responses pass through unchanged, retyped to the interface.
        return sdkContext.getGlobalVM().getPublishSubjectOfLoginConflict().map(new Func1<LPResRoomLoginConflictModel, ILoginConflictModel>() {
            @Override
            public ILoginConflictModel call(LPResRoomLoginConflictModel lpResRoomLoginConflictModel) {
                return lpResRoomLoginConflictModel;
            }
        });
    }

    @Override
    public Observable<Boolean> getObservableOfCloudRecordStatus() {
        return sdkContext.getGlobalVM().getObservableOfCloudRecordStatus();
    }

    @Override
    public void requestCloudRecord(boolean isRecording) {
        sdkContext.getGlobalVM().requestCloudRecord(isRecording);
    }

    @Override
    public Observable<Boolean> getObservableOfForbidAllChatStatus() {
        return sdkContext.getGlobalVM().getObservableOfForbidAllChatStatus();
    }

    @Override
    public void requestForbidAllChat(boolean isForbid) {
        sdkContext.getGlobalVM().requestForbidAllChat(isForbid);
    }


    @Override
    public boolean getForbidStatus() {
        return sdkContext.getGlobalVM().getForbidAllStatus();
    }

    @Override
    public boolean getCloudRecordStatus() {
        return sdkContext.getGlobalVM().getCloudRecordStatus();
    }

    @Override
    public LPConstants.LPMediaType getRoomMediaType() {
        return sdkContext.getRoomInfo().mediaType;
    }

    @Override
    public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
        return sdkContext.getGlobalVM().getPublishSubjectAnnouncement();
    }

    @Override
    public void requestAnnouncement() {
        sdkContext.getRoomServer().requestNotice();
    }

    @Override
    public void changeRoomAnnouncement(String announcement, String link) {
        sdkContext.getRoomServer().requestNoticeChange(announcement, link);
    }

    @Override
    public void forbidChat(IUserModel user, long banned) {
        sdkContext.getGlobalVM().forbidSingleChat(user, banned);
    }

    @Override
    public Observable<IForbidChatModel> getObservableOfForbidChat() {
        // Ban events are retyped and then delivered on the Android main thread, so subscribers can
        // update views directly.
        return sdkContext.getGlobalVM().getPublishSubjectForbidChatUser().map(new Func1<LPRoomForbidChatModel, IForbidChatModel>() {
            @Override
            public IForbidChatModel call(LPRoomForbidChatModel lpResForbidChatModel) {
                return lpResForbidChatModel;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> getObservableOfIsSelfChatForbid() {
        // Emits whether the current user's own chat is banned, delivered on the main thread.
        return sdkContext.getGlobalVM().getPublishSubjectForbidChatSelf().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setOnRollCallListener(OnPhoneRollCallListener rollCallListener) {
        sdkContext.getGlobalVM().setOnRollCallListener(rollCallListener);
    }

    @Override
    public Observable<LPKVModel> getObservableOfBroadcast() {
        return sdkContext.getGlobalVM().getPublishSubjectForBroadcastRev();
    }

    /**
     * A live room is never an offline playback.
     */
    @Override
    public boolean isPlayBackOffline() {
        return false;
    }

    /**
     * Live rooms provide no local slide files, so this is always null.
     */
    @Override
    public HashMap<String, String> tryLocalPPTFile() {
        return null;
    }

    @Override
    public Observable<Void> getObservableOfReconnected() {
        // Each re-login count is mapped to null, so subscribers learn only that a reconnect
        // happened.
        return sdkContext.getReLoginPublishSubject().map(new Func1<Integer, Void>() {
            @Override
            public Void call(Integer integer) {
                return null;
            }
        });
    }

    @Override
    public String getRoomTitle() {
        return sdkContext.getRoomInfo().title;
    }

    @Override
    public long getRoomId() {
        return sdkContext.getRoomInfo().roomId;
    }

    @Override
    public LPConstants.LPRoomType getRoomType() {
        return sdkContext.getRoomInfo().roomType;
    }

    @Override
    public boolean isClassStarted() {
        return sdkContext.getGlobalVM().isClassStarted();
    }

    /**
     * Returns null when the context or its enter-room config is missing. Otherwise returns the
     * default exception message from the partner config.
     */
    @Override
    public String getCustomerSupportDefaultExceptionMessage() {
        if (sdkContext != null && sdkContext.getEnterRoomConfig() != null) {
            return sdkContext.getPartnerConfig().customerDefaultExceptionMessage;
        }
        return null;
    }

    @Override
    public boolean isQuit() {
        return isQuit;
    }

    /**
     * Asks the web server using the numeric room id written as a decimal string, for example 12345
     * becomes "12345".
     */
    @Override
    public Observable<LPCheckRecordStatusModel> requestIsCloudRecordAllowed() {
        return sdkContext.getWebServer().requestCheckRecordStatus(String.valueOf(sdkContext.getRoomInfo().roomId));
    }

    @Override
    public boolean getForbidRaiseHandStatus() {
        return sdkContext.getGlobalVM().getForbidRaiseHandStatus();
    }

    @Override
    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return sdkContext.getGlobalVM().getObservableOfForbidRaiseHand();
    }

    @Override
    public void requestForbidRaiseHand(boolean isForbid) {
        sdkContext.getGlobalVM().requestForbidRaiseHand(isForbid);
    }

    /**
     * True only when the room info flag equals 1; 0 or any other value means the camera stays off.
     */
    @Override
    public boolean getAutoOpenCameraStatus() {
        return sdkContext.getRoomInfo().speakCameraTurnOn == 1;
    }

    @Override
    public Observable<Boolean> getObservableOfShareDesktop() {
        return sdkContext.getGlobalVM().getObservableOfShareDesktop();
    }

    @Override
    public Observable<Boolean> getObservableOfPlayMedia() {
        return sdkContext.getGlobalVM().getObservableOfPlayMedia();
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return sdkContext.getPartnerConfig();
    }

    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        return sdkContext.getGlobalVM().getPublishSubjectOfSpeakInvite();
    }

    /**
     * Forwards the user's answer to a speak invitation as an int flag, unchanged.
     */
    @Override
    public void sendSpeakInvite(int isConfirm) {
        sdkContext.getGlobalVM().sendSpeakInviteRes(isConfirm);
    }

    @Override
    public LivePlayer getLivePlayer() {
        return sdkContext.getAVManager().getLivePlayer();
    }

    /**
     * Exposes the context for code outside the room interface. It returns null once quitRoom has
     * run.
     */
    public LPSDKContext getSdkContext() {
        return sdkContext;
    }

    /**
     * Builds the context with the SDK-wide deploy type and stamps the page-open time. This pairs
     * with the client-ready time added when launch finishes.
     */
    public LiveRoomImpl(Context context) {
        if (sdkContext == null) {
            sdkContext = new LPSDKContextImpl(context, LiveSDK.getDeployType());
            isQuit = false;
        }
        sdkContext.getHubbleManager().enterRoomPayloadPut("time_page_open", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Join-code entry with no user type or portrait. Because the type is null, the teacher
     * assignment in the overload it calls is skipped.
     */
    public void enterRoom(String roomNumber, String userName, final LPLaunchListener listener) {
        enterRoom(roomNumber, userName, null, null, listener);
    }

    /**
     * Replaces any earlier room info with a fresh one. The join code stands in for a room id, so
     * roomId keeps its default and the user number is passed as null.
     */
    public void enterRoom(String roomNumber, String userName, LPConstants.LPUserType userType, String userPortrait, final LPLaunchListener listener) {
        LPRoomInfo roomInfo = new LPRoomInfo();
        sdkContext.setRoomInfo(roomInfo);


        sdkContext.setUser(null, userName, userPortrait, userType);
        sdkContext.setJoinCode(roomNumber);
        // A teacher who joins is also recorded as the room's teacher user, which getTeacherUser
        // and sendGift read.
        if (userType == LPConstants.LPUserType.Teacher) {
            sdkContext.setTeacherUser(sdkContext.getCurrentUser());
        }
        launch(listener);
    }

    /**
     * Id-and-signature entry: the room id goes into a fresh room info and the sign is stored for
     * the launch queue to use.
     */
    public void enterRoom(long roomNumber, final String userNumber, final String userName, final LPConstants.LPUserType userType, final String portraitUrl, final String sign, final LPLaunchListener listener) {
        LPRoomInfo roomInfo = new LPRoomInfo();
        roomInfo.roomId = roomNumber;
        sdkContext.setRoomInfo(roomInfo);
        sdkContext.setEnterRoomSign(sign);

        sdkContext.setUser(userNumber, userName, portraitUrl, userType);
        if (userType == LPConstants.LPUserType.Teacher) {
            sdkContext.setTeacherUser(sdkContext.getCurrentUser());
        }

        launch(listener);
    }

    /**
     * Stores the listener for this room's own role and state errors and hands the same listener to
     * the context, so both report to one place. It must be called before quitRoom.
     */
    @Override
    public void setOnLiveRoomListener(OnLiveRoomListener listener) {
        errorListener = listener;
        sdkContext.setErrorListener(errorListener);
    }
}
