/*
 * Expands and collapses a detail view inside RecyclerView rows, with at most one open row per
 * KeepOneH instance. The open row's layout position is kept in a single field. bind restores the
 * state without animation when rows are rebound, and toggle animates the change, also closing the
 * previously open row. Heights are animated through LayoutAnimator.ofHeight; an opened view ends
 * at WRAP_CONTENT and a closed one ends GONE.
 */
package com.torbetro.hpx.activity.question.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目展开/收起，同一列表只保持一项展开
 */
public class ExpandableViewHoldersUtil {

    /**
     * Row holders implement this to expose the part that is shown or hidden; returning null means
     * only the status arrow changes.
     */
    public interface Expandable {
        View getExpandView();
    }

    public static class KeepOneH<VH extends RecyclerView.ViewHolder & Expandable> {
        /**
         * Layout position of the open row, or -1 when no row is open.
         */
        private int opened = -1;

        /**
         * 绑定时按记录的展开位置恢复状态
         */
        public void bind(VH holder, int pos) {
            // Applies the stored state at once, so a recycled holder never shows another row's
            // expanded state.
            if (pos == opened) {
                openH(holder, null, false);
            } else {
                closeH(holder, null, false);
            }
        }

        public void toggle(VH holder, ImageView status) {
            int pos = holder.getLayoutPosition();
            // Tapping the open row closes it and leaves no row open.
            if (opened == pos) {
                opened = -1;
                closeH(holder, status, true);
                return;
            }
            int previous = opened;
            opened = pos;
            // When the item view's parent is not a RecyclerView, the previous row cannot be looked
            // up, so only the new row opens.
            RecyclerView parent = holder.itemView.getParent() instanceof RecyclerView
                    ? (RecyclerView) holder.itemView.getParent() : null;
            if (previous != -1 && parent != null) {
                @SuppressWarnings("unchecked")
                VH old = (VH) parent.findViewHolderForLayoutPosition(previous);
                // A previous row that is still laid out is closed with animation. One that is
                // scrolled off is rebound through notifyItemChanged, where bind finds it no longer
                // open and closes it.
                if (old != null) {
                    closeH(old, null, true);
                } else {
                    parent.getAdapter().notifyItemChanged(previous);
                }
            }
            openH(holder, status, true);
        }

        private void openH(VH holder, ImageView status, boolean animate) {
            final View expandView = holder.getExpandView();
            if (status != null) {
                // The arrow turns 180 degrees when open and back to 0 when closed.
                status.setRotation(180);
            }
            if (expandView == null) {
                return;
            }
            expandView.setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams params = expandView.getLayoutParams();
            // Without animation, or without layout params, the view is shown at once, with its
            // height set back to WRAP_CONTENT when params exist.
            if (!animate || params == null) {
                if (params != null) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    expandView.setLayoutParams(params);
                }
                return;
            }
            int width = holder.itemView.getWidth();
            // Measures the content at the row's width (unbounded before layout) with unbounded
            // height, to get the end height of the animation.
            expandView.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            Animator animator = LayoutAnimator.ofHeight(expandView, 0, expandView.getMeasuredHeight());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the animation ends, the fixed animated height is replaced by
                    // WRAP_CONTENT so the view follows its content again.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    expandView.setLayoutParams(params);
                }
            });
            animator.start();
        }

        private void closeH(VH holder, ImageView status, boolean animate) {
            final View expandView = holder.getExpandView();
            if (status != null) {
                status.setRotation(0);
            }
            if (expandView == null) {
                return;
            }
            // Without animation, or without layout params, the view is simply hidden.
            if (!animate || expandView.getLayoutParams() == null) {
                expandView.setVisibility(View.GONE);
                return;
            }
            // Animates from the current on-screen height down to 0, then hides the view when done.
            Animator animator = LayoutAnimator.ofHeight(expandView, expandView.getHeight(), 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    expandView.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }
}
