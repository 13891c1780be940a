/*
 * Hosts the teacher's custom live classes: initView sets the layout, binds the annotated views and
 * click handler through xUtils, sets the title bar and places a LiveTeacherCustomFragmentByCZ into
 * the content container. The right title item opens the class history page and the back item
 * closes the activity.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HistoryClassRoomActivity2;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.fragment.video.LiveTeacherCustomFragmentByCZ;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Description :老师定制直播课程页面
 */
public class LiveTeacherCustomActivityByCZ extends BaseActivity {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;// 标题文字
    @ViewInject(R.id.tv_top_save)
    TextView tv_top_save;// 右上角文字（历史课程）
    @ViewInject(R.id.lin_save1)
    View lin_save1;// 右上角部分（历史课程）

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liveteacher_custom);
        // Must run after setContentView, because the @ViewInject fields and the @OnClick method
        // are resolved against the views of that layout.
        ViewUtils.inject(this);
        tv_top_title.setText("我的课堂");
        tv_top_save.setText("历史课程");
        lin_save1.setVisibility(View.VISIBLE);

        LiveTeacherCustomFragmentByCZ fragment3ByCZ = new LiveTeacherCustomFragmentByCZ();
        FragmentManager fragmentManagerB = getSupportFragmentManager();
        FragmentTransaction fragmentTransactionB = fragmentManagerB.beginTransaction();
        // replace puts the fragment in R.id.content; commitAllowingStateLoss lets the commit go
        // through even if the activity state was already saved.
        fragmentTransactionB.replace(R.id.content, fragment3ByCZ);
        fragmentTransactionB.commitAllowingStateLoss();

    }

    /**
     * One handler, bound by xUtils to both ids, tells them apart by view id.
     */
    @OnClick({R.id.llBack, R.id.lin_save1})
    public void backClick(View v) {
        switch (v.getId()) {
            case R.id.llBack://返回
                finish();
                break;
            case R.id.lin_save1://历史课程
                skip(HistoryClassRoomActivity2.class, false);
                break;
        }
    }


}
