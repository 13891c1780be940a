/*
 * Shows the list of public classes. initView inflates the layout and setUpView looks up the views.
 * initData and setListener then use those fields, so they must run after setUpView. The list holds
 * one fixed sample item shown through OpenClassAdapter, and the back bar finishes the activity.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.OpenClassAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.home_profrssional.OpenClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 公开课列表页面
 */
public class OpenClassActivity extends BaseActivity implements View.OnClickListener {

    private ListView listview_open_class;
    private OpenClassAdapter adapter;
    private LinearLayout llBack;
    private TextView tv_top_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_open_class);
        setUpView();
    }

    private void setUpView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        listview_open_class = (ListView) findViewById(R.id.listview_open_class);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("公开课");
        List<OpenClassBean> openClassBeen = new ArrayList<>();
        // The loop bound of 1 adds exactly one entry built from a drawable resource and fixed
        // strings.
        for (int i = 0; i < 1; i++) {
            openClassBeen.add(new OpenClassBean(R.drawable.usercentericon, "职业药师直播公开课", "张明", "11月24日 19:20-20:30"));
        }
        // context is inherited from BaseActivity; the adapter gets the list just built.
        adapter = new OpenClassAdapter(context, openClassBeen);
        listview_open_class.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only the back bar is registered, so onClick sees only that view's clicks from here.
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; any id other than llBack falls through the switch
        // unhandled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }
}
