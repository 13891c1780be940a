/*
 * Shows a statistics summary screen. After the views are bound, lazy init posts one request and
 * fills nine text views from the response. With no network, a toast is shown, the host activity is
 * finished and nothing is requested. A failed request only shows a toast and leaves the views
 * untouched. The back icon pops this screen and the skip icon opens TestReportRankActivity.
 */
package dodo.module.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.testBank.report.TestReportRankActivity;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;

public class DataReportDelegate extends DoDoDelegate implements View.OnClickListener {
    private ImageView mIvBack;
    /**
     * mTv1 to mTv3 take score figures, mTv4 to mTv6 practice figures, and mTv7 to mTv9 the day
     * count, use time and own total, as assigned in handleData.
     */
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;
    private TextView mTv5;
    private TextView mTv6;
    private TextView mTv7;
    private TextView mTv8;
    private TextView mTv9;
    private ImageView mIvSkip;

    /**
     * The bundle is only stored as fragment arguments; nothing in this class reads them.
     */
    public static DataReportDelegate create(Bundle bundle) {
        DataReportDelegate fragment = new DataReportDelegate();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_data_report;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        initViews();
        initEvents();
    }

    private void initViews() {
        mTv1 = $(R.id.tv_1);
        mTv2 = $(R.id.tv_2);
        mTv3 = $(R.id.tv_3);
        mTv4 = $(R.id.tv_4);
        mTv5 = $(R.id.tv_5);
        mTv6 = $(R.id.tv_6);
        mTv7 = $(R.id.tv_7);
        mTv8 = $(R.id.tv_8);
        mTv9 = $(R.id.tv_9);
        mIvBack = $(R.id.iv_back);
        mIvSkip = $(R.id.iv_skip);
    }

    private void initEvents() {
        mIvBack.setOnClickListener(this);
        mIvSkip.setOnClickListener(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        requestData();
    }

    private void requestData() {
        // Without a network the hosting activity is closed outright instead of showing an empty
        // report.
        if (!NetWorkStatusUtil.isNetworkAvailable(ActivityUtils.getTopActivity())) {
            ToastUtil.showShort(ActivityUtils.getTopActivity(), R.string.no_net_tip);
            getProxyActivity().finish();
            return;
        }
        RestClient.builder()
                .url("https://api.example/yixue/report/dataReport")
                .addCid()
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        handleData(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShort(ActivityUtils.getTopActivity(),"数据加载失败，请稍后重试");
                    }
                })
                .request()
                .build()
                .post();
    }

    private void handleData(String response) {
        // Missing keys come back from getString as null; setText shows a lone null as empty text,
        // but the concatenated pairs turn it into text such as null/50.
        JSONObject object = JSON.parseObject(response);
        String maxScore = object.getString("highest_score");
        String avgScore = object.getString("avg_score");
        String scoreCount = object.getString("score_num") + "/" + object.getString("total_num");
        String maxAnswer = object.getString("highest_practice");
        String myAnswer = object.getString("my_practice");
        String answerCount = object.getString("practice_num") + "/" + object.getString("total_num");
        String allCount = object.getString("daycount");
        String use_time = object.getString("useTime");
        String myCount= object.getString("my_total_num");

        mTv1.setText(maxScore);
        mTv2.setText(avgScore);
        // The placeholder 暂无 replaces the pair whenever -1 appears anywhere in it; for example,
        // score_num -1 with total_num 50 gives -1/50 and shows the placeholder.
        mTv3.setText(scoreCount.contains("-1")?"暂无":scoreCount);

        mTv4.setText(maxAnswer);
        mTv5.setText(myAnswer);
        mTv6.setText(answerCount.contains("-1")?"暂无":answerCount);

        mTv7.setText(allCount);
        mTv8.setText(use_time);
        mTv9.setText(myCount);
    }


    @Override
    public void onClick(View v) {
        // Only the two icons registered in initEvents reach this switch.
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;

            case R.id.iv_skip:
                startActivity(new Intent(ActivityUtils.getTopActivity(), TestReportRankActivity.class));
                break;
            default:
                break;
        }
    }
}
