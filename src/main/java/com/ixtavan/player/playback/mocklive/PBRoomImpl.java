/*
 * Plays back a recorded class by pairing a video player view with the SAEngine, which replays the
 * recorded room signals in step with the video. Each constructor fixes a list of launch tasks: the
 * online lists fetch room data, expressions, signal and chat files and chat segments, while the
 * offline lists unpack or reuse local signal files and point the player at a local video.
 * enterRoom runs that list in an LPSDKTaskQueue, and LauncherListenerWrapper reports progress and,
 * on completion, hands the video source to the player view and subscribes to media and presenter
 * events. The tasks share mRoomData, so a task that reads it must come after the one that sets it.
 * Player view callbacks start, pause, seek and speed up the engine so signal playback follows the
 * video.
 */
package com.ixtavan.player.playback.mocklive;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixtavan.baijiashilian.liveplayer.LivePlayer;
import com.ixtavan.player.playback.PBRoom;
import com.ixtavan.player.playback.bean.ExpressionBean;
import com.ixtavan.player.playback.bean.PBRoomData;
import com.ixtavan.player.playback.dataloader.ChatSegmentDownloadTask;
import com.ixtavan.player.playback.dataloader.FakeUnzipSignalTask;
import com.ixtavan.player.playback.dataloader.PBDataLoader;
import com.ixtavan.player.playback.dataloader.PrepareSignalTask;
import com.ixtavan.player.playback.dataloader.UnzipSignalTask;
import com.ixtavan.player.sae.SAEngine;
import com.baijiahulian.common.cache.disk.DiskCacheV2;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.context.OnLiveRoomListener;
import com.baijiahulian.livecore.launch.LPEnterRoomNative;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.listener.OnPhoneRollCallListener;
import com.baijiahulian.livecore.manager.LPNotificationManager;
import com.baijiahulian.livecore.models.LPCheckRecordStatusModel;
import com.baijiahulian.livecore.models.LPExpressionModel;
import com.baijiahulian.livecore.models.LPKVModel;
import com.baijiahulian.livecore.models.LPMediaModel;
import com.baijiahulian.livecore.models.LPPresenterChangeModel;
import com.baijiahulian.livecore.models.LPSpeakInviteModel;
import com.baijiahulian.livecore.models.imodels.IAnnouncementModel;
import com.baijiahulian.livecore.models.imodels.IForbidChatModel;
import com.baijiahulian.livecore.models.imodels.IFreeCallResultModel;
import com.baijiahulian.livecore.models.imodels.IGiftModel;
import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;
import com.baijiahulian.livecore.models.imodels.IUserInModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.baijiahulian.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomCodeOnlyModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomGiftReceiveModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiahulian.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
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
import com.baijiahulian.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Implements PBRoom for callers, OnLiveRoomListener so the SDK context (which gets
 * setErrorListener(this)) can report errors here, and OnPlayerViewListener so the bound player
 * view reports play, pause, seek, speed and position events that drive mSAEngine.
 */
public class PBRoomImpl implements PBRoom, OnLiveRoomListener, OnPlayerViewListener {

    /**
     * True only for the two constructors that take a local video File; launch completion uses it
     * to choose a local video path over a video id plus token, and to load expressions from local
     * signal files.
     */
    private boolean isOffline;
    /**
     * Created only by the token-taking constructors; the offline constructors leave it null, and
     * their task lists and offline completion path never touch it.
     */
    private PBDataLoader mDataLoader;
    /**
     * The same engine instance is given to PBSDKContextImpl and PrepareSignalTask, and every
     * playback control in this class forwards to it.
     */
    private SAEngine mSAEngine;
    private LPSDKContext mLPSDKContext;
    private OnLiveRoomListener mOnLiveRoomListener;
    private BJPlayerView mPlayerView;
    private OnPlayerListener mOnPlayerListener;
    /**
     * Written by GetRoomDataTask or ResetVideoPathTask and dereferenced without checks by the
     * download tasks, so those tasks depend on running after the one that fills it.
     */
    private PBRoomData mRoomData;
    /**
     * Stays null when DiskCacheV2.create throws an IOException, since the exception is only
     * printed.
     */
    private DiskCacheV2 mCacheManager;

    /**
     * Fixed at construction; enterRoom queues these items in array order, and that order carries
     * the data dependencies between them.
     */
    private LPSDKTaskQueue.TaskItem<PBRoomData>[] taskItems;
    private ChatVM mChatVM;
    private DocListVM mDocListVM;
    private OnlineUserVM mOnlineUsersViewModel;
    /**
     * Created lazily by getObservableOfVideoStatus; the media and presenter subscribers push video
     * on/off values into it.
     */
    private PublishSubject<Boolean> publishSubjectOfVideoStatus;
    private LPConstants.LPDeployType mDeployType = LPConstants.LPDeployType.Product;

    /**
     * Maps a user id to the videoOn flag of that user's latest media event, so a presenter switch
     * can look up the new presenter's video state; it is written in the media stream and read in
     * the presenter stream.
     */
    private Map<String, Boolean> presenterChangeMap;
    /**
     * Empty until the first presenter change event; while empty, media events from users of type
     * Teacher stand in for the presenter's.
     */
    private String curPresenterId = "";

    /**
     * Online playback for one class and session: the token goes to the data loader, and the six
     * tasks below download everything playback needs before the signal data is prepared.
     */
    public PBRoomImpl(Context context, long classId, long sessionId, String token, LPConstants.LPDeployType deployType) {
        this.mDeployType = deployType;
        this.isOffline = false;
        mSAEngine = new SAEngine();
        mLPSDKContext = new PBSDKContextImpl(context, mSAEngine);
        mLPSDKContext.setErrorListener(this);
        mDataLoader = new PBDataLoader(token);
        presenterChangeMap = new ConcurrentHashMap<>();

        try {
            mCacheManager = DiskCacheV2.create(new File(context.getCacheDir(), "baijiacloud/"), 1000, 50 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // GetRoomDataTask must stay first because the emoji, signal, chat and segment tasks all
        // read mRoomData; PrepareSignalTask runs last, after the signal files have been downloaded
        // into the cache directory.
        taskItems = new LPSDKTaskQueue.TaskItem[] {
                new GetRoomDataTask(classId, sessionId, deployType.getType(), false),
                new DownloadEmojiInfoTask(deployType.getType(), String.valueOf(classId)),
                new DownloadSignalFileTask(),
                new DownloadChatInfoTask(),
                new DownloadSegmentsTask(),
                new PrepareSignalTask(mSAEngine, context.getCacheDir() + File.separator + "baijiacloud" + File.separator, classId)
        };
    }

    /**
     * Offline playback from a packed signal file: it is unpacked into the cache's
     * "baijiacloud/playback/" directory, prepared, and then the local video path is attached.
     */
    public PBRoomImpl(Context context, long classId, LPConstants.LPDeployType deployType, File videoFile, File signalFile) {
        this.mDeployType = deployType;
        this.isOffline = true;
        mSAEngine = new SAEngine();
        mLPSDKContext = new PBSDKContextImpl(context, mSAEngine);
        mLPSDKContext.setErrorListener(this);
        presenterChangeMap = new ConcurrentHashMap<>();

        try {
            mCacheManager = DiskCacheV2.create(new File(context.getCacheDir(), "baijiacloud/"), 1000, 50 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // ResetVideoPathTask casts the previous task's result to PBRoomData, so it has to follow
        // the task that produces that room data.
        taskItems = new LPSDKTaskQueue.TaskItem[]{
                new UnzipSignalTask(signalFile, new File(context.getCacheDir(), "baijiacloud/playback/")),
                new PrepareSignalTask(mSAEngine, context.getCacheDir() + File.separator + "baijiacloud" + File.separator, classId),
                new ResetVideoPathTask(videoFile)
        };
    }

    /**
     * Offline playback where the signal files already sit unpacked in signalFileDir;
     * FakeUnzipSignalTask takes that directory in place of an unpacking step, and the rest matches
     * the packed-file constructor.
     */
    public PBRoomImpl(Context context, long classId, LPConstants.LPDeployType deployType, File videoFile, String signalFileDir) {
        this.mDeployType = deployType;
        this.isOffline = true;
        mSAEngine = new SAEngine();
        mLPSDKContext = new PBSDKContextImpl(context, mSAEngine);
        mLPSDKContext.setErrorListener(this);
        presenterChangeMap = new ConcurrentHashMap<>();

        try {
            mCacheManager = DiskCacheV2.create(new File(context.getCacheDir(), "baijiacloud/"), 1000, 50 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        taskItems = new LPSDKTaskQueue.TaskItem[]{
                new FakeUnzipSignalTask(signalFileDir),
                new PrepareSignalTask(mSAEngine, context.getCacheDir() + File.separator + "baijiacloud" + File.separator, classId),
                new ResetVideoPathTask(videoFile)
        };
    }

    /**
     * Online playback without a session id; GetRoomDataTask receives -1 in its place and otherwise
     * the same six tasks run.
     */
    public PBRoomImpl(Context context, long classId, String token, LPConstants.LPDeployType deployType) {

        this.mDeployType = deployType;
        this.isOffline = false;
        mSAEngine = new SAEngine();
        mLPSDKContext = new PBSDKContextImpl(context, mSAEngine);
        mLPSDKContext.setErrorListener(this);
        mDataLoader = new PBDataLoader(token);
        presenterChangeMap = new ConcurrentHashMap<>();

        try {
            mCacheManager = DiskCacheV2.create(new File(context.getCacheDir(), "baijiacloud/"), 1000, 50 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        taskItems = new LPSDKTaskQueue.TaskItem[]{
                new GetRoomDataTask(classId, -1, deployType.getType(), false),
                new DownloadEmojiInfoTask(deployType.getType(), String.valueOf(classId)),
                new DownloadSignalFileTask(),
                new DownloadChatInfoTask(),
                new DownloadSegmentsTask(),
                new PrepareSignalTask(mSAEngine, context.getCacheDir() + File.separator + "baijiacloud" + File.separator, classId)
        };
    }

    /**
     * Each call builds a new queue over the same task item instances, and the wrapper turns queue
     * events into launch progress, error and success callbacks on the given listener.
     */
    @Override
    public void enterRoom(LPLaunchListener listener) {
        LPSDKTaskQueue taskQueue = new LPSDKTaskQueue(new LauncherListenerWrapper(listener));
        for (LPSDKTaskQueue.TaskItem item : taskItems) taskQueue.addTaskItem(item);
        taskQueue.start();
    }

    @Override
    public void bindPlayerView(BJPlayerView playerView) {
        // A null view is ignored and leaves any previously bound view in place.
        if (playerView != null) {
            mPlayerView = playerView;
            /* 进行初始化，合作方代码以及线路选择 */
            int deploy;
            // Turns the deploy type into the player's numeric line: Test gives 0, Beta gives 1,
            // and Product or any other value gives 2.
            switch (mDeployType){
                case Test:
                    deploy = 0;
                    break;
                case Beta:
                    deploy = 1;
                    break;
                case Product:
                    deploy = 2;
                    break;
                default:
                    deploy = 2;
                    break;
            }
            mPlayerView.initPartner(0, deploy);
            // Registering this room as the view listener is what links the player's play, pause,
            // seek and position events to mSAEngine.
            mPlayerView.setOnPlayerViewListener(this);
        }
    }

    @Override
    public void play() {
        // Starts only the signal engine; the player view's own start comes back through onPlay,
        // which starts the engine as well.
        mSAEngine.start();
    }

    @Override
    public void pause() {
        mSAEngine.pause();
    }

    @Override
    public boolean isPlaying() {
        // Reports false when no player view is bound, even if the engine is running.
        return mPlayerView == null ? false : mPlayerView.isPlaying();
    }

    @Override
    public void seekTo(int position) {
        // Moves the signal engine only; onSeekComplete calls this after the player view has
        // finished its own seek.
        mSAEngine.seekTo(position);
    }

    @Override
    public void speedUp(float speedUp) {
        mSAEngine.speedUp(speedUp);
    }

    @Override
    public String getAudioUrl() {
        // Null until GetRoomDataTask or ResetVideoPathTask has filled mRoomData.
        return mRoomData == null ? null : mRoomData.audioUrl;
    }

    @Override
    public String getVideoUrl() {
        // Reads the path back from the bound view, so it is null before bindPlayerView and after
        // quitRoom clears the view.
        return mPlayerView == null ? null : mPlayerView.getVideoPath();
    }

    @Override
    public String getPackageSignalFile() {
        // Null when room data is not loaded yet or carries no package signal.
        return mRoomData == null || mRoomData.packageSignal == null ? null : mRoomData.packageSignal.packageUrl;
    }

    @Override
    public void setOnPlayerListener(OnPlayerListener listener) {
        mOnPlayerListener = listener;
    }

    @Override
    public void setOnLiveRoomListener(OnLiveRoomListener listener) {
        mOnLiveRoomListener = listener;
    }

    @Override
    public LPRecorder getRecorder() {
        // Always throws UnsupportedOperationException, so callers must not ask this room for a
        // recorder.
        throw new UnsupportedOperationException();
    }

    @Override
    public LPPlayer getPlayer() {
        // Always throws UnsupportedOperationException, as with getRecorder.
        throw new UnsupportedOperationException();
    }

    @Override
    public IUserModel getCurrentUser() {
        return mLPSDKContext.getCurrentUser();
    }

    @Override
    public IUserModel getTeacherUser() {
        return mLPSDKContext.getTeacherUser();
    }

    @Override
    public IUserModel getPresenterUser() {
        return null;
    }

    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        return null;
    }

    @Override
    public Observable<Boolean> getObservableOfVideoStatus() {
        // The subject is created on first call; every call returns a fresh throttled view of the
        // same subject, which passes on only the last value in each 500 ms window, for example
        // emits true, false, true within 500 ms deliver just true.
        if (publishSubjectOfVideoStatus == null) {
            publishSubjectOfVideoStatus = PublishSubject.create();
        }
        return publishSubjectOfVideoStatus.throttleLast(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Subscribed once, on launch success. Media and media-republish events are merged, each user's
     * videoOn is recorded in presenterChangeMap, and only events from the current presenter, or
     * from a Teacher while no presenter is known, pass through. For example, with curPresenterId
     * empty, a Teacher event with videoOn true emits true, while a student event is only recorded.
     */
    private void onMediaPublish(){
        mLPSDKContext.getRoomServer().getObservableOfMedia()
                .mergeWith(mLPSDKContext.getRoomServer().getObservableOfMediaRepublish())
                .map(new Func1<LPMediaModel, LPMediaModel>() {
                    @Override
                    public LPMediaModel call(LPMediaModel lpMediaModel) {
                        // Recording happens before the filter, so a user whose events are filtered
                        // out now still has a stored state if that user becomes presenter later.
                        presenterChangeMap.put(lpMediaModel.getUser().getUserId(), lpMediaModel.videoOn);
                        return lpMediaModel;
                    }
                })
                .filter(new Func1<LPMediaModel, Boolean>() {
                    @Override
                    public Boolean call(LPMediaModel lpMediaModel) {
                        // An event from user "u1" passes when curPresenterId is "u1"; once
                        // curPresenterId is set, Teacher events from other users no longer pass.
                        return (TextUtils.isEmpty(curPresenterId) && lpMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher)
                                || curPresenterId.equals(lpMediaModel.getUser().getUserId());
                    }
                })
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPErrorPrintSubscriber<LPMediaModel>() {
                    @Override
                    public void call(LPMediaModel lpMediaModel) {
                        publishSubjectOfVideoStatus.onNext(lpMediaModel.videoOn);
                    }
                });
    }

    /**
     * Subscribed once, on launch success. Each presenter change updates curPresenterId, which also
     * changes what onMediaPublish accepts from then on, and then replays the stored video state of
     * the new presenter. For example, if "u2" earlier published videoOn false and becomes
     * presenter, false is emitted; a presenter with no recorded media event emits nothing.
     */
    private void onPresenterChange(){
        mLPSDKContext.getRoomServer().getObservableOfPresenterChange()
                .map(new Func1<LPPresenterChangeModel, LPPresenterChangeModel>() {
                    @Override
                    public LPPresenterChangeModel call(LPPresenterChangeModel lpPresenterChangeModel) {
                        curPresenterId = lpPresenterChangeModel.presenterId;
                        return lpPresenterChangeModel;
                    }
                })
                .filter(new Func1<LPPresenterChangeModel, Boolean>() {
                    @Override
                    public Boolean call(LPPresenterChangeModel lpPresenterChangeModel) {
                        // Only presenters with a recorded media state pass, which keeps get()
                        // below from returning null.
                        return presenterChangeMap.containsKey(curPresenterId);
                    }
                })
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPErrorPrintSubscriber<LPPresenterChangeModel>() {
                    @Override
                    public void call(LPPresenterChangeModel lpPresenterChangeModel) {
                        publishSubjectOfVideoStatus.onNext(presenterChangeMap.get(curPresenterId));
                    }
                });
    }

    @Override
    public ChatVM getChatVM() {
        // Built once and cached; DownloadEmojiInfoTask and the offline launch completion fill this
        // same instance with expressions, so creating a second instance would lose them.
        if (mChatVM == null) {
            mChatVM = new LPChatViewModel(mLPSDKContext);
        }
        return mChatVM;
    }

    @Override
    public DocListVM getDocListVM() {
        // Cached so every PPT and shape view model built by this room shares one document list.
        if (mDocListVM == null) {
            mDocListVM = new LPDocListViewModel(mLPSDKContext);
        }
        return mDocListVM;
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        if (mOnlineUsersViewModel == null) {
            // getSpeakQueueVM returns null in this class, so the online user view model is built
            // with a null speak queue.
            mOnlineUsersViewModel = new LPOnlineUsersViewModel(mLPSDKContext, mLPSDKContext.getGlobalVM(), getSpeakQueueVM());
        }
        return mOnlineUsersViewModel;
    }

    @Override
    public LPNotificationManager getNotificationManager() {
        return mLPSDKContext.getNotificationManager();
    }

    @Override
    public PPTVM newPPTVM(PPTVM.LPPPTFragmentInterface uiInterface) {
        // Each call builds a new PPT view model on the shared, lazily created document list.
        return new LPPPTViewModel(uiInterface, mLPSDKContext, getDocListVM());
    }

    @Override
    public ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener uiInterface) {
        // Each call builds a new shape view model on the same shared document list as the PPT view
        // models.
        return new LPShapeViewModel(mLPSDKContext, getDocListVM(), uiInterface);
    }

    @Override
    public int getAutoStartCloudRecordStatus() {
        return 0;
    }

    @Override
    public SurveyVM getSurveyVM() {
        return null;
    }

    @Override
    public QuizVM getQuizVM() {
        return null;
    }

    /**
     * Tears down in sequence: deletes the playback cache directory, destroys whichever view models
     * were created, then the SDK context, the engine and the player view. Clearing mPlayerView
     * afterwards makes isPlaying return false and getVideoUrl return null.
     */
    @Override
    public void quitRoom() {
        try {
            // Any exception from the delete is caught so the remaining teardown still runs.
            new File(mLPSDKContext.getContext().getCacheDir(), "baijiacloud/playback/").delete();
        } catch (Exception e) {

        }

        if (mChatVM != null) mChatVM.destroy();
        if (mDocListVM != null) mDocListVM.destroy();
        if (mOnlineUsersViewModel != null) mOnlineUsersViewModel.destroy();
        if (mLPSDKContext != null) mLPSDKContext.onDestroy();
        if (mSAEngine != null) mSAEngine.destroy();
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
    }

    @Override
    public boolean isLiveRoom() {
        return false;
    }

    @Override
    public void sendGift(float money, int msg) {

    }

    @Override
    public Observable<IGiftModel> getObservableOfGift() {
        // The identity map only narrows each gift response to the IGiftModel interface it
        // implements.
        return mLPSDKContext.getRoomServer().getObservableOfGiftReceive().map(new Func1<LPResRoomGiftReceiveModel, IGiftModel>() {
            @Override
            public IGiftModel call(LPResRoomGiftReceiveModel lpResRoomGiftReceiveModel) {
                return lpResRoomGiftReceiveModel;
            }
        });
    }

    @Override
    public Observable<IFreeCallResultModel> requestFreeCall() {
        // Upcasts each call-service response to IFreeCallResultModel; no request is made here, the
        // stream just relays room server responses.
        return mLPSDKContext.getRoomServer().getObservableOfCallService().map(new Func1<LPResRoomCodeOnlyModel, IFreeCallResultModel>() {
            @Override
            public IFreeCallResultModel call(LPResRoomCodeOnlyModel lpResRoomCodeOnlyModel) {
                return lpResRoomCodeOnlyModel;
            }
        });
    }

    @Override
    public Observable<IUserInModel> getObservableOfUserIn() {
        // Exposes user-in events from the global view model as IUserInModel values.
        return mLPSDKContext.getGlobalVM().getPublishSubjectUserIn().map(new Func1<LPResRoomUserInModel, IUserInModel>() {
            @Override
            public IUserInModel call(LPResRoomUserInModel lpResRoomUserInModel) {
                return lpResRoomUserInModel;
            }
        });
    }

    @Override
    public Observable<String> getObservableOfUserOut() {
        // Passes on only the id of each user who left.
        return mLPSDKContext.getGlobalVM().getPublishSubjectUserOut().map(new Func1<LPResRoomUserOutModel, String>() {
            @Override
            public String call(LPResRoomUserOutModel lpResRoomUserOutModel) {
                return lpResRoomUserOutModel.userId;
            }
        });
    }

    @Override
    public Observable<Integer> getObservableOfUserNumberChange() {
        return mLPSDKContext.getGlobalVM().getPublishSubjectUserCount();
    }

    @Override
    public void requestClassStart() {

    }

    @Override
    public Observable<Void> getObservableOfClassStart() {
        // Each class start event becomes a null item, so subscribers learn only that it happened.
        return mLPSDKContext.getRoomServer().getObservableOfClassStart().map(new Func1<LPResRoomClassStartModel, Void>() {
            @Override
            public Void call(LPResRoomClassStartModel lpResRoomClassStartModel) {
                return null;
            }
        });
    }

    @Override
    public void requestClassEnd() {

    }

    @Override
    public Observable<Void> getObservableOfClassEnd() {
        // Each class end event becomes a null item, as with class start.
        return mLPSDKContext.getRoomServer().getObservableOfClassEnd().map(new Func1<LPResRoomClassEndModel, Void>() {
            @Override
            public Void call(LPResRoomClassEndModel lpResRoomClassEndModel) {
                return null;
            }
        });
    }

    @Override
    public Observable<LPResRoomDebugModel> getObservableOfDebug() {
        return null;
    }

    @Override
    public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
        // The doOnNext step has no effect; the map then exposes each conflict response as
        // ILoginConflictModel.
        return mLPSDKContext.getRoomServer().getObservableOfLoginConfict().doOnNext(new Action1<LPResRoomLoginConflictModel>() {
            @Override
            public void call(LPResRoomLoginConflictModel lpResRoomLoginConflictModel) {

            }
        }).map(new Func1<LPResRoomLoginConflictModel, ILoginConflictModel>() {
            @Override
            public ILoginConflictModel call(LPResRoomLoginConflictModel lpResRoomLoginConflictModel) {
                return lpResRoomLoginConflictModel;
            }
        });
    }

    @Override
    public Observable<Boolean> getObservableOfCloudRecordStatus() {
        // Relayed unchanged from the SDK context's global view model.
        return mLPSDKContext.getGlobalVM().getObservableOfCloudRecordStatus();
    }

    @Override
    public void requestCloudRecord(boolean start) {

    }

    @Override
    public Observable<Boolean> getObservableOfForbidAllChatStatus() {
        return mLPSDKContext.getGlobalVM().getObservableOfForbidAllChatStatus();
    }

    @Override
    public void requestForbidAllChat(boolean start) {

    }

    @Override
    public boolean getForbidStatus() {
        return false;
    }

    @Override
    public boolean getCloudRecordStatus() {
        return false;
    }

    @Override
    public LPConstants.LPMediaType getRoomMediaType() {
        return null;
    }

    @Override
    public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
        return null;
    }

    @Override
    public void requestAnnouncement() {

    }

    @Override
    public void changeRoomAnnouncement(String title, String content) {

    }

    @Override
    public void forbidChat(IUserModel iUserModel, long second) {

    }

    @Override
    public Observable<IForbidChatModel> getObservableOfForbidChat() {
        // Forbid-chat events are exposed as IForbidChatModel and delivered on the Android main
        // thread.
        return mLPSDKContext.getGlobalVM().getPublishSubjectForbidChatUser().map(new Func1<LPRoomForbidChatModel, IForbidChatModel>() {
            @Override
            public IForbidChatModel call(LPRoomForbidChatModel lpRoomForbidChatModel) {
                return lpRoomForbidChatModel;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> getObservableOfIsSelfChatForbid() {
        // Delivered on the Android main thread like the forbid-chat stream above.
        return mLPSDKContext.getGlobalVM().getPublishSubjectForbidChatSelf().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setOnRollCallListener(OnPhoneRollCallListener onPhoneRollCallListener) {

    }

    @Override
    public Observable<LPKVModel> getObservableOfBroadcast() {
        // Broadcast key/value messages are relayed straight from the global view model.
        return mLPSDKContext.getGlobalVM().getPublishSubjectForBroadcastRev();
    }

    @Override
    public boolean isPlayBackOffline() {
        // Fixed by the constructor that built this room.
        return isOffline;
    }

    @Override
    public HashMap<String, String> tryLocalPPTFile() {
        // mRoomData is dereferenced without a check, so this must only be called after launch has
        // filled the room data.
        return mRoomData.pptFiles;
    }

    @Override
    public Observable<Void> getObservableOfReconnected() {
        return null;
    }

    @Override
    public String getRoomTitle() {
        return null;
    }

    @Override
    public long getRoomId() {
        return 0;
    }

    @Override
    public LPConstants.LPRoomType getRoomType() {
        return null;
    }

    @Override
    public boolean isClassStarted() {
        return false;
    }

    @Override
    public String getCustomerSupportDefaultExceptionMessage() {
        return null;
    }

    @Override
    public boolean isQuit() {
        return false;
    }

    @Override
    public Observable<LPCheckRecordStatusModel> requestIsCloudRecordAllowed() {
        return null;
    }

    @Override
    public boolean getForbidRaiseHandStatus() {
        return false;
    }

    @Override
    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return null;
    }

    @Override
    public void requestForbidRaiseHand(boolean forbidRaiseHand) {

    }

    @Override
    public boolean getAutoOpenCameraStatus() {
        return false;
    }

    @Override
    public Observable<Boolean> getObservableOfShareDesktop() {
        return null;
    }

    @Override
    public Observable<Boolean> getObservableOfPlayMedia() {
        return null;
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return null;
    }

    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        return null;
    }

    @Override
    public void sendSpeakInvite(int confirm) {

    }

    @Override
    public LivePlayer getLivePlayer() {
        return null;
    }

    /**
     * SDK context errors reach the room listener if one is set; with no listener they are dropped.
     */
    @Override
    public void onError(LPError lpError) {
        if (mOnLiveRoomListener != null) mOnLiveRoomListener.onError(lpError);
    }

    @Override
    public void onVideoInfoInitialized(BJPlayerView bjPlayerView, HttpException e) {

    }

    @Override
    public void onPause(BJPlayerView bjPlayerView) {
        // Keeps the signal engine paused whenever the player view pauses.
        mSAEngine.pause();
    }

    @Override
    public void onPlay(BJPlayerView bjPlayerView) {
        // Starts the signal engine when the player view starts, so both advance together.
        mSAEngine.start();
    }

    @Override
    public void onError(BJPlayerView bjPlayerView, int i) {
        // The engine is paused first so signals stop advancing while the video is in error, then
        // the error goes to the player listener.
        mSAEngine.pause();
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onError(bjPlayerView, i);
        }
    }

    @Override
    public void onUpdatePosition(BJPlayerView bjPlayerView, int currentPosition) {
        // A report at position 1 also seeks the engine to 1 before the regular update, so each
        // pass through the start realigns the engine rather than relying on position updates
        // alone; every other position goes only to updatePosition.
        if (currentPosition == 1) {
            mSAEngine.seekTo(1);
        }
        mSAEngine.updatePosition(currentPosition);
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onUpdatePosition(bjPlayerView, currentPosition);
        }
    }

    @Override
    public void onSeekComplete(BJPlayerView bjPlayerView, int position) {
        // Runs after the player view finishes seeking, moving the engine to the same position
        // before the listener hears about it.
        seekTo(position);
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onSeekComplete(bjPlayerView, position);
        }
    }

    @Override
    public void onSpeedUp(BJPlayerView bjPlayerView, float speedUp) {
        // Applies the player's new speed to the engine so signals replay at the video's rate.
        speedUp(speedUp);
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onSpeedUp(bjPlayerView, speedUp);
        }
    }

    @Override
    public void onVideoDefinition(BJPlayerView bjPlayerView, int i) {
        // Definition changes concern only the video, so they are forwarded without touching the
        // engine.
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onVideoDefinition(bjPlayerView, i);
        }
    }

    @Override
    public void onPlayCompleted(BJPlayerView bjPlayerView, VideoItem videoItem, SectionItem sectionItem) {
        // Pauses the engine at the end of the video so it cannot run past the recording.
        mSAEngine.pause();
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onPlayCompleted(bjPlayerView, videoItem, sectionItem);
        }
    }

    @Override
    public void onVideoPrepared(BJPlayerView bjPlayerView) {
        // Produces two listener callbacks from one player event: onVideoInfoInitialized with the
        // view's duration and a null error, then onVideoPrepared.
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onVideoInfoInitialized(bjPlayerView, bjPlayerView.getDuration(), null);
        }
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onVideoPrepared(bjPlayerView);
        }
    }

    /**
     * Returns a per-install id kept under "uuid" in private shared preferences; the first call
     * generates a random UUID and commits it synchronously, so later calls, even after a restart,
     * return the same value.
     */
    private static String randomUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ixtavanCloud_video_player", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * First online task: produces the PBRoomData that every later online task reads, and stores it
     * in mRoomData as well as in the task result.
     */
    private class GetRoomDataTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {

        private int   _deploy;
        private long  _classId;
        /**
         * This field belongs to the task and hides the room's own isOffline; it only selects
         * whether the disk cache is read before the network.
         */
        private boolean isOffline;
        private long sessionId;

        public GetRoomDataTask(long classId, long sessionId, int deploy, boolean isOffline) {
            super(null);
            this._classId = classId;
            this._deploy = deploy;
            this.isOffline = isOffline;
            this.sessionId = sessionId;
        }

        @Override
        public void run() {
            // When the task is offline, cached JSON under "pb_" plus the class id is tried first;
            // unparseable JSON is printed and the task falls back to the network load below.
            if (isOffline) {
             String cache = mCacheManager.getString("pb_" + _classId);
                if (cache != null) {
                    try {
                        PBRoomData data = new Gson().fromJson(cache, PBRoomData.class);
                        mRoomData = data;
                        setResult(data);
                        return;
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Any load failure becomes the task error, which makes the launch wrapper report it
            // and stop the queue.
            mDataLoader.loadRoomInfo(String.valueOf(_classId), sessionId, _deploy, new PBDataLoader.Callback<PBRoomData>() {
                @Override
                public void onFailure(LPError error) {
                    setError(error);
                }

                @Override
                public void onSuccess(PBRoomData data) {
                    // The fresh room data is cached as JSON under "pb_" plus the class id, the key
                    // the offline branch above reads, before the result is set.
                    mCacheManager.put("pb_" + _classId, new Gson().toJson(data));
                    mRoomData = data;
                    setResult(data);
                }
            });
        }
    }

    /**
     * Fetches the room's expression list and gives it to the shared chat view model; the task
     * result is mRoomData, unchanged, for the next task.
     */
    private class DownloadEmojiInfoTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {

        private int deploy;
        private String classId;

        public DownloadEmojiInfoTask(int deploy, String classId) {
            super(null);
            this.deploy = deploy;
            this.classId = classId;
        }

        @Override
        public void run() {
            mDataLoader.getEmojiInfo(deploy, classId, new PBDataLoader.Callback<ExpressionBean>() {
                @Override
                public void onFailure(LPError error) {
                    setError(error);
                }

                @Override
                public void onSuccess(ExpressionBean data) {
                    // When room data, the response or its data part is missing, an empty list is
                    // set instead, so the chat view model always gets a non-null list before
                    // launch continues.
                    if (mRoomData != null && data != null && data.data != null) {
                        getChatVM().setExpressions(data.data.expression);
                    }else {
                        getChatVM().setExpressions(new ArrayList<LPExpressionModel>());
                    }
                    setResult(mRoomData);
                }
            });
        }
    }

    /**
     * Downloads the whole-room signal file into the app cache and records the local File on
     * mRoomData.signal.all; it needs GetRoomDataTask to have run first.
     */
    private class DownloadSignalFileTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {

        public DownloadSignalFileTask() {
            super(null);
        }

        @Override
        public void run() {
            mDataLoader.downloadSignalFile(mRoomData.signal.all.url, mLPSDKContext.getContext().getCacheDir(), new PBDataLoader.Callback<File>() {
                @Override
                public void onFailure(LPError error) {
                    setError(error);
                }

                @Override
                public void onSuccess(File data) {
                    mRoomData.signal.all.localFile = data;
                    setResult(mRoomData);
                }
            });
        }
    }

    /**
     * Last offline task: takes the room data from the task before it, attaches the local video
     * path that launch completion later gives to the player view, and publishes it as mRoomData.
     */
    private class ResetVideoPathTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {

        private File mVideoFile;

        ResetVideoPathTask(File videoFile) {
            super(null);
            this.mVideoFile = videoFile;
        }

        @Override
        public void run() {
            // The previous result is cast to PBRoomData, so a null or different result there makes
            // this task throw.
            PBRoomData roomData = (PBRoomData) getPreviousTaskItem().getResult();
            roomData.offlineVideoPath = mVideoFile.getAbsolutePath();
            mRoomData = roomData;
            setResult(mRoomData);
        }
    }

    /**
     * Downloads the optional chat file described by the room data; without one, the task passes
     * mRoomData through unchanged.
     */
    private class DownloadChatInfoTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {

        public DownloadChatInfoTask() {
            super(null);
        }

        @Override
        public void run() {
            if (mRoomData.signal.chatFileInfo == null) {
                setResult(mRoomData);
            } else {
                mDataLoader.downloadSignalFile(mRoomData.signal.chatFileInfo.url, mLPSDKContext.getContext().getCacheDir(), new PBDataLoader.Callback<File>() {
                    @Override
                    public void onFailure(LPError error) {
                        setError(error);
                    }

                    @Override
                    public void onSuccess(File data) {
                        mRoomData.signal.chatFileInfo.localFile = data;
                        setResult(mRoomData);
                    }
                });
            }
        }
    }

    /**
     * Downloads chat segments through a nested queue with one ChatSegmentDownloadTask per entry in
     * signal.chat, in index order; this outer task gets its result only when the nested queue ends
     * in the Completed state, and a null chat array skips the download.
     */
    private class DownloadSegmentsTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {
        public DownloadSegmentsTask() {
            super(null);
        }

        @Override
        public void run() {
            if (mRoomData.signal.chat == null) {
                setResult(mRoomData);
            } else {
                LPSDKTaskQueue downloadSegmentsQueue = new LPSDKTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
                    @Override
                    public void onTaskQueueShouldStart(LPSDKTaskQueue lpsdkTaskQueue) {

                    }

                    @Override
                    public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue lpsdkTaskQueue, LPSDKTaskQueue.TaskItem taskItem) {
                        // A failing segment copies its error onto this outer task and returns
                        // true, asking the nested queue to pause; for example, with three segments
                        // and segment 1 failing, the outer task ends with that segment's error.
                        if (taskItem.getError() != null) {
                            setError(taskItem.getError());
                            setError(taskItem.getError());
                        }
                        return taskItem.getError() != null;
                    }

                    @Override
                    public void onTaskQueueFinished(LPSDKTaskQueue downloadTaskQueue) {
                        // Only a fully Completed nested queue sets the result; otherwise the error
                        // set above is what the outer queue sees.
                        if (downloadTaskQueue.getState() == LPSDKTaskQueue.TaskQueueState.Completed) {
                            setResult(mRoomData);
                        }
                    }
                });

                for (int i = 0; i < mRoomData.signal.chat.length; i++) {
                    // Each segment task gets the shared room data, its index, the cache directory
                    // and the loader, so index i downloads entry i of signal.chat.
                    downloadSegmentsQueue.addTaskItem(new ChatSegmentDownloadTask(mRoomData, i, mLPSDKContext.getContext().getCacheDir() , mDataLoader));
                }
                downloadSegmentsQueue.start();
            }
        }
    }

    /**
     * Turns the launch queue's events into LPLaunchListener calls and, once every task has
     * succeeded, finishes wiring the room for playback.
     */
    private class LauncherListenerWrapper implements LPSDKTaskQueue.LPTaskQueueListener {

        LPLaunchListener mListener;
        /**
         * Counts successful tasks for onLaunchSteps; it starts at 0 and is raised once when the
         * queue starts.
         */
        int step = 0;

        private LauncherListenerWrapper(LPLaunchListener launchListener) {
            this.mListener = launchListener;
        }

        @Override
        public void onTaskQueueShouldStart(LPSDKTaskQueue queue) {
            // If the queue calls this once before its first task, the first successful task
            // reports step 1; with six online tasks the reports then run from (1, 6) to (6, 6).
            step++;
        }

        @Override
        public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue queue, LPSDKTaskQueue.TaskItem taskItem) {
            // A task error goes to onLaunchError and true is returned to pause the queue; success
            // reports the current step and advances the counter.
            if (taskItem.getError() != null) {
                if (mListener != null) mListener.onLaunchError(taskItem.getError());
            } else {
                if (mListener != null) mListener.onLaunchSteps(step, queue.getTaskCount());
                step++;
            }
            return taskItem.getError() != null;
        }

        @Override
        public void onTaskQueueFinished(LPSDKTaskQueue taskQueue) {
            // Only a Completed queue reaches here, so mRoomData has been set by either
            // GetRoomDataTask or ResetVideoPathTask.
            if (taskQueue.getState() == LPSDKTaskQueue.TaskQueueState.Completed) {

                if (mPlayerView != null) {
                    // Online playback asks the player for the video id with the loader's request
                    // token; offline playback uses the local path that ResetVideoPathTask stored.
                    if (!isOffline) {
                        mPlayerView.setVideoId(mRoomData.videoId, mDataLoader.getRequestToken());
                    } else {
                        mPlayerView.setVideoPath(mRoomData.offlineVideoPath);
                    }
                }

                // Offline rooms read their expressions from the local signal files, since
                // DownloadEmojiInfoTask only runs in the online task lists.
                if (mRoomData != null && isOffline) {
                    getChatVM().setExpressions(processExpressions(mRoomData));
                }

                // The media and presenter subscriptions start before onLaunchSuccess, so video
                // status changes are already flowing when the caller is told the room is ready.
                onMediaPublish();
                onPresenterChange();

                if (mListener != null) mListener.onLaunchSuccess(PBRoomImpl.this);
            }
        }

        private List<LPExpressionModel> processExpressions(PBRoomData roomData) {
            List<LPExpressionModel> list = new ArrayList<>();
            if (roomData.signal.expression == null) return list;
            String jsonStr = getJsonFileAsString(roomData.signal.expression.localFile);

            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                ExpressionBean expressionBean = gson.fromJson(jsonStr, ExpressionBean.class);

                list = expressionBean.data.expression;

                if (isOffline) {
                    String expressionDirectoryPath = roomData.signal.expressionDir.localFile + File.separator;
                    //离线时将url设置为本地路径
                    for (LPExpressionModel model : list) {
                        String url = model.url;
                        // The last four characters are taken as the file extension, so urls of
                        // three characters or fewer are left unchanged; a four-character url is
                        // used whole as the extension.
                        if (url.length() > 3) {
                            String pictureType = url.substring(url.length() - 4);
                            model.url = "file:" + File.separator + File.separator + expressionDirectoryPath + model.key + pictureType;
                        }
                    }
                }
            }
            return list;
        }

        /**
         * Reads a UTF-8 file into one string with line breaks dropped, which JSON tolerates
         * between tokens; a null file gives "", and a missing file is printed and also gives "".
         */
        private String getJsonFileAsString(File file) {
            if (file == null) return "";
            StringBuilder sb = new StringBuilder();
            Scanner sc = null;
            try {
                sc = new Scanner(file, "utf-8");
                while (sc.hasNextLine()) {
                    sb.append(sc.nextLine());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the file even when reading stops early.
                if (sc != null) {
                    sc.close();
                }
            }
            return sb.toString();
        }
    }

}
