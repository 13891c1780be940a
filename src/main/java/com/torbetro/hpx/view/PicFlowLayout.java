/*
 * Arranges children left to right and wraps to a new row when the next child, counting its
 * margins, no longer fits the width inside the padding. onMeasure works out the rows to size the
 * view when its size is not EXACTLY. onLayout rebuilds the rows into mAllView and mLineHeight,
 * tags each child with its index, attaches the click listener and places the rows from top to
 * bottom. Every child must carry MarginLayoutParams; generateLayoutParams provides them for
 * children inflated from XML, and children added in code need them set explicitly.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片流式布局
 */
public class PicFlowLayout extends ViewGroup {
    /**
     * Rows of children produced by the most recent onLayout; each inner list is one row in
     * left-to-right order.
     */
    private List<List<View>> mAllView = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();//每一行的高度
    private OnItemClickListener mItemClickListener;
    /**
     * Running child index used as the click tag; reset to 0 on each layout, so every tag equals
     * the child's index.
     */
    private int mPos;

    public PicFlowLayout(Context context) {
        this(context, null);
    }

    public PicFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The listener is attached to children during onLayout, so it takes effect only after the next
     * layout pass.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得它的父容器为它设置的测量模式和大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // wrap_content
        int width = 0;
        int height = 0;

        // 记录每一行的宽度和高度，width,height为容器的实际宽和高
        int lineWidth = 0;
        // Measuring starts each row at zero width and height; padding is added once at the end.
        int lineHeight = 0;

        // 得到内部元素的个数
        int cCount = getChildCount();

        // GONE children are measured and counted here like any other child, so they still take row
        // space when sizing the view.
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量子View的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到LayoutParams
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            // 子View占据的宽度
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            // 子View占据的高度
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;

            // 判断是否换行
            if (lineWidth + childWidth < sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // 未换行，累加
                lineWidth += childWidth;
                // A row is as tall as its tallest child, margins included.
                lineHeight = Math.max(lineHeight, childHeight);
            } else {
                // 已经换行
                // 取最大的
                width = Math.max(width, lineWidth);

                // When a row wraps, its height is added and the current child starts the next row.
                // In measurement a child stays on the current row only if the total stays strictly
                // below the inner width. Example: inner width 300, row 200, child 100 gives 300,
                // which is not below 300, so the child wraps.
                height += lineHeight;
                // 重置，这个childWidth会成为下一行的第一个childWidth
                lineWidth = childWidth;
                lineHeight = childHeight;
            }

            // 最后一个
            if (i == cCount - 1) {
                // The last child closes the final row. With no children the loop never runs, so
                // the content size stays 0 and only padding remains.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }
        // EXACTLY takes the parent's size as given; AT_MOST and UNSPECIFIED both use content plus
        // padding, which is not clamped to the AT_MOST limit. Example: rows 250 wide with 10
        // padding on each side give 270.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared on every pass so the rows always match the current children and width.
        mAllView.clear();
        mLineHeight.clear();
        mPos = 0;

        // 当前ViewGroup的宽度
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        // 记录当前行的view
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();

        // 遍历所有childView根据其宽和高，决定是否换行
        for (int i = 0; i < cCount; i++) {
            final View child = getChildAt(i);
            // The tag is read when the click happens, so the listener reports the index from the
            // latest layout.
            child.setTag(mPos);
            mPos++;
            if (mItemClickListener != null) {
                // A fresh listener is attached on every layout pass and replaces the child's
                // previous one.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick((Integer) child.getTag());
                    }
                });
            }
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 需要换行
            if (lineWidth + childWidth > width - getPaddingLeft() - getPaddingRight()) {
                // 记录LineHeight
                mLineHeight.add(lineHeight);
                // 记录当前行的Views
                mAllView.add(lineViews);
                // 重置我们的行宽和行高
                lineWidth = 0;
                lineHeight = childHeight;
                // 重置我们的View集合
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }
        // 记录最后一行
        mLineHeight.add(lineHeight);
        mAllView.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = mAllView.size();
        for (int i = 0; i < lineNum; i++) {
            // 当前行的所有的View
            lineViews = mAllView.get(i);
            lineHeight = mLineHeight.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                final View child = lineViews.get(j);
                // GONE children take no horizontal space when placed, but they stay in their row's
                // list and height.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                //计算childView的left,top,right,bottom
                int lc2 = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int lc1 = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc1 + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc1, tc, rc, bc);
                left += lc2;
            }
            // Each row starts again at the left padding, shifted down by the height of the row
            // above.
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets XML-inflated children carry margins, which the casts in onMeasure and onLayout
        // depend on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * pos is the child's index in this layout, counted from 0.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
