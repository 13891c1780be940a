/*
 * Shows the list of past live courses for one subject cid, which is passed in through the
 * launching intent. initView builds the views and binds an empty ToLiveLessonAdapter. initData
 * sets the title and sends a GET request with the token and cid, and setListener wires up the back
 * button. When a reply carries result 0, its data array is parsed into LiveCourseBean objects and
 * handed to the adapter; any other outcome leaves the list as it was. A loading dialog covers the
 * request and is dismissed on both the success and failure callbacks.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ToLiveLessonAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.home_profrssional.LiveCourseBean;
import com.torbetro.hpx.bean.home_profrssional.ToLiveLessonBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 往期直播课程
 */
public class ToLiveLessonActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{
    private LinearLayout llBack;
    private TextView tv_top_title;
    private ListView listview;
    private String cid;
    private ToLiveLessonAdapter adapter;
    private List<ToLiveLessonBean> dataList;
    ToLiveLessonBean bean = null;
    private static final String TAG = "ToLiveLessonActivity";
    private List<ToLiveLessonBean> data;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_to_live_lesson);
        setUpView();
        Intent intent = getIntent();
        // Read after setUpView; getDataFromServer sends this value as the cid parameter.
        cid = intent.getStringExtra("cid");

    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("往期直播课程");
        getDataFromServer();

    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        listview.setOnItemClickListener(this);

    }
    private void setUpView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        listview = (ListView) findViewById(R.id.listview);
        // The adapter starts empty and is filled later by the request callback, so the list can be
        // bound before any data arrives.
        if(adapter == null ){
            adapter = new ToLiveLessonAdapter(this);
        }
        listview.setAdapter(adapter);



    }
    private void getDataFromServer() {
        // Returns before the loading dialog is shown, so nothing needs dismissing on this path.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(context);

        DataRequester.Builder builder = new DataRequester.Builder();
        DataRequester dataRequester = builder.method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=Index&a=getOldBespokeLive")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("cid", cid)
                .build()
                .create();
        dataRequester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<LiveCourseBean> dataList = null;
                String result = responseInfo.result;
                KLog.d("往期预约直播:" ,result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int results = jsonObject.getInt("result");
                    // Only result 0 fills the list; other codes are silently ignored and the
                    // adapter keeps its previous contents.
                    if (results == 0) {
                        String data = jsonObject.getString("data");

                        dataList = JSON.parseArray(data, LiveCourseBean.class);

                        // Replaces the adapter's objects with the parsed list; the local dataList
                        // shadows the field of the same name.
                        adapter.setObjects(dataList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the dialog closes whether parsing succeeds or throws a
                    // JSONException.
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e(TAG, "onFailure: 往期预约直播失败" );
                e.printStackTrace();
                // Closes the dialog on a network failure as well; the failure is only logged and
                // no message is shown to the user.
                LoadingDialog.dismissProgressDialog();

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back row is registered with this listener, so other ids fall through with no
        // action.
        if (view.getId() == R.id.llBack) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
