/*
 * Recharge history screen. initView binds a RechargeRecordAdapter to the data list and at once
 * sends a GET with the token and user id. The response is a JSON object whose integer result of 0
 * means success and whose data field holds an array that fastjson parses into
 * RechargeRecordItemBean objects. A non-empty array replaces the list contents in place and
 * notifies the adapter; an empty array or a non-zero result shows the empty view instead. The
 * request runs once per creation, with no refresh.
 */
package com.torbetro.hpx.activity.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.RechargeRecordItemBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.ToastUtil;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.camnter.easyrecyclerview.widget.decorator.EasyDividerItemDecoration;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargeRecordActivity extends BaseActivity {
    private static final String TAG = "RechargeActivity";
    private TextView tvRight;
    private EditText et_recharge_count;
    private RechargeRecordAdapter rechargeRecordAdapter;
    /**
     * The adapter keeps this same list instance, so updates must clear and refill it rather than
     * assign a new list.
     */
    private List<RechargeRecordItemBean> data = new ArrayList<>();
    private View ll_empty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_record);
        ((TextView) findViewById(R.id.tv_top_title)).setText("充值记录");
        ll_empty = findViewById(R.id.tv_empty);
        EasyRecyclerView rcv = (EasyRecyclerView) findViewById(R.id.rcv);
        rcv.setAdapter(rechargeRecordAdapter = new RechargeRecordAdapter(data));
        rcv.addItemDecoration(new EasyDividerItemDecoration(
                this, EasyDividerItemDecoration.VERTICAL_LIST, android.R.drawable.divider_horizontal_bright));
        requestRechargeRecord();
    }

    private void requestRechargeRecord() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        params.addQueryStringParameter("uid", User.getInstance().getId());
        LoadingDialog.showProgress(RechargeRecordActivity.this, true);
        Log.i(TAG, "requestStateList: 充值记录");

        requestData(HttpRequest.HttpMethod.GET, "https://v52.payment.example/index.php?g=apps&m=user&a=getRecharges",
                params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String dataStr = responseInfo.result;
                    Log.i(TAG, "onSuccess: ");
                    KLog.json(dataStr);
                    // Dismissed here and again in finally, so the dialog also closes when parsing
                    // throws.
                    LoadingDialog.dismissProgressDialog();
                    JSONObject json = new JSONObject(dataStr);
                    // A missing or non-integer result field throws JSONException; the catch only
                    // prints the trace and leaves the list and the empty view as they were.
                    int result = json.getInt("result");
                    //0成功
                    if (result == 0) {
                        String recordStr = json.getString("data");
                        List<RechargeRecordItemBean> recordItemBeans = JSON.parseArray(recordStr, RechargeRecordItemBean.class);
                        // A null or empty array keeps any earlier rows in the list while showing
                        // the empty view.
                        if (recordItemBeans != null && recordItemBeans.size() > 0) {
                            data.clear();
                            data.addAll(recordItemBeans);
                            rechargeRecordAdapter.notifyDataSetChanged();
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any non-zero result is treated alike: a toast plus the empty view.
                        ToastUtil.showShort(RechargeRecordActivity.this, "未请求到数据");
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only closes the dialog; the empty view is not shown.
                Log.i(TAG, "onFailure: ");
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Back finishes without setting a result.
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
