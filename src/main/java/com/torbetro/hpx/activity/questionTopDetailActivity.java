/*
 * Shows a ranking screen: it reads a paper id from the launching Intent, fetches the ranking over
 * HTTP and lists each entry's position, user name and score. initView builds the views, initData
 * sets the title, starts the request and attaches the adapter to questionTopDetailItems, and
 * setListener wires the back button. On a successful reply parserData refills that same list,
 * passes it to the adapter and closes the loading dialog opened before the request.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.QuestionTopDetailAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.QuestionTopDetailBean;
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
 *   详细排名的
 */

public class questionTopDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_top_title;
    LinearLayout llBack;

    private  ListView lv_paper;   //对应的listview
    private QuestionTopDetailAdapter questionTopDetailAdapter;
    /**
     * Shared backing list: the adapter is built on it in initData, and parserData clears and
     * refills it.
     */
    private List<QuestionTopDetailBean> questionTopDetailItems=new ArrayList<>();   //数据集合
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.aty_question_top_detail);
        tv_top_title=(TextView)findViewById(R.id.tv_top_title);
        llBack=(LinearLayout)findViewById(R.id.llBack);
        lv_paper=(ListView)findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("详细排名");  //设置标题
        getListData();
        // The adapter is created right after the request is started, on the list that parserData
        // later refills.
        questionTopDetailAdapter=new QuestionTopDetailAdapter(context,questionTopDetailItems);     //设置适配器
        lv_paper.setAdapter( questionTopDetailAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);   //返回

    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; it closes this screen.
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }


    /**
     * 获取数据集合
     */

    private void getListData() {
        // Without a network the method shows a toast and returns before opening the loading
        // dialog, so the list stays empty.
        boolean b = NetWorkStatusUtil.isNetworkAvailable(context);

        if (!b) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        // The token value comes from MD5Encoder.getMD5 and is sent as a GET query parameter
        // together with the pid taken from the Intent extra "pid".
        String t = MD5Encoder.getMD5();
        String pid = getIntent().getStringExtra("pid");
        LoadingDialog.showProgress(this);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", t);
        params.addQueryStringParameter("pid", pid);
       requestData(HttpRequest.HttpMethod.GET, "https://api.quizapp.example/index.php?g=apps&m=paper&a=getRanking", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        KLog.i("排行详细:"+result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                // The reply's "result" field is read as a string and parsed to
                                // int, and only 0 counts as success; for example, "0" leads to
                                // parserData and "1" leads to the failure toast.
                                String res = new JSONObject(result).getString("result");
                                int parseInt = Integer.parseInt(res);
                                KLog.i("结果码:"+parseInt);
                                if (0 == parseInt) {
                                    parserData(result);
                                } else {
                                    LoadingDialog.dismissProgressDialog();
                                    ToastUtil.showLong(questionTopDetailActivity.this.context, "请求健康列表数据失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Transport failures close the dialog and show the same toast as a non-zero
                    // result code.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.showLong(questionTopDetailActivity.this.context, "请求健康列表数据失败");
                        KLog.i("请求健康列表数据失败");
                    }
                });
    }

    /**
     * 一次解析
     *
     * @param result
     */

    private void parserData(String result) {

        // Clearing first means each reply replaces the previous ranking instead of adding to it.
        questionTopDetailItems.clear();

        try {
            JSONObject jsonObject=new JSONObject(result);
            JSONArray  Array=jsonObject.getJSONArray("data");
            for(int i=0;i<Array.length();i++)
            {
                JSONObject jobj=Array.getJSONObject(i);  //进行遍历
                QuestionTopDetailBean jBean=new QuestionTopDetailBean();  //数据bean
                // The position is the zero-based array index as text, so the first entry gets "0"
                // and the second gets "1".
                jBean.number=""+i;
                jBean.username=jobj.getString("username");
                jBean.score=jobj.getString("score");  //得到对应的数值
               questionTopDetailItems.add( jBean);   //添加
            }
            KLog.i(questionTopDetailItems.size()+"排行的集合");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This follows the try block, so the dialog is closed whether or not parsing succeeded.
        LoadingDialog.dismissProgressDialog();
        KLog.i("集合大小"+ questionTopDetailItems.size());
        LoadingDialog.dismissProgressDialog();
        // Hands the refilled list to the adapter for display.
        questionTopDetailAdapter.setObjects(questionTopDetailItems);   //设置数据源
    }
}
