/*
 * Wraps the home page's server calls and the screen jumps that follow an assessment. Course-list
 * requests build a tid/cid map from the chosen profession bean and go through HttpService52Util.
 * Assessment, feedback, purchase and popup requests go through DataRequester builders. Results are
 * relayed to the caller's observer. setHomePageChoosedClassBean must run before any course-list
 * request, because those read tid and cid from that bean. The navigation methods read cached
 * assessment data through the CacheManager built in the constructor, then pick which activity to
 * start.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.SelfAssessmentResultsActivity;
import com.torbetro.hpx.activity.home_comment.SelfAssessmentActivityByCZ;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.ClassHomepageBean;
import com.torbetro.hpx.bean.FreeCourseTypeBean;
import com.torbetro.hpx.bean.FreeTabNameBean;
import com.torbetro.hpx.bean.HomeCommentFirstResultBean;
import com.torbetro.hpx.bean.HomeCommentQuestionInfoBean;
import com.torbetro.hpx.bean.HomeCommentQuestionSubmitResultBean;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.QuestionSubmitParamsBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.bean.course.SinglePublicCoursBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.tab3_study.activity.HomeCommentScoreActivityByCZ;
import com.torbetro.hpx.user_info_collect.analyzer.DeviceAnalyzer;
import com.torbetro.hpx.user_info_collect.analyzer.NetWorkAnalyzer;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageNetMaster {

    private static final String TAG = "HomePageNetMaster";
    private Context context;
    /**
     * Selected profession whose tid and cid key every course-list request. It stays null until
     * setHomePageChoosedClassBean is called, so the course-list methods dereference it only after
     * that call.
     */
    private SubjectBean.ProfessionBean homePageChoosedClassBean;
    /**
     * Created once per instance with the same context. The skip methods use it to read back the
     * cached submit result and the cached first assessment result.
     */
    private final CacheManager cacheManager;
    private String cid;

    public HomePageNetMaster(Context context) {
        this.context = context;
        cacheManager = new CacheManager(context);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Stores the bean and, when it is non-null, copies its cid into the cid field, so a later
     * setCid call can override it. Passing null clears the bean but leaves the previous cid in
     * place.
     */
    public void setHomePageChoosedClassBean(SubjectBean.ProfessionBean homePageChoosedClassBean) {
        this.homePageChoosedClassBean = homePageChoosedClassBean;

        if (homePageChoosedClassBean != null) {
            this.cid = homePageChoosedClassBean.cid;
        }
    }

    /**
     * 获取专栏课程数据
     */
    public void getPublicCourseData(final CacheManager.SingleBeanResultObserver<SinglePublicCoursBean.DataBean> resultObserver) {
        // The offline branch calls errorNotNet on resultObserver without a null check, so callers
        // must pass a non-null observer. The same guard pattern repeats in each course-list method
        // below.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            resultObserver.errorNotNet();
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tid", homePageChoosedClassBean.tid);
        paramsMap.put("cid", homePageChoosedClassBean.cid);

        // Requests a single object parsed into SinglePublicCoursBean.DataBean from the tid/cid
        // map. The inner observer only forwards to the caller, and each forward is guarded against
        // a null observer.
        new HttpService52Util(context).getDataByServiceReturnObject(paramsMap, "https://api.service.example/Course/Course/publicCourseData",
                SinglePublicCoursBean.DataBean.class,
                new CacheManager.SingleBeanResultObserver<SinglePublicCoursBean.DataBean>() {
                    @Override
                    public void result(SinglePublicCoursBean.DataBean data) {
                        if (null != resultObserver) {
                            // Logs the parsed bean before forwarding it, so data is dereferenced
                            // here and a null result would throw before reaching the caller.
                            Log.e("之前的课程", data.toString());
                            resultObserver.result(data);
                        }
                    }

                    @Override
                    public void error(String message) {
                        super.error(message);
                        if (null != resultObserver) {
                            resultObserver.error(message);
                        }
                    }

                    // Only the base behaviour runs here; the caller's errorNotNet is not invoked
                    // on this path, only on the pre-request check above.
                    @Override
                    public void errorNotNet() {
                        super.errorNotNet();
                    }
                }
        );
    }

    /**
     * 获取精彩课程数据
     */
    public void getWonderfulCourseData(final CacheManager.SingleBeanResultObserver<SingWonderFulBean.DataBean> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            resultObserver.errorNotNet();
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tid", homePageChoosedClassBean.tid);
        paramsMap.put("cid", homePageChoosedClassBean.cid);
        // Unlike the other course-list requests, this one also sends a fixed version value
        // alongside tid and cid.
        paramsMap.put("version", "7.2.4");

        new HttpService52Util(context).getDataByServiceReturnObject(paramsMap, "https://api.service.example/Course/Course/recommendData",
                SingWonderFulBean.DataBean.class,
                new CacheManager.SingleBeanResultObserver<SingWonderFulBean.DataBean>() {
                    @Override
                    public void result(SingWonderFulBean.DataBean data) {
                        if (null != resultObserver) {

                            resultObserver.result(data);
                        }
                    }

                    // This method has no errorNotNet override, so that case falls back to the base
                    // SingleBeanResultObserver behaviour and is not relayed.
                    @Override
                    public void error(String message) {
                        super.error(message);
                        if (null != resultObserver) {
                            resultObserver.error(message);
                        }
                    }
                }
        );
    }

    /**
     * 获取常学tab数据
     */
    public void getFreeCourseTabData(final CacheManager.SingleBeanResultObserver<List<FreeTabNameBean.DataBean>>
                                             resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            resultObserver.errorNotNet();
            return;
        }
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tid", homePageChoosedClassBean.tid);
        paramsMap.put("cid", homePageChoosedClassBean.cid);
        // Uses the array variant, so the response is parsed into a List of
        // FreeTabNameBean.DataBean rather than a single bean.
        new HttpService52Util(context).getDataByServiceReturnArray(paramsMap, "https://api.service.example/Course/Course/getMajor",
                FreeTabNameBean.DataBean.class,
                new CacheManager.SingleBeanResultObserver<List<FreeTabNameBean.DataBean>>() {
                    @Override
                    public void result(List<FreeTabNameBean.DataBean> data) {

                        if (null != resultObserver) {
                            resultObserver.result(data);
                        }
                    }

                    @Override
                    public void error(String message) {
                        super.error(message);
                        if (null != resultObserver) {
                            resultObserver.error(message);
                        }
                    }

                    @Override
                    public void errorNotNet() {
                        super.errorNotNet();
                    }
                }
        );
    }

    /**
     * 获取免费课数据
     */
    public void getFreeTypeCourseData(final Map<String, Object> map, final CacheManager.SingleBeanResultObserver<List<FreeCourseTypeBean.DataBean>>
            resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            resultObserver.errorNotNet();
            return;
        }


        // The caller's map is sent as-is, with no tid or cid added here, so the caller must supply
        // every parameter the endpoint needs.
        new HttpService52Util(context).getDataByServiceReturnJson(map, "https://api.service.example/Course/Course/freeCourse",

                new CacheManager.SingleBeanResultObserver<List<FreeCourseTypeBean.DataBean>>() {
                    @Override
                    public void result(List<FreeCourseTypeBean.DataBean> data) {

                        if (null != resultObserver) {
                            resultObserver.result(data);
                        }
                    }

                    // Failures are passed on to resultObserver with their message.
                    @Override
                    public void error(String message) {
                        super.error(message);
                        if (null != resultObserver) {
                            resultObserver.error(message);
                        }
                    }

                    @Override
                    public void errorNotNet() {
                        super.errorNotNet();
                    }
                }
        );
    }

    /**
     * 根据所选分类的tid和cid获取首页课程数据
     */
    public void getData(final CacheManager.SingleBeanResultObserver<ClassHomepageBean> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            resultObserver.errorNotNet();
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tid", homePageChoosedClassBean.tid);
        paramsMap.put("cid", homePageChoosedClassBean.cid);


        // Fetches the whole home page payload for the selected tid/cid. Both error overloads are
        // collapsed into the caller's no-argument error(), so the server message is not passed on.
        new HttpService52Util(context).getDataByServiceReturnObject(paramsMap,
                "https://api.service.example/Course/Course/index", ClassHomepageBean.class,
                new CacheManager.SingleBeanResultObserver<ClassHomepageBean>() {
                    @Override
                    public void result(ClassHomepageBean data) {
                        if (null != resultObserver) {
                            resultObserver.result(data);
                        }
                    }

                    @Override
                    public void error(String message) {
                        super.error(message);
                        if (null != resultObserver) {
                            resultObserver.error();
                        }
                    }

                    @Override
                    public void error() {
                        super.error();
                        if (null != resultObserver) {
                            resultObserver.error();
                        }
                    }
                });
    }

    /**
     * Sends the same request and relays errors the same way as getData. The two differ only in the
     * order the map entries are inserted, which a HashMap does not preserve anyway.
     */
    public void getDataByHand(final CacheManager.SingleBeanResultObserver<ClassHomepageBean> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            resultObserver.errorNotNet();
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cid", this.homePageChoosedClassBean.cid);
        paramsMap.put("tid", this.homePageChoosedClassBean.tid);

        new HttpService52Util(context).getDataByServiceReturnObject(paramsMap,
                "https://api.service.example/Course/Course/index", ClassHomepageBean.class,
                new CacheManager.SingleBeanResultObserver<ClassHomepageBean>() {
                    @Override
                    public void result(ClassHomepageBean data) {
                        if (null != resultObserver) {
                            resultObserver.result(data);
                        }
                    }

                    @Override
                    public void error(String message) {
                        super.error(message);
                        if (null != resultObserver) {
                            resultObserver.error();
                        }
                    }

                    @Override
                    public void error() {
                        super.error();
                        if (null != resultObserver) {
                            resultObserver.error();
                        }
                    }
                });
    }

    /**
     * 获取测评问题
     */
    public void getHomeCommentQuestion(final String parentQuestionId, final
                                       CacheManager.SingleBeanResultObserver<HomeCommentQuestionInfoBean> observer) {
        // Sends no network-availability check and shows no dialog. The caller's observer is handed
        // straight to DataRequester, which parses the response.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://api.service.example/index.php?g=apps&m=data&a=comment_question_get")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("parent_question_id", parentQuestionId)
                .build()
                .create()
                .requestData(observer);
    }

    /**
     * 获取测评结果
     */
    public void getHomeCommentResult(final String answers, final CacheManager
            .SingleBeanResultObserver<HomeCommentFirstResultBean>
                                             resultObserver) {
        // This is a two-step chain. First the stored profession choice is resolved, then its tid
        // and cid become type_id and class_id on the result request. If the first step never calls
        // result, the second request is never sent.
        new ProfessionChooseHandlerOnHomePage(context)
                .get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
                    @Override
                    public void result(HomePageChoosedClassBean bean) {
                        new DataRequester.Builder()
                                .method(HttpRequest.HttpMethod.POST)
                                .url("https://api.service.example/index.php?g=apps&m=data&a=comment_question_result")
                                .addParams("token", MD5Encoder.getMD5())
                                .addParams("device_id", DeviceAnalyzer.getServerReturnDeviceId(context))
                                .addParams("member_id", (User.hasLogin(context) ? User.getInstance().getId() : "0"))
                                .addParams("type_id", bean.getTypeBean().getTid())
                                .addParams("class_id", bean.getClassBean().getCid())
                                .addParams("answer", answers)
                                .build()
                                .create()
                                .requestData(resultObserver);
                        Log.d(TAG, "result: 地址  https://api.service.example/index.php?g=apps&m=data&a=comment_question_result");
                    }
                });


    }

    /**
     * 提交问题
     * 包括试卷编号，用户答案，问题  等
     */
    public void submit(QuestionSubmitParamsBean paramsBean, final CacheManager.SingleBeanResultObserver<HomeCommentQuestionSubmitResultBean> resultObserver) {
        // Shows a progress dialog before posting. Every outcome path below must dismiss it,
        // including empty body, parse failure, success and HTTP failure.
        KLog.i("---提交数据：" + paramsBean + "----" + resultObserver);
        LoadingDialog.showProgress(context, "正在提交试卷...", new boolean[]{true});
        Log.i(TAG, "submit: 交卷pid = " + paramsBean.pid);
        // The paramsBean fields are sent unchanged. Only device_id and network are filled in here
        // from the device.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url("https://api.service.example/index.php?g=apps&m=data&a=setUserAnswerNew_more")
                .addParams("uid", paramsBean.uid)
                .addParams("pid", paramsBean.pid)
                .addParams("score", paramsBean.score)
                .addParams("true_count", paramsBean.true_count)
                .addParams("token", paramsBean.token)
                .addParams("error_exam", paramsBean.error_exam)
                .addParams("use_time", paramsBean.use_time)
                .addParams("not_do_count", paramsBean.not_do_count)
                .addParams("error_count", paramsBean.error_count)
                .addParams("device_id", DeviceAnalyzer.getServerReturnDeviceId(context))
                .addParams("network", NetWorkAnalyzer.getNetType(context))
                .addParams("exam_id_more", paramsBean.exam_id_more)
                .addParams("order_id", paramsBean.order_id)
                .addParams("condition", paramsBean.condition)
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        KLog.i("上传答题返回的json" + json);

                        if (!TextUtils.isEmpty(json)) {
                            /**
                             * fastjson只能解析名称与javabean属性一致的字段，
                             * 返回的json中custom、shop_book在javabean中命名为custom_ids、shop_book_ids，所以先转换一下
                             */
                            json = json.replace("custom", "custom_ids");
                            // String.replace substitutes every occurrence in the whole text, not
                            // only keys. For example, "custom":[1] becomes "custom_ids":[1], but
                            // any value containing "custom" is rewritten too.
                            json = json.replace("shop_book", "shop_book_ids");
                            KLog.i("---上传答题返回的json" + json);
                            HomeCommentQuestionSubmitResultBean bean;
                            // fastjson failures surface as RuntimeException. On failure the dialog
                            // is dismissed and the caller gets error() before returning, so
                            // result() is never called with a null bean.
                            try {
                                bean = JSON.parseObject
                                        (json, HomeCommentQuestionSubmitResultBean.class);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                LoadingDialog.dismissProgressDialog();
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                                return;
                            }
                            if (resultObserver != null) {
                                resultObserver.result(bean);
                            }
                            // On success the observer is notified before the dialog is dismissed,
                            // so any screen the observer opens starts while the dialog is still
                            // showing.
                            LoadingDialog.dismissProgressDialog();
                        } else {
                            // An empty body only dismisses the dialog; the caller's observer hears
                            // nothing, neither result nor error.
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LoadingDialog.dismissProgressDialog();
                        e.printStackTrace();
                        ToastUtil.showLong(context, "上传分数失败");

                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
    }

    /**
     * When offline, this returns after the toast without notifying resultObserver, so callers
     * cannot rely on a callback in that case.
     */
    public void feedBack(String menu, String content, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(context, "提交中...", new boolean[]{true});
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url("https://api.service.example/index.php?g=apps&m=data&a=feedback")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("member_id", User.hasLogin(context) ? User.getInstance().getU_id() : "0")
                .addParams("menu", menu)
                .addParams("content", content)
                .addParams("device_id", DeviceAnalyzer.getServerReturnDeviceId(context))
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        KLog.json("答题记录，试题反馈", result);
                        // The integer "result" field is passed straight to the observer as the
                        // outcome code. The success path calls result without a null check, while
                        // the failure paths do check. The finally block dismisses the dialog
                        // whether or not parsing succeeds.
                        try {
                            JSONObject json = new JSONObject(result);
                            int resultCode = json.getInt("result");
                            resultObserver.result(resultCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (resultObserver != null) {
                                resultObserver.error();
                            }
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
     * No login check is made here; member_id comes from User.getInstance().getId() as is.
     */
    public void isBuy(final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://api.service.example/index.php?g=apps&m=data&a=is_buy")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("member_id", User.getInstance().getId())
                .build()
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jsonObj = new JSONObject(json);
                            // The caller receives data.is_buy only when result is 0. Any other
                            // code produces neither result nor error, while a missing "data" or
                            // "is_buy" key throws JSONException and goes to error().
                            int result = jsonObj.getInt("result");
                            if (result == 0) {
                                JSONObject dataJson = jsonObj.getJSONObject("data");
                                if (resultObserver != null) {
                                    resultObserver.result(dataJson.getInt("is_buy"));
                                }
                            }
                        } catch (JSONException e) {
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
     * Public entry point for what to show after the assessment. It delegates entirely to the
     * cache-driven routing in skipMemoryResultPage.
     */
    public void skipHomeCommentNextPage() {
        skipMemoryResultPage();
    }

    /**
     * Chooses among three screens in order of preference. A cached submit result with data opens
     * the score page. Failing that, a cached first result with both comment and advice opens the
     * results page. Otherwise the self-assessment questionnaire starts over.
     */
    private void skipMemoryResultPage() {
        cacheManager.getHomeCommentQuestionSubmitResult(new CacheManager.SingleBeanResultObserver<HomeCommentQuestionSubmitResultBean>() {
            @Override
            public void result(final HomeCommentQuestionSubmitResultBean data) {
                if (data != null && data.data != null) {
                                // The cache callback may arrive off the main thread, so starting
                                // the activity is posted to the UI thread.
                                MApplication.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        directSkipHomeCommentScoreActivityByCZ(data);
                                    }
                                });
                } else {
                    cacheManager.getHomeCommentResult(new CacheManager.SingleBeanResultObserver<HomeCommentFirstResultBean>() {
                        @Override
                        public void result(final HomeCommentFirstResultBean bean) {
                            if (bean != null && bean.getComment() != null && bean.getAdvice() != null) {
                                                MApplication.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(context, SelfAssessmentResultsActivity.class);
                                                        intent.putExtra("homeCommentResultBean", bean);
                                                        context.startActivity(intent);
                                                    }
                                                });
                            } else {
                                // This fallback calls skip directly instead of posting to the UI
                                // thread as the other two branches do, and passes false so the
                                // current screen stays open.
                                skip(SelfAssessmentActivityByCZ.class, false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 成功获取到数据之后，直接跳转到Activity中键分数
     */
    private void directSkipHomeCommentScoreActivityByCZ(HomeCommentQuestionSubmitResultBean bean) {
        // Copies each field the score screen reads into extras, renaming some along the way. For
        // example, is_remindAfterSubmit is sent as "is_remind", and custom_ids and shop_book_ids
        // are sent as "custom" and "shop_book".
        Intent intent = new Intent();
        intent.putExtra("p_title", bean.data.p_title);
        // Takes paperid from the first question, so qustionItems must hold at least one item or
        // get(0) throws.
        intent.putExtra("paperid", bean.data.qustionItems.get(0).paperid);
        intent.putExtra("totalScore", bean.data.totalScore);
        intent.putExtra("show_analysis", bean.data.show_analysis);
        intent.putExtra("error_count", bean.data.error_count);
        intent.putExtra("not_do_count", bean.data.not_do_count);
        intent.putExtra("used_time", bean.data.used_time);
        intent.putExtra("p_time", bean.data.p_time);
        intent.putExtra("my_pm", bean.data.my_pm);
        intent.putExtra("total_pm", bean.data.total_pm);
        intent.putExtra("bfb", bean.data.bfb);
        // The lists are passed as Serializable extras, so their runtime types must actually be
        // serializable for the cast and the Intent to work.
        intent.putExtra("qustionItems", (Serializable) bean.data.qustionItems);
        intent.putExtra("errorQuestionItems", (Serializable) bean.data.errorQuestionItems);
        intent.putExtra("is_remind", bean.data.is_remindAfterSubmit);
        intent.putExtra("pass_info", bean.data.pass_info);
        intent.putExtra("nopass_info", bean.data.nopass_info);
        intent.putExtra("good_info", bean.data.good_info);
        intent.putExtra("mes", bean.data.mes);
        intent.putExtra("custom", (Serializable) bean.data.custom_ids);
        intent.putExtra("shop_book", (Serializable) bean.data.shop_book_ids);
        // The cast requires uAnswerList to be an ArrayList at runtime; any other List
        // implementation throws ClassCastException here.
        intent.putStringArrayListExtra("uAnswerList", (ArrayList<String>) bean.data.uAnswerList);
        intent.setClass(context, HomeCommentScoreActivityByCZ.class);
        context.startActivity(intent);
    }

    /**
     * Starts cls from the stored context. When finishSelf is true, context must be an Activity, or
     * the cast throws ClassCastException.
     */
    protected void skip(Class<?> cls, boolean finishSelf) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
        if (finishSelf) {
            ((Activity) context).finish();
        }
    }

    /**
     * Fire-and-forget ping. It passes null parameters and a null observer, so nothing is reported
     * back to the caller.
     */
    public void consulttation() {
        new HttpService52Util(context).getDataByServiceReturnJson(null,
                "https://api.service.example/other/Monitor/monitorConsultation", null);
    }

    /**
     * An empty or null currentVersion is sent as "0". The response either seeds or refreshes the
     * locally stored activity data, depending on whether any is stored yet.
     */
    public void popGet(String currentVersion, final String oldImgurl) {

        if (TextUtils.isEmpty(currentVersion)) {
            currentVersion = "0";
        }
        Log.e("-----", "---version--" + currentVersion);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST).url("https://activity.service.example/Activity/ActivityPush/getNewActivity")
                .addParams("version", currentVersion)
                .addParams("u_id", User.getInstance(context).getU_id())
                .addParams("u_unique", User.getInstance(context).getU_unique())
                .addParams("u_token", User.getInstance(context).getToken()).build().create()
                .requestData(new RequestCallBack<String>() {

                    @Override public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                        // Dismisses the shared progress dialog even though this method never
                        // showed one.
                        LoadingDialog.dismissProgressDialog();
                    }

                     @Override
                     public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;

                        Log.e("----", "--活动页面请求过来的数据--" + json);

                        if (!TextUtils.isEmpty(json)) {
                            // With no stored action data yet, the "data" field is saved
                            // unconditionally, and need_update is not consulted.
                            if (TextUtils.isEmpty(User.getActionData(context))) {

                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    User.setActionData(jsonObject.getString("data"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {

                                try {
                                    JSONObject jsonObject = new JSONObject(json);

                                    // optString returns an empty string for a missing key, so the
                                    // equals check cannot throw. Stored data is replaced only when
                                    // need_update is exactly "1".
                                    if (jsonObject.optString("need_update").equals("1")) {
                                        User.setActionData(jsonObject.getString("data"));

                                        JSONObject jsonObjectData = new JSONObject(jsonObject
                                                .getString("data"));
                                        String actionImgstr = jsonObjectData.optString
                                                ("action_img");
                                        //删除图片时老图片地址为空时或老图片地址与新图片地址不同时
                                        if (TextUtils.isEmpty(oldImgurl) || !oldImgurl.equals(actionImgstr)) {
                                            JsonUtil.fileDelete("action");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }
}
