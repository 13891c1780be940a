/*
 * Shows the stage info passed in the "stageinfo" extra as a single row of a ListView under a fixed
 * title. initView sets the layout and finds the views, so initData, which fills the title and
 * adapter, and setListener, which wires the back button, must run after it.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.AtageDetailsAdapter;
import com.torbetro.hpx.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AtageDetailsActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout llBack;
    private TextView tv_top_title;
    private ListView listview;
    private AtageDetailsAdapter adapter;
    private String stageinfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Intent intent = getIntent();
        // If the extra is missing this is null, and the list below still gets one null entry.
        stageinfo = intent.getStringExtra("stageinfo");

        // The layout must be set before setUpView, whose findViewById calls would otherwise find
        // nothing.
        setContentView(R.layout.activity_stage_details);
        setUpView();
    }

    private void setUpView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("阶段详情");

        // A one-element list: the adapter shows the whole stage info as one row.
        List list = new ArrayList();
        list.add(stageinfo);

        adapter = new AtageDetailsAdapter(context, list);
        listview.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        super.setListener();

        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the back row closes the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }
}
