/*
 * Draws a ring progress indicator in four steps: a light grey full circle, then an arc running
 * clockwise from the top that covers progress/maxProgress of 360 degrees, then the progress as a
 * percentage in the centre and a title below it. The constructor reads colours, stroke widths, the
 * starting progress and the title from the LittleCircleProgressBar styleable. onMeasure records
 * the size, which onDraw then squares. setProgress redraws from the UI thread, while
 * setProgressNotInUiThread uses postInvalidate and also rotates another view in step with the
 * progress.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.torbetro.hpx.R;

public class LittleCircleProgressBar extends View {

	/**
	 * 最大进度
	 */
	private int maxProgress = 100;

	/**
	 * 当前进度
	 */
	private int progress = 0;

	/**
	 * 已完成进度的颜色
	 */
	private final int finishedColorRes;

	/**
	 * 未完成进度的颜色
	 */
	private final int unfinishedColorRes;

	/**
	 * 进度圈描边的宽度
	 */
	private int progressStrokeWidth = 1;

	/**
	 * 背景圈描边的宽度
	 */
	private int marxArcStorkeWidth = 1;

	/**
	 * 标题颜色
	 */
	private final int titleTxtColorRes;

	/**
	 * 进度的颜色
	 */
	private final int prgNumberColorRes;

	// 标题
	private String title;

	private Context mContext;

	private boolean isGray = false;

	public LittleCircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		/**
		 * 获取自定义属性
		 */
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.LittleCircleProgressBar);

		// 完成部分的颜色
		finishedColorRes = ta.getColor(1, 0xffffffff);

		// 未完成部分的颜色
		unfinishedColorRes = ta.getColor(7, 0xffffffff);

		// 进度的颜色
		prgNumberColorRes = ta.getColor(2, 0xffffffff);

		// 标题颜色
		titleTxtColorRes = ta.getColor(5, Color.BLACK);

		// 进度的宽度
		progressStrokeWidth = (int) ta.getDimension(0, 5.0f);

		// 标志的宽度
		marxArcStorkeWidth = (int) ta.getDimension(6, 5.0f);

		// 进度
		progress = ta.getInt(4, 0);

		// 标题
		title = ta.getString(3);
		if (title == null) {
			title = "";
		}
	}

	public void setIsGray(boolean isGray) {
		this.isGray = isGray;
	}

	public boolean isGray() {
		return isGray;
	}

	public int getProgressStrokeWidth() {
		return progressStrokeWidth;
	}

	public void setProgressStrokeWidth(int progressStrokeWidth) {
		this.progressStrokeWidth = progressStrokeWidth;
	}

	public int getMarxArcStorkeWidth() {
		return marxArcStorkeWidth;
	}

	public void setMarxArcStorkeWidth(int marxArcStorkeWidth) {
		this.marxArcStorkeWidth = marxArcStorkeWidth;
	}

	private float mHeight;

	private float mWidth;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
	}

	RectF oval = new RectF();
	RectF oval3 = new RectF();
	RectF oval4 = new RectF();

	Paint paint = new Paint();

	/**
	 * 绘图
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Both sides become the smaller measured side, so drawing happens in the top-left square:
		// a 200 by 120 view draws in 120 by 120. The first line already holds the minimum, so the
		// second line keeps mHeight only when mHeight was the smaller side.
		mWidth = mWidth > mHeight ? mHeight : mWidth;
		mHeight = mWidth > mHeight ? mHeight : mWidth;

		paint.setAntiAlias(true);// 消除锯齿

		paint.setColor(Color.rgb(241, 241, 241));

		canvas.drawColor(Color.TRANSPARENT);

		paint.setStrokeWidth(progressStrokeWidth);

		paint.setStyle(Paint.Style.STROKE);

		// 标志的位置坐标
		oval.left = marxArcStorkeWidth / 2; // 左上角x
		oval.top = marxArcStorkeWidth / 2; // 左上角y
		oval.right = mWidth - marxArcStorkeWidth / 2; // 右下角x
		oval.bottom = mHeight - marxArcStorkeWidth / 2; // 右下角y

		// 画圆
		canvas.drawArc(oval, -90, 360, false, paint);

		if (isGray) {
			paint.setColor(Color.rgb(241, 241, 241));
		} else {
			// Unless the view is grey, the arc uses the unfinished colour while progress is below
			// 100 and the finished colour from 100 on; if either colour is -1 (white, the
			// default), #F0C4C4 is used instead.
			if (unfinishedColorRes != -1) {
				if (finishedColorRes != -1) {
					if (progress < 100) {
						paint.setColor(unfinishedColorRes);
					} else {
						paint.setColor(finishedColorRes);
					}
				} else {
					paint.setColor(Color.parseColor("#F0C4C4"));
				}
			} else {
				paint.setColor(Color.parseColor("#F0C4C4"));
			}
		}

		// Start angle -90 is the top of the circle; progress 25 of 100 sweeps 90 degrees, ending
		// at the right side.
		paint.setStrokeWidth(marxArcStorkeWidth);

		// 根据进度画圆弧
		canvas.drawArc(oval, -90, ((float) progress / (float) maxProgress)
				* 360, false, paint);

		paint.setStrokeWidth(1);

		// 中央标识
		String text = progress + "%";
		// Text sizes scale with the square's side: at 120 pixels the percentage gets size
		// 120/3*2/2.5 = 32 and the title 120/6*2/2.8 ≈ 14.3, with baselines at one half and three
		// quarters of the height.
		float tnWidth = mHeight / 3;
		float ttWidth = mHeight / 6;
		// 标识颜色
		if (isGray) {
			paint.setColor(Color.rgb(186, 193, 202));
		} else {
			paint.setColor(Color.rgb(0, 0, 0));
		}

		// 画
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(prgNumberColorRes);

		paint.setTextSize(tnWidth * 2 / 2.5f);
		// The measured width centres the percentage horizontally; the y coordinate is the text
		// baseline, not its vertical centre.
		int textWidth = (int) paint.measureText(text, 0, text.length());

		canvas.drawText(text, mWidth / 2 - textWidth / 2f, mHeight / 2,
				paint);

		// 进度标题使用下边的字体
		paint.setTextSize(ttWidth * 2 / 2.8f);

		paint.setColor(titleTxtColorRes);

		// 描绘标题
		float titleWidth = paint.measureText(title, 0, title.length());
		// The title is measured directly; a missing title attribute leaves it empty.
		canvas.drawText(title, mWidth / 2 - titleWidth / 2, mHeight * 3
				/ 4, paint);

	}

	public int getMaxProgress() {
		return maxProgress;
	}

	/**
	 * Only the divisor changes here; nothing is redrawn until the next invalidation.
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	/**
	 * 设置进度并刷新界面
	 */
	public void setProgress(int progress) {

		// invalidate has to run on the UI thread; other threads use setProgressNotInUiThread.
		this.progress = progress;

		invalidate();

	}

	/**
	 * 设置进度，刷新界面调用postInvalidate()能在非UI线程刷新
	 */
	public void setProgressNotInUiThread(int progress, View prgNumber) {

		this.progress = progress;

		// The rotation ends at 306 plus the progress share of 360 degrees: with max 100 and
		// progress 50, (int)(3.6 × 50) = 180, so the view turns from 0 to 486 degrees.
		prgNumber
				.setAnimation(pointRotationAnima(
						0,
						(int) ((float) 360 / maxProgress * progress)));
		postInvalidate();// 刷新界面
	}

	/**
	 * 设置指针旋转的角度动画
	 * 
	 * @param fromDegree
	 *            初始角度
	 * @param rotateDegrees
	 *            旋转角度
	 */
	private Animation pointRotationAnima(float fromDegree, float rotateDegrees) {
		RotateAnimation rotate = new RotateAnimation(fromDegree,
				306 + rotateDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// A 1 ms duration repeated once makes the turn nearly instant, and setFillAfter keeps the
		// view at the end angle afterwards.
		rotate.setDuration(1);
		rotate.setRepeatCount(1);
		rotate.setFillAfter(true);
		return rotate;
	}

}
