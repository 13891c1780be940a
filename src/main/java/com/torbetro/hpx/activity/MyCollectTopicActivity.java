/*
 * Shows the user's favorited papers as a list and opens the question screen for a tapped row.
 * initView binds the views and makes the empty panel visible. initData creates the shared datas
 * list, starts getListData and builds the adapter over that same list. A successful response with
 * result code 0 goes to parserData, which refills datas and either shows the empty state or passes
 * the list to the adapter. The progress dialog opened before the request is dismissed on success
 * and on failure.
 */
package com.torbetro.hpx.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.WrongTopicPaperAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.MyFavoriteBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我的收藏页面
 */
public class MyCollectTopicActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_top_title;
    LinearLayout llBack;
    private ListView lv_paper;
    /**
     * Adapter built in initData over the same datas list that parserData fills; setObjects hands
     * it the refreshed list.
     */
    private WrongTopicPaperAdapter MyFavoriteAdapter;
    private List<MyFavoriteBean> datas;

    private RelativeLayout rel_empty;
    private ImageView img_empty;
    private TextView tv_empty;
    private LinearLayout main_activity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 设置布局
        setContentView(R.layout.aty_wrong_topic_shou_cang);
        // 描述：实例化控件
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        lv_paper = (ListView) findViewById(R.id.listView);
        rel_empty = (RelativeLayout) findViewById(R.id.rel_empty);
        // The empty panel starts visible and only parserData hides it, once the response holds at
        // least one item.
        rel_empty.setVisibility(View.VISIBLE);
        img_empty = (ImageView) findViewById(R.id.img_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        main_activity = (LinearLayout) findViewById(R.id.main_activity);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void initData() {
        super.initData();
        tv_top_title.setText("我的收藏");
        datas = new ArrayList<MyFavoriteBean>();
        getListData();
        MyFavoriteAdapter = new WrongTopicPaperAdapter(context, datas);
        lv_paper.setAdapter(MyFavoriteAdapter);
        lv_paper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into datas, the list the adapter was
                // given. p_time is an int on the bean and is passed on as a string, so 0 becomes
                // "0".
                MyFavoriteBean myFavoriteBean = datas.get(position);
                Intent intent = new Intent();
                intent.putExtra("paperid", myFavoriteBean.paperid);
                intent.putExtra("p_title", myFavoriteBean.p_title);
                intent.putExtra("p_time", String.valueOf(myFavoriteBean.p_time));
                intent.setClass(MyCollectTopicActivity.this, QuestionActivityNew.class);
                startActivity(intent);
            }
        });
    }

    // 描述：设置事件监听
    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回键
            case R.id.llBack:
                finish();
                break;
        }
    }

    /**
     * 描述：获取列表数据
     */
    private void getListData() {

        // Without a network this only shows a toast and returns: no progress dialog and no request
        // are made, and datas stays empty.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        LoadingDialog.showProgress(this);
        String url = "http://v52.app.example/index.php?g=apps&m=user&a=getCollect";
        RequestParams requestParams = new RequestParams();
        KLog.e("错题页面uid:" + User.getInstance().getU_id());
        // The request sends a token from MD5Encoder.getMD5() and the current user's id as query
        // parameters.
        requestParams.addQueryStringParameter("token", MD5Encoder.getMD5());
        requestParams.addQueryStringParameter("uid", User.getInstance().getU_id());
        KLog.e("**uid" + User.getInstance().getU_id());
        requestData(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LoadingDialog.dismissProgressDialog();
                String jsonString = responseInfo.result;
                KLog.json("我的收藏:" + jsonString);
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        // The response's "result" field is read as a string and parsed to an int.
                        // Only 0 leads to parsing the list; any other code leaves the list and
                        // views as they were, with the dialog already dismissed.
                        int result = Integer.parseInt(new JSONObject(jsonString).getString("result"));
                        KLog.e("结果码:" + result);
                        switch (result) {
                            case 0:
                                parserData(jsonString);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showLong(context, "请求我的收藏数据失败,请稍后再试");
            }
        });

    }

    /**
     * 描述：解析数据
     */
    private void parserData(String jsonString) {
        // Clearing first means a repeated load replaces the list instead of appending to it.
        datas.clear();
        try {
            // 根对象
            JSONObject jsonObject = new JSONObject(jsonString);
            // 数据集合
            JSONArray jsonArray_datas = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray_datas.length(); i++) {
                JSONObject jsonObject2 = jsonArray_datas.getJSONObject(i);
                MyFavoriteBean myFavoriteBean = new MyFavoriteBean();
                // getString throws when a key is missing, which ends the loop. Items added before
                // that entry are kept, because the catch sits outside the loop.
                myFavoriteBean.p_title = jsonObject2.getString("p_title");
                myFavoriteBean.e_count = jsonObject2.getString("e_count");
                myFavoriteBean.examid = jsonObject2.getString("examid");
                myFavoriteBean.paperid = jsonObject2.getString("paperid");
                myFavoriteBean.uid = jsonObject2.getString("uid");
                // optInt falls back to 0 when p_time is absent or not numeric, so this field never
                // stops the loop.
                myFavoriteBean.p_time = jsonObject2.optInt("p_time");
                datas.add(myFavoriteBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoadingDialog.dismissProgressDialog();
        KLog.e("集合大小" + datas.size());

        LoadingDialog.dismissProgressDialog();

        // An empty result hides the main content and shows the empty panel with the collection
        // picture and a no-favorites message. Otherwise the content is shown and the adapter
        // receives the list.
        if (datas != null && datas.size() == 0) {
            main_activity.setVisibility(View.GONE);
            rel_empty.setVisibility(View.VISIBLE);
            img_empty.setBackgroundResource(R.drawable.img_collection);
            tv_empty.setText("亲，暂无收藏记录！");
        } else {
            main_activity.setVisibility(View.VISIBLE);
            rel_empty.setVisibility(View.GONE);
            MyFavoriteAdapter.setObjects(datas);
        }
    }

}
