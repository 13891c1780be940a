/*
 * Plays one short video, identified by its bean's cc_id, in a fragment using the player held by
 * the application, and shows the title, a read count, speed and definition toggles, and rotation
 * buttons. Playback is set up from two places: initPlayInfo (from initData and from every
 * onResume) sets listeners, play info and the default definition, and onSurfaceTextureAvailable
 * resets and prepares again once a Surface exists. Both end in prepareAsync. onPrepared reads the
 * definitions, sets isPrepared, sizes the TextureView and starts playback one second later through
 * startHandler. onPause cancels that pending start, stops the player and clears isPrepared, so the
 * shared fields player, surface and isPrepared tie the callbacks together.
 */
package com.torbetro.hpx.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.cc_video.PlayerUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.socks.library.KLog;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoFragment extends Fragment implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnVideoSizeChangedListener, SensorEventListener, IMediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener, OnDreamWinErrorListener {


    private View view;
    private LinearLayout videoLl, caoZuoLl;
    private TextView zhangShangTitle, zhangShangYueDu, beiSu, gaoQing;
    private TextureView textureView;
    private WindowManager wm;
    /**
     * Parallel arrays built from the same map in SetQingXiDu; the definition click handler uses
     * one index into both, so entry i of each must describe the same definition.
     */
    private String[] definitionArray;
    private Integer[] definitions;
    private Map<String, Integer> definitionMap;
    /**
     * currentDefinitionIndex points into both arrays above; defaultDefinition is given to the
     * player before preparing and matched again in SetQingXiDu.
     */
    private int currentDefinitionIndex = 0, defaultDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    /**
     * Selects the entry of screenSizeArray passed to PlayerUtil.getScreenSizeParams; 1 picks the
     * second label, and nothing here changes it.
     */
    private int currentScreenSizeFlag = 1;
    private DWIjkMediaPlayer player;
    private final String[] screenSizeArray = {"满屏", "100%", "75%", "50%"};
    /**
     * isPrepared gates setSpeed and setDefinition. isResetDefinition turns false once the user
     * picks a definition, so later onPrepared calls keep that choice instead of recomputing it
     * from defaultDefinition.
     */
    private boolean isPrepared = false, isResetDefinition = true;
    private float currentSpeed = 1.0f;
    /**
     * Null until onSurfaceTextureAvailable runs, so an initPlayInfo call made before that attaches
     * no surface.
     */
    private Surface surface;
    private ShortVideoBean shortVideoBean;
    private LinearLayout videoCaoZuo;
    private ImageView fullScreen, smallScreen;
    private MApplication playDemoApplication;
    /**
     * Holds only the delayed start posted by onPrepared; onPause clears it.
     */
    private final Handler startHandler = new Handler();

    /**
     * Used by the system when it recreates the fragment; the video then comes back from the
     * arguments.
     */
    public VideoFragment() {
    }

    /**
     * Also stores the bean in the arguments, so onCreateView reads it the same way whichever
     * constructor built the fragment.
     */
    public VideoFragment(ShortVideoBean shortVideoBean) {
        this.shortVideoBean = shortVideoBean;
        Bundle arguments = new Bundle();
        arguments.putParcelable("shortVideoBean", shortVideoBean);
        setArguments(arguments);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the info and control rows with the full-screen button; landscape hides
        // them and shows the small-screen button. In both cases the TextureView is then resized
        // for the new window.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoLl.setVisibility(View.VISIBLE);
            caoZuoLl.setVisibility(View.VISIBLE);
            fullScreen.setVisibility(View.VISIBLE);
            smallScreen.setVisibility(View.GONE);
        } else {
            videoLl.setVisibility(View.GONE);
            caoZuoLl.setVisibility(View.GONE);
            fullScreen.setVisibility(View.GONE);
            smallScreen.setVisibility(View.VISIBLE);
        }
        setSurfaceViewLayout();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        shortVideoBean = getArguments().getParcelable("shortVideoBean");


        // The application supplies the player instance through getDWIjkPlayer.
        playDemoApplication = (MApplication) getActivity().getApplication();

        //获取窗口管理器
        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        // initView binds the views and then runs initData, so the player is configured before the
        // texture's surface may exist.
        initView();
        return view;
    }

    private void initView() {

        videoLl = view.findViewById(R.id.videoLl);
        caoZuoLl = view.findViewById(R.id.caoZuoLl);

        zhangShangTitle = view.findViewById(R.id.zhangShangTitle);

        zhangShangYueDu = view.findViewById(R.id.zhangShangYueDu);

        videoCaoZuo = view.findViewById(R.id.videoCaoZuo);
        beiSu = view.findViewById(R.id.beiSu);
        gaoQing = view.findViewById(R.id.gaoQing);
        fullScreen = view.findViewById(R.id.fullScreen);
        smallScreen = view.findViewById(R.id.smallScreen);
        //播放
        textureView = view.findViewById(R.id.playerSurfaceView);
        // The availability callback of this listener provides the Surface and prepares playback
        // again.
        textureView.setSurfaceTextureListener(this);

        initData();
    }

    private void initData() {
        zhangShangTitle.setText(shortVideoBean.title);

        // The count shown is total plus 1500, e.g. a total of "230" shows 1730; Integer.valueOf
        // throws NumberFormatException if total is not a whole number.
        int p = 1500;
        int i = Integer.valueOf(shortVideoBean.total);
        int readCount = i + p;

        zhangShangYueDu.setText("阅读：" + readCount);

        initClick();

        initPlayInfo();

    }
    /**
     * Called from onPrepared once definitionMap is filled: rebuilds both arrays, finds the index
     * of defaultDefinition and labels the button. After a user choice the whole method is skipped,
     * so the arrays keep their earlier contents.
     */
    private void SetQingXiDu(){
        if (!isResetDefinition) {
            return;
        }
        definitions = new Integer[0];
        definitions = definitionMap.values().toArray(definitions);
        if (definitionMap.size() > 1) {
            // 判断设置哪个清晰度
            // If the default value appears more than once, the last match wins. With one
            // definition or none, the index is left as it was.
            for (int i = 0; i < definitions.length; i++) {
                if (definitions[i] == defaultDefinition) {
                    currentDefinitionIndex = i;
                }
            }
        }
        definitionArray = new String[0];
        definitionArray = definitionMap.keySet().toArray(definitionArray);
        // 设置清晰度显示的文本
        if (definitionArray.length > currentDefinitionIndex) {
            gaoQing.setText(definitionArray[currentDefinitionIndex]);
        }
    }

    private void initClick() {
        //倍速
        beiSu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && player.isPlaying()) {

                    // Cycles 1.0 to 1.5 to 2.0 and back to 1.0; exact float comparison works
                    // because only these three literals are ever stored. Clicks while not playing
                    // do nothing.
                    if (currentSpeed == 1.0f) {
                        currentSpeed = 1.5f;
                    } else if (currentSpeed == 1.5) {
                        currentSpeed = 2.0f;
                    } else if (currentSpeed == 2f) {
                        currentSpeed = 1.0f;
                    }

                    PlayerUtil.toastInfo(getActivity(), currentSpeed + "倍速度播放");

                    // Before preparation only the stored speed and the toast change; the player's
                    // speed is left alone.
                    if (isPrepared) {
                        player.setSpeed(currentSpeed);
                    }
                }

            }
        });

        //清晰度
        gaoQing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!player.isPlaying()) {
                    return;
                }
                if (player != null) {
                    isResetDefinition = false;
                    currentDefinitionIndex++;
                    // Wraps around: with three definitions, index 2 goes back to 0.
                    if (currentDefinitionIndex >= definitionArray.length) {
                        currentDefinitionIndex = 0;
                    }

                    PlayerUtil.toastInfo(getActivity(), definitionArray[currentDefinitionIndex]);
                    gaoQing.setText(definitionArray[currentDefinitionIndex]);
                    // The player is reset and the surface reattached before setDefinition reloads
                    // the stream at the chosen definition. When not prepared, only the index and
                    // label change after the reset.
                    player.reset();
                    player.setSurface(surface);
                    try {
                        if (isPrepared) {
                            player.setDefinition(getContext(), definitions[currentDefinitionIndex]);
                        }
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });

        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button swap that follows the rotation is done in onConfigurationChanged.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        smallScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });


    }

    private void initPlayInfo() {
        if (player == null) {
            player = playDemoApplication.getDWIjkPlayer();
        }

        // Media data is cleared and every callback points back at this fragment on each call,
        // since the player instance comes from the application rather than being created here.
        player.clearMediaData();
        player.setOnDreamWinErrorListener(this);

        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnInfoListener(this);

        player.setHttpsPlay(false);

        //同步手机音量与程序音量
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 设置PlayInfo在播放前占位
        player.setVideoPlayInfo(shortVideoBean.cc_id, "YOUR_USER_ID", "YOUR_API_KEY", null, getActivity());
        // 设置默认画质
        player.setDefaultDefinition(defaultDefinition);
        //播放
        player.reset();

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setVolume(1f, 1f);

        player.setOnBufferingUpdateListener(VideoFragment.this);
        player.setOnPreparedListener(VideoFragment.this);
        player.setSurface(surface);
        player.setScreenOnWhilePlaying(true);
        player.prepareAsync();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause resets the player and clears isPrepared, so returning runs the whole setup
        // again.
        initPlayInfo();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        // Skips the re-layout once detached or the activity is destroyed.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        setSurfaceViewLayout();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The definitions are read before isPrepared is set, so the label is chosen first.
        definitionMap = player.getDefinitions();
        SetQingXiDu();
        isPrepared = true;
        player.setVolume(1, 1);
        setSurfaceViewLayout();
        // Playback starts one second after preparation, and then the control row appears; onPause
        // removes this callback, so pausing within that second prevents the start.
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player.start();

                videoCaoZuo.setVisibility(View.VISIBLE);
            }
        }, 1000);

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // Wraps the new texture in a Surface that both initPlayInfo and the definition switch
        // reuse later; any exception from the setup below is caught without further action.
        surface = new Surface(surfaceTexture);
        if (player == null) {
            player = playDemoApplication.getDWIjkPlayer();
        }
        //播放
        try {
            player.reset();

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setVolume(1f, 1f);

            player.setOnBufferingUpdateListener(VideoFragment.this);
            player.setOnPreparedListener(VideoFragment.this);
            player.setSurface(surface);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (Exception e) {
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Stops and resets only a playing player; a paused one is left as it is. Returning false
        // tells TextureView not to release the SurfaceTexture itself.
        if (player == null) {
            return false;
        }
        if (player != null && player.isPlaying()) {
            player.pause();
            player.stop();
            player.reset();
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onPlayError(HuodeException e) {
        // Callbacks from the player may come off the UI thread, so the toasts run on it. Having no
        // network gives its own message; an empty message, or exactly "null ", shows nothing, and
        // any other message is logged with a generic toast.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
                    PlayerUtil.toastInfo(getActivity(), getResources().getString(R.string.no_net_tip));
                    return;
                }
                if (TextUtils.isEmpty(e.getMessage()) || "null ".equals(e.getMessage())) {
                } else {
                    KLog.i("--------", "------视频错误原因-----" + e.getMessage());
                    PlayerUtil.toastInfo(getActivity(), "视频参数错误");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the delayed start from onPrepared before stopping the player.
        startHandler.removeCallbacksAndMessages(null);
        if (player == null) {
            return;
        }
        if (player != null && player.isPlaying()) {
            player.pause();
            player.stop();
            player.reset();
        }
        // Cleared even when nothing was playing, so speed and definition clicks leave the player
        // alone until the next preparation.
        isPrepared = false;
    }

    /**
     * 设置播放画面TextureView的布局参数
     */
    private void setSurfaceViewLayout() {
        if (player != null) {
            // The size comes from the window manager, the selected size label and the video's
            // current width and height, and the view is centred in its parent.
            RelativeLayout.LayoutParams params = PlayerUtil.getScreenSizeParams(wm, screenSizeArray[currentScreenSizeFlag], player.getVideoWidth(), player.getVideoHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureView.setLayoutParams(params);
        }
    }
}
