/*
 * Shows a bottom sheet popup with take-photo, choose-photo and cancel options. Showing it dims the
 * activity window to alpha 0.7 and slides the sheet up from below over 200 ms. Closing slides it
 * back down before the PopupWindow itself is dismissed. The dismiss listener then restores full
 * alpha and reports a cancel to the listener, unless a photo option was just picked. The
 * mCallCancel flag is shared between onClick and that dismiss listener.
 */
package com.torbetro.hpx.test;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetro.hpx.R;

public class SelectPicWindow implements View.OnClickListener {

    private PopupWindow mWindow;
    private Activity mActivity;
    private LinearLayout mPopLayout;

    private TextView mTakePhotoTv;
    private TextView mChoosePhotoTv;
    private TextView mCancelTv;

    private OnItemClickListener mListener;
    /**
     * True means the next dismissal counts as a cancel. onClick clears it for the two photo
     * options, and the dismiss listener sets it back to true, so every new showing starts as
     * cancellable.
     */
    private boolean mCallCancel = true;

    public interface OnItemClickListener {
        void takePhoto();

        void selectPhoto();

        void onCancel();
    }

    public SelectPicWindow(Activity activity) {
        this.mActivity = activity;
        initViews();
        initListener();
    }

    private void initViews() {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.selected_picture_window, null);
        mPopLayout = layout.findViewById(R.id.pop_layout);
        mTakePhotoTv = layout.findViewById(R.id.selected_picture_take_photo_tv);
        mChoosePhotoTv = layout.findViewById(R.id.selected_picture_choose_photo_tv);
        mCancelTv = layout.findViewById(R.id.selected_picture_cancel_tv);


        // Full screen width and content height, so the sheet spans the bottom edge.
        mWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setFocusable(true);
        // A focusable popup with a background drawable also closes on the back key or an outside
        // touch. Those closings skip the slide animation but still run the dismiss listener.
        mWindow.setBackgroundDrawable(new ColorDrawable());
    }

    private void initListener() {

        mTakePhotoTv.setOnClickListener(this);
        mChoosePhotoTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);

        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 alpha applied by show.
                backgroundAlpha(1f);
                if (mListener != null && mCallCancel)
                    mListener.onCancel();
                // Reset here rather than in onClick, so a photo pick suppresses only the onCancel
                // of this one dismissal.
                mCallCancel = true;
            }
        });
        mWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A negative y lies above the popup's top edge. Such touches are consumed so
                // nothing underneath reacts, and only the finger lift starts the animated close.
                // Touches inside return false and are handled normally.
                if (event.getY() < 0) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The cancel button has no case of its own. It falls straight through to dismiss with
        // mCallCancel still true, so the listener gets onCancel.
        switch (v.getId()) {
            case R.id.selected_picture_take_photo_tv:
                // Cleared before the permission check, so even a refused photo option does not
                // also report a cancel.
                mCallCancel = false;
                if(!AndroidUtils.hasReadPermission(mActivity)) {
                    Toast.makeText(mActivity, "请在设置中开启存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    if (mListener != null) mListener.takePhoto();
                }
                break;
            case R.id.selected_picture_choose_photo_tv:
                mCallCancel = false;
                if(!AndroidUtils.hasReadPermission(mActivity)) {
                    Toast.makeText(mActivity, "请在设置中开启存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    if (mListener != null) mListener.selectPhoto();
                }
                break;
        }
        // Every click on any of the three options ends by closing the sheet.
        dismiss();
    }

    public void show() {
        show(mActivity.getWindow().getDecorView());
    }

    public void show(View parent) {
        // Nothing is shown, and the background is not dimmed, once the activity is finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            backgroundAlpha(0.7f);
            mWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Posted so it runs after layout, when getLocalVisibleRect yields the sheet's real
            // height. setY pushes the sheet down by that height, and translationY then animates
            // back to 0, its laid-out position.
            mPopLayout.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    mPopLayout.getLocalVisibleRect(rect);
                    mPopLayout.setY(rect.height());
                    ViewPropertyAnimator animator = mPopLayout.animate();
                    animator.translationY(0);
                    animator.setDuration(200);
                    // mPopLayout.animate() hands back the same animator that dismiss gave an end
                    // listener. Without clearing it, the end of this slide-in would dismiss the
                    // window.
                    animator.setListener(null);
                    animator.start();
                }
            });
        }
    }

    public void dismiss() {
        if (mWindow != null && mWindow.isShowing()) {
            // Posted for the same measured height. The sheet slides down by its visible height,
            // and only when that animation ends is the dim flag cleared and the PopupWindow
            // dismissed, which fires the dismiss listener.
            mPopLayout.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    mPopLayout.getLocalVisibleRect(rect);

                    ViewPropertyAnimator animator = mPopLayout.animate();
                    animator.translationY(rect.height());
                    animator.setDuration(200);
                    animator.setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            mWindow.dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    animator.start();
                }
            });
        }
    }

    /**
     * 底部弹窗，改变背景透明度
     *
     * @param alpha
     */
    public void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not the popup. FLAG_DIM_BEHIND is added
        // on every call and removed only at the end of the dismiss animation.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // May stay null; every callback site checks for null before calling.
        this.mListener = listener;
    }

}
