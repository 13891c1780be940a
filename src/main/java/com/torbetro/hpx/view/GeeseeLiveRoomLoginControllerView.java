/*
 * Shows one of two panels inflated from a layout, a logging-in panel or a failure panel with a
 * reason text. Callers switch between them with notifyStateChanged using the State enum, which
 * makes one panel visible and hides the other.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

public class GeeseeLiveRoomLoginControllerView extends FrameLayout {

    private View ll_state_logining, ll_state_login_failure;

    private TextView tv_failure_tip;

    public GeeseeLiveRoomLoginControllerView(Context context) {
        this(context, null);
    }

    public GeeseeLiveRoomLoginControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GeeseeLiveRoomLoginControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so view is this container and the lookups search its new children.
        View view = inflater.inflate(R.layout.geesee_login_state_controller, this, true);
        ll_state_logining = view.findViewById(R.id.ll_state_logining);
        ll_state_login_failure = view.findViewById(R.id.ll_state_login_failure);
        tv_failure_tip = (TextView) view.findViewById(R.id.tv_failure_tip);
    }

    /**
     * Only the first reason string is used and any extra ones are ignored; with none, the failure
     * text keeps its earlier value.
     */
    public void notifyStateChanged(State state, String... reason_tip) {
        // A null state matches neither branch and leaves both panels unchanged.
        if (state == State.LOGING) {
            ll_state_logining.setVisibility(VISIBLE);
            ll_state_login_failure.setVisibility(GONE);
        } else if (state == State.FAILURE) {
            ll_state_login_failure.setVisibility(VISIBLE);
            ll_state_logining.setVisibility(GONE);
            if (null != reason_tip && reason_tip.length > 0) {
                tv_failure_tip.setText(reason_tip[0]);
            }
        }
    }

    public enum State {
        LOGING, FAILURE
    }

}
