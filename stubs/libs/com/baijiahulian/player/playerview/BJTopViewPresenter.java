// Stand-in for BJTopViewPresenter of the BaiJiaYun video player: the player's top bar with a back button and a title.
package com.baijiahulian.player.playerview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BJTopViewPresenter {
    private final TextView backView;
    private final TextView titleView;
    private View.OnClickListener onBackClickListener;
    private Activity backClickInterceptor;

    public BJTopViewPresenter(View topView) {
        backView = new TextView(topView.getContext());
        backView.setText("<");
        titleView = new TextView(topView.getContext());
        if (topView instanceof ViewGroup) {
            ((ViewGroup) topView).addView(backView);
            ((ViewGroup) topView).addView(titleView);
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An interceptor takes the click as its own back press.
                if (backClickInterceptor != null) {
                    backClickInterceptor.onBackPressed();
                } else if (onBackClickListener != null) {
                    onBackClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        onBackClickListener = listener;
    }

    public void setOnBackClickInterceptor(Activity activity) {
        backClickInterceptor = activity;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
