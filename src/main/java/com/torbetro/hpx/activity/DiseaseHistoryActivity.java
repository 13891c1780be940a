/*
 * Collects a medical-history questionnaire, a handwritten signature and a remark, then submits
 * them as a protocol agreement. One DiseaseEntity row is built per diseaseArray label. The sign
 * button opens PaintSignActivity with request code 100, and the returned file path is kept and
 * previewed. Submitting runs checkData before sending an AddProtocolRequest, and a success reply
 * for the addProtocol path returns RESULT_OK.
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.utils.ScreenAdapter;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.DiseaseHistoryAdapter;
import com.torbetro.hpx.entity.DiseaseEntity;
import com.torbetro.hpx.request.AddProtocolRequest;
import com.torbetro.hpx.util.FileUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiseaseHistoryActivity extends BaseFragmentActivity {
    private RecyclerView recyclerView;
    /**
     * Holds the same entities handed to the adapter; checkData and createInfo read them at submit
     * time.
     */
    private List<DiseaseEntity> list = new ArrayList<>();
    private EditText notice;
    private TextView sign_btn;
    private ImageView sing_image;
    private TextView button;
    private DiseaseHistoryAdapter adapter;
    /**
     * Stays null until a signature result arrives.
     */
    private String savePath;
    private String[] diseaseArray = {"高血压", "冠心病", "风心病", "心脏病", "心肌病", "支气管扩张", "支气管哮喘", "肺气肿", "消化性溃疡", "肝硬化", "胰腺疾病", "急慢性肾炎",
            "结缔组织病", "糖尿病", "甲亢", "贫血", "癫痫", "精神病", "神经官能症", "吸毒史", "急慢性肝炎", "结核病", "恶性肿瘤", "手术史", "严重外伤", "患或疑似H1N1\nH7N9等症状"};
    /**
     * Raw JSON text from the "info" extra, parsed into an object only inside createInfo.
     */
    private String info;
    /**
     * 期次id
     */
    private String classId;
    /**
     * Set to -1 when the "protocol_id" extra is missing.
     */
    private int protocol_id;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_history);
        info = getIntent().getStringExtra("info");
        classId = getIntent().getStringExtra("classId");
        protocol_id = getIntent().getIntExtra("protocol_id", -1);
        title.setText("签订协议");
        initView();
        initData();
    }

    private void initData() {
        for (int i = 0; i < diseaseArray.length; i++) {
            DiseaseEntity entity = new DiseaseEntity();
            entity.setName(diseaseArray[i]);
            list.add(entity);
        }
        adapter.setData(list);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        notice = (EditText) findViewById(R.id.notice);
        sign_btn = (TextView) findViewById(R.id.sign_btn);
        sing_image = (ImageView) findViewById(R.id.sing_image);
        button = (TextView) findViewById(R.id.button);
        adapter = new DiseaseHistoryAdapter(this);
        recyclerView.setAdapter(adapter);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    submit();
                }
            }
        });

        sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBlank();
            }
        });
    }

    private boolean checkData() {
        for (DiseaseEntity diseaseEntity : list) {
            // Rows are checked first, then the signature, then the remark. A row fails when
            // is_have is -1, or when is_have is 1 and its time is empty. Only the first failure
            // shows a toast.
            if (diseaseEntity.getIs_have() == -1 || (diseaseEntity.getIs_have() == 1 && TextUtils.isEmpty(diseaseEntity.getTime()))) {
                ToastUtil.showLong(this, "信息填写不完整");
                return false;
            }
        }
        // A drawable exists only after a signature file decoded successfully in onActivityResult.
        if (sing_image.getDrawable() == null) {
            ToastUtil.showLong(this, "请签名");
            return false;
        }
        if (TextUtils.isEmpty(notice.getText().toString())) {
            ToastUtil.showLong(this, "请输入备注");
            return false;
        }

        return true;
    }

    @Override
    public void handleSuccessResponse(String request_path, BaseResponseEntity response) {
        // Replies from any other request path are ignored.
        if (request_path.equals("/other/Protocol/addProtocol")) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void submit() {
        AddProtocolRequest addProtocolRequest = new AddProtocolRequest();
        addProtocolRequest.setClasses_id(classId);
        addProtocolRequest.setProtocol_id(protocol_id);
        addProtocolRequest.setInfo(createInfo());
        try {
            // If reading or encoding the file throws, the request is still sent with no image set.
            String img = FileUtil.encodeBase64File(savePath);
            // Strips line breaks so the base64 text is sent as one unbroken string.
            img = img.replace("\n", "");
            addProtocolRequest.setImg(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
        makeRequest(addProtocolRequest);
    }

    /**
     * Returns three keys: userInfo, which is the info JSON as an object; medicalHistory; and
     * remark, which is the trimmed note text.
     */
    private Map createInfo() {
        Map map = new HashMap();
        map.put("userInfo", JSON.parseObject(info));
        // Serialising and re-parsing turns the entities into a plain JSONArray of their bean
        // fields.
        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(list));
        map.put("medicalHistory", jsonArray);
        map.put("remark", notice.getText().toString().trim());
        return map;
    }

    public void openBlank() {
        Intent intent = new Intent(this, PaintSignActivity.class);
        intent.putExtra("crop", true);
        intent.putExtra("format", "JPG");
        // Requests a signature area of 460×250 scaled by app density. For example, a density of 2
        // gives 920×500.
        intent.putExtra("width", ScreenAdapter.getMatchInfo().getAppDensity() * 460);
        intent.putExtra("height", ScreenAdapter.getMatchInfo().getAppDensity() * 250);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for code 100 is read, so data is never touched on a cancel.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            savePath = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(savePath);
            // If decoding fails the old preview stays, but savePath has already been updated to
            // the new path.
            if (bitmap != null) {
                sing_image.setImageBitmap(bitmap);
            }
        }
    }
}
