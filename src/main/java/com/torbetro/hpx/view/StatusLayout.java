/*
 * FrameLayout overlay that switches between an empty-data view, a load-error view that retries on
 * click, and the caller's content view. initView must run before any show or hide call, because
 * those methods use the status views it builds. bindSuccessView supplies the content view, which
 * lives outside this layout and is only toggled between VISIBLE and GONE. Showing a status makes
 * the overlay visible and hides the content; showSuccessView does the reverse.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 覆盖在内容上的状态层：空数据、加载失败（点击重新加载）与正常内容之间切换
 */
public class StatusLayout extends FrameLayout {

    public interface OnReloadListener {
        void onReload();
    }

    private View successView;
    private LinearLayout emptyView;
    private LinearLayout errorView;
    private TextView emptyText;
    private ImageView emptyImage;
    private OnReloadListener onReloadListener;

    public StatusLayout(Context context) {
        super(context);
    }

    /**
     * 生成空数据与加载失败两个状态视图，初始都不显示
     */
    public void initView() {
        // Clears earlier children, so calling initView again replaces the two status views instead
        // of stacking more.
        removeAllViews();
        emptyView = statusView();
        // Child indexes follow statusView's build order: 0 is the image and 1 is the text.
        emptyImage = (ImageView) emptyView.getChildAt(0);
        emptyText = (TextView) emptyView.getChildAt(1);
        emptyImage.setImageResource(R.mipmap.marked_no_course);
        emptyText.setText(R.string.marked_words_no_course);

        errorView = statusView();
        ((ImageView) errorView.getChildAt(0)).setImageResource(R.mipmap.marked_nonet);
        ((TextView) errorView.getChildAt(1)).setText(R.string.marked_words_no_net);
        // Only the error view is clickable; tapping it forwards to the reload listener if one is
        // set.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) onReloadListener.onReload();
            }
        });
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hideAll();
    }

    private LinearLayout statusView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ImageView(getContext()));
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#999999"));
        layout.addView(text);
        return layout;
    }

    /**
     * 正常内容所在的视图
     */
    public void bindSuccessView(View view) {
        successView = view;
    }

    /**
     * Needs initView first, since emptyText and emptyImage stay null until then.
     */
    public void setEmptyTextAndImage(String text, int image) {
        emptyText.setText(text);
        emptyImage.setImageResource(image);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    public void showSuccessView() {
        hideAll();
        if (successView != null) successView.setVisibility(VISIBLE);
    }

    public void showEmptyView() {
        show(emptyView);
    }

    public void showErrorView() {
        show(errorView);
    }

    /**
     * Exactly one of the two status views ends up visible, the other is GONE, and the overlay
     * itself becomes visible.
     */
    private void show(View statusView) {
        if (successView != null) successView.setVisibility(GONE);
        emptyView.setVisibility(statusView == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(statusView == errorView ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏空数据与加载失败视图
     */
    public void hideAll() {
        // Making the whole overlay GONE also takes it out of layout and touch handling, leaving
        // the content below reachable.
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        setVisibility(GONE);
    }
}
