/*
 * Shows one list of articles passed in through the intent, and lets a logged-in user follow unread
 * chat counts from the Sobot SDK. initView reads three serializable article lists. initData then
 * binds the first list that is non-empty and whose first item's atype matches its slot (1, 2 or
 * 3), setting the matching title. Tapping tv_consultation hides the unread badge and, for a
 * logged-in user, registers MyReceiver for the sobot_unreadCountBrocast action. onStart fills the
 * badge from SobotApi, and onDestroy unregisters the receiver if one was created.
 */
package com.torbetro.hpx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomePageBigBean;
import com.torbetro.hpx.adapter.IndustryInformationAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SystemUtil;
import com.sobot.chat.SobotApi;
import com.sobot.chat.utils.LogUtils;

import java.util.List;

public class IndustryInformationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_empty;
    private TextView tv_empty;
    private RelativeLayout rel_empty;
    private LinearLayout llBack;
    private TextView tv_top_title;
    private ListView listview;
    private IndustryInformationAdapter adapter;
    private List<HomePageBigBean.ArticleH> article_hy;
    private List<HomePageBigBean.ArticleH> article_gg;
    private List<HomePageBigBean.ArticleH> article_zn;

    private SystemUtil systemUtil;
    private TextView tv_consultation;
    private final String NUMBER = "100-0000-0000";
    private MyReceiver receiver;
    private User user;
    private TextView unread_msg_num;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // These are unchecked casts: each extra must be a serialized List of ArticleH or absent.
        // An absent extra leaves the field null, which initData checks for.
        article_hy = (List<HomePageBigBean.ArticleH>) getIntent().getSerializableExtra("article_hy");
        article_gg = (List<HomePageBigBean.ArticleH>) getIntent().getSerializableExtra("article_gg");
        article_zn = (List<HomePageBigBean.ArticleH>) getIntent().getSerializableExtra("article_zn");
        // setContentView must come before setUpView, because the findViewById calls there need the
        // inflated layout.
        setContentView(R.layout.activity_industry_information);

        setUpView();
    }

    private void setUpView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        listview = (ListView) findViewById(R.id.listview);
        tv_consultation = (TextView) findViewById(R.id.tv_consultation);
        unread_msg_num = (TextView) findViewById(R.id.unread_msg_num);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the first item's atype is checked, and parseInt throws NumberFormatException on a
        // non-numeric value. The order sets priority: if article_hy qualifies, the other lists are
        // ignored. If none qualifies, no title or adapter is set.
        if (article_hy != null && article_hy.size() > 0 && Integer.parseInt(article_hy.get(0).getAtype()) == 1) {
            tv_top_title.setText("行业资讯");
            adapter = new IndustryInformationAdapter(context, article_hy);
            listview.setAdapter(adapter);
        } else if (article_gg != null && article_gg.size() > 0 && Integer.parseInt(article_gg.get(0).getAtype()) == 2) {
            tv_top_title.setText("百通公告");
            adapter = new IndustryInformationAdapter(context, article_gg);
            listview.setAdapter(adapter);
        } else if (article_zn != null && article_zn.size() > 0 && Integer.parseInt(article_zn.get(0).getAtype()) == 3) {
            tv_top_title.setText("报考指南");
            adapter = new IndustryInformationAdapter(context, article_zn);
            listview.setAdapter(adapter);
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_consultation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.llBack:
                finish();
                break;

            case R.id.tv_consultation:
                // The badge is hidden before the login check, so it disappears even when the user
                // is sent to LoginActivity.
                unread_msg_num.setVisibility(View.GONE);
                mStartSobotChat();
                break;
        }
    }

    private void mStartSobotChat() {
        // mIsLogin returns true once it has redirected to login, so a logged-out user gets no
        // receiver registered.
        if (mIsLogin())
            return;
        user = User.getInstance();
        // The receiver is created once and reused on later taps.
        if (receiver == null) {
            // 1.注册广播接收者
            receiver = new MyReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("sobot_unreadCountBrocast");
        registerReceiver(receiver, filter);
    }

    /**
     * Returns true, meaning "not logged in", after starting LoginActivity; false lets the caller
     * go on.
     */
    private boolean mIsLogin() {
        if (!User.hasLogin(context)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and may touch
     * unread_msg_num directly.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 2、获取广播内的未读消息数
            int noReadCount = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            unread_msg_num.setVisibility(View.VISIBLE);
            // noReadCount defaults to 0 when the extra is absent, so the badge then shows "0".
            unread_msg_num.setText(noReadCount + "");
            LogUtils.i("新消息内容:" + content);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The badge text stays empty when there are no unread messages; getUnreadMsg is called a
        // second time to build the string.
        String number = "";
        if (SobotApi.getUnreadMsg(getApplicationContext()) > 0) {
            number = number + SobotApi.getUnreadMsg(getApplicationContext());
        }
        unread_msg_num.setText(number);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A receiver exists only if a logged-in user tapped consultation, so unregistering is
        // skipped otherwise.
        if (receiver == null) {
            return;
        }
        unregisterReceiver(receiver);
    }
}
