/*
 * Puts a wrapper that can carry header and footer views between a RecyclerView and the adapter it
 * is given. setAdapter wraps a plain adapter in a WrapRecyclerViewAdapter, gives that wrapper to
 * the RecyclerView, and registers an observer on the plain adapter that re-issues its change
 * notifications on the wrapper. The header and footer methods delegate to the wrapper, so
 * setAdapter must have been called with a non-null adapter before any of them.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.base.WrapRecyclerViewAdapter;

/**
 * Describe: RecyclerView 增加头和尾
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * The adapter the RecyclerView actually holds; null until setAdapter receives a non-null
     * adapter.
     */
    private WrapRecyclerViewAdapter wrapRecyclerViewAdapter;
    /**
     * The adapter exactly as the caller passed it; it is the same object as the wrapper when a
     * WrapRecyclerViewAdapter was passed, which is what the observer's identity check tests.
     */
    private Adapter mRecyclerAdapter;

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the observer from the previous adapter so its later changes no longer reach the
        // new wrapper.
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            mRecyclerAdapter = null;
        }

        mRecyclerAdapter = adapter;
        // An adapter that already is a wrapper is used as it is: no observer is registered on it
        // and no second wrapper is built.
        if (adapter instanceof WrapRecyclerViewAdapter) {
            wrapRecyclerViewAdapter = (WrapRecyclerViewAdapter) adapter;
        } else if (adapter == null) {
            wrapRecyclerViewAdapter = null;
        } else {
            adapter.registerAdapterDataObserver(adapterDataObserver);

            wrapRecyclerViewAdapter = new WrapRecyclerViewAdapter(mRecyclerAdapter);
        }

        // The RecyclerView is given the wrapper, so its getAdapter() returns the wrapper, not the
        // adapter passed in.
        super.setAdapter(wrapRecyclerViewAdapter);
    }

    public void addHeaderView(View view) {
        // Throws a RuntimeException when no adapter is set, for example when addHeaderView is
        // called before setAdapter.
        if (wrapRecyclerViewAdapter == null) {
            throw new RuntimeException("WrapRecyclerViewAdapter == null");
        }

        wrapRecyclerViewAdapter.addHeaderView(view);
    }

    public void addFooterView(View view) {
        if (wrapRecyclerViewAdapter == null) {
            throw new RuntimeException("WrapRecyclerViewAdapter == null");
        }

        wrapRecyclerViewAdapter.addFooterView(view);
    }

    public void removeHeaderView(View view) {
        if (wrapRecyclerViewAdapter == null) {
            throw new RuntimeException("WrapRecyclerViewAdapter == null");
        }

        wrapRecyclerViewAdapter.removeHeaderView(view);
    }

    public void removeFooterView(View view) {
        if (wrapRecyclerViewAdapter == null) {
            throw new RuntimeException("WrapRecyclerViewAdapter == null");
        }

        wrapRecyclerViewAdapter.removeFooterView(view);
    }

    /**
     * Each callback skips forwarding when the wrapper is the adapter itself. Range removals and
     * inserts pass on itemCount, the other callbacks only positionStart, and positions go through
     * exactly as the inner adapter reports them.
     */
    private AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapRecyclerViewAdapter != mRecyclerAdapter) {
                wrapRecyclerViewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wrapRecyclerViewAdapter != mRecyclerAdapter) {
                wrapRecyclerViewAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // itemCount is dropped here, so a move of several items reaches the wrapper as a
            // single-item move.
            if (wrapRecyclerViewAdapter != mRecyclerAdapter) {
                wrapRecyclerViewAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapRecyclerViewAdapter != mRecyclerAdapter) {
                // A change of 3 items starting at position 2 refreshes only position 2 on the
                // wrapper.
                wrapRecyclerViewAdapter.notifyItemChanged(positionStart);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            if (wrapRecyclerViewAdapter != mRecyclerAdapter) {
                wrapRecyclerViewAdapter.notifyItemChanged(positionStart, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wrapRecyclerViewAdapter != mRecyclerAdapter) {
                wrapRecyclerViewAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }
    };

}
