/*
 * Shows the signed-in user's task list. initView binds the back button, the title and the list.
 * initData sets the title, starts a GET request with the user id and an MD5 token, and attaches a
 * TaskAdapter to the list. The request finishes asynchronously, so the adapter is built with
 * whatever beans holds at that moment and is given the parsed list later by parserData. A loading
 * dialog is shown before the request and dismissed on every completion path, success or failure,
 * and tapping a row opens a dialog with that task's info text.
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
import com.torbetro.hpx.adapter.TaskAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.alertDialog.ShowDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.TaskBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的任务
 */
public class TaskActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private TextView tv_top_title;
    private ListView listView;

    private TaskAdapter taskAdapter;
    /**
     * Holds the parsed tasks; it stays null until a successful response is parsed, so the
     * item-click handler checks for null before indexing it.
     */
    List<TaskBean> beans =null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.aty_task);

        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);

        listView = (ListView) findViewById(R.id.listView);

    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("我的任务");

        // The network call is asynchronous and returns before any data arrives; the adapter
        // created next is filled later by parserData.
        getDatasets();

        taskAdapter = new TaskAdapter(context,R.layout.item_task,beans);
        listView.setAdapter(taskAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes beans directly, which relies on the adapter showing the same
                // list that this field holds.
                if(beans!=null){
                    ShowDialog.createMaterialDialog(context,"任务详情",beans.get(position).getTask_info(),"",null,null);
                }

            }
        });

    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llBack) {
            finish();
        }
    }

    /**
     * 获取数据
     */
    private void getDatasets() {
        // Without a network the method returns before the loading dialog is shown, so there is
        // nothing to dismiss and the list keeps its initial contents.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(this);
        RequestParams params = new RequestParams();
        /**
         * token
         */
        params.addQueryStringParameter("token", MD5Encoder.getMD5());

        // The token is whatever MD5Encoder.getMD5() returns; the same value and the user id are
        // logged just below.
        params.addQueryStringParameter("userid", User.getInstance().getU_id());

        KLog.i("md5:" + MD5Encoder.getMD5()
                + "**userid:" + User.getInstance().getU_id());

        // Only a response whose "result" field parses to 0 is handed to parserData, and that path
        // returns early; every other outcome falls through to dismiss the dialog and show the
        // error toast.
        requestData(HttpRequest.HttpMethod.GET,
                "https://v52.hpx-api.example/index.php?g=apps&m=user&a=getMyRenwu",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        KLog.json(result);

                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject=new JSONObject(result);
                                // getString throws JSONException when "result" is absent, and the
                                // catch below turns that into the error path.
                                int resultI=Integer.parseInt(jsonObject.getString("result"));
                                if(resultI==0) {
                                    parserData(result);
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // Reached for an empty body, a non-zero result code or a JSON parse error.
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.showShort(context,"请求任务出错,请稍后再试.");
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.showShort(context,"请求任务出错,请稍后再试.");
                    }
                });

    }
    /**
     * 解析数据
     *
     * @param result
     */
    private void parserData(String result) {
        // Reads the "data" array of the response into TaskBean objects through JSONUtils. The
        // dialog is dismissed here because the success path in onSuccess returns before its own
        // dismissal.
        beans =JSONUtils.json2Beans(result,"data",TaskBean.class);
        KLog.i("对象里的集合大小" + beans.size());
        LoadingDialog.dismissProgressDialog();
        taskAdapter.notifyDataSetChanged();

        taskAdapter.setObjects(beans);
    }
}
