/*
 * Holds the shared state of one live-room session and drives entry into it. A task queue checks
 * the network, enters the room through the web server (by join code, or by room id and sign), logs
 * into the master server, then logs into the room server and the chat server. Each task writes
 * fields that later tasks read, such as the partner config, room token, master login model and
 * user number, so the queue order must be kept. Servers, view models and managers are built lazily
 * by getters and shared through this object. onDestroy stops the queue and releases them.
 */
package com.baijiahulian.livecore.context;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.ixtavan.baijiashilian.liveplayer.LivePlayer;
import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.livecore.launch.LPEnterRoomNative;
import com.baijiahulian.livecore.launch.LPFeatureConfig;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.launch.LPRoomInfo;
import com.baijiahulian.livecore.manager.LPHubbleManager;
import com.baijiahulian.livecore.manager.LPNotificationManager;
import com.baijiahulian.livecore.models.LPExpressionModel;
import com.baijiahulian.livecore.models.LPIpAddress;
import com.baijiahulian.livecore.models.LPLoginModel;
import com.baijiahulian.livecore.models.LPMediaModel;
import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiahulian.livecore.network.LPChatServer;
import com.baijiahulian.livecore.network.LPMasterServer;
import com.baijiahulian.livecore.network.LPRoomServer;
import com.baijiahulian.livecore.network.LPWebServer;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.utils.LPJsonUtils;
import com.baijiahulian.livecore.utils.LPLogger;
import com.baijiahulian.livecore.utils.LPRxUtils;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;
import com.baijiahulian.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiahulian.livecore.wrapper.LPAVManager;
import com.baijiahulian.livecore.wrapper.impl.LPAVManagerImpl;
import com.baijiahulian.livecore.wrapper.model.LPMediaServerInfoModel;
import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class LPSDKContextImpl implements LPSDKContext {

    private Context context;
    /**
     * Kept so onDestroy can stop the entry queue built by createInitialTaskQueue.
     */
    private LPSDKTaskQueue initiateTaskQueue;
    /**
     * Built by setUser before entry. The enter and master tasks then overwrite its type (join-code
     * path only), avatar, number and userId from server replies.
     */
    private LPUserModel mCurrentUser;
    private LPUserModel mTeacherUser;
    private LPRoomServer roomServer;
    private LPRoomInfo mRoomInfo;
    /**
     * Set by the caller or replaced by the token from the enter-room reply. The room server login
     * sends it.
     */
    private String mRoomToken;
    private String mEnterRoomSign;
    private String partnerId;
    /**
     * The address the master server reports after connect, as "host:port".
     * getMasterServerIpAddress splits it.
     */
    private String mMasterIpAddress;
    /**
     * Cached core version read from the app manifest meta-data. A null or empty value makes
     * getVersion read it again.
     */
    private String version;
    private LPResRoomLoginModel mRoomLoginModel;
    private LPResChatLoginModel mChatLoginModel;
    private LPEnterRoomNative mEnterRoomResult;
    private LPWebServer webServer;
    private LPMediaModel mediaInfo;
    private LPMediaViewModel mediaViewModel;
    private OnLiveRoomListener errorListener;
    private LPConstants.LPDeployType deployType;
    private LPChatServer chatServer;
    /**
     * Starts true, so comments count as available until setCommentAvailable changes it.
     */
    private boolean isCommentAvailable = true;
    private LPAVManager avManager;
    private LPGlobalViewModel globalViewModel;
    private LPLoginModel masterLoginModel;
    private LPHubbleManager hubbleManager;
    /**
     * When non-empty, createInitialTaskQueue enters by join code instead of by room id and sign.
     */
    private String joinCode;
    private LPEnterRoomNative.LPPartnerConfig lpPartnerConfig;
    /**
     * Created on first call to getReLoginPublishSubject and handed out to whoever subscribes.
     */
    private PublishSubject<Integer> reLoginPublishSubject;
    /**
     * Held so onDestroy can drop the room server failure subscription made in getRoomServer.
     */
    private Subscription subscriptionOfRoomServerFailure;
    /**
     * Master server address taken from the partner config's ms entry. It is set only when that
     * entry has a non-empty ip, and null makes the master task use the default host.
     */
    private LPIpAddress lpIpAddressMS;
    /**
     * Receives launch errors from the enter, join-code and room server tasks, besides the queue's
     * own error path. It is null-checked before each use.
     */
    private LPLaunchListener lpLaunchListener;
    private LPNotificationManager mNotificationManager;

    /**
     * Lazily creates the subject, so every caller after the first gets the same instance.
     */
    public PublishSubject<Integer> getReLoginPublishSubject() {
        if (reLoginPublishSubject == null) {
            reLoginPublishSubject = PublishSubject.create();
        }
        return reLoginPublishSubject;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Only the hubble manager and global view model are built here. The servers, AV manager, media
     * view model and notification manager wait for their getters.
     */
    public LPSDKContextImpl(Context context, LPConstants.LPDeployType deployType) {
        this.context = context;
        this.deployType = deployType;
        hubbleManager = new LPHubbleManager(context, this);
        globalViewModel = new LPGlobalViewModel(this);
    }

    public LPEnterRoomNative getEnterRoomConfig() {
        return mEnterRoomResult;
    }

    public void setRoomInfo(LPRoomInfo roomInfo) {
        this.mRoomInfo = roomInfo;
    }

    public void setRoomToken(String roomToken) {
        this.mRoomToken = roomToken;
    }

    public String getRoomToken() {
        return mRoomToken;
    }

    public void setEnterRoomSign(String sign) {
        this.mEnterRoomSign = sign;
    }

    /**
     * Builds a fresh user marked as an online Android endpoint joined now. It must run before
     * createInitialTaskQueue runs, because the enter and master tasks read this user's fields.
     */
    public void setUser(String userNumber, String userName, String
            userAvatar, LPConstants.LPUserType userType) {
        this.mCurrentUser = new LPUserModel();
        this.mCurrentUser.name = userName;
        this.mCurrentUser.number = userNumber;
        this.mCurrentUser.avatar = userAvatar;
        this.mCurrentUser.endType = LPConstants.LPEndType.Android;
        this.mCurrentUser.joinTime = new Date();
        this.mCurrentUser.status = LPConstants.LPUserState.Online;
        this.mCurrentUser.type = userType;
    }

    public LPUserModel getCurrentUser() {
        return mCurrentUser;
    }

    public void setTeacherUser(LPUserModel teacherUser) {
        this.mTeacherUser = teacherUser;
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }

    public LPUserModel getTeacherUser() {
        return mTeacherUser;
    }

    /**
     * Creates the room server once. A failure it reports is moved to the main thread and turned
     * into error -11 for the room error listener, whose default only logs. The subscription is
     * kept for onDestroy.
     */
    public LPRoomServer getRoomServer() {
        if (roomServer == null) {
            roomServer = new LPRoomServer();
            subscriptionOfRoomServerFailure = roomServer.getSubjectOfFailure()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BJWebSocketClient>() {
                                   @Override
                                   public void call(BJWebSocketClient bjWebSocketClient) {
                                       getRoomErrorListener().onError(new LPError(-11, "服务已断开，请确认网络连接，并尝试重连"));
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       throwable.printStackTrace();
                                   }
                               }
                    );
        }
        return roomServer;
    }

    /**
     * Creates the chat server once. Each reconnect signal is handled one second later. The handler
     * reconnects only while the room server is connected, drops an existing chat connection first,
     * and logs in again with the current room id and user. mRoomInfo and mCurrentUser must
     * therefore be set by then.
     */
    public LPChatServer getChatServer() {
        if (chatServer == null) {
            chatServer = new LPChatServer();
            chatServer.getSubjectOfReconnect().delay(1, TimeUnit.SECONDS).subscribe(new LPErrorPrintSubscriber<BJWebSocketClient>() {
                @Override
                public void call(BJWebSocketClient bjWebSocketClient) {
                    // reconnect the chat server only while still connected to the room server
                    if (roomServer != null && roomServer.getWSConnectionState() == BJWebSocketClient.State.Connected) {
                        if (chatServer.getWSConnectionState() == BJWebSocketClient.State.Connected) {
                            chatServer.disconnect();
                        }
                        chatServer.connect();
                        chatServer.login(String.valueOf(mRoomInfo.roomId), mCurrentUser);
                    }
                }
            });
        }
        return chatServer;
    }

    public LPWebServer getWebServer() {
        if (webServer == null) {
            // The web host comes from HOSTS_WEB indexed by the deploy type's number, and the
            // version from the manifest via getVersion.
            webServer = LPWebServer.getNewInstance(context, LPConstants.HOSTS_WEB[deployType.getType()], getVersion());
        }
        return webServer;
    }

    public LPMediaModel getMediaInfo() {
        if (mediaInfo == null) {
            mediaInfo = new LPMediaModel();
        }
        return mediaInfo;
    }

    /**
     * The null check is repeated inside the class lock, so two racing callers build one manager.
     * start() runs inside the lock each time the outer check saw null.
     */
    public LPNotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            synchronized (LPSDKContextImpl.class) {
                if (mNotificationManager == null) {
                    mNotificationManager = new LPNotificationManager(context.getApplicationContext());
                }
                mNotificationManager.start();
            }
        }
        return mNotificationManager;
    }

    public LPRoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * mEnterRoomResult is null until the enter or join-code task stores its reply, so calling this
     * earlier throws NullPointerException.
     */
    public LPFeatureConfig getFeatureConfig() {
        return mEnterRoomResult.featureConfig;
    }

    /**
     * Reads the BJHLLivePlayerCoreVersion meta-data from this app's own package. If the package
     * lookup fails, the stack trace is printed and null is returned, and the next call tries
     * again.
     */
    public String getVersion() {
        if (TextUtils.isEmpty(version)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                version = applicationInfo.metaData.getString("BJHLLivePlayerCoreVersion");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    @Override
    public LPConstants.LPUserType getRole() {
        // Depends on setUser having run, since the current user is null before that.
        return getCurrentUser().type;
    }

    public boolean isCommentAvailable() {
        return isCommentAvailable;
    }

    public void setCommentAvailable(boolean commentAvailable) {
        isCommentAvailable = commentAvailable;
    }

    @Override
    public LPAVManager getAVManager() {
        if (avManager == null) {
            avManager = new LPAVManagerImpl(context, this);
        }
        return avManager;
    }

    public LPMediaViewModel getMediaVM() {
        if (mediaViewModel == null) {
            mediaViewModel = new LPMediaViewModel(this);
        }
        return mediaViewModel;
    }

    @Override
    public LPGlobalViewModel getGlobalVM() {
        return globalViewModel;
    }

    @Override
    public OnLiveRoomListener getRoomErrorListener() {
        // Falls back to a listener that only writes the code and message to the log, so callers
        // never get null.
        if (errorListener == null) {
            errorListener = new OnLiveRoomListener() {
                @Override
                public void onError(LPError error) {
                    Log.e("LiveRoomError", "code:" + error.getCode() + " message:" + error.getMessage());
                }
            };
        }
        return errorListener;
    }

    public void setErrorListener(OnLiveRoomListener listener) {
        this.errorListener = listener;
    }

    public LPConstants.LPDeployType getDeployType() {
        return deployType;
    }

    public LPLoginModel getMasterInfo() {
        return masterLoginModel;
    }

    /**
     * Replaces any earlier queue. The network check always comes first, then exactly one of
     * join-code entry or room entry, then master, room and chat servers. The master task needs the
     * partner config from entry, and the room and chat tasks need masterLoginModel from the master
     * task.
     */
    public LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        initiateTaskQueue = new LPSDKTaskQueue(listener);
        initiateTaskQueue.addTaskItem(new TaskItemNetCheck(null));
        if (!TextUtils.isEmpty(joinCode)) {
            initiateTaskQueue.addTaskItem(new TaskItemJoinCode(null));
        } else {
            initiateTaskQueue.addTaskItem(new TaskItemRoomEnter(null));
        }
        initiateTaskQueue.addTaskItem(new TaskItemMasterServer(null));
        initiateTaskQueue.addTaskItem(new TaskItemRoomServer(null));
        initiateTaskQueue.addTaskItem(new TaskItemChatServer(null));
        return initiateTaskQueue;
    }

    /**
     * Returns null until the master server login has stored its model.
     */
    public LPLoginModel.LPNetworkConfig getNetworkConfig() {
        return masterLoginModel != null ? masterLoginModel.config : null;
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        // lpPartnerConfig is set only by the entry tasks. Before that, or if parsing the partner
        // config gave null, this throws NullPointerException.
        return lpPartnerConfig.expressions;
    }

    public void onDestroy() {
        // A queue still in its Initial state has nothing running, so only a started queue is
        // stopped.
        if (initiateTaskQueue != null && initiateTaskQueue.getState() != LPSDKTaskQueue.TaskQueueState.Initial) {
            initiateTaskQueue.stop();
        }
        if (mediaViewModel != null) {
            mediaViewModel.stop();
            mediaViewModel = null;
        }
        if (globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel = null;
        }
        if (roomServer != null) {
            roomServer.disconnect();
            roomServer = null;
        }
        // The failure subscription is released after the room server is disconnected and dropped.
        // The chat server, AV manager, hubble manager and notification manager follow, each nulled
        // after release.
        LPRxUtils.unSubscribe(subscriptionOfRoomServerFailure);
        if (chatServer != null) {
            chatServer.disconnect();
            chatServer = null;
        }
        context = null;
        if (avManager != null) {
            avManager.destroy();
            avManager = null;
        }
        masterLoginModel = null;
        mRoomLoginModel = null;
        if (hubbleManager != null) {
            // The hubble manager is told the user left the room before it is destroyed.
            hubbleManager.exitRoom();
            hubbleManager.onDestroy();
            hubbleManager = null;
        }
        if (mNotificationManager != null) {
            mNotificationManager.stop();
            mNotificationManager = null;
        }
    }

    public LPHubbleManager getHubbleManager() {
        return hubbleManager;
    }

    public void setLaunchListener(LPLaunchListener launchListener) {
        this.lpLaunchListener = launchListener;
    }

    /**
     * Passes only when a connectivity event reports CONNECTED on a mobile, mobile DUN or Wi-Fi
     * network. DISCONNECTED or UNKNOWN becomes error -1 naming the network. Any other state, or a
     * connected network of another type, such as Ethernet, leaves the task waiting for the next
     * event.
     */
    private class TaskItemNetCheck extends LPSDKTaskQueue.TaskItem<Boolean> {

        private Subscription connectivitySubscription;

        TaskItemNetCheck(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            // Network checks run on the io scheduler and the result is handled on the main thread.
            // The subscription stays live until onCancel.
            connectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Connectivity>() {
                        @Override
                        public void call(Connectivity connectivity) {
                            LPLogger.i("network is : " + connectivity.getName());
                            int type = connectivity.getType();
                            if (connectivity.getState() == NetworkInfo.State.DISCONNECTED || connectivity.getState() == NetworkInfo.State.UNKNOWN) {
                                setError(LPError.getNewError(-1,
                                        "网络错误，当前网络为 " + connectivity.getName()));
                            } else if (connectivity.getState() == NetworkInfo.State.CONNECTED) {
                                switch (type) {
                                    case ConnectivityManager.TYPE_MOBILE:
                                    case ConnectivityManager.TYPE_MOBILE_DUN:
                                    case ConnectivityManager.TYPE_WIFI: {
                                        setResult(true);
                                        break;
                                    }
                                }
                            }
                        }
                    });
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(connectivitySubscription);
        }
    }

    /**
     * Enters the room with the join code and the user's name. It fills room info, partner id,
     * token, user type, avatar and number from the reply, and sets the master server address when
     * the partner config names one.
     */
    private class TaskItemJoinCode extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {

        private Subscription subscriptionOfRequest;

        TaskItemJoinCode(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            subscriptionOfRequest = getWebServer().requestEnterRoomQuick(joinCode, mCurrentUser.name)
                    .subscribe(new Action1<LPEnterRoomNative>() {
                                   @Override
                                   public void call(LPEnterRoomNative result) {
                                       // The partner config is turned into text and parsed again
                                       // as a JSONObject for the native player. A parse failure
                                       // prints the stack trace and skips setParameter, but entry
                                       // still goes on.
                                       String contentParams = result.partnerConfig.toString();
                                       JSONObject jsonObject = null;
                                       try {
                                           jsonObject = new JSONObject(contentParams);
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                       if (jsonObject != null) {
                                           LivePlayer.setParameter(jsonObject);
                                       }

                                       mEnterRoomResult = result;
                                       lpPartnerConfig = LPJsonUtils.parseJsonObject(result.partnerConfig, LPEnterRoomNative.LPPartnerConfig.class);
                                       mRoomInfo = result.roomInfo;
                                       partnerId = result.partnerId;
                                       mCurrentUser.type = result.userData.type;
                                       mCurrentUser.avatar = result.userData.avatar;
                                       // A server number that is empty or "0" is swapped for a
                                       // locally generated one, as checkUserNumber does.
                                       mCurrentUser.number = checkUserNumber(result.userData.number);
                                       mRoomToken = result.token;
                                       if (lpPartnerConfig != null && lpPartnerConfig.ms != null && !TextUtils.isEmpty(lpPartnerConfig.ms.ip)) {
                                           lpIpAddressMS = new LPIpAddress(lpPartnerConfig.ms.ip, lpPartnerConfig.ms.port);
                                       }
                                       setResult(result);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Both the task's own error and the launch listener get a
                                    // fresh error built from the same throwable.
                                    setError(LPError.getNewError(throwable));
                                    if (lpLaunchListener != null) {
                                        lpLaunchListener.onLaunchError(LPError.getNewError(throwable));
                                    }
                                }
                            });
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscriptionOfRequest);
        }
    }

    /**
     * Same as the join-code entry, except that the request carries the room id, user number, name,
     * type, avatar and sign. The user type set by setUser is also kept instead of being taken from
     * the reply.
     */
    private class TaskItemRoomEnter extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {

        private Subscription subscriptionOfRequest;

        TaskItemRoomEnter(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            subscriptionOfRequest = getWebServer().requestEnterRoom(
                    mRoomInfo.roomId,
                    mCurrentUser.number,
                    mCurrentUser.name,
                    mCurrentUser.type, mCurrentUser.avatar, mEnterRoomSign)
                    .subscribe(new Action1<LPEnterRoomNative>() {
                                   @Override
                                   public void call(LPEnterRoomNative result) {

                                       String contentParams = result.partnerConfig.toString();
                                       JSONObject jsonObject = null;
                                       try {
                                           jsonObject = new JSONObject(contentParams);
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                       if (jsonObject != null) {
                                           LivePlayer.setParameter(jsonObject);
                                       }

                                       lpPartnerConfig = LPJsonUtils.parseJsonObject(result.partnerConfig, LPEnterRoomNative.LPPartnerConfig.class);
                                       mEnterRoomResult = result;
                                       mRoomInfo = result.roomInfo;
                                       partnerId = result.partnerId;
                                       mCurrentUser.avatar = result.userData.avatar;
                                       mCurrentUser.number = checkUserNumber(result.userData.number);

                                       mRoomToken = result.token;
                                       if (lpPartnerConfig != null && lpPartnerConfig.ms != null && !TextUtils.isEmpty(lpPartnerConfig.ms.ip)) {
                                           lpIpAddressMS = new LPIpAddress(lpPartnerConfig.ms.ip, lpPartnerConfig.ms.port);
                                       }

                                       setResult(result);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    setError(LPError.getNewError(throwable));
                                    if (lpLaunchListener != null) {
                                        lpLaunchListener.onLaunchError(LPError.getNewError(throwable));
                                    }
                                }
                            });
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscriptionOfRequest);
        }
    }

    /**
     * Logs into the master server and, on success, starts the AV manager with that login's user id
     * and media server lists. Its login model feeds the room and chat tasks that follow.
     */
    private class TaskItemMasterServer extends LPSDKTaskQueue.TaskItem<LPLoginModel> {

        private Subscription subscription;
        private LPMasterServer masterServer;

        TaskItemMasterServer(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            if (masterServer == null) {
                if (lpIpAddressMS == null) {
                    masterServer = new LPMasterServer(LPConstants.HOSTS_MASTER[deployType.getType()], null);
                } else {
                    String address = null;
                    if (TextUtils.isEmpty(lpIpAddressMS.ipAddr)) {
                        address = LPConstants.HOSTS_MASTER[deployType.getType()];
                    } else {
                        address = lpIpAddressMS.ipAddr + (lpIpAddressMS.port <= 0 ? "" : ":" + lpIpAddressMS.port);
                    }
                    masterServer = new LPMasterServer(address, lpPartnerConfig.ms.proxy);
                }
            } else {
                masterServer.disconnect();
            }
            masterServer.connect();

            // Read right after connect, so getMasterServerIpAddress shows the address actually in
            // use.
            mMasterIpAddress = masterServer.getCurrentIpAddress();

            // The subscription is made before login is sent below, so the login reply cannot
            // arrive before anything is listening for it.
            subscription = masterServer.getObservableOfLogin().subscribe(new Action1<LPLoginModel>() {
                @Override
                public void call(LPLoginModel lpLoginModel) {
                    getHubbleManager().enterRoomPayloadPut("time_ms_connect", String.valueOf(System.currentTimeMillis()));
                    masterLoginModel = lpLoginModel;
                    mCurrentUser.userId = String.valueOf(lpLoginModel.userId);
                    Long userId = lpLoginModel.userId;

                    // Room id, CDN domains, link types and uplink/downlink server lists from the
                    // login are grouped for the AV manager. userId is narrowed to int there, so
                    // values beyond the int range wrap around.
                    LPMediaServerInfoModel serverInfoModel = new LPMediaServerInfoModel();
                    serverInfoModel.roomId = mRoomInfo.roomId;
                    serverInfoModel.cdnDomains = masterLoginModel.cdnDomains;
                    serverInfoModel.downLinkType = masterLoginModel.config.downlinkType;
                    serverInfoModel.upLinkType = masterLoginModel.config.uplinkType;
                    serverInfoModel.downLinkServerList = masterLoginModel.downlinkServerList;
                    serverInfoModel.upLinkServerList = masterLoginModel.uplinkServerList;

                    getAVManager().init(userId.intValue(), serverInfoModel);

                    setResult(lpLoginModel);
                }
            });
            // A missing room type counts as Multi before login, and the room server task later
            // relies on that same value.
            if (mRoomInfo.roomType == null) {
                mRoomInfo.roomType = LPConstants.LPRoomType.Multi;
            }
            masterServer.login(String.valueOf(mRoomInfo.roomId), String.valueOf(mCurrentUser.number),
                    mCurrentUser.type, mRoomInfo.roomType.getType(), mRoomInfo.linkCapability);
        }

        @Override
        public void onCancel() {
            // Unsubscribes, then disconnects and drops the master server, so a later run builds a
            // new one and picks its address again.
            LPRxUtils.unSubscribe(subscription);
            if (masterServer != null) {
                masterServer.disconnect();
                masterServer = null;
            }
        }
    }

    /**
     * Points the room server at the address and backup proxies from the master login, attaches
     * class_id and user_id to its common parameters, connects, and logs in with the title, speak
     * state, user and token.
     */
    private class TaskItemRoomServer extends LPSDKTaskQueue.TaskItem<LPResRoomLoginModel> {

        private Subscription subscription;

        TaskItemRoomServer(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPRoomServer roomServer = getRoomServer();
            // An existing connection is dropped first, so a rerun does not keep the old socket
            // while connecting again.
            if (roomServer.getWSConnectionState() == BJWebSocketClient.State.Connected) {
                roomServer.disconnect();
            }
            roomServer.setAddress(masterLoginModel.roomServer.ipAddr, masterLoginModel.roomServer.port);
            roomServer.setBackupIpAddrs(masterLoginModel.roomServerProxyList);
            HashMap<String, Object> commonMap = new HashMap<>();
            commonMap.put("class_id", String.valueOf(mRoomInfo.roomId));
            commonMap.put("user_id", String.valueOf(masterLoginModel.userId));
            roomServer.setInitCommonParams(commonMap);
            roomServer.connect();
            getHubbleManager().enterRoomPayloadPut("time_rs_connect", String.valueOf(System.currentTimeMillis()));
            subscription = roomServer.getObservableOfLogin().subscribe(new Action1<LPResRoomLoginModel>() {
                @Override
                public void call(LPResRoomLoginModel lpLoginModel) {
                    // A nonzero login code fails the task: 2 gives error -10, 3 gives error -21,
                    // and any other code gives -7. The launch listener gets the same code, and for
                    // -7 a different message.
                    if (lpLoginModel.code != 0) {
                        // 2、房间人数达到限制上限
                        // 3、已被踢出房间
                        if (lpLoginModel.code == 2) {
                            setError(LPError.getNewError(-10, "房间人数超过限制"));
                            if (lpLaunchListener != null) {
                                lpLaunchListener.onLaunchError(LPError.getNewError(-10, "房间人数超过限制"));
                            }
                        } else if (lpLoginModel.code == 3) {
                            setError(LPError.getNewError(-21, "您已被踢出房间"));
                            if (lpLaunchListener != null) {
                                lpLaunchListener.onLaunchError(LPError.getNewError(-21, "您已被踢出房间"));
                            }
                        } else {
                            setError(LPError.getNewError(-7, "enter roomserver failed"));
                            if (lpLaunchListener != null) {
                                lpLaunchListener.onLaunchError(LPError.getNewError(-7, "roomserver登录失败"));
                            }
                        }
                    } else {
                        // Success first clears any error held by the task, then stores the login
                        // model and records the login time before reporting the result.
                        setError(null);
                        mRoomLoginModel = lpLoginModel;
                        getHubbleManager().enterRoomPayloadPut("time_rs_login", String.valueOf(System.currentTimeMillis()));
                        setResult(lpLoginModel);

                    }
                }
            });
            // Multi rooms log in with Limit, and every other room type logs in with Free.
            LPConstants.LPSpeakState speakState = LPConstants.LPSpeakState.Free;
            if (mRoomInfo.roomType == LPConstants.LPRoomType.Multi) {
                speakState = LPConstants.LPSpeakState.Limit;
            }
            roomServer.login(mRoomInfo.title, speakState,
                    mCurrentUser, mRoomToken);
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscription);
        }
    }

    /**
     * Connects the chat server to the address and proxies from the master login and logs in with
     * the room id and current user. The chat login model is stored in the map step before the
     * subscriber reports it as the task result.
     */
    private class TaskItemChatServer extends LPSDKTaskQueue.TaskItem<LPResChatLoginModel> {

        private Subscription loginSuccessSubscription;

        TaskItemChatServer(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            // Assigning the field here as well makes sure the reconnect handler and onDestroy see
            // the same instance that this task connects.
            chatServer = getChatServer();
            if (chatServer.getWSConnectionState() == BJWebSocketClient.State.Connected) {
                chatServer.disconnect();
            }
            chatServer.setAddress(masterLoginModel.chatServer.ipAddr, masterLoginModel.chatServer.port);
            chatServer.setBackupIpAddrs(masterLoginModel.chatServerProxyList);
            chatServer.connect();
            getHubbleManager().enterRoomPayloadPut("time_cs_connect", String.valueOf(System.currentTimeMillis()));
            loginSuccessSubscription = chatServer.getObservableOfLogin()
                    .map(new Func1<LPResChatLoginModel, LPResChatLoginModel>() {
                        @Override
                        public LPResChatLoginModel call(LPResChatLoginModel chatLoginModel) {
                            getHubbleManager().enterRoomPayloadPut("time_cs_login", String.valueOf(System.currentTimeMillis()));
                            mChatLoginModel = chatLoginModel;
                            return chatLoginModel;
                        }
                    })
                    .subscribe(new Action1<LPResChatLoginModel>() {
                        @Override
                        public void call(LPResChatLoginModel lpLoginModel) {
                            setResult(lpLoginModel);
                        }
                    });
            // The login is sent only after the subscription is in place, so its reply is not
            // missed.
            chatServer.login(String.valueOf(mRoomInfo.roomId), mCurrentUser);
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(loginSuccessSubscription);
        }
    }

    /**
     * Uses the server's number unless it is empty or "0". In that case it reuses a number kept in
     * shared preferences, or makes a new one when none is stored (timestamp 0) or 86400000 ms (24
     * hours) have passed since it was made. A new number is current millis times 100 plus a random
     * 0 to 99, so millis 1000 and random 37 give "100037". A clock that has moved backwards gives
     * a negative interval, and the stored number is kept.
     */
    private String checkUserNumber(String serverUserNumber) {
        String userNumber;
        if (TextUtils.isEmpty(serverUserNumber) || serverUserNumber.equals("0")) {
            // reuse a cached generated number, regenerating it once a day
            final SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(context, "liveplayer_sp_usernumber");
            long timeStamp = sharePreferenceUtil.getLongValue("timeStamp", 0);
            userNumber = sharePreferenceUtil.getStringValue("userNumber", "");
            long currentTiem = System.currentTimeMillis();
            long timeInterval = currentTiem - timeStamp;
            if (timeInterval >= 86400000 || timeStamp == 0) {
                Random random = new Random();
                userNumber = String.valueOf((currentTiem * 100) + random.nextInt(100));
                sharePreferenceUtil.putLong("timeStamp", currentTiem);
                sharePreferenceUtil.putString("userNumber", userNumber);
            }
        } else {
            userNumber = serverUserNumber;
        }
        return userNumber;
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return lpPartnerConfig;
    }

    @Override
    public LPIpAddress getMasterServerIpAddress() {
        LPIpAddress lpIpAddress = new LPIpAddress();
        if (!TextUtils.isEmpty(mMasterIpAddress)) {
            String[] result = mMasterIpAddress.split(":");
            if (result.length == 2) {
                lpIpAddress.ipAddr = result[0];
                lpIpAddress.port = Integer.valueOf(result[1]);
            }
        }
        return lpIpAddress;
    }

    @Override
    public LPResRoomLoginModel getRoomLoginModel() {
        // Before the room server login succeeds this hands back a new empty model instead of null,
        // and keeps it as the stored value.
        if (mRoomLoginModel == null) {
            mRoomLoginModel = new LPResRoomLoginModel();
        }
        return mRoomLoginModel;
    }

    @Override
    public LPResChatLoginModel getChatLoginModel() {
        // Like getRoomLoginModel, an empty model stands in until the chat login stores the real
        // one.
        if (mChatLoginModel == null) {
            mChatLoginModel = new LPResChatLoginModel();
        }
        return mChatLoginModel;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }
}
