/*
 * Shows a ranking list of papers: initData sets the title, starts a GET request for the current
 * user's ranking and binds questionTopItems to a QuestionTopAdapter. When the server reports
 * result 0, parserData refills that same list from the "data" array and hands it to the adapter.
 * Any other outcome dismisses the loading dialog and shows a failure toast. Tapping a row opens
 * questionTopDetailActivity with that row's paperid under "pid".
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.QuestionTopAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.QuestionTopBean;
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

public class QuestionTopActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_top_title;
    LinearLayout llBack;
    private ListView lv_paper;
    private QuestionTopAdapter questionTopAdapter;
    /**
     * Shared by the adapter, parserData and the row click handler; it is cleared and refilled in
     * place rather than replaced, and clicks index into it by list position.
     */
    private List<QuestionTopBean> questionTopItems = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.aty_question_top);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        lv_paper =(ListView) findViewById(R.id.listView);
    }


    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("答题榜");
        // Only starts the request; parsing and the adapter update happen later, in the response
        // callback.
        getListData();
        questionTopAdapter = new QuestionTopAdapter(context,questionTopItems);
        lv_paper.setAdapter(questionTopAdapter);
        lv_paper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes questionTopItems directly, so it matches the row only while
                // the adapter shows that same list's contents.
                skip("pid", questionTopItems.get(position).paperid, questionTopDetailActivity.class, false);

            }
        });

    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    /**
     * Returns without a request when there is no network or no logged-in user id, showing a toast
     * in each case. The loading dialog is shown only after both checks pass, so neither early
     * return leaves a dialog open.
     */
    private void getListData() {
        User user = User.getInstance();

        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        if (TextUtils.isEmpty(user.getU_id())) {
            ToastUtil.showShort(context, "请先登录");
            return;
        }
        LoadingDialog.showProgress(this);
        RequestParams params = new RequestParams();
        KLog.i("考点页面uid:" + User.getInstance().getU_id());
        // The request sends an MD5-based token and the user id as query parameters.
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        params.addQueryStringParameter("uid", User.getInstance().getU_id());
        KLog.i("**uid" + User.getInstance().getU_id());
        String url = "https://api.example/index.php?g=apps&m=paper&a=getPaperOrder";
        requestData(HttpRequest.HttpMethod.GET,url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                KLog.i(result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The "result" field is read as a string and parsed to an int; only 0
                        // counts as success.
                        int flag = Integer.parseInt(obj.getString("result"));
                        KLog.i("结果码:" + flag);
                        if (flag == 0) {//请求数据成功
                            parserData(result);
                            // Returning here skips the failure toast below; parserData closes the
                            // dialog itself.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on an empty body, a non-zero result code or a JSON parse error, so all
                // three cases share one failure message.
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showLong(context, "请求数据失败.请稍后再试.");
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showLong(context, "请求数据失败.请稍后再试.");
                KLog.i("请求答题榜数据失败");
            }
        });

    }

    private void parserData(String result) {
        // Clearing first keeps a repeated load from appending duplicate rows.
        questionTopItems.clear();

        try {
            JSONObject rootObj = new JSONObject(result);
            // 取出data
            JSONArray objArray = rootObj.getJSONArray("data");
            // Each entry must hold all five string fields. A missing field throws and ends the
            // loop, so entries parsed before it stay in the list and the rest are dropped.
            for (int i = 0; i < objArray.length(); i++) {
                JSONObject obj = objArray.getJSONObject(i);
                QuestionTopBean bean = new QuestionTopBean();
                bean.p_title = obj.getString("p_title");
                bean.paiming = obj.getString("paiming");
                bean.score = obj.getString("score");
                bean.use_time = obj.getString("use_time");
                bean.paperid = obj.getString("paperid");
                questionTopItems.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoadingDialog.dismissProgressDialog();
        KLog.i("集合大小" + questionTopItems.size());
        LoadingDialog.dismissProgressDialog();
        // Passes the same list object the adapter was built with, after the dialog is closed.
        questionTopAdapter.setObjects(questionTopItems);

    }
}
