/*
 * Floats a text label over a layout at random heights on a repeating timer. startTask adds the
 * label hidden and schedules a task that runs on the UI thread to show the label, pick a top
 * margin and start the marquee animation. marqueeCancel stops the timer and the task for good. The
 * Context must be an Activity, because the task casts it to reach the UI thread.
 */
package com.torbetro.hpx.IUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayMarqueeHelper {

	/**
	 * marqueeCancel sets this to null; after that, startTask still adds a label but schedules
	 * nothing.
	 */
	Timer timer = new Timer();
	private TimerTask timerTaskMove;

	private int heightScreen;
	private int widthScreen;

	private String text = "示范书院";

	private Context context;
	private RelativeLayout rlRoot;

	public VideoPlayMarqueeHelper(Context context, RelativeLayout rlRoot) {
		super();
		this.context = context;
		this.rlRoot = rlRoot;

		heightScreen = DensityUtil.getScreenHeight(context);
		widthScreen = DensityUtil.getScreenWidth(context);
	}

	public void startTask() {
		if (User.hasLogin(context)) {
			text = User.getInstance().getId()
					+ "  "
					+ (StringUtil.isNull(User.getUser().user_nicename) ? "示范会员"
							: User.getUser().user_nicename);
		}
		final TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.rgb(51, 51, 51));
		tv.setTextSize(14);
		rlRoot.addView(tv);
		// The label stays hidden until the first run, five minutes after scheduling.
		tv.setVisibility(View.GONE);

		final Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.play_marquee_move);

		timerTaskMove = new TimerTask() {
			@Override
			public void run() {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv
								.getLayoutParams();

						// random top margin, a multiple of 50
						int margin = (int) (Math.random() * 8 + 2);
						margin = margin * 50;

						if (heightScreen <= 0 || widthScreen <= 0) {
						} else {
							// Example: a margin of 450 on a screen 900 pixels high (limit 300)
							// steps 450, 350, 250 and stops there.
							while (margin > heightScreen / 3
									|| margin > widthScreen) {
								margin -= 100;
							}
						}

						params.topMargin = margin;
						tv.setLayoutParams(params);
						tv.startAnimation(animation);
					}
				});
			}
		};

		// repeat every 5 to 9 minutes, first run after 5 minutes
		int time = (int) (Math.random() * 5 + 5);
		if (timer != null) {
			if (timerTaskMove != null) {
				// The period is picked once per schedule, so it stays the same for this timer; a
				// pick of 7 gives 420000 ms between runs.
				timer.schedule(timerTaskMove, 5 * 60 * 1000, time * 60 * 1000);
			}
		}
	}

	public void marqueeCancel() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (timerTaskMove != null) {
			timerTaskMove.cancel();
			timerTaskMove = null;
		}
	}

}
