/*
 * Shows the result of one answered paper and lets the user open its wrong answers or take the
 * paper again. initView reads the record id from the "topicBean" extra, then initData requests the
 * detail; parserData binds the parsed AnswerRecrodDetailBean and replaces rid and pid with the
 * server's values. Both public click handlers read that bean, so they need the detail to have
 * loaded. Viewing wrong answers chains two requests: the wrong exam id list, then the full
 * question list through PaperListRequester, which is filtered before the answer screen opens.
 */
package com.torbetro.hpx.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.QuestionActivityNew;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.alertDialog.ShowDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.PaperListRequester;
import com.torbetro.hpx.databinding.ActivityPagerRecordDetailBinding;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.tab3_study.QuestionShowAnswerActivityByCZ;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.PaperRecordItemBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperRecordDetailActivity extends BaseActivity {

    private static final String TAG = "PaperRecordDetail";
    /**
     * Starts as the id from the launching intent and is overwritten by parserData with the
     * record's own id.
     */
    private String rid;
    /**
     * Null until parserData runs; both the error request and the lazily built PaperListRequester
     * use it.
     */
    private String pid;
    private ActivityPagerRecordDetailBinding mBinding;
    private AnswerRecrodDetailBean answerRecrodDetailBean;
    /**
     * Built on first use and then reused, so it keeps the pid it was created with.
     */
    private PaperListRequester paperListRequester;
    private String p_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pager_record_detail);
        // Starts in the not-loaded state; only parserData sets it to true.
        mBinding.setIsDataGetSuccess(false);
        ((TextView)mBinding.getRoot().findViewById(R.id.tv_top_title)).setText("答题结果");
        mBinding.getRoot().findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The cast result is used at once, so the activity must be started with a
        // PaperRecordItemBean under "topicBean" or this throws.
        rid = ((PaperRecordItemBean) getIntent().getSerializableExtra("topicBean")).getId();
        // Passes this activity to the layout, so its public View-taking methods can serve as click
        // handlers.
        mBinding.setEventHandler(this);
    }

    @Override
    protected void initData() {
        requestionPaperDetail();
    }

    private void requestionPaperDetail() {

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        params.addQueryStringParameter("rid", rid);
        KLog.i("uid**" + User.getInstance().getU_id());
        requestData(HttpRequest.HttpMethod.GET,
                "https://api.exam-service.example/index.php?g=apps&m=user&a=getResultlInfo",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String s = responseInfo.result;
                        KLog.i(s);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jo_data = new JSONObject(s);
                                // result arrives as a string and is parsed to int; only 0 reaches
                                // parserData, so any other value or an empty body leaves the
                                // screen unbound.
                                int result = Integer.parseInt(jo_data
                                        .getString("result"));
                                if (result == 0) {
                                    parserData(jo_data.getString("data"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Closes the progress dialog and shows a toast; the bound flag stays
                        // false.
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.showLong(context, "请求数据失败,请稍后再试");
                        KLog.i("答题记录详情数据失败");
                    }

                });
    }

    private void requestionPaperErrorSubjects() {

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        // pid is set by parserData, so this request needs the detail to have loaded first; uid
        // comes from getId, not the getU_id logged in the detail request.
        params.addQueryStringParameter("pid", pid);
        params.addQueryStringParameter("uid", User.getInstance().getId());
        requestData(HttpRequest.HttpMethod.GET,
                "https://api.exam-service.example/index.php?g=apps&m=user&a=getErrorExams",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String s = responseInfo.result;
                        KLog.i(s);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jo_data = new JSONObject(s);
                                int result = Integer.parseInt(jo_data
                                        .getString("result"));
                                if (result == 0) {
                                    parserErrListData(jo_data.getString("data"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.showLong(context, "请求数据失败,请稍后再试");
                        KLog.i("错题集合请求数据失败");
                    }

                });
    }

    private void parserErrListData(String errorData) {
        AnswerRecordDetailErrListBean bean = JSON.parseObject(errorData, AnswerRecordDetailErrListBean.class);
        Log.i(TAG, "parserErrListData: " + bean.toString());
        // Untyped list; each entry is compared through String.valueOf, so numeric and string ids
        // both match the question's string exam id.
        final List<?> examids = bean.getExamid();
        if (paperListRequester == null){
            paperListRequester = new PaperListRequester(PaperRecordDetailActivity.this,pid);
        }
        paperListRequester.getData(new ParseListener<List<QuestionBean>>() {
            @Override
            public void onError() {
                snakeBarToast("请求错题失败!");
            }

            @Override
            public void onSuccess(List<QuestionBean> models) {
                // keep only the questions whose id is in the wrong-answer list
                List<QuestionBean> qList = new ArrayList<>();
                // Keeps the order of models and adds each question at most once because of the
                // break. Example: models with exam ids "11", "12", "13" and examids [13, 11] give
                // the 11 and 13 questions, in that order; the work grows with models times
                // examids.
                for (int i = 0; i < models.size(); i++) {
                    for (int j = 0; j < examids.size(); j++) {
                        if (models.get(i).getExamid().equals(String.valueOf(examids.get(j)))) {
                            qList.add(models.get(i));
                            break;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("position", 0);
                intent.putExtra("p_title", p_title);
                // qList is an ArrayList, which is Serializable, so the cast holds for the extra.
                intent.putExtra("qustionItems", (Serializable) qList);
                intent.setClass(PaperRecordDetailActivity.this, QuestionShowAnswerActivityByCZ.class);
                startActivity(intent);
                // Removes this screen from the back stack once the answer screen is started.
                finish();
            }
        });
    }

    private void parserData(String data) {
        // Dismisses the progress dialog before parsing, so it is closed even if binding goes wrong
        // afterwards.
        LoadingDialog.dismissProgressDialog();
        answerRecrodDetailBean = JSON.parseObject(data, AnswerRecrodDetailBean.class);
        mBinding.setData(answerRecrodDetailBean);
        mBinding.setIsDataGetSuccess(true);
        // Replaces the intent's rid with the record id from the response and sets pid, which the
        // error request and PaperListRequester need.
        rid = answerRecrodDetailBean.getId() + "";
        Log.i(TAG, "parserData: rid22222 = " + rid);
        pid = answerRecrodDetailBean.getP_id() + "";
        Log.i(TAG, "parserData: pid22222 = " + pid);
        p_title = answerRecrodDetailBean.getP_title();
    }


    public void browserErrorSubject(View view) {
        // Requires parserData to have run, since answerRecrodDetailBean is null before that; only
        // show_analysis 1 goes on to fetch wrong answers.
        if (answerRecrodDetailBean.getShow_analysis() == 1) {
            requestionPaperErrorSubjects();
        } else {
            // The confirm callback does nothing; the dialog only informs.
            ShowDialog.createMaterialDialog(this, "提示", "此试卷不能查看答案,有疑问请咨询客服!",
                    "确认", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    },
                    null, R.drawable.warning_tip_icon);
        }

    }

    public void reAnswerSubject(View view) {
        Intent intent = new Intent();
        // p_id and p_time go as strings while show_analysis and is_remind go as ints, so the
        // receiver must read each with the matching type.
        intent.putExtra("paperid", answerRecrodDetailBean.getP_id() + "");
        intent.putExtra("p_title", answerRecrodDetailBean.getP_title());
        intent.putExtra("p_time", answerRecrodDetailBean.getP_time() + "");
        intent.putExtra("show_analysis", answerRecrodDetailBean.getShow_analysis());
        intent.putExtra("is_remind", answerRecrodDetailBean.is_remind);
        intent.putExtra("pass_info", answerRecrodDetailBean.pass_info);
        intent.putExtra("nopass_info", answerRecrodDetailBean.nopass_info);
        intent.putExtra("good_info", answerRecrodDetailBean.good_info);
        // ENTER_PAGE is a static field, so the value is shared process-wide rather than carried in
        // the intent, and it is set before the launch.
        QuestionActivityNew.ENTER_PAGE = QuestionActivityNew.ENTER_PAGE_OF_PAPER_ANSWER_RECORD_DETAIL;
        intent.setClass(this, QuestionActivityNew.class);
        startActivity(intent);
        // Finishing removes this result screen, so backing out of the new attempt does not return
        // here.
        finish();
    }
}
