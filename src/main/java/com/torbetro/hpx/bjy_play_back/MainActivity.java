/*
 * Playback room screen. onCreate sets up the player view and opens an online or offline playback
 * room from intent extras. It adds a message fragment and a PPT fragment, then wires the tab and
 * swap buttons. The room reports launch progress to this activity: onLaunchSuccess dismisses the
 * loading dialog and starts the video, and onLaunchError dismisses it and shows the error.
 * changeView swaps the player and PPT between two containers and resets which surface is a media
 * overlay. Lifecycle and configuration callbacks are forwarded to the player, and onDestroy quits
 * the room.
 */
package com.torbetro.hpx.bjy_play_back;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavan.player.playback.LivePlaybackSDK;
import com.ixtavan.player.playback.PBRoom;
import com.ixtavan.player.playback.mocklive.OnPlayerListener;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.context.OnLiveRoomListener;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.ppt.LPPPTFragment;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;
import com.baijiahulian.player.playerview.BJTopViewPresenter;
import com.torbetro.hpx.R;
import com.torbetro.hpx.view.CustomProgressDialog;
import com.socks.library.KLog;

/**
 * 回放房间-主页面 依赖{@link MessageListFragment}、{@link LPPPTFragment}
 *
 * @see MessageListFragment
 * @see LPPPTFragment
 */
public class MainActivity extends AppCompatActivity implements LPLaunchListener {
	/**
	 * The one room that drives the player, message list and PPT fragment; it is quit in onDestroy.
	 */
	private PBRoom mRoom;
	private LPPPTFragment mPPTFragment;
	private MessageListFragment mMessageListFragment;
	private BJPlayerView playerView;
	private RelativeLayout rl_msg;
	private RelativeLayout rl_ppt;
	private TextView tv_msg;
	private TextView tv_ppt;
	private View view_msg;
	private View view_ppt;
	/**
	 * Loading dialog shown while entering the room; it is cancelled by either launch callback.
	 */
	private Dialog mDialog;
	private static boolean isChange = false;
	private Button btn_change;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_palyback_main);

		playerView = (BJPlayerView) findViewById(R.id.playerView);
		// Presenters must be set before getTopViewPresenter is used below to attach the back
		// listener.
		playerView.setTopPresenter(new BJTopViewPresenter(playerView.getTopView()));
		playerView.setCenterPresenter(new BJCenterViewPresenter(playerView.getCenterView()));
		playerView.setBottomPresenter(new BJBottomViewPresenter(playerView.getBottomView()));

		// 返回按钮监听
		playerView.getTopViewPresenter().setOnBackClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		mDialog = CustomProgressDialog.createLoadingDialog(this, "正在进入房间...");
		mDialog.setCancelable(true);
		mDialog.show();
		// 回放参数
		classId = getIntent().getLongExtra("classId", 0);
		// A missing class id or session id falls back to 0, and an empty token is replaced with a
		// fixed placeholder.
		classToken = getIntent().getStringExtra("token");
		sessionId = getIntent().getLongExtra("sessionId", 0);
		if (TextUtils.isEmpty(classToken)) {
			classToken = "test12345678";
		}

		// The offline extra picks the room source: online rooms use the id, session id and token,
		// and offline rooms read the local video and signal files.
		if (!getIntent().getBooleanExtra("offline", false)) {
			mRoom = LivePlaybackSDK.newPlayBackRoom(this, classId, sessionId, classToken);// 传入课节id、课节sessionId、解密Token
		} else {
			String video_path = getIntent().getStringExtra("video_path");
			String signal_path = getIntent().getStringExtra("signal_path");

			mRoom = LivePlaybackSDK.newPlayBackRoom(this, classId, video_path, signal_path);
		}
		// 监听房间状态变化
		mRoom.setOnLiveRoomListener(new OnLiveRoomListener() {
			@Override
			public void onError(LPError lpError) {
				//房间内出现错误时会回调该方法，一般出现错误时需要提示用户
				Log.e("OnLiveRoomListener", "code" + lpError.getCode() + " msg:" + lpError.getMessage());
			}
		});

		// Entering the room is asynchronous; results come back through onLaunchSteps,
		// onLaunchError and onLaunchSuccess on this activity.
		mRoom.enterRoom(this);
		//消息区
		mMessageListFragment = new MessageListFragment();
		mMessageListFragment.setRoom(mRoom);

		getSupportFragmentManager().beginTransaction().add(R.id.rl_msg, mMessageListFragment).commit();
		// Running pending transactions attaches the fragment right away instead of on a later
		// frame.
		getSupportFragmentManager().executePendingTransactions();

		// 将playerView传到room
		mRoom.bindPlayerView(playerView);
		// 监听播放器状态,状态异常时可以进行相应处理
		mRoom.setOnPlayerListener(new OnPlayerListener() {
			@Override
			public void onSpeedUp(BJPlayerView bjPlayerView, float v) {

			}

			@Override
			public void onVideoDefinition(BJPlayerView bjPlayerView, int i) {

			}

			// This reads mPPTFragment, which is assigned later in onCreate; it only works because
			// preparation completes after onCreate has returned.
			@Override
			public void onVideoPrepared(BJPlayerView bjPlayerView) {
				((SurfaceView) bjPlayerView.getVideoView().getChildAt(0)).setZOrderMediaOverlay(true);
				// 视频设为媒体覆盖层，PPT取消覆盖
				setSurfaceZOrderMediaOverlay(mPPTFragment.getView(), false);
			}

			@Override
			public void onVideoInfoInitialized(BJPlayerView bjPlayerView, long l, HttpException e) {
				Log.e("duration", l + "");

			}

			@Override
			public void onUpdatePosition(BJPlayerView bjPlayerView, int i) {
				//更新播放位置
				Log.e("onUpdatePosition", i + "");
			}

			@Override
			public void onPlayCompleted(BJPlayerView bjPlayerView, VideoItem videoItem, SectionItem sectionItem) {

			}

			@Override
			public void onError(BJPlayerView bjPlayerView, int i) {
				//发生错误时
				Log.e("onError", i + "");
			}

			@Override
			public void onSeekComplete(BJPlayerView bjPlayerView, int i) {
				//拖动完成，未播放时从该位置开始播放
				Log.e("onSeekComplete", i + "");
				// After a seek while paused, playback resumes from the seek position.
				if (!bjPlayerView.isPlaying()) {
					bjPlayerView.playVideo(i);
				}
			}
		});

		mPPTFragment = new LPPPTFragment();
		// The PPT fragment shares the same room as the message list so that slides follow the
		// playback.
		mPPTFragment.setLiveRoom(mRoom);
		// 以下两行非必要
		mPPTFragment.setFlingEnable(false);
		mPPTFragment.setAnimPPTEnable(false);
		// 大屏PPT需要
		mPPTFragment.changePPTTouchAble(true);

		// The PPT fragment starts in big_container01, the same container that rl_ppt controls
		// below.
		getSupportFragmentManager().beginTransaction().add(R.id.big_container01, mPPTFragment).commit();
		getSupportFragmentManager().executePendingTransactions();

		rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
		rl_ppt = (RelativeLayout) findViewById(R.id.big_container01);
		btn_change = (Button) findViewById(R.id.btn_change01);
		findViewById(R.id.btn_change01).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeView();

			}
		});
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_ppt = (TextView) findViewById(R.id.tv_ppt);
		view_msg = findViewById(R.id.view_msg);
		view_ppt = findViewById(R.id.view_ppt);
		// The two tab labels toggle between the message area and the PPT area, and swap the
		// highlight colours to match.
		tv_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_msg.setVisibility(View.VISIBLE);
				rl_ppt.setVisibility(View.GONE);
				view_msg.setBackgroundColor(Color.WHITE);
				tv_msg.setTextColor(Color.WHITE);
				tv_ppt.setTextColor(Color.BLACK);
				view_ppt.setBackgroundColor(Color.GRAY);
			}
		});
		tv_ppt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_msg.setVisibility(View.GONE);
				rl_ppt.setVisibility(View.VISIBLE);
				view_msg.setBackgroundColor(Color.GRAY);
				tv_msg.setTextColor(Color.BLACK);
				tv_ppt.setTextColor(Color.WHITE);
				view_ppt.setBackgroundColor(Color.WHITE);
			}
		});

	}

	/**
	 * Swaps the first child of small_container with the first child of big_container01. Whatever
	 * lands in the small container becomes the media overlay, so it draws above the other surface.
	 * For example, if the player comes out of the big container, the player now sits in the small
	 * one with its surface as the overlay, and every PPT surface is set to non-overlay.
	 */
	private void changeView() {
		ViewGroup vp1 = (ViewGroup) findViewById(R.id.small_container);
		ViewGroup vp2 = (ViewGroup) findViewById(R.id.big_container01);

		View view1 = vp1.getChildAt(0);
		View view2 = vp2.getChildAt(0);

		// 先将暂停,此时PPT无法进或者改变PPT
		mPPTFragment.onStop();
		// 将两个View移除
		vp1.removeView(view1);
		vp2.removeView(view2);
		// 然后切换View
		vp1.addView(view2);
		vp2.addView(view1);
		// 最后开始,PPT起作用
		mPPTFragment.onStart();

		/*
		 * 只能用setZOrderMediaOverlay，不能用setZOrderOnTop。
		 * 切换后根据视频所在View的位置，分别设置视频和ppt的setZOrderMediaOverlay。
		 * 因为id无法交换，所以直接判断类型
		 */
		if (view2 instanceof BJPlayerView) {
			KLog.e("-----", "---view2 instanceof BJPlayerView---true--");
			btn_change.setBackgroundResource(R.drawable.btn_change_blue);
			View surface = ((BJPlayerView) view2).getVideoView().getChildAt(0);
			if (surface != null) {
				((SurfaceView) surface).setZOrderMediaOverlay(true);
			}
			if (view1 != null) {
				setSurfaceZOrderMediaOverlay(view1, false);
			}
		} else {
			KLog.e("-----", "---view2 instanceof BJPlayerView---false--");
			btn_change.setBackgroundResource(R.drawable.btn_change_whilte);
			// This cast requires that exactly one of the two containers holds the BJPlayerView.
			View surface = ((BJPlayerView) view1).getVideoView().getChildAt(0);
			if (surface != null) {
				((SurfaceView) surface).setZOrderMediaOverlay(false);
			}
			if (view2 != null) {
				setSurfaceZOrderMediaOverlay(view2, true);
			}
		}
	}

	/**
	 * Walks the view tree depth-first and sets the flag on every SurfaceView it finds, because the
	 * PPT fragment's surfaces can sit at any depth.
	 */
	private void setSurfaceZOrderMediaOverlay(View view, boolean isOverlay) {
		if (view instanceof SurfaceView) {
			KLog.e("----", "--改变状态---" + isOverlay);
			((SurfaceView) view).setZOrderMediaOverlay(isOverlay);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
				setSurfaceZOrderMediaOverlay(((ViewGroup) view).getChildAt(i), isOverlay);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (playerView != null) {
			playerView.onConfigurationChanged(newConfig);
		}

		// In landscape the small container fills the screen; in portrait it is 200dp tall.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			findViewById(R.id.small_container).setLayoutParams(layoutParams);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏

			// For example, at density 2.0, 200dp gives 200 × 2.0 + 0.5 = 400.5, which truncates to
			// 400 px.
			int height = dip2px(this, 200);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height);
			findViewById(R.id.small_container).setLayoutParams(layoutParams);
		}

	}

	@Override
	public void onBackPressed() {
		// The activity closes only when the player does not consume the back press.
		if (!playerView.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (playerView != null) {
			playerView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (playerView != null) {
			playerView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released before the room is quit.
		super.onDestroy();
		if (playerView != null) {
			playerView.onDestroy();
		}
		// 离开房间
		mRoom.quitRoom();
	}

	private long classId;
	private String classToken;

	@Override
	public void onLaunchSteps(int i, int i2) {
		// Multiplying before dividing keeps the integer percentage useful: step 3 of 4 gives 300 /
		// 4 = 75.
		Log.e("------Enter", "enter Room " + i * 100 / i2 + "% at:" + System.currentTimeMillis());
	}

	@Override
	public void onLaunchError(LPError lpError) {
		//当提供的直播间参数有错误时会回调该方法，请根据具体错误进行提示用户
		if (mDialog.isShowing()) {
			// The dialog is cancelled only if it is still showing, because the user may have
			// already dismissed it.
			mDialog.cancel();
		}
		Toast.makeText(this, "进房间失败" + lpError.getCode() + " " + lpError.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLaunchSuccess(LiveRoom liveRoom) {
		Log.e("Enter", "enter Room Success at:" + System.currentTimeMillis());

		if (mDialog.isShowing()) {
			mDialog.cancel();
		}
		// Playback starts only after the room has launched.
		playerView.playVideo();
	}

	private int envType = 0;

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private long sessionId;

	BJNetworkClient client = new BJNetworkClient.Builder().setEnableLog(true).build();
	final BJNetRequestManager netRequestManager = new BJNetRequestManager(client);
}
