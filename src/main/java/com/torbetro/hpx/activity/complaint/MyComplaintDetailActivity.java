/*
 * Shows the details of one complaint, identified by the "complaint_id" intent extra. onCreate
 * binds the views and then calls getInfo, which sends the id to the server and fills the views
 * from the JSON reply in the callback. The status field drives the progress bar and the dot image.
 * The toolbar's home button closes the screen.
 */
package com.torbetro.hpx.activity.complaint;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的投诉详情
 */
public class MyComplaintDetailActivity extends BaseNewActivity {

    private TextView tname;
    private TextView cname;
    private TextView phone;
    private TextView type;
    private TextView content;
    private ProgressBar progressBar;
    private ImageView right_iv;
    private TextView left_time;
    private TextView right_time;
    /**
     * Read from the launching intent in onCreate and sent as the only request parameter, so it
     * must be set before getInfo runs.
     */
    private String complaint_id;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complaint_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        complaint_id = getIntent().getStringExtra("complaint_id");
        tname = (TextView) findViewById(R.id.tname);//讲师
        cname = (TextView) findViewById(R.id.cname);//课程标题
        phone = (TextView) findViewById(R.id.phone);//手机
        type = (TextView) findViewById(R.id.type);//类型
        content = (TextView) findViewById(R.id.content);//内容
        progressBar = (ProgressBar) findViewById(R.id.progress);//进度条
        right_iv = (ImageView) findViewById(R.id.right_iv);//小圆点
        left_time = (TextView) findViewById(R.id.left_time);//左边时间
        right_time = (TextView) findViewById(R.id.right_time);//右边时间
        // Views must be bound before this call because the response callback writes into them.
        getInfo();
    }

    private void getInfo() {
        // The dialog is dismissed on every response and on transport failure in the callback
        // below.
        showProgressDialog("","",false);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("complaint_id", complaint_id);
        // SendData builds the single request string from the parameter map and this activity.
        String sendData = SendData.getSendData(paramsMap, this);
        Api.getDefault().getInfo(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode result = new HttpResultCode(MyComplaintDetailActivity.this, response);
                // Only an HTTP-level success reaches the JSON parsing; otherwise the views stay
                // empty and only the dialog closes.
                if (result.isSuccess()){
                    try {
                        String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        // The body carries its own code: only 200 fills the views, and any other
                        // value shows the server's message as a long toast.
                        int code = jsonObject.getInt("code");
                        if (code == 200){
                            // The data value is fetched as text and parsed into its own JSONObject
                            // holding the detail fields.
                            String string = jsonObject.getString("data");
                            JSONObject jsonObject1 = new JSONObject(string);
                            tname.setText(jsonObject1.getString("tname"));
                            cname.setText(jsonObject1.getString("cname"));
                            type.setText(jsonObject1.getString("type_name"));
                            content.setText(jsonObject1.getString("content"));
                            // create_time fills the left label and accept_time the right one.
                            String create_time = jsonObject1.getString("create_time");
                            String processTime = jsonObject1.getString("accept_time");
                            left_time.setText(create_time);
                            right_time.setText(processTime);
                            User user = User.getInstance(MyComplaintDetailActivity.this);
                            // The phone number comes from the locally stored user, not from the
                            // reply.
                            phone.setText(user.getMobile());
                            int status = jsonObject1.getInt("status");
                            // Example: status 2 gives a full bar (100) and the complaint_left_dot
                            // image; status 1 or any other value gives 50 and complaint_right_dot.
                            if (status == 2){
                                progressBar.setProgress(100);
                                right_iv.setImageResource(R.drawable.complaint_left_dot);
                            }else {
                                progressBar.setProgress(50);
                                right_iv.setImageResource(R.drawable.complaint_right_dot);
                            }
                        }else {
                            ToastUtil.showLong(MyComplaintDetailActivity.this,jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        // Any JSON or I/O error is only printed; a missing key stops the filling
                        // there, and views set before it keep their values.
                        e.printStackTrace();
                    }
                }
                // Sits outside the success branch and the try block, so the dialog also closes for
                // failed, non-200 and unparseable replies.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only closes the dialog; no message is shown and the views
                // stay empty.
                dismissProgressDialog();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the toolbar's up arrow; it finishes this activity, and the call still
        // falls through to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
