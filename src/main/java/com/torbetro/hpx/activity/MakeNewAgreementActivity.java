/*
 * Lets the user fill in the fields of an agreement described by a JSON array in the "content_info"
 * extra, draw a signature in PaintSignActivity, and submit both to the sign endpoint. The field
 * list arrayList is shared with MakeNewAgreementAdapter. Edits come back through SaveEdit, which
 * writes the values into that list and records each field's validity. judgeClick enables
 * submitting only while no edited field is marked invalid and a signature image has loaded. After
 * a successful sign, the form extra chooses the next screen. For a live course with intolive "1",
 * a further request fetches the room data and mHandler opens the player.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.ScreenAdapter;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.course.ClassInformationActivity;
import com.torbetro.hpx.UI.course.MyClassCourseActivity;
import com.torbetro.hpx.UI.evaluate.SubmitEvaluateActivity;
import com.torbetro.hpx.adapter.MakeNewAgreementAdapter;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.MyClassInfo;
import com.torbetro.hpx.bean.PayClassBean;
import com.torbetro.hpx.bean.VideoLiveBean;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.FileUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.RegularUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.utils.LiveUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakeNewAgreementActivity extends BaseNewActivity {

    /**
     * Holds one map per agreement field, with "name" and "type" taken from content_info and a
     * "value" added by SaveEdit. The adapter is built on this same list, and sign() serialises it.
     */
    private ArrayList<HashMap<String, String>> arrayList;
    /**
     * Path of the signature file returned by PaintSignActivity. sign() reads the file again from
     * this path to base64-encode it.
     */
    private String savePath;
    /**
     * True while fieldValid holds no false entry. It starts true, so fields that were never edited
     * do not block the submit button.
     */
    private boolean isListInput = true;
    /**
     * Maps an adapter position to whether that field's latest edit was valid. A new edit of the
     * same position overwrites its entry.
     */
    private final Map<Integer, Boolean> fieldValid = new HashMap<>();
    /**
     * Set once a returned signature file decodes to a bitmap.
     */
    private boolean signImg;
    private String base64img;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView sign_btn;
    private TextView btnSign;
    private ImageView sign_img;
    /**
     * One position/value map is appended on every SaveEdit call, including repeated and empty
     * edits of the same field.
     */
    private ArrayList<HashMap<String, String>> inputStrlist;

    String content_info;
    String protocol_id;
    String classesId;
    int form;//0-面授课程列表1-点击视频直播课2-点击网校课3-考评列表
    String className;
    String intolive;
    String live_id;
    MyClassInfo info;
    private HttpService52Util mHttpService52Util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_new_agreement);
        arrayList = new ArrayList<>();
        inputStrlist = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        // Must run before content_info is parsed below, because this call fills that field.
        getIntentData();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sign_btn = (TextView) findViewById(R.id.sign_btn);
        btnSign = (TextView) findViewById(R.id.btnSign);
        // Submit stays unclickable until judgeClick sees a loaded signature and no invalid field.
        btnSign.setClickable(false);
        sign_img = (ImageView) findViewById(R.id.sign_img);
        mHttpService52Util = new HttpService52Util(this);
        // Each element needs "name" and "type". getString throws when either is missing, and the
        // catch then ends parsing. The fields read before the bad element stay in the list.
        // Malformed JSON leaves the list empty.
        if (!TextUtils.isEmpty(content_info)) {
            try {
                JSONArray array = new JSONArray(content_info);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("name", jsonObject.getString("name"));
                    stringStringHashMap.put("type", jsonObject.getString("type"));
                    arrayList.add(stringStringHashMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The list passed here is the one that SaveEdit writes values into and that sign() reads.
        MakeNewAgreementAdapter makeNewAgreementAdapter = new MakeNewAgreementAdapter(MakeNewAgreementActivity.this, arrayList);
        recyclerView.setAdapter(makeNewAgreementAdapter);
        makeNewAgreementAdapter.setListener(new MakeNewAgreementAdapter.SaveEditListener() {
            @Override
            public void SaveEdit(int position, String str) {
                // Each edit records the validity of the field just edited; the flag covers all edited fields.
                boolean valid = true;
                HashMap<String, String> stringStringHashMap = new HashMap<>();

                stringStringHashMap.put("position", position + "");
                stringStringHashMap.put("value", str);
                // An empty edit marks the field invalid. It does not clear a value stored by an
                // earlier edit.
                if (TextUtils.isEmpty(str)) {
                    valid = false;
                } else {
                    arrayList.get(position).put("value", str);
                }
                //如果为身份证类型就判断身份证
                if (arrayList.get(position).get("type").equals("idcard")
                ){
                    // The ID-card check also runs on empty input, and the field ends up invalid
                    // either way.
                    if (!RegularUtil.checkIdCard(str)) {
                        valid = false;
                    }
                }
                // Example: field 0 edited validly and field 2 invalid gives {0=true, 2=false}, so
                // isListInput is false. Editing field 2 validly later overwrites that entry with
                // true, and the flag becomes true again.
                fieldValid.put(position, valid);
                isListInput = !fieldValid.containsValue(false);
                inputStrlist.add(stringStringHashMap);
                judgeClick();
            }
        });
        sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBlank();
            }
        });
        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign();
            }
        });
        btnSign.setClickable(false);
    }

    private void getIntentData() {
        classesId = getIntent().getStringExtra("classesId");
        protocol_id = getIntent().getStringExtra("protocol_id");
        content_info = getIntent().getStringExtra("content_info");
        form = getIntent().getIntExtra("form", 0);
        className = getIntent().getStringExtra("className");
        live_id = getIntent().getStringExtra("live_id");
        intolive = getIntent().getStringExtra("intolive");
        info = getIntent().getParcelableExtra("info");
    }

    /**
     * Opens the drawing screen with request code 100, which onActivityResult checks for. Width and
     * height are 460 and 250 scaled by the app density. For example, density 2 gives the float
     * extras 920 and 500.
     */
    public void openBlank() {
        Intent intent = new Intent(this, PaintSignActivity.class);
        intent.putExtra("crop", false);
        intent.putExtra("format", "JPG");
        float appDensity = ScreenAdapter.getMatchInfo().getAppDensity();
        intent.putExtra("width", 460 * appDensity);
        intent.putExtra("height", 250 * appDensity);//宽高比例为 width/height
        startActivityForResult(intent, 100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and the call still passes on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 100 is handled, so a cancelled drawing leaves the earlier
        // signature state as it was.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            savePath = data.getStringExtra("path");
            Bitmap bmp = BitmapFactory.decodeFile(savePath);
            // When the file does not decode, the signature flag and the button state are not
            // re-evaluated.
            if (bmp != null) {
                sign_img.setImageBitmap(bmp);
                signImg = true;
                judgeClick();
            }


        }
    }

    /**
     * Sets both enabled and clickable so the button looks disabled and also ignores taps. It runs
     * after every field edit and after a signature loads.
     */
    private void judgeClick() {
        if (isListInput && signImg) {
            btnSign.setEnabled(true);
            btnSign.setClickable(true);
        } else {
            btnSign.setEnabled(false);
            btnSign.setClickable(false);
        }
    }

    /**
     * Sends protocol_id, every field with its name, type and value, and the base64 signature as
     * one payload built by SendData.getSendData. The progress dialog shown first is dismissed in
     * both callbacks.
     */
    private void sign() {
        showProgressDialog("", "", false);
        String sendData;
        Map<String, Object> map = new HashMap<>();
        try {
            // Newlines are stripped from the encoded image. If encoding throws, base64img keeps
            // its previous value, which is null on the first attempt.
            base64img = FileUtil.encodeBase64File(savePath);
            base64img = base64img.replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<JSONObject> list = new ArrayList<>();

        for (int i = 0; i < arrayList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", arrayList.get(i).get("name"));
                jsonObject.put("type", arrayList.get(i).get("type"));
                // A field that was never edited has no "value" key, so get returns null.
                // JSONObject.put with null removes the key, so that field is sent without a value.
                jsonObject.put("value", arrayList.get(i).get("value"));
                list.add(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        map.put("protocol_id", protocol_id);
        map.put("content_info", list);
        map.put("sign_img", base64img);

        sendData = SendData.getSendData(map, this);
        Call<ResponseBody> responseBodyCall = Api.getDefault().sign(sendData);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first so the dialog closes on every response, whatever the outcome.
                dismissProgressDialog();

                HttpResultCode httpResultCode = new HttpResultCode(MakeNewAgreementActivity.this, response);
                // Only responses that HttpResultCode accepts are parsed here.
                if (httpResultCode.isSuccess()) {
                    try {
                        String resMsg = response.body().string();
                        if (!TextUtils.isEmpty(resMsg)) {
                            JSONObject json = new JSONObject(resMsg);
                            final int code = json.getInt("code");

                            // Success means code 200 inside the body, not just the HTTP status.
                            // Any other code shows the server's message.
                            if (code == 200) {
                                // Each branch reads its inputs again from the intent extras. A
                                // form value outside 0 to 3 navigates nowhere and leaves this
                                // screen open.
                                if (form == 0) {
                                    String classesId = getIntent().getStringExtra("classesId");
                                    String className = getIntent().getStringExtra("className");
                                    Intent intent = new Intent();
                                    intent.setClass(MakeNewAgreementActivity.this, MyClassCourseActivity.class);
                                    intent.putExtra("className", className);
                                    intent.putExtra("classId", classesId);
                                    startActivity(intent);

                                    finish();
                                } else if (form == 1) {
                                    String intolive = getIntent().getStringExtra("intolive");
                                    String live_id = getIntent().getStringExtra("live_id");
                                    // With intolive "0", MyCourseActivity opens with the live id
                                    // as sid. With "1", the live room data is fetched first. Any
                                    // other value opens nothing.
                                    if ("0".equals(intolive)) {
                                        Intent intent1 = new Intent();
                                        String className = getIntent().getStringExtra("className");
                                        intent1.setClass(MakeNewAgreementActivity.this, MyCourseActivity.class);
                                        intent1.putExtra("title", className);
                                        intent1.putExtra("sid", live_id);
                                        startActivity(intent1);
                                        finish();
                                    } else if ("1".equals(intolive)) {
                                        getCourseLiveData(live_id);
                                    }

                                } else if (form == 2) {
                                    String classesId = getIntent().getStringExtra("classesId");
                                    String live_id = getIntent().getStringExtra("live_id");
                                    Intent intent = new Intent();
                                    intent.setClass(MakeNewAgreementActivity.this, ClassInformationActivity.class);
                                    intent.putExtra("classId", classesId);
                                    intent.putExtra("proId", live_id);
                                    startActivity(intent);
                                    finish();
                                } else if (form == 3) {
                                    MyClassInfo info = getIntent().getParcelableExtra("info");
                                    Intent intent = new Intent();
                                    intent.setClass(MakeNewAgreementActivity.this, SubmitEvaluateActivity.class);
                                    intent.putExtra("info", info);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                ToastUtil.showToast(MakeNewAgreementActivity.this, "" + json.getString("message"), R.mipmap.cuo, 1000);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MakeNewAgreementActivity.this, "请求服务器失败", R.mipmap.cuo, 1000);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                ToastUtil.showToast(MakeNewAgreementActivity.this, "请求服务器失败", R.mipmap.cuo, 1000);
            }
        });

    }

    /**
     * Only MSG_TYPE_LIVE_DATA is acted on, so an error message from the live-data request is
     * dropped without feedback.
     */
    private static final int MSG_TYPE_LIVE_DATA = 5;
    private static final int MSG_TYPE_LIVE_DATA_ERROR = 6;
    /**
     * Created in a field initializer with the no-argument constructor, so it uses the looper of
     * the thread that builds the activity. The request callbacks therefore reach the UI through
     * this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TYPE_LIVE_DATA) {// 直播数据
                PayClassBean.VideoLiveInfo data = (PayClassBean.VideoLiveInfo) msg.obj;
                // A null result shows the no-live toast. Otherwise the room fields are copied into
                // a VideoLiveBean, the live player is opened, and this screen finishes.
                if (data != null) {
                    VideoLiveBean vitem = new VideoLiveBean();
                    vitem.roomId = data.roomId;
                    vitem.number = data.number;
                    vitem.studentClientToken = data.studentClientToken;
                    vitem.className = data.livename;// 直播间名称
                    vitem.id = data.id;
                    vitem.type = data.live_type;
                    // The live id comes from the intent extra rather than from the response.
                    vitem.live_id = getIntent().getStringExtra("live_id");
                    LiveUtils.turnToLivePlay(MakeNewAgreementActivity.this, vitem);
                    MakeNewAgreementActivity.this.finish();

                } else {
                    ToastUtil.showToast(MakeNewAgreementActivity.this, "暂无直播课程", R.mipmap.cuo, 1000);
                }
            }
        }
    };

    /**
     * Requests the live room details for sid and forwards either the resulting object or the error
     * string to mHandler as a Message.
     */
    private void getCourseLiveData(String sid) {
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", sid);
        mHttpService52Util.getDataByServiceReturnObject(map, "https://api.example/Course/Custom/getMyCourseLive", PayClassBean.VideoLiveInfo.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_LIVE_DATA);
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_LIVE_DATA_ERROR);
                    msg.obj = error;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

}
