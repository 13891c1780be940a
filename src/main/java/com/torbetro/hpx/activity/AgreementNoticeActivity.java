/*
 * Collects a phone number, a work unit and a handwritten signature, then submits them as a signed
 * agreement for one class. PaintSignActivity, started with request code 100, returns a file path;
 * onActivityResult keeps the path and shows the decoded image. The submit button runs checkData
 * first. submit then sends classId, protocol_id, both text fields and the Base64 image. On success
 * the screen returns RESULT_OK and closes.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.utils.ScreenAdapter;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.request.AddProtocolRequest;
import com.torbetro.hpx.util.FileUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AgreementNoticeActivity extends BaseFragmentActivity {

    EditText phone,company;
    TextView signbtn,button;
    ImageView signimg;
    private String classId,savePath;
    private int protocol_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_notice);
        classId =getIntent().getStringExtra("classId");
        // When the extra is absent, -1 is sent as protocol_id.
        protocol_id=getIntent().getIntExtra("protocol_id",-1);
        initView();
        title.setText("签订协议");
    }

    @Override
    public void handleSuccessResponse(String classTag, BaseResponseEntity response) {
        if (classTag.equals("/other/Protocol/addProtocol")){
            // RESULT_OK lets the caller treat the agreement as signed.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initView() {
        phone = (EditText)findViewById(R.id.phone);
        company = (EditText)findViewById(R.id.company);
        signbtn = (TextView)findViewById(R.id.sign_btn);
        signimg = (ImageView)findViewById(R.id.sign_img);
        button = (TextView)findViewById(R.id.button);

        signbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBlank();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkData()){
                    submit();
                }
            }
        });
    }

    private void submit() {
        AddProtocolRequest request=new AddProtocolRequest();
        request.setClasses_id(classId);
        request.setProtocol_id(protocol_id);
        request.setInfo(createInfo());
        try {
            // Line breaks are stripped from the encoder output so the image is one continuous
            // string. An encoding failure is only printed, and makeRequest below runs either way.
            request.setImg(FileUtil.encodeBase64File(savePath).replace("\n",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        makeRequest(request);
    }

    private Map createInfo() {
        // This raw map holds the keys phone and workUnit and is sent as the request's info field.
        Map map=new HashMap();
        map.put("phone",phone.getText().toString());
        map.put("workUnit",company.getText().toString());
        return map;
    }

    private boolean checkData() {
        if(TextUtils.isEmpty(phone.getText().toString())){
            ToastUtil.showLong(this,"请输入联系方式");
            return false;
        }
        if(TextUtils.isEmpty(company.getText().toString())){
            ToastUtil.showLong(this,"请输入单位/学校信息");
            return false;
        }
        // In this class signimg only gets an image in onActivityResult, right after savePath is
        // stored, so this check also stands for a chosen signature file.
        if(signimg.getDrawable()==null){
            ToastUtil.showLong(this,"请先签名");
            return false;
        }
        return true;
    }
    public void openBlank() {
        Intent intent = new Intent(this, PaintSignActivity.class);
        intent.putExtra("crop", false);
        intent.putExtra("format", "JPG");
        // The size is 460 by 250 scaled by the app density and sent as floats; at density 2.0 that
        // gives 920 by 500.
        intent.putExtra("width", 460f * ScreenAdapter.getMatchInfo()
                .getAppDensity());
        intent.putExtra("height", 250f * ScreenAdapter.getMatchInfo()
                .getAppDensity());
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Only request code 100 with RESULT_OK is handled. If the file cannot be decoded, the
            // ImageView keeps its previous content.
            savePath = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(savePath);
            if (bitmap != null) {
                signimg.setImageBitmap(bitmap);
            }
		}
    }

}
