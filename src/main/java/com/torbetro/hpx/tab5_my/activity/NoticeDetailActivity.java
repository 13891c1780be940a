/*
 * Shows one notice passed in through the Intent and marks it as read. initView creates the
 * NoticeManager, which initData then uses to persist the read flag before putting the title and
 * content on screen.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.notice.AbsNoticeBean;
import com.torbetro.hpx.bean.notice.NoticeManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class NoticeDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_content)
    TextView tv_content;
    private NoticeManager noticeManager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ViewUtils.inject(this);
        noticeManager = new NoticeManager(this);
        tv_top_title.setText("通知详情");
    }

    @Override
    protected void initData() {
        super.initData();
        // The "data" extra must hold an AbsNoticeBean; if it is absent, data is null and setRead
        // throws NullPointerException.
        AbsNoticeBean data = (AbsNoticeBean) getIntent().getSerializableExtra("data");
        // The flag is set on the bean before markNoticeBeanRead receives it.
        data.setRead(true);
        noticeManager.markNoticeBeanRead(data);
        tv_title.setText(data.getTitle());
        tv_content.setText(data.getContent());
    }



    @OnClick({R.id.llBack})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }
}
