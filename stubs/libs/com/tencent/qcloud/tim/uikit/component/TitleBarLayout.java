// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.component): a title bar with a back text, a title with a second line, and a right text.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/**
 * This stub builds plain text views in code, with no icons; the TUIKit bar shows a back arrow and
 * a right icon, which this one stands in for with text.
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final TextView secondTitle;
    private final TextView rightTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = ScreenUtil.dp2px(context, 12);
        setPadding(pad, pad / 2, pad, pad / 2);
        leftTitle = new TextView(context);
        leftTitle.setText("返回");
        addView(leftTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        middle.setGravity(Gravity.CENTER);
        middleTitle = new TextView(context);
        middleTitle.setTextSize(17);
        secondTitle = new TextView(context);
        secondTitle.setTextSize(12);
        secondTitle.setVisibility(GONE);
        middle.addView(middleTitle);
        middle.addView(secondTitle);
        addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightTitle = new TextView(context);
        addView(rightTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftTitle.setOnClickListener(listener);
    }

    /**
     * The right side shows a "more" mark once something listens to it, as the SDK's right icon does.
     */
    @Override
    public void setOnRightClickListener(View.OnClickListener listener) {
        rightTitle.setOnClickListener(listener);
        if (TextUtils.isEmpty(rightTitle.getText())) {
            rightTitle.setText("···");
        }
    }

    @Override
    public void setTitle(String title, POSITION position) {
        switch (position) {
            case LEFT:
                leftTitle.setText(title);
                break;
            case RIGHT:
                rightTitle.setText(title);
                break;
            case SECOND:
                secondTitle.setText(title);
                secondTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
                break;
            default:
                middleTitle.setText(title);
                break;
        }
    }
}
