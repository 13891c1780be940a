/*
 * Collects an emergency contact's name, relationship, phone and address plus a handwritten
 * signature, and submits them as an add-protocol request for the class and protocol ids passed in
 * the launch intent. The sign button opens PaintSignActivity; its result supplies the signature
 * file path, which is kept in savePath and shown in sign_img. The submit button runs checkData,
 * then createInfo, then submit, which Base64-encodes the file at savePath. When the add-protocol
 * response succeeds, the activity returns RESULT_OK and closes.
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
import com.torbetro.hpx.util.BASE64Encoder;
import com.torbetro.hpx.util.FileUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SafeAgreementInfoActivity extends BaseFragmentActivity {

    private String classId;

    private int protocol_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_agreement_info);
        initView();
        title.setText("签订协议");
        classId = getIntent().getStringExtra("classId");
        // Defaults to -1 when the launcher passes no protocol_id; the value is forwarded to the
        // request unchanged.
        protocol_id = getIntent().getIntExtra("protocol_id",-1);
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity responseEntity) {
        // Only the add-protocol endpoint closes the screen; responses from any other URL are
        // ignored here.
        if(url.equals("/other/Protocol/addProtocol")){
            setResult(RESULT_OK);
            finish();
        }
    }

    EditText username,relationship,phoneno,address;
    TextView signbtn;
    private TextView button;
    private ImageView sign_img;
    private BASE64Encoder base64Encoder = new BASE64Encoder();
    private void initView() {
        username = (EditText) findViewById(R.id.user_name);
        relationship = (EditText) findViewById(R.id.relationship);
        phoneno = (EditText) findViewById(R.id.phone_no);
        address = (EditText) findViewById(R.id.address);
        signbtn = (TextView) findViewById(R.id.sign_btn);
        sign_img = (ImageView) findViewById(R.id.sign_img);
        button = (TextView) findViewById(R.id.button);
        signbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBlank();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs first, so no request is built until all four fields and the
                // signature are present.
                if(checkData()) {
                    Map<String,String> info = createInfo();
                    submit(info);
                }


            }
        });
    }

    /**
     * Keys are name, relation, phone and address, each holding the trimmed field text; checkData
     * has already rejected empty values.
     */
    private Map<String,String> createInfo(){
        Map<String,String> map = new HashMap<>();
        map.put("name",username.getText().toString().trim());
        map.put("relation",relationship.getText().toString().trim());
        map.put("phone",phoneno.getText().toString().trim());
        map.put("address",address.getText().toString().trim());
        return map;
    }

    /**
     * Checks run in screen order and stop at the first failure, so only one toast is shown per
     * tap.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(username.getText().toString().trim())) {
            ToastUtil.showLong(this, "请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(relationship.getText().toString().trim())) {
            ToastUtil.showLong(this, "请输入紧急联系人与您的关系");
            return false;
        }
        if (TextUtils.isEmpty(phoneno.getText().toString().trim())) {
            ToastUtil.showLong(this, "请输入紧急联系人电话");
            return false;
        }
        if (TextUtils.isEmpty(address.getText().toString().trim())) {
            ToastUtil.showLong(this, "请输入紧急人地址");
            return false;
        }
        // sign_img only gets a bitmap in onActivityResult after the signature file decodes, so an
        // undecodable file still blocks submission.
        if (sign_img.getDrawable()==null) {
            ToastUtil.showLong(this, "请签名");
            return false;
        }
        return true;
    }

    private void submit(Map<String,String> map) {
        AddProtocolRequest request = new AddProtocolRequest();
        request.setClasses_id(classId);
        request.setProtocol_id(protocol_id);
        request.setInfo(map);
        try {

            // savePath is non-null here because checkData required a signature image, which is set
            // only after savePath is assigned.
            String base64 = FileUtil.encodeBase64File(savePath);
            // Newlines are stripped so the Base64 text is sent as one continuous string.
            request.setImg(base64.replace("\n", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encoding throws, the trace is printed and the request is still sent, but without an
        // image set here.
        makeRequest(request);
    }

    private String savePath;
    /**
     * 手写签名
     */
    public void openBlank() {
        // Requested size is 460 by 250 scaled by the app density; for example, a density of 2 asks
        // for 920 by 500.
        Intent intent = new Intent(this, PaintSignActivity.class);
        intent.putExtra("crop", false);
        intent.putExtra("format", "JPG");
        intent.putExtra("width", 460 * ScreenAdapter.getMatchInfo().getAppDensity());
        intent.putExtra("height", 250 * ScreenAdapter.getMatchInfo().getAppDensity());
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches openBlank; a cancelled signature leaves the earlier path and
        // image in place.
        if (requestCode == 100&&resultCode== RESULT_OK) {
            savePath = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(savePath);
            if (bitmap != null) {
                sign_img.setImageBitmap(bitmap);
            }
        }
    }
}
