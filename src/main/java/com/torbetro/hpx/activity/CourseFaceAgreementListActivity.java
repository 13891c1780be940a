/*
 * Shows the protocol entries for one class and controls a button that opens FaceClassListActivity
 * for that class. onCreate reads the classId and className extras and builds the list and button.
 * Each onResume requests the protocol list for classId, so the list refreshes whenever the user
 * returns. handleSuccessResponse fills the adapter and enables the button only when no entry has
 * status 0.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.CourseFaceAgreementListAdapter;
import com.torbetro.hpx.request.GetProtocolListRequest;
import com.torbetro.hpx.response.GetProtocolListResponse;

import java.util.List;

public class CourseFaceAgreementListActivity extends BaseFragmentActivity {
    RecyclerView recyclerView;
    TextView button;
    private CourseFaceAgreementListAdapter adapter;
    String classId;
    String className;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_agreement_list);
        className = getIntent().getStringExtra("className");
        // classId must be read before initView, because the adapter is constructed with it.
        classId = getIntent().getStringExtra("classId");
        title.setText("协议列表");
        // initView runs in onCreate, before the first onResume sends the request, so the adapter
        // and button exist when a response is handled.
        initView();
    }
    private void initData() {
        GetProtocolListRequest request = new GetProtocolListRequest();
        request.setClasses_id(classId);
        makeRequest(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the request again on every resume, not only the first.
        initData();
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity responseEntity) {
        // Only the protocol-list path is handled; responses for other paths are ignored.
        if (url.equals("/other/Protocol/getProtocolList")){
            List<GetProtocolListResponse> list = responseEntity.getResponseList();
            adapter.setData(list);
            // Example: statuses [1, 0, 1] disable the button at the second entry and return; [1,
            // 1] or an empty list reach the end and enable it.
            for (GetProtocolListResponse getProtocolListResponse : list) {
                if(getProtocolListResponse.getStatus()==0){
                    button.setEnabled(false);
                    return;
                }
            }
            button.setEnabled(true);
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        button = (TextView) findViewById(R.id.button);
        adapter = new CourseFaceAgreementListAdapter(classId);
        recyclerView.setAdapter(adapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CourseFaceAgreementListActivity.this, FaceClassListActivity.class);
                // Both extras are passed on unchanged to the next screen.
                intent.putExtra("className", className);
                intent.putExtra("classId", classId);
                startActivity(intent);
            }
        });
    }
}
