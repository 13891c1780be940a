/*
 * Live room screen that reads the live id, type and name from the launching intent and shows the
 * name as the title. It then asks the play-detail presenter for details of that live. Whatever the
 * outcome, it places a LiveChatFragment in the chat container, passing the id, the type and either
 * the detail object or null. The presenter is attached in initData and stopped in onDestroy.
 */
package com.torbetro.hpx.cc_live.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.live.componentFragment.LiveChatFragment;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.PlayDetailPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.PlayDetailInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * CC直播间：在直播登录之后打开，标题为"livename"，下方为直播聊天
 */
public class LivePlayActivityNew extends IBaseActivity {

    private String liveId;
    private String liveType;

    private final PlayDetailPresenter playDetailPresenter = new PlayDetailPresenter(this);
    /**
     * A non-"200" code or a failed request still opens the chat, with null info.
     */
    private final ResultView playDetailView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            showChat("200".equals(result.getCode()) ? (PlayDetailInfo) result.getData() : null);
        }

        @Override
        public void onError(String error) {
            showChat(null);
        }
    };

    @Override
    protected int loadView() {
        return R.layout.activity_live_play_new;
    }

    @Override
    protected void initView() {
        liveId = getIntent().getStringExtra("live_id");
        if (TextUtils.isEmpty(liveId)) {
            // Falls back to the "beanid" extra when "live_id" is missing or empty.
            liveId = getIntent().getStringExtra("beanid");
        }
        liveType = getIntent().getStringExtra("liveType");
        // A missing name shows an empty title.
        String liveName = getIntent().getStringExtra("livename");
        ((TextView) findViewById(R.id.tv_title)).setText(liveName == null ? "" : liveName);
    }

    @Override
    protected void initData() {
        playDetailPresenter.onCreate();
        playDetailPresenter.attachView(playDetailView);
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", liveId);
        params.put("live_type", liveType);
        playDetailPresenter.playDetail(params);
    }

    private void showChat(PlayDetailInfo info) {
        // Skips adding the fragment when the activity is already finishing by the time a response
        // arrives.
        if (isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        bundle.putString("liveType", liveType);
        bundle.putParcelable("info", info);
        LiveChatFragment chatFragment = new LiveChatFragment();
        chatFragment.setArguments(bundle);
        // replace keeps at most one chat fragment in the container. commitAllowingStateLoss lets
        // the change go through even after state was saved, but then it can be lost if the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat, chatFragment).commitAllowingStateLoss();
    }

    @Override
    protected void setAllEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void progress() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter that was started with onCreate in initData.
        playDetailPresenter.onStop();
        super.onDestroy();
    }
}
