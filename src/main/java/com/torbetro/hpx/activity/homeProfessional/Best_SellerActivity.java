/*
 * Shows a list of best-selling courses under a fixed title, with a back button that closes the
 * screen. The three list entries are built in memory as identical hard-coded beans, with no
 * request made. initData reads tv_top_title, which setUpView assigns, so initView must run before
 * initData. setListener likewise needs llBack to be bound first.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.Best_SellerAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.home_profrssional.Best_SellerBean;

import java.util.ArrayList;
import java.util.List;

public class Best_SellerActivity extends BaseActivity implements View.OnClickListener {
    private Best_SellerAdapter adapter;
    private ListView listview_best_seller;
    private LinearLayout llBack;
    private TextView tv_top_title;

    @Override // com.torbetro.hpx.base.BaseActivity
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        // The layout must be set before setUpView, because findViewById looks up views inside the
        // current content view.
        setContentView(R.layout.activity_best_seller);
        setUpView();
    }

    private void setUpView() {
        this.llBack = (LinearLayout) findViewById(R.id.llBack);
        this.tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        this.listview_best_seller = (ListView) findViewById(R.id.listview_best_seller);
    }

    @Override // com.torbetro.hpx.base.BaseActivity
    protected void initData() {
        super.initData();
        this.tv_top_title.setText("畅销好课");
        List list = new ArrayList();
        // Adds three beans with the same image, title, start time and price, so the list shows
        // three identical rows.
        for (int i = 0; i < 3; i++) {
            list.add(new Best_SellerBean(R.drawable.news_pic_default, "药师资格考试押题密卷", "开课时间：2016-11-11", "￥299"));
        }
        this.adapter = new Best_SellerAdapter(this.context, list);
        this.listview_best_seller.setAdapter(this.adapter);
    }

    @Override // com.torbetro.hpx.base.BaseActivity
    protected void setListener() {
        super.setListener();
        this.llBack.setOnClickListener(this);
    }

    @Override // com.torbetro.hpx.base.BaseActivity, android.view.View.OnClickListener
    public void onClick(View v) {
        // The base class handles the click first; only a click on llBack then closes the activity.
        super.onClick(v);
        if (v.getId() == R.id.llBack) {
            finish();
        }
    }
}
