/*
 * Implements a notice bar with a toggle icon (iv_xx) and a content text (tv_content), inflated
 * from layout_for_home_notice. Tapping the icon opens or closes the bar: open and close each start
 * an icon animation, notify the StateChangedListener and animate the text's width between zero and
 * the bar's measured width. mState records whether the bar is open. It is read before it is
 * flipped, so the width animation takes its direction from the old state. Tapping the text only
 * forwards to the ContentClickListener.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.nineoldandroids.animation.ValueAnimator;

public class NoticeView extends FrameLayout implements View.OnClickListener {
	private ImageView ivXx;
	private TextView tvContent;
	private Context mContext;

	private State mState = State.CLOSE;

	private ContentClickListener mContentClickListener = null;
	private StateChangedListener mStateChangedListener = null;

	private enum State {
		OPEN, CLOSE, RUNNING
	}

	public NoticeView(Context context) {
		this(context, null);
	}

	public NoticeView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public NoticeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(context, attrs);

	}

	private void init(Context context, AttributeSet attrs) {
		// Inflating with this view as root attaches the layout's views to the bar, so both lookups
		// search its children.
		View view = inflate(context, R.layout.layout_for_home_notice, this);
		ivXx = (ImageView) view.findViewById(R.id.iv_xx);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		ivXx.setOnClickListener(this);
		tvContent.setOnClickListener(this);
	}

	private int tvContentWidth;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The bar's full measured width, not the text's own, is stored as the target width for
		// opening; it is updated on every measure pass.
		tvContentWidth = getMeasuredWidth();
	}

	public void setContent(String content) {
		// The bar opens only from CLOSE, so repeated calls just replace the text; open runs while
		// mState is still CLOSE, which makes the text widen, and OPEN is set afterwards.
		if (mState == State.CLOSE) {
			open();
		}
		tvContent.setText(content);
		mState = State.OPEN;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_xx:
			// The current state is passed first and animateView flips it afterwards, so an open
			// bar closes and a closed one opens.
			animateView(mState);
			break;
		case R.id.tv_content:

			if (mContentClickListener != null) {
				mContentClickListener.onContentClick();
			}
			break;

		}
	}

	private void animateView(State state) {

		// The flip has to come after this call because open and close read mState to choose the
		// width direction.
		animateXxView(state);
		if (state == State.OPEN) {
			mState = State.CLOSE;
		} else if (state == State.CLOSE) {
			mState = State.OPEN;
		}
	}

	private void animateContentView(State state) {
		ValueAnimator valueAnimator = null;
		// The state passed is the one being left: from OPEN the width fraction runs 1 to 0, and
		// from CLOSE it runs 0 to 1.
		if (state == State.OPEN) {
			valueAnimator = ValueAnimator.ofFloat(1, 0f);
		} else if (state == State.CLOSE) {
			valueAnimator = ValueAnimator.ofFloat(0f, 1);
		}
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The width is the animated fraction times tvContentWidth: 0.5 of 600 pixels gives
				// 300, and the int cast truncates.
				float newWidth = ((Float) animation.getAnimatedValue())
						* tvContentWidth;
				Log.i("cz", "newWidth:" + newWidth);
				ViewGroup.LayoutParams layoutParams = tvContent
						.getLayoutParams();
				layoutParams.width = (int) newWidth;
				tvContent.setLayoutParams(layoutParams);
			}
		});
		valueAnimator.setDuration(300);
		valueAnimator.start();
	}

	private void animateXxView(State state) {
		if (state == State.OPEN) {
			close();
		} else if (state == State.CLOSE) {
			open();
		}
	}

	public State getState() {
		return mState;
	}

	public void open() {
		// The shut_msg image is set before the rotate_right_45 animation starts; fillAfter holds
		// the animation's end pose until onAnimationEnd clears the animation.
		ivXx.setImageResource(R.drawable.shut_msg);
		Animation animationToClose = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_right_45);
		animationToClose.setFillAfter(true);
		animationToClose.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ivXx.clearAnimation();
			}
		});
		ivXx.startAnimation(animationToClose);
		if (mStateChangedListener != null) {
			mStateChangedListener.onOpened();
		}
		// When reached from a toggle or from setContent, mState is still CLOSE here, so the text
		// widens.
		animateContentView(mState);
	}

	public void close() {
		// Unlike open, the icon switches to off_msg only when the animation ends, and fillAfter
		// false drops the animated pose at that point.
		Animation animationToClose = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_left_45);
		animationToClose.setFillAfter(false);
		animationToClose.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ivXx.setImageResource(R.drawable.off_msg);
				ivXx.clearAnimation();
			}
		});
		ivXx.startAnimation(animationToClose);
		if (mStateChangedListener != null) {
			mStateChangedListener.onClosed();
		}
		// When reached from a toggle, mState is still OPEN here, so the text narrows to zero
		// width.
		animateContentView(mState);
	}

	public void setOnContentClickListener(
			ContentClickListener contentClickListener) {
		this.mContentClickListener = contentClickListener;
	}

	public void setOnStateChangedListener(
			StateChangedListener stateChangedListener) {
		this.mStateChangedListener = stateChangedListener;
	}

	public interface StateChangedListener {
		void onOpened();

		void onClosed();
	}

	public interface ContentClickListener {
		void onContentClick();
	}

}
