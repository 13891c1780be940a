/*
 * Lists the check-in records of one class. The class comes from the "classInfo" intent extra, its
 * id is sent in a SignHistoryRequest, and the returned list is handed to the adapter.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.SignHistoryAdapter;
import com.torbetro.hpx.entity.FaceClassBean;
import com.torbetro.hpx.request.SignHistoryRequest;

import java.util.List;

/**
 * 签到记录
 */

public class SignHistoryActivity extends BaseFragmentActivity {
    RecyclerView recyclerView;
    private SignHistoryAdapter adapter;
    private FaceClassBean classInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_history);
        title.setText("签到记录");
        // initView runs before getData so the adapter exists when the reply arrives.
        initView();
        getData();
    }

    private void getData() {
        // The starting Intent must carry a FaceClassBean under "classInfo"; its class id scopes
        // the request.
        classInfo = (FaceClassBean) getIntent().getSerializableExtra("classInfo");
        SignHistoryRequest request = new SignHistoryRequest();
        request.setClass_id(classInfo.getClass_id());
        makeRequest(request);
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity response) {
        // Putting the constant first means a null url gives false instead of throwing.
        if ("/course/course/signList".equals(url)) {
            List responseList = response.getResponseList();
            // The raw list from the reply goes straight to the adapter and replaces whatever it
            // held.
            adapter.setData(responseList);
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new SignHistoryAdapter();
        recyclerView.setAdapter(adapter);
    }
}
