/*
 * Shows an agreement page in a web view and lets the user open the matching follow-up screen for
 * one of three agreement types. The type, page URL, status and class id come from the launching
 * intent. Status 1 hides the action button from the start. A RESULT_OK return from the follow-up
 * screen reloads the page and hides the button.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.view.AppWebView;

/**
 * 课程协议（课中）
 */
public class CourseAgreementWebviewActivity extends BaseFragmentActivity {
    private AppWebView webview;
    //    安全/免责/疾病
    private int type = 0;
    private String url;
    private TextView button;
    private int status;
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_agreement_webview);
        initIntent();
        initView();
        title.setText("签订协议");
    }

    private void initIntent() {
        Intent intent = getIntent();
        // A missing type extra falls back to 1, which jumpNext maps to SafeAgreementInfoActivity,
        // so the field's initial 0 is always replaced here.
        type = intent.getIntExtra("type", 1);
        url = intent.getStringExtra("url");
        status = intent.getIntExtra("status", 0);
        classId = intent.getStringExtra("classId");
    }

    private void initView() {
        webview = (AppWebView) findViewById(R.id.web_view);
        button = (TextView) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpNext();
            }
        });
        // Status 1 hides the button before the page loads, so no follow-up screen can be opened
        // from this screen.
        if (status == 1) {
            button.setVisibility(View.GONE);
        }
        webview.loadUrl(url);
    }

    private void jumpNext() {
        Intent intent = new Intent();
        switch (type) {
            case 1:
                intent.setClass(this, SafeAgreementInfoActivity.class);
                break;
            case 2:
                intent.setClass(this, AgreementNoticeActivity.class);

                break;
            case 3:
                intent.setClass(this, DiseaseHistoryActivity.class);

                break;

        }
        // The same type value is passed on as protocol_id, e.g. type 2 opens
        // AgreementNoticeActivity with protocol_id 2.
        intent.putExtra("protocol_id", type);
        intent.putExtra("classId", classId);
        startActivityForResult(intent, 261);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the screen started with request code 261 counts; the page is
        // reloaded and the button hidden, matching the status 1 layout.
        if (requestCode == 261 && resultCode == RESULT_OK) {
            webview.reload();
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleSuccessResponse(String where, BaseResponseEntity bean) {

    }
}
