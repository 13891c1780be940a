/*
 * Shows a list screen whose title comes from the launching intent's "title" extra and whose rows
 * come from TestLibraryListAdapter. The activity registers itself as the adapter's callback, so
 * tapping any test item in the list lands in onStartTest, which opens StartTestActivity. The back
 * button only finishes the screen.
 */
package com.torbetro.hpx.tab1_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.PaperBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;

public class TestLibraryActivity extends BaseActivity implements TestLibraryListAdapter.Callback {

    @ViewInject(R.id.tv_top_title)
    private TextView mTitleTv;
    @ViewInject(R.id.list_view)
    private ListView mListView;

    private TestLibraryListAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_test_library);
        // Injection must follow setContentView so the annotated fields can find their views, and
        // must come before mTitleTv is used below.
        ViewUtils.inject(this);
        Intent intent = getIntent();
        mTitleTv.setText(intent.getStringExtra("title"));
        mAdapter = new TestLibraryListAdapter(this);
        mAdapter.setCallback(this);
        mListView.setAdapter(mAdapter);
    }

    @OnClick({R.id.llBack})
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTest() {
        // Keys and values are paired by position; the paper passed is always the one from
        // PaperBean.testGetPaper2(), whichever item was tapped.
        skip(new String[]{"paper"}, new Serializable[]{PaperBean.testGetPaper2()}, StartTestActivity.class, false);
    }
}
