/*
 * Frame that inflates an empty-state layout (icon plus tip text) into itself and switches between
 * it and one content view supplied from outside. Callers set the tip text and icon, bind the
 * content view with bindDataView, then call show with the current emptiness. show flips the
 * visibility of the two so that one of them is visible and the other is gone.
 */
package com.torbetro.hpx.view.study_circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 空视图
 */

public class EmptyLayoutNew extends FrameLayout {
    private TextView tv_empty_tip;
    private LinearLayout ll_empty;
    private ImageView img_icon;
    private View dataView;//要绑定的普通视图

    public EmptyLayoutNew(Context context) {
        this(context, null);
    }

    public EmptyLayoutNew(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EmptyLayoutNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this frame as root attaches the layout's children directly to the frame,
        // so the returned view is the frame itself and the lookups below search its new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.include_viewstub_layout_empty, this);
        tv_empty_tip = (TextView) inflate.findViewById(R.id.tv_empty_tip);
        ll_empty = (LinearLayout) inflate.findViewById(R.id.ll_empty);
        img_icon = (ImageView) inflate.findViewById(R.id.img_icon);
    }

    /**
     * 设置提示文本
     *
     * @param Txt
     */
    public void setEmptyTipTxt(String Txt) {
        tv_empty_tip.setText(Txt);
    }

    /**
     * 设置空图标
     *
     * @param resId
     */
    public void setEmptyTipImage(int resId) {
        img_icon.setImageResource(resId);
    }

    /**
     * 绑定需要控制的普通视图
     *
     * @param view
     */
    public void bindDataView(View view) {
        dataView = view;
    }

    /**
     * 控制显示空视图或者是非空视图
     *
     * @param isEmpty
     */
    public void show(boolean isEmpty) {
        // bindDataView must be called before this, because dataView is used without a null check.
        // Only the inner ll_empty container is toggled, not the whole frame.
        if (isEmpty) {//显示空布局，隐藏普通视图
            ll_empty.setVisibility(VISIBLE);
            dataView.setVisibility(GONE);
        } else {//显示普通视图，隐藏空布局
            ll_empty.setVisibility(GONE);
            dataView.setVisibility(VISIBLE);
        }
    }
}
