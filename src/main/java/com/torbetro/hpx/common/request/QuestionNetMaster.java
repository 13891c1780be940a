/*
 * Wraps the exam and question server calls: submitting a paper, fetching last or stage results,
 * error lists, practice chapters, stage papers and full papers, listing and deleting exam or
 * practice records, feedback, and fire-and-forget uploads of results and study time. Each public
 * method builds a parameter set, usually checks the network (and sometimes login), and sends it
 * through one of three request helpers: DataRequester with an xUtils RequestCallBack,
 * URLNewBaseUtil, or HttpService52Util. Responses are parsed as a JSON envelope and reported to a
 * CacheManager observer through result or error. The only shared state is the Context, which is
 * used for dialogs, toasts and device and network lookups; apart from constructing with a Context,
 * no call order is needed.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.person.AnswerRecordDetailErrListBean;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.ChapterPracticeChildBean;
import com.torbetro.hpx.bean.ChapterPracticeGroupBean;
import com.torbetro.hpx.bean.PaperAnsweredResultBean;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.bean.QuestionSubmitParamsBean;
import com.torbetro.hpx.bean.QuestionSubmitResultBean;
import com.torbetro.hpx.bean.StagePaperAnsweredResultBean;
import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.study_circle.PaperHistoryBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.user_info_collect.analyzer.DeviceAnalyzer;
import com.torbetro.hpx.user_info_collect.analyzer.NetWorkAnalyzer;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.URLNewBaseUtil;
import com.torbetro.hpx.view.PaperRecordItemBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试题相关网络请求的封装
 */

public class QuestionNetMaster {
    /**
     * Log tag for the android.util.Log calls in this class; KLog calls pass their own tags or
     * none.
     */
    private static final String TAG = "QuestionNetMaster";
    /**
     * Held for the life of the instance and used for network checks, toasts, progress dialogs,
     * device and network type lookups, and for building the request helpers. getPaper reads user
     * and device data from MApplication.context instead.
     */
    private Context             mContext;

    /**
     * Only stores the Context. Since no other per-request state is kept in fields, one instance
     * can start several requests in a row.
     */
    public QuestionNetMaster(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 提交试卷
     *
     * @param params
     */
    public void submit(QuestionSubmitParamsBean params, final CacheManager.SingleBeanResultObserver<QuestionSubmitResultBean> resultObserver) {
        // The progress dialog opened here is dismissed on every path of both callbacks below, the
        // empty-body path included.
        LoadingDialog.showProgress(mContext, "正在提交试卷...", true);
        String url = "https://exam-api.example/index.php?g=apps&m=user&a=setUserAnswerNew";
        Log.i(TAG, "submit: 交卷pid = " + params.pid);
        // POST with every field copied from the params bean, plus the server-issued device id and
        // the current network type read at call time.
        DataRequester requester = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url(url)
                .addParams("uid", params.uid)
                .addParams("pid", params.pid)
                .addParams("score", params.score)
                .addParams("true_count", params.true_count)
                .addParams("token", params.token)
                .addParams("error_exam", params.error_exam)
                .addParams("use_time", params.use_time)
                .addParams("not_do_count", params.not_do_count)
                .addParams("error_count", params.error_count)
                .addParams("device_id", DeviceAnalyzer.getServerReturnDeviceId(mContext))
                .addParams("network", NetWorkAnalyzer.getNetType(mContext))
                .addParams("exam_id_more", params.exam_id_more)
                .addParams("order_id", params.order_id)
                .addParams("condition", params.condition)
                .create();
        // requestData returns at once. The callbacks run when the response or failure arrives, so
        // submit itself reports nothing.
        requester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //提交试卷的结果
                String result = responseInfo.result;
                KLog.i("上传答题返回的json" + result);
                // On an empty body the observer receives neither result nor error; only the dialog
                // is closed.
                if (!TextUtils.isEmpty(result)) {
                    // The whole body is mapped onto QuestionSubmitResultBean by fastjson. Unlike
                    // the other methods, no "result" code is checked here, so interpreting the
                    // outcome is left to the observer.
                    QuestionSubmitResultBean resultBean = JSON.parseObject(result, QuestionSubmitResultBean.class);
                    if (resultObserver != null) {
                        resultObserver.result(resultBean);
                    }
                    // Dismissed after the observer call, so the observer runs while the dialog is
                    // still showing.
                    LoadingDialog.dismissProgressDialog();
                } else {
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows a long toast and reports error() to the observer.
                LoadingDialog.dismissProgressDialog();
                e.printStackTrace();
                ToastUtil.showLong(mContext, "上传分数失败");
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }

        });
    }

    /**
     * 根据考生id获取最后一次的答题结果
     *
     * @param resultObserver 接收观察器
     */
    public void getLastAnswerPaper(final CacheManager.SingleBeanResultObserver<PaperAnsweredResultBean> resultObserver) {
        // With no network this returns after a short toast, and the observer is never called. A
        // user who is not logged in gets a silent return.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        if (!User.hasLogin(mContext)) return;
        String url = "https://exam-api.example/index.php?g=apps&m=paper&a=getLastResult";
        // Identifies the candidate with getId() (not getU_id() as the record methods use) and
        // signs with the shared MD5 token.
        DataRequester requester = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("uid", User.getInstance().getId())//考生id
                .addParams("token", MD5Encoder.getMD5())//MD5
                .create();
        requester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                KLog.json(jsonString);
                try {
                    // The expected envelope is {"result": int, "data": object}. A missing key or a
                    // non-JSON body throws JSONException.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    PaperAnsweredResultBean result;
                    // A nonzero result, or data that parses to null, is not reported at all: the
                    // observer gets neither result nor error.
                    if (jsonObject.getInt("result") == 0) {//请求数据成功
                        result = JSON.parseObject(jsonObject.getString("data"), PaperAnsweredResultBean.class);
                        if (resultObserver != null && (result != null)) {
                            resultObserver.result(result);
                        }
                    }
                } catch (JSONException e) {
                    // Covers a malformed body or a missing "result" or "data" key; these are
                    // reported as error().
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.error();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });


    }

    /**
     * 根据试卷id获取所对应的错题列表
     *
     * @param pid            试卷id
     * @param resultObserver 接收结果
     */
    public void getErrList(final String pid, final CacheManager.ResultObserver<QuestionBean> resultObserver) {
        // Runs in two stages. First it fetches the ids of wrong answers for paper pid. Then it
        // loads that paper's full question list through PaperListRequester and keeps only the
        // matching questions.
        LoadingDialog.showProgress(mContext, "正在加载错题列表...", true);
        String url = "https://exam-api.example/index.php?g=apps&m=user&a=getErrorExams";
        DataRequester requester = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("uid", User.getInstance().getId())
                .addParams("pid", pid)
                .addParams("token", MD5Encoder.getMD5())
                .create();
        requester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                String errlist = responseInfo.result;
                KLog.i(errlist);
                if (!TextUtils.isEmpty(errlist)) {
                    try {
                        JSONObject jsonObject = new JSONObject(errlist);
                        // "result" is read with getString and converted to int, so a server value
                        // of 0 or "0" both count as success.
                        int code = Integer.parseInt(jsonObject.getString("result"));
                        if (code != 0) {
                            if (resultObserver != null) {
                                resultObserver.error();
                            }
                        } else {
                            AnswerRecordDetailErrListBean errListBean = JSON.parseObject(jsonObject.getString("data"), AnswerRecordDetailErrListBean.class);
                            // A data field that maps to null counts as an error. The return still
                            // passes through the finally below, so the dialog is closed.
                            if (errListBean == null) {
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                                return;
                            }
                            Log.i(TAG, "parserErrListData: " + errListBean.toString());
                            // The element type is unknown here, so the filter below compares each
                            // id by its string form.
                            final List<?> ids = errListBean.getExamid();
                            //开始解析
                            final PaperListRequester requester = new PaperListRequester(mContext, pid);
                            requester.getData(new ParseListener<List<QuestionBean>>() {
                                @Override
                                public void onError() {
                                    ToastUtil.snakeBarToast(mContext, "请求错题失败!");
                                    if (resultObserver != null) {
                                        resultObserver.error();
                                    }
                                }

                                @Override
                                public void onSuccess(List<QuestionBean> questionBeanList) {
                                    // Keeps the order of questionBeanList, and the inner break
                                    // adds each question at most once. Example: questions with
                                    // examid "5", "7" and "9" and ids [7, 9] give a list holding
                                    // questions 7 and 9. An empty ids list yields an empty list,
                                    // delivered as a result, not as an error.
                                    List<QuestionBean> errorBeans = new ArrayList<>();
                                    for (int i = 0; i < questionBeanList.size(); i++) {
                                        for (int j = 0; j < ids.size(); j++) {
                                            // ids.get(j) + "" turns a number such as 7 into "7" so
                                            // it can equal the question's string examid; a null id
                                            // becomes "null" and matches nothing normal.
                                            if (questionBeanList.get(i).getExamid().equals(ids.get(j) + "")) {
                                                errorBeans.add(questionBeanList.get(i));
                                                break;
                                            }
                                        }
                                    }
                                    if (resultObserver != null) {
                                        resultObserver.result(errorBeans);
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    } finally {
                        // Runs on success, on the null-bean return and on JSONException, so the
                        // dialog is closed whichever way the try exits.
                        LoadingDialog.dismissProgressDialog();
                    }
                } else {
                    // An empty body is reported as an error.
                    if (resultObserver != null) {
                        resultObserver.error();
                    }
                }
                // Runs after either branch, so the empty-body path also closes the dialog.
                LoadingDialog.dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure reports error and then closes the dialog.
                e.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error();
                }
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    /**
     * 获取模拟考记录
     *
     * @param page           页数
     * @param resultObserver 返回试卷记录列表
     */
    public void getPaperRecord(int page, final CacheManager.ResultObserver<PaperRecordItemBean> resultObserver) {
        // Unlike the delete methods, a missing network here also reports error(), so a paging list
        // can stop its loading state.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            if (resultObserver != null) {
                resultObserver.error();
            }
            return;
        }
        // A fresh CustomDialogUtil per call means each response closes only the dialog it opened.
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(mContext);
        Map<String, String> hashMap = new HashMap<>();
        // Looks up the user id through the context-taking getInstance; the page number is sent as
        // the string parameter "p".
        hashMap.put("uid", User.getInstance(mContext).getU_id());
        hashMap.put("p", page + "");
        URLNewBaseUtil requestBaseUtil = new URLNewBaseUtil(mContext);
        // URLNewBaseUtil.requestResult is given the item class and hands back the parsed data as
        // Object. Both callbacks post to MApplication.runOnUiThread, so the dialog dismissal and
        // the observer run on the UI thread whatever thread the helper calls back on.
        requestBaseUtil.requestResult(hashMap, "http://record-api.example/LearningRecords/getResult", PaperRecordItemBean.class, new CacheManager.SingleBeanResultObserver<Object>() {
            @Override
            public void result(final Object data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        // Unchecked cast that relies on requestResult delivering a List of the
                        // class passed in above.
                        List<PaperRecordItemBean> list = (List<PaperRecordItemBean>) data;
                        if (resultObserver != null) {
                            resultObserver.result(list);
                        }
                    }
                });
            }

            @Override
            public void error(String info) {
                // Keeps the base observer's error handling before the UI-thread work below.
                super.error(info);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除模拟考记录
     *
     * @param r_id
     * @param resultObserver
     */
    public void deletePaperRecord(String r_id, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        // With no network this shows a toast and returns without calling the observer.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(mContext);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("rid", r_id);
        hashMap.put("uid", User.getInstance(mContext).getU_id());
        URLNewBaseUtil requestBaseUtil = new URLNewBaseUtil(mContext);
        // requestNoResult does not parse a body, so success here means only that the helper called
        // result().
        requestBaseUtil.requestNoResult(hashMap, "http://record-api.example/LearningRecords/delUserResult", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        if (resultObserver != null) {
                            // Always reports 0 on success; no server code is forwarded.
                            resultObserver.result(0);
                        }
                    }
                });

            }

            @Override
            public void error(String info) {
                super.error(info);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
            }
        });
    }

    /**
     * 上传刷题记录(有网络就上传记录，没有网络不上传)
     *
     * @param pid          试卷id
     * @param exids        试题id集合
     * @param exam_id_more
     * @param total_count  题目总数
     * @param error_count  错误数目
     * @param true_count   正确数目
     * @param did
     * @param useTime      答题所用时间
     */
    public void setPaperHistory(String pid, Object exids, int exam_id_more, int total_count, int error_count, int true_count, String did, long useTime) {
        // Fire-and-forget upload: with no network nothing is sent, and since no observer is taken,
        // the caller never learns the outcome.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) return;
        Map<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so an absent pid is sent as "0"; did is
        // handled the same way below.
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        } else {
            params.put("pid", "0");
        }
        if (!TextUtils.isEmpty(did)) {
            params.put("did", did);
        } else {
            params.put("did", "0");
        }
        // A null exids is replaced by an empty map, so the "exid" key is always present in the
        // request.
        if (exids == null) {
            params.put("exid", new HashMap<>());
        } else {
            params.put("exid", exids);
        }
        // The counts and the time go in as numbers rather than strings; Map<String, Object> allows
        // this mix.
        params.put("exam_id_more", exam_id_more);
        params.put("total_count", total_count);
        params.put("true_count", true_count);
        params.put("error_count", error_count);
        params.put("usetime", useTime);

        // Success and failure are only logged; nothing is shown to the user.
        new HttpService52Util(mContext).getDataByServiceReturnData(params, "https://exam-api.example/exam/Learn_record/setPaperHistory", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                KLog.i("------", "------上传章节练习结果-----");
            }

            @Override
            public void error() {
                super.error();
                KLog.i("-----", "----上传章节记录失败---");
            }
        });
    }

    /**
     * 当前用户的刷题历史记录列表
     *
     * @param p
     * @param resultObserver
     */
    public void getMyPaperHistory(int p, final CacheManager.ResultObserver<PaperHistoryBean> resultObserver) {
        // Same no-network rule as getPaperRecord: a toast plus error(), so the caller can end its
        // loading state.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            if (resultObserver != null) {
                resultObserver.error();
            }
            return;
        }
        // Unlike getPaperRecord, no dialog is shown, and the user comes from the context-free
        // getInstance().
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", User.getInstance().getU_id());
        hashMap.put("p", p + "");
        URLNewBaseUtil requestBaseUtil = new URLNewBaseUtil(mContext);
        // Same requestResult pattern as getPaperRecord: the item class is passed in and both
        // callbacks hop to the UI thread.
        requestBaseUtil.requestResult(hashMap, "http://record-api.example/LearningRecords/getPaperHistory", PaperHistoryBean.class, new CacheManager.SingleBeanResultObserver<Object>() {
            @Override
            public void result(final Object data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unchecked cast that relies on requestResult delivering a List of
                        // PaperHistoryBean.
                        List<PaperHistoryBean> list = (List<PaperHistoryBean>) data;
                        if (resultObserver != null) {
                            resultObserver.result(list);
                        }
                    }
                });
            }

            @Override
            public void error(String info) {
                super.error(info);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Only the observer is notified; there is no dialog to close on this path.
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除刷题历史记录
     *
     * @param h_id
     * @param resultObserver
     */
    public void deleteMyPaperHistory(String h_id, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        // Same shape as deletePaperRecord, keyed by "hid": with no network it shows a toast and
        // skips the observer.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(mContext);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("hid", h_id);
        hashMap.put("uid", User.getInstance(mContext).getU_id());
        URLNewBaseUtil requestBaseUtil = new URLNewBaseUtil(mContext);
        requestBaseUtil.requestNoResult(hashMap, "http://record-api.example/LearningRecords/delPaperHistory", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                KLog.i("-----", "---章节记录删除成功-----");
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        if (resultObserver != null) {
                            // Always reports 0; requestNoResult gives no server value to forward.
                            resultObserver.result(0);
                        }
                    }
                });
            }

            @Override
            public void error(String info) {
                super.error(info);
                KLog.i("-----", "----章节联系删除失败------" + info);
                // Only the dismissal is posted to the UI thread. The error() call below runs on
                // whichever thread delivered this callback, so it can run before the dialog
                // closes.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                    }
                });
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });
    }

    /**
     * 模拟考记录 -----> 反馈错误
     *
     * @param e_id
     * @param content
     * @param resultObserver
     */
    public void paperItemQuestionFeedBack(String e_id, String content, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        // With no network it shows a toast only; the observer is not called.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        // Closed in the finally of onSuccess and in onFailure.
        LoadingDialog.showProgress(mContext, "提交中...", true);
        String url = "https://exam-api.example/index.php?g=apps&m=paper&a=feedback";
        DataRequester requester = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("token", MD5Encoder.getMD5())//MD5
                .addParams("uid", User.getInstance().getU_id())
                .addParams("eid", e_id)
                .addParams("content", content)
                .create();
        requester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                KLog.json("答题记录，试题反馈", s);
                JSONObject jsonObject = null;
                // The default of 0 is never forwarded, because the result line is reached only
                // after getInt succeeds.
                int code = 0;
                try {
                    jsonObject = new JSONObject(s);
                    code = jsonObject.getInt("result");
                    // The server's result code is forwarded as is, nonzero values included, so the
                    // observer decides what success means.
                    resultObserver.result(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.error();
                    }
                } finally {
                    // Runs whether parsing succeeded or threw, so the dialog always closes after a
                    // response.
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error();
                }
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    /**
     * 获取章节练习的选项卡数据
     *
     * @param tid
     * @param cid
     * @param resultObserver
     */
    public void getChapterPracticeGroupData(String tid, String cid, final CacheManager.ResultObserver<ChapterPracticeGroupBean> resultObserver) {
        // With no network it shows a toast and returns without calling the observer.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        Log.d(TAG, "tid = " + tid + "  cid = " + cid);
        // Requests the tab groups for the pair tid and cid, signed only with the MD5 token; no
        // user id is sent.
        String url = "https://exam-api.example/index.php?g=apps&m=paper&a=getPaperChapter";
        DataRequester requester = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("token", MD5Encoder.getMD5())//MD5
                .addParams("tid", tid)
                .addParams("cid", cid)
                .create();
        requester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                KLog.json("章节练习组数据", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // On result 0 the "data" string is parsed as an array of groups. If no
                    // observer is set, the parse is skipped entirely. Any other code is reported
                    // as error().
                    if (jsonObject.getInt("result") == 0) {
                        if (resultObserver != null) {
                            String dataresult = jsonObject.getString("data");
                            // fastjson parseArray maps each array element onto a
                            // ChapterPracticeGroupBean.
                            List<ChapterPracticeGroupBean> list = JSON.parseArray(dataresult, ChapterPracticeGroupBean.class);
                            resultObserver.result(list);
                        }
                    } else {
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key ends here.
                    e.printStackTrace();
                    resultObserver.error();
                } finally {
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure reports error().
                e.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });
    }

    /**
     * 获取章节练习的子数据
     *
     * @param gid
     * @param resultObserver
     */
    public void getChapterPracticeChildData(String gid, final CacheManager.ResultObserver<ChapterPracticeChildBean> resultObserver) {
        // With no network it shows a toast and returns without calling the observer.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        Log.d(TAG, "gid = " + gid);
        // Closed in the finally of onSuccess and in onFailure.
        LoadingDialog.showProgress(mContext, false, "正在加载中，请稍候...", true);
        String url = "https://exam-api.example/index.php?g=apps&m=paper&a=getPaperChapterList";
        DataRequester requester = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("token", MD5Encoder.getMD5())//MD5
                .addParams("gid", gid)
                .create();
        requester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                KLog.json("章节练习子数据", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Same handling as the group data: result 0 parses "data" into the child list,
                    // and any other code is reported as error().
                    if (jsonObject.getInt("result") == 0) {
                        if (resultObserver != null) {
                            String dataresult = jsonObject.getString("data");
                            // Each element of the "data" array becomes a ChapterPracticeChildBean.
                            List<ChapterPracticeChildBean> list = JSON.parseArray(dataresult, ChapterPracticeChildBean.class);
                            resultObserver.result(list);
                        }
                    } else {
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key ends here; the finally still closes the
                    // dialog.
                    e.printStackTrace();
                    resultObserver.error();
                } finally {
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error();
                }
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    /**
     * 获取阶段练习数据
     *
     * @param p
     * @param tid
     * @param cid
     * @param resultObserver
     */
    public void getPaperStage(int p, String tid, String cid, final CacheManager.ResultObserver<TestPaperBean> resultObserver) {
        // Fetches page p of stage papers for tid and cid; p is sent as a decimal string.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext);
        String url = "https://exam-api.example/index.php?g=apps&m=paper&a=getPaperStage";
        DataRequester requester = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("tid", tid)
                .addParams("cid", cid)
                .addParams("token", MD5Encoder.getMD5())//MD5
                .addParams("p", String.valueOf(p))
                .create();
        requester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                KLog.json("阶段测试:", s);
                // The finally covers only the try, so the empty-body else branch closes the dialog
                // on its own.
                if (!TextUtils.isEmpty(s)) {
                    JSONObject jsonObject = null;
                    int code = 0;
                    try {
                        jsonObject = new JSONObject(s);
                        // Read as a string and then converted, as in getErrList, so 0 and "0" both
                        // count as success.
                        code = Integer.parseInt(jsonObject.getString("result"));
                        if (code == 0) {
                            String data = jsonObject.getString("data");
                            if (resultObserver != null) {
                                // The list is parsed only when an observer is present.
                                List<TestPaperBean> paperBeanList = JSON.parseArray(data, TestPaperBean.class);
                                resultObserver.result(paperBeanList);
                            }
                        } else {
                            if (resultObserver != null) {
                                resultObserver.error();
                            }
                        }
                    } catch (JSONException e) {
                        // JSON errors are reported as error(), and the finally still closes the
                        // dialog.
                        e.printStackTrace();
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    } finally {
                        LoadingDialog.dismissProgressDialog();
                    }
                } else {
                    if (resultObserver != null) {
                        resultObserver.error();
                    }
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure reports error() and closes the dialog.
                e.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error();
                }
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    /**
     * 根据指定的试卷id获取阶段测试状况 ----->当前试卷信息
     *
     * @param pid            试卷id
     * @param resultObserver 结果接收
     */
    public void getPaperStageInfo(String pid, final CacheManager.SingleBeanResultObserver<StagePaperAnsweredResultBean> resultObserver) {
        // Mirrors getLastAnswerPaper: no network gives a toast and a return, not being logged in
        // gives a silent return, and neither calls the observer.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        if (!User.hasLogin(mContext)) return;
        String url = "https://exam-api.example/index.php?g=apps&m=paper&a=getPaperStageInfo";
        // The candidate id from getId() is sent together with the paper id and the MD5 token.
        DataRequester requester = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("uid", User.getInstance().getId())//考生id
                .addParams("pid", pid)//试卷id
                .addParams("token", MD5Encoder.getMD5())//MD5
                .create();
        requester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                KLog.json(jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    StagePaperAnsweredResultBean result;
                    // As in getLastAnswerPaper, a nonzero result or a null parse reaches the
                    // observer neither as result nor as error.
                    if (jsonObject.getInt("result") == 0) {//请求数据成功
                        result = JSON.parseObject(jsonObject.getString("data"), StagePaperAnsweredResultBean.class);
                        if (resultObserver != null && (result != null)) {
                            resultObserver.result(result);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key is reported as error().
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.error();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });
    }
    /**
     * 获取试卷
     *
     * @param p_id
     * @param resultObserver
     */
    public void getPaper(String p_id, final CacheManager.SingleBeanResultObserver<PaperBean> resultObserver) {
        // Signs the request with p_unique, which is MD5Encoder.getMD5Test of the paper id, plus a
        // fixed cKey, the user's id and unique value, the device id and the current time string.
        // User and device data come from MApplication.context.
        Map<String, Object> params = new HashMap<>();
        params.put("p_id", p_id);
        params.put("p_unique", MD5Encoder.getMD5Test(p_id));
        params.put("cKey", "YOUR_CLIENT_KEY");
        params.put("u_id", User.getInstance(MApplication.context).getU_id());
        params.put("u_unique", User.getInstance(MApplication.context).getU_unique());
        params.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        params.put("time", DateUtil.getCurrentLongString());
        // No network check and no dialog here; transport failures reach the observer through
        // error() below.
        new HttpService52Util(mContext).getDataByServiceReturnJson(params, "https://exam-api.example/exam/Paper/getPaper", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                KLog.i(TAG, data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // This endpoint's envelope uses "code", and success is the string "200". Any
                    // other code calls result(null) rather than error(), so the observer must
                    // handle a null paper.
                    if (jsonObject.getString("code").equals("200")) {
                        String dataresult = jsonObject.getString("data");
                        if (resultObserver != null) {
                            PaperBean paperBean = JSON.parseObject(dataresult, PaperBean.class);
                            // The raw data JSON is stored through JsonUtil.saveHistoryJson under
                            // the MD5 of the parsed p_id. A parse that yields null skips the save.
                            if (paperBean != null) {
                                JsonUtil.saveHistoryJson(MD5Encoder.getMD5Test(paperBean.p_id + ""), dataresult, false);
                            }
                            // The observer receives a second object parsed from the same string,
                            // not the one used for the cache key; it may be null.
                            PaperBean paperBeanByHistory = JSON.parseObject(dataresult, PaperBean.class);
                            resultObserver.result(paperBeanByHistory);
                        }
                    } else {
                        if (resultObserver != null) {
                            resultObserver.result(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.result(null);
                    }
                }
            }


            @Override
            public void error() {
                // Base error handling runs first, then the observer is told.
                super.error();
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });
    }
    /**
     * 上传模拟考结果
     */
    public void setPaperResult(String pid, String total_count, String error_count, String true_count, String empty_count, String usetime, String answer_time
            , String score, String exam_id_more, String order_id, Map<String, List<Integer>> condition, String network
    ) {
        // Fire-and-forget: nothing is sent without a network, and the outcome is only logged.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("total_count", total_count);
        params.put("error_count", error_count);
        params.put("true_count", true_count);
        params.put("empty_count", empty_count);
        params.put("use_time", usetime);
        // 答题时间
        params.put("answer_time", answer_time);

        params.put("score", true_count);
        // Uses JsonUtil.getDeviceIdOnly, while getPaper uses JsonUtil.getDeviceId.
        params.put("device_id", JsonUtil.getDeviceIdOnly(mContext));
        params.put("exam_id_more", exam_id_more);
        params.put("order_id", order_id);
        params.put("network", NetWorkAnalyzer.getNetType(mContext));
        // A null condition is replaced by an empty map, so the "condition" key is always present.
        if (condition == null) {
            params.put("condition", new HashMap<>());
        } else {
            params.put("condition", condition);
        }
        // 开始答题时间
        params.put("time_start", answer_time);
        // answer_time goes out twice, as "answer_time" and as "time_start". The upload result is
        // only written to the log.
        new HttpService52Util(mContext).getDataByServiceReturnData(params, "https://exam-api.example/exam/Learn_record/setResult", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                KLog.i("-----", "---考试记录上传成功-------");
            }

            @Override
            public void error(String info) {
                super.error(info);
                KLog.i("-----", "----考试记录上传失败----" + info);
            }
        });

    }

    /**
     * 我的学习记录 ：累计用时
     */
    public void addMyRecord(long usetime) {
        // No network check and no dialog. The time is sent as a long under "usetime".
        Map<String, Object> params = new HashMap<>();
        params.put("usetime", usetime);
        HttpService52Util http52Util = new HttpService52Util(mContext);
        // No observer is passed, so nothing here sees the response or a failure.
        http52Util.getDataByServiceReturnJson(params, "https://exam-api.example/exam/Data/user_data", null);
    }

}
