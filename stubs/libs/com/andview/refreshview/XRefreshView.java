// Stand-in for XRefreshView (com.andview.refreshview): a container around one content view with a load-more footer, a "nothing more" state and an empty view.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class XRefreshView extends LinearLayout {
    private boolean pullLoadEnable;
    private boolean loadComplete;
    private View emptyView;
    private View footerView;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    // The stand-in draws no pull header and nothing registers a refresh listener, so the gesture
    // options below and the stop calls have no state to change.
    public void setPinnedTime(int time) {
    }

    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
    }

    public void setScrollBackDuration(int duration) {
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
    }

    /** Shown in place of the content while the load is complete and the content is empty. */
    public void setEmptyView(int layoutId) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(emptyView);
        updateFooter();
    }

    public void setCustomFooterView(View footerView) {
        if (this.footerView != null) {
            removeView(this.footerView);
        }
        this.footerView = footerView;
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    /** Marks that there is nothing more to load: the footer hides until the mark is cleared. */
    public void setLoadComplete(boolean hasComplete) {
        loadComplete = hasComplete;
        updateFooter();
    }

    public boolean hasLoadCompleted() {
        return loadComplete;
    }

    private void updateFooter() {
        if (footerView != null) {
            footerView.setVisibility(pullLoadEnable && !loadComplete ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(loadComplete && contentEmpty() ? VISIBLE : GONE);
        }
    }

    private boolean contentEmpty() {
        View content = getChildAt(0);
        if (content instanceof AdapterView) {
            return ((AdapterView<?>) content).getCount() == 0;
        }
        if (content instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) content).getAdapter();
            return adapter == null || adapter.getItemCount() == 0;
        }
        return content == null || content == emptyView || content == footerView;
    }
}
