/*
 * Vertical LinearLayout whose first child acts as a header, while every later child is visible
 * only in the EXPANDED state. After inflation, clicking the header calls toggle. toggle notifies
 * the listener synchronously in a fixed order: onHeaderClick, then onExpand or onCollapse, then
 * the state change, then onExpandFinish or onCollapseFinish. setState changes visibility directly
 * and sends no listener callbacks.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开的布局：第一个子控件为标题，其余为内容；点击标题展开或收起
 */
public class BaseArrowExpandableLayout extends LinearLayout {

    public enum State {
        EXPANDED, COLLAPSED
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(BaseArrowExpandableLayout layout);

        void onExpand(BaseArrowExpandableLayout layout);

        void onCollapse(BaseArrowExpandableLayout layout);

        void onExpandFinish(BaseArrowExpandableLayout layout);

        void onCollapseFinish(BaseArrowExpandableLayout layout);
    }

    /**
     * Starts collapsed, so content children are hidden when the layout first appears.
     */
    private State state = State.COLLAPSED;
    private OnHeaderClickListener listener;

    public BaseArrowExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a header present at inflation gets the click handler; children added later in code
        // do not.
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
        // Applies the initial state so that content children from XML start hidden.
        applyState();
    }

    private void toggle() {
        if (listener != null) listener.onHeaderClick(this);
        if (state == State.COLLAPSED) {
            if (listener != null) listener.onExpand(this);
            setState(State.EXPANDED);
            if (listener != null) listener.onExpandFinish(this);
        } else {
            if (listener != null) listener.onCollapse(this);
            setState(State.COLLAPSED);
            if (listener != null) listener.onCollapseFinish(this);
        }
    }

    public void setState(State state) {
        this.state = state;
        applyState();
    }

    private void applyState() {
        // Starts at 1 so the header is never hidden.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(state == State.EXPANDED ? VISIBLE : GONE);
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }
}
