/*
 * Shows a class's study materials in an expandable list and opens a picked item in the PDF
 * download screen. initData attaches the result callback to the presenter and requests the list
 * using the "classId" and "proId" intent extras. The callback either replaces the shared list and
 * refreshes the adapter, or shows the server's message. The presenter is stopped in onDestroy.
 */
package com.torbetro.hpx.UI.course;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torbetro.hpx.IAdapter.ExpandableItemAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.pdf.PdfDownloadActivity;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.ClassInfoPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级资料：按"classId"与"proId"取资料目录，点开资料下载后打开
 */
public class ClassInformationActivity extends IBaseActivity {

    private ExpandableItemAdapter adapter;
    /**
     * The adapter receives this same list instance, so its contents are replaced in place and the
     * field is never reassigned.
     */
    private final List<MultiItemEntity> list = new ArrayList<>();
    private final ClassInfoPresenter presenter = new ClassInfoPresenter(this);
    private final ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            dismissLoading();
            // Success requires code "200" and a non-null payload. Any other code, or a null
            // payload, falls through to a toast of the server message.
            if ("200".equals(result.getCode()) && result.getData() != null) {
                // Clearing first means a reload replaces the entries instead of appending to them.
                list.clear();
                list.addAll((List<MultiItemEntity>) result.getData());
                adapter.setNewData(list);
            } else {
                ToastUtils.showShort(result.getMessage());
            }
        }

        @Override
        public void onError(String error) {
            dismissLoading();
            ToastUtils.showShort(error);
        }
    };

    @Override
    protected int loadView() {
        return R.layout.activity_class_information;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("班级资料");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExpandableItemAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // onCreate and attachView run before the request so the reply has a view to report to.
        presenter.onCreate();
        presenter.attachView(resultView);
        Map<String, Object> map = new HashMap<>();
        // A missing extra is put into the request map as a null value.
        map.put("classId", getIntent().getStringExtra("classId"));
        map.put("proId", getIntent().getStringExtra("proId"));
        presenter.getClassInfoList(map);
        showLoading();
    }

    @Override
    protected void setAllEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnClassInfoListenter(new ExpandableItemAdapter.OnClassInfoListenter() {
            @Override
            public void onOnclickClassInfo(String title, String url) {
                // A null or empty url stops here with a toast and never opens the downloader.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort("资料不存在");
                    return;
                }
                Intent intent = new Intent(ClassInformationActivity.this, PdfDownloadActivity.class);
                // The download screen gets "0" as bookId, plus the item's title and url.
                intent.putExtra("bookId", "0");
                intent.putExtra("title", title);
                intent.putExtra("downloadUrl", url);
                startActivity(intent);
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
        super.onDestroy();
        // This pairs with the presenter's onCreate call in initData.
        presenter.onStop();
    }
}
