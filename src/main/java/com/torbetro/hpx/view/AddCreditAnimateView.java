/*
 * Shows a credit-gain notice that slides up the screen and then hides itself. The view starts
 * hidden with its layout inflated into it. Callers fill the two labels through set, which returns
 * the view so startAnimate can be chained. startAnimate shows the view and runs a two-second
 * upward slide, then waits two more seconds before clearing the animation and hiding the view.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.SystemUtil;

/**
 * 学分增加动画view
 */
public class AddCreditAnimateView extends FrameLayout{
    private Context mContext;
    private SystemUtil systemUtil;
    private TextView tv_score;
    private TextView tv_type;
    public AddCreditAnimateView(Context context) {
        this(context,null);
    }

    public AddCreditAnimateView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public AddCreditAnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        systemUtil = new SystemUtil(mContext);
        setVisibility(GONE);
        // Passing this with true attaches the inflated views as children of this FrameLayout, so
        // the lookups below search that tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_add_credit_animate_view,this,true);
        tv_score = view.findViewById(R.id.tv_score_added);
        tv_type = view.findViewById(R.id.tv_type);
    }

    /**
     * 设置初始值
     * @param score 分数
     * @param type 类型
     */
    public AddCreditAnimateView set(int score,String type){
        // For a score of 3 the label reads "+ 3学分".
        tv_score.setText("+ "+score+"学分");
        tv_type.setText(type);
        return this;
    }

    public void startAnimate(){
        int[] screen = systemUtil.screenSize();
        setVisibility(VISIBLE);

        // ABSOLUTE values are pixel offsets from the view's laid-out position: X stays 0 while Y
        // goes from screen[1]-100 to 100, so with a screen[1] of 1920 the view starts 1820 px down
        // and ends 100 px down.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, screen[1]-100,
                TranslateAnimation.ABSOLUTE, 100
        );
        translateAnimation.setDuration(2000);//设置动画持续时间
        // Keeps the view at its end offset during the later two-second pause instead of letting it
        // snap back.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //延迟2秒后清除动画并隐藏
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the retained end transform so the view is back at its layout
                        // position before it is hidden.
                        clearAnimation();
                        invalidate();
                        setVisibility(GONE);
                    }
                },2000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        startAnimation(translateAnimation);
    }
}
