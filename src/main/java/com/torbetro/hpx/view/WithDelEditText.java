/*
 * EditText that shows a 16dp delete icon at its right end only while it is focused and non-empty,
 * and clears the text when a touch ends over that icon. The icon is refreshed on every text
 * change, on focus change and once at construction. Any left, top and bottom compound drawables
 * stay in place.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.torbetro.hpx.R;

/**
 * 有内容且获得焦点时右侧显示删除图标，点击清空
 */
public class WithDelEditText extends EditText {

    private Drawable deleteDrawable;

    public WithDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteDrawable = getResources().getDrawable(R.mipmap.icon_delete);
        // 16dp in pixels, so density 3 gives 48px square bounds; setCompoundDrawables uses these
        // bounds as set.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        deleteDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshDeleteIcon();
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshDeleteIcon();
            }
        });
        refreshDeleteIcon();
    }

    private void refreshDeleteIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on ACTION_UP, while the icon is shown, with x inside the icon-wide
        // strip left of the right padding. With width 600, padding 20 and icon 48, x must exceed
        // 532. Clearing the text then hides the icon through the text watcher.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
