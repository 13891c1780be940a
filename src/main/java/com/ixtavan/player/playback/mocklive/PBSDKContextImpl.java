/*
 * Runs the live SDK context for recorded playback, with no live connection: room and chat lookups
 * both return one LPMockRoomServer built over the SAEngine given to the constructor. The current
 * viewer is a fixed invisible assistant and the teacher is a fixed online user, each built once on
 * first request. The hubble manager and global view model are made in the constructor. The room
 * server, web server, AV manager and notification manager are made on first get and cached in
 * fields. Many getters return null or throw UnsupportedOperationException, so callers must not
 * rely on them. Call onDestroy last, because it clears the stored Context that later lazy creation
 * reads.
 */
package com.ixtavan.player.playback.mocklive;

import android.content.Context;

import com.ixtavan.player.playback.mockserver.LPMockRoomServer;
import com.ixtavan.player.sae.SAEngine;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.context.OnLiveRoomListener;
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
import com.baijiahulian.livecore.network.ChatServer;
import com.baijiahulian.livecore.network.LPWebServer;
import com.baijiahulian.livecore.network.RoomServer;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;
import com.baijiahulian.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiahulian.livecore.wrapper.LPAVManager;
import com.baijiahulian.livecore.wrapper.impl.LPAVManagerImpl;

import java.util.List;

import rx.subjects.PublishSubject;

/**
 * SDKContext impl
 */
public class PBSDKContextImpl implements LPSDKContext {

    private Context mContext;
    private LPUserModel mCurrentUser;
    private LPUserModel mTeacher;
    private LPWebServer mWebServer;

    private LPAVManagerImpl avManager;
    private LPMediaModel mediaInfo;
    private SAEngine mSAEngine;
    private LPHubbleManager hubbleManager;
    private LPNotificationManager mNotificationManager;

    private LPMediaViewModel mediaViewModel;
    private LPGlobalViewModel globalViewModel;

    private LPMockRoomServer mRoomServer;
    private OnLiveRoomListener mRoomListener;

    /**
     * Both objects are given this before the constructor returns, and they are built eagerly, so
     * getHubbleManager and getGlobalVM return non-null values until onDestroy clears them.
     */
    public PBSDKContextImpl(Context context, SAEngine saEngine) {
        this.mContext = context;
        this.mSAEngine = saEngine;
        this.hubbleManager = new LPHubbleManager(context, this);
        this.globalViewModel = new LPGlobalViewModel(this);
    }

    @Override
    public Context getContext() {
        return this.mContext;
    }

    @Override
    public String getRoomToken() {
        return null;
    }

    @Override
    public LPUserModel getCurrentUser() {
        // Built once and reused. The id String.valueOf(Integer.MIN_VALUE) is "-2147483648", which
        // differs from the teacher's id "-2147483647".
        if (mCurrentUser == null) {
            mCurrentUser = new LPUserModel();
            mCurrentUser.endType = LPConstants.LPEndType.Android;
            mCurrentUser.type = LPConstants.LPUserType.Assistant;
            mCurrentUser.userId = String.valueOf(Integer.MIN_VALUE);
            mCurrentUser.status = LPConstants.LPUserState.Invisible;
        }
        return mCurrentUser;
    }

    /**
     * Ignores its argument, so getTeacherUser keeps returning the model it built itself.
     */
    @Override
    public void setTeacherUser(LPUserModel teacher) {
    }

    @Override
    public LPUserModel getTeacherUser() {
        // Built once with an online teacher role and a fixed display name. Its id is one above the
        // current user's id, so the two never collide.
        if (mTeacher == null) {
            mTeacher = new LPUserModel();
            mTeacher.endType = LPConstants.LPEndType.Android;
            mTeacher.type = LPConstants.LPUserType.Teacher;
            mTeacher.name = "老师";
            mTeacher.userId = String.valueOf(Integer.MIN_VALUE + 1);
            mTeacher.status = LPConstants.LPUserState.Online;
        }
        return mTeacher;
    }

    /**
     * Shares one cached instance with getChatServer, so whichever is called first creates it, and
     * room and chat traffic go through the same server and SAEngine.
     */
    @Override
    public RoomServer getRoomServer() {
        if (mRoomServer == null) {
            mRoomServer = new LPMockRoomServer(mSAEngine);
        }
        return mRoomServer;
    }

    @Override
    public ChatServer getChatServer() {
        if (mRoomServer == null) {
            mRoomServer = new LPMockRoomServer(mSAEngine);
        }
        return mRoomServer;
    }

    @Override
    public LPWebServer getWebServer() {
        if (mWebServer == null) {
            mWebServer = LPWebServer.getNewInstance(getContext(),
                    "local://mockserver", getVersion());
        }

        return mWebServer;
    }

    @Override
    public LPRoomInfo getRoomInfo() {
        return null;
    }

    @Override
    public LPLoginModel getMasterInfo() {
        return null;
    }

    @Override
    public LPIpAddress getMasterServerIpAddress() {
        throw new UnsupportedOperationException();
    }

    @Override
    public LPMediaModel getMediaInfo() {
        return null;
    }

    @Override
    public LPConstants.LPDeployType getDeployType() {
        return null;
    }

    @Override
    public LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener initialTaskQueueListener) {
        new LPSDKTaskQueue(initialTaskQueueListener);
        return null;
    }

    @Override
    public LPLoginModel.LPNetworkConfig getNetworkConfig() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        return null;
    }

    /**
     * Each object is stopped or destroyed only if it exists, since the lazy ones may never have
     * been created. Each is then nulled, so a second call skips it. The stored Context is cleared
     * partway through, between the global view model and the AV manager.
     */
    @Override
    public void onDestroy() {
        if (mediaViewModel != null) {
            mediaViewModel.stop();
            mediaViewModel = null;
        }
        if (globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel = null;
        }
        mContext = null;
        if (avManager != null) {
            avManager.destroy();
            avManager = null;
        }
        if (hubbleManager != null) {
            hubbleManager.onDestroy();
            hubbleManager = null;
        }
        if(mNotificationManager != null) {
            mNotificationManager.stop();
            mNotificationManager = null;
        }
    }

    @Override
    public LPHubbleManager getHubbleManager() {
        return hubbleManager;
    }

    /**
     * A new subject is returned on every call, so emissions on one returned subject are not seen
     * by subscribers of another.
     */
    @Override
    public PublishSubject<Integer> getReLoginPublishSubject() {
        return PublishSubject.create();
    }

    @Override
    public void setLaunchListener(LPLaunchListener launchListener) {
    }

    @Override
    public LPResRoomLoginModel getRoomLoginModel() {
        return null;
    }

    @Override
    public LPResChatLoginModel getChatLoginModel() {
        return null;
    }

    @Override
    public String getPartnerId() {
        return null;
    }

    /**
     * Uses double-checked creation under a lock on the class object, which is shared by all
     * instances. The manager is built from the application context of the stored Context, and
     * start() runs in the same locked block right after the null check.
     */
    @Override
    public LPNotificationManager getNotificationManager() {
        if(mNotificationManager == null) {
            synchronized (PBSDKContextImpl.class) {
                if(mNotificationManager == null) {
                    mNotificationManager = new LPNotificationManager(
                            getContext().getApplicationContext());
                }
                mNotificationManager.start();
            }
        }
        return mNotificationManager;
    }

    @Override
    public LPFeatureConfig getFeatureConfig() {
        return null;
    }

    @Override
    public String getVersion() {
        return "0.1.0";
    }

    @Override
    public LPConstants.LPUserType getRole() {
        return null;
    }

    @Override
    public boolean isCommentAvailable() {
        return false;
    }

    /**
     * Created on first call with the current Context and this context, then cached until onDestroy
     * destroys it.
     */
    @Override
    public LPAVManager getAVManager() {
        if (avManager == null) {
            avManager = new LPAVManagerImpl(getContext(), this);
        }
        return avManager;
    }

    @Override
    public LPMediaViewModel getMediaVM() {
        return null;
    }

    @Override
    public LPGlobalViewModel getGlobalVM() {
        return globalViewModel;
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return null;
    }


    /**
     * Returns whatever setErrorListener last stored, or null if it was never called.
     */
    @Override
    public OnLiveRoomListener getRoomErrorListener() {
        return mRoomListener;
    }

    @Override
    public void setErrorListener(OnLiveRoomListener errorListener) {
        this.mRoomListener = errorListener;
    }
}
