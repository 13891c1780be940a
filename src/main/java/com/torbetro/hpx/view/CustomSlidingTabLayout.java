/*
 * Builds a horizontal row of text tabs inside a ConstraintLayout, with an image indicator
 * underneath, and animates tab selection. The caller sets options and a title list first, then
 * calls setDefaultSelectPosition. That call creates one TextView per title, chains them left to
 * right, and adds the indicator under the first tab. A tap on a tab, or a call to selectPosition,
 * scales the new tab up, scales the previous one back, slides the indicator with translationX and
 * recolors every tab. Only taps notify the listener, and mLastPosition and mCurrentPosition carry
 * the selection between these calls.
 */
package com.torbetro.hpx.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torbetro.hpx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：自定义TabLayout
 */
public class CustomSlidingTabLayout extends ConstraintLayout {
    /**
     * viewList存储的是展示的titile文字
     * indicatorView是指示器背景
     * 其他为默认值, 可自行设置
     */
    private ArrayList<TextView> mViewList = new ArrayList<>();
    /**
     * Created in addIndicator and anchored under the first tab; after that it moves only through
     * translationX.
     */
    private ImageView mIndicatorView;
    /**
     * Previously selected tab index; selectAnim reads it to shrink that tab, so it must still hold
     * the old index whenever selectAnim runs.
     */
    private int mLastPosition = 0;
    private int mCurrentPosition = 0;
    /**
     * Sizes are stored in pixels; mLeftMargin is the gap before each tab, and mTopMargin doubles
     * as tab padding and as the indicator's gap below the first tab.
     */
    private int mLeftMargin = dpToPx( 10);
    private int mIndicatorWidth = dpToPx( 30);
    private int mIndicatorHeight = dpToPx( 4);
    private int mTopMargin = dpToPx( 10);
    private boolean mTextSelectBold = true;
    private boolean mTextSelectColor = true;
    private boolean mTextSelectMax = true;
    private int mDefaultColor;
    private int mSelectColor;
    private OnScaleTabSelectedListener mListener;
    private List<String> mTitleList;
    private Context context;
    private int mIndicatorDrawable = R.mipmap.icon_tablayout_line;
    private int mTextViewSize = 18;


     /**
      * Text size, margins and the indicator drawable are read only while setDefaultSelectPosition
      * builds the views, so their setters must run before it; colors and the three flags are also
      * read again on each later selection.
      */
     public void setTextSelectColor(int color) {
        this.mSelectColor = color;
    }

    public void setDefaultColor(int color) {
        this.mDefaultColor = color;
    }

    /**
     * This boolean overload switches whether the selected tab gets mSelectColor, while the int
     * overload sets that color itself.
     */
    public void setTextSelectColor(boolean bl) {
        mTextSelectColor = bl;
    }

    public void setSelectBlod(boolean bl) {
        mTextSelectBold = bl;
    }

    public void setSelectMax(boolean bl) {
        mTextSelectMax = bl;
    }

    public void setTextSize(int size) {
        mTextViewSize = size;
    }


    /**
     * 指示器背景设置
     *
     * @param drawable   指示器背景
     * @param WidthDp    宽度
     * @param HeightDp   高度
     */
    public void setIndicatorDrawable(int drawable, int WidthDp, int HeightDp) {
        mIndicatorDrawable = drawable;
        // Width and height arrive in dp and are stored as pixels, so setIndicatorDrawable(res, 30,
        // 4) on a density-2 screen gives 60 by 8 px.
        mIndicatorWidth = dpToPx( WidthDp);
        mIndicatorHeight = dpToPx( HeightDp);
    }

    /**
     * 监听实体类
     */
    public interface OnScaleTabSelectedListener {
        /**
         * lastPosition is the tab selected before the tap and currentPosition the tapped one; they
         * always differ, because tapping the selected tab returns early. Called only from tab
         * clicks, not from selectPosition.
         */
        void onScaleTabSelected(int lastPosition, int currentPosition);
    }

    public CustomSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Defaults for unselected and selected text, replaceable through setDefaultColor and
        // setTextSelectColor(int).
        mDefaultColor = context.getResources().getColor(R.color.text_color_66);
        mSelectColor = context.getResources().getColor(R.color.text_color_33);
    }

    /**
     * Does nothing when no tabs exist, since the indicator is anchored to the first tab's id.
     */
    private void addIndicator() {
        if (mViewList.size() == 0) {
            return;
        }
        mIndicatorView = new ImageView(context);
        // Constraining both left and right to the first tab centers the fixed-width indicator
        // under it, and that spot is the zero point for selectIndicator's translationX.
        LayoutParams lp = new LayoutParams(mIndicatorWidth, mIndicatorHeight);
        lp.topToBottom = mViewList.get(0).getId();
        lp.leftToLeft = mViewList.get(0).getId();
        lp.rightToRight = mViewList.get(0).getId();
        lp.topMargin = mTopMargin;
        mIndicatorView.setLayoutParams(lp);
        mIndicatorView.setBackgroundResource(mIndicatorDrawable);
        addView(mIndicatorView);
        if (mCurrentPosition == 0) {
            return;
        }
        // Tab widths read 0 until layout runs; the 200 ms delay lets the row be measured before
        // selectIndicator sums the widths.
        mIndicatorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectIndicator();
            }
        }, 200);
    }

    private void addText(String titile) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        // A generated id is needed because the next tab and the indicator constrain to this view
        // by id.
        textView.setId(generateViewId());
        if (mViewList.size() == 0) {
            lp.leftToLeft = LayoutParams.PARENT_ID;
        } else {
            // The first tab sits at the parent's left edge and every later tab to the right of the
            // previous one, each after mLeftMargin, all centered vertically.
            lp.leftToRight = mViewList.get(mViewList.size() - 1).getId();
        }
        lp.leftMargin = mLeftMargin;
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.bottomToBottom = LayoutParams.PARENT_ID;
        textView.setLayoutParams(lp);
        textView.setText(titile);
        textView.setTextColor(mDefaultColor);
        textView.setBackgroundResource(0);
        // mTopMargin also serves as left, top and right padding, while the bottom padding is
        // negative 2 dp.
        textView.setPadding(mTopMargin, mTopMargin, mTopMargin, -dpToPx( 2));
        textView.setLineSpacing(-1, 1);
        // TextView.setTextSize treats this int as sp.
        textView.setTextSize(mTextViewSize);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the tapped tab's index; tapping the already selected tab stops here, with
                // no animation or callback.
                for (int i = 0; i < mViewList.size(); i++) {
                    if (v.getId() == mViewList.get(i).getId()) {
                        mCurrentPosition = i;
                        if (mLastPosition == i) {
                            return;
                        }
                    }
                }
                // Saved before the second loop overwrites mLastPosition, so the listener receives
                // the previous index.
                int lastPosition = mLastPosition;
                // Runs while mLastPosition still holds the old index, so selectAnim shrinks the
                // old tab.
                selectAnim(mCurrentPosition);
                // Marks the tapped tab as selected and resets every other tab to the default color
                // and normal weight; the selected tab's color and bold follow their flags.
                for (int i = 0; i < mViewList.size(); i++) {
                    if (v.getId() == mViewList.get(i).getId()) {
                        mLastPosition = i;
                        if (mTextSelectColor) {
                            mViewList.get(i).setTextColor(mSelectColor);
                        }
                        if (mTextSelectBold) {
                            mViewList.get(i).getPaint().setFakeBoldText(true);
                            mViewList.get(i).postInvalidate();
                        }
                    } else {
                        mViewList.get(i).setTextColor(mDefaultColor);
                        mViewList.get(i).getPaint().setFakeBoldText(false);
                        mViewList.get(i).postInvalidate();
                    }
                }
                if (mListener != null) {
                    mListener.onScaleTabSelected(lastPosition, mCurrentPosition);
                }
            }
        });
        addView(textView);
        mViewList.add(textView);
        // The tab at the default position starts selected; its enlarge step is delayed because the
        // pivot uses width and height, which are 0 before layout.
        if (mViewList.size() - 1 == mCurrentPosition) {
            if (mTextSelectMax) {
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectBigAnimText(mCurrentPosition);
                    }
                }, 200);
            }
            if (mTextSelectColor) {
                textView.setTextColor(mSelectColor);
            }
            if (mTextSelectBold) {
                textView.getPaint().setFakeBoldText(true);
                textView.postInvalidate();
            }
        }
    }

    /**
     * 设置默认选中的位置
     *
     * @param position 需要选中的位置
     */
    public void setDefaultSelectPosition(int position) {
        // Requires setTitleList first, and an index past the end builds nothing. Both positions
        // are set equal, so the first selection starts from no earlier tab.
        if (position >= mTitleList.size()) {
            return;
        }
        mCurrentPosition = position;
        mLastPosition = position;
        for (int i = 0; i < mTitleList.size(); i++) {
            addText(mTitleList.get(i));
        }
        addIndicator();
    }

    /**
     * 选中的位置设置
     * 可以监听mTabLayout滑动事件, 用该方法来控制指示器位置, 设置选中属性等...
     *
     * @param position 需要选中的位置
     */
    public void selectPosition(int position) {
        if (position >= mTitleList.size()) {
            return;
        }
        if (position == mCurrentPosition) {
            return;
        }
        // mLastPosition must hold the old index during selectAnim and is then set to the new one,
        // which the recoloring loop treats as selected. Unlike a tap, this path makes no listener
        // call.
        mLastPosition = mCurrentPosition;
        mCurrentPosition = position;
        selectAnim(mCurrentPosition);
        mLastPosition = position;
        for (int i = 0; i < mViewList.size(); i++) {
            if (i == mLastPosition) {
                if (mTextSelectColor) {
                    mViewList.get(i).setTextColor(mSelectColor);
                }
                if (mTextSelectBold) {
                    mViewList.get(i).getPaint().setFakeBoldText(true);
                    mViewList.get(i).postInvalidate();
                }
            } else {
                mViewList.get(i).setTextColor(mDefaultColor);
                mViewList.get(i).getPaint().setFakeBoldText(false);
                mViewList.get(i).postInvalidate();
            }
        }
    }

    /**
     * Enlarges the new tab, slides the indicator, then shrinks the tab at mLastPosition from 1.6
     * to 1 over 200 ms; both scale steps run only when mTextSelectMax is set.
     */
    private void selectAnim(int position) {
        if (mTextSelectMax) {
            selectBigAnimText(position);
        }
        selectIndicator();
        if (mTextSelectMax) {
            TextView textView = mViewList.get(mLastPosition);
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", 1.6f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", 1.6f, 1f);
            set.setDuration(200);
            set.setInterpolator(new DecelerateInterpolator());
            set.play(scaleX).with(scaleY);
            set.start();
        }
    }

    private void selectIndicator() {
        int widthTotal = 0;
        // Offset of the current tab's center from tab 0's center: widths of tabs 1 to current-1,
        // plus the gaps, plus half-differences between tab and indicator widths. Example with
        // indicator 30, margin 10, widths 60, 80, 70 and current 2: 80 + 20 + 15 + 20 + 30 = 165,
        // which equals 30 + 80 + 20 + 35.
        for (int i = 1; i < mCurrentPosition; i++) {
            widthTotal += mViewList.get(i).getWidth();
        }
        if (mCurrentPosition == 0) {
            widthTotal += 0;
        } else {
            // When both tabs are at least as wide as the indicator, the two half-differences plus
            // mIndicatorWidth reduce to half of each tab's width.
            widthTotal += (Math.abs(mViewList.get(mCurrentPosition).getWidth() - mIndicatorWidth) / 2 + Math.abs(mViewList.get(0).getWidth() - mIndicatorWidth) / 2 + (mLeftMargin * mCurrentPosition) + mIndicatorWidth);
        }
        // With a single value the animator starts from the current translationX, so the indicator
        // slides from wherever it is.
        ObjectAnimator.ofFloat(mIndicatorView, "translationX", widthTotal).start();
    }

    private void selectBigAnimText(int position) {
        // Pivot at the bottom center, so the text grows upward and sideways from its base, from 1
        // to 1.3 over 200 ms.
        mViewList.get(position).setPivotX(mViewList.get(position).getWidth() / 2);
        mViewList.get(position).setPivotY(mViewList.get(position).getHeight());
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mViewList.get(position), "scaleX", 1f, 1.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mViewList.get(position), "scaleY", 1f, 1.3f);
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(scaleX).with(scaleY);
        set.start();
    }

    /**
     * Rounds dp times screen density, e.g. 10 dp at density 2.75 gives 27.5, rounded to 28.
     */
    int dpToPx(int dp) {
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    public void addOnScaleTabSelectedListener(OnScaleTabSelectedListener listener) {
        // Only one listener is kept, and a new call replaces the old one.
        mListener = listener;
    }

    /**
     * The list is stored, not copied, and must be set before setDefaultSelectPosition or
     * selectPosition.
     */
    public void setTitleList(List<String> titleList) {
        mTitleList = titleList;
    }
}
