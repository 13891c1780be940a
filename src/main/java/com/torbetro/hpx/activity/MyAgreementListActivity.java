/*
 * Shows the agreement list by placing one MyAgreementListFragment in a full-screen container built
 * in code rather than from a layout file, under the inherited title view. The network callback
 * required by the base class does nothing here.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.fragment.MyAgreementListFragment;

/**
 * 我的协议列表，界面由MyAgreementListFragment提供
 */
public class MyAgreementListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction below finds the container by this id; generateViewId gives one
        // that does not clash with ids in the app's layouts.
        container.setId(View.generateViewId());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
        title.setText("我的协议");
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the commit may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), new MyAgreementListFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity response) {

    }
}
