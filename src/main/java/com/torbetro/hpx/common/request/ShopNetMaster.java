/*
 * Fetches shop data over GET, either for a teacher and category or for a schedule, and hands it to
 * a caller's observer as typed bean lists. Each public method first checks connectivity. It then
 * builds one asynchronous request with DataRequester.Builder that carries a token from
 * MD5Encoder.getMD5() and, for the list requests, a page number. Each response body is parsed as a
 * JSON object: when its "result" field is 0, the "data" string is turned into a list by
 * JSONUtils.json2Beans and passed to result(). Any other code, a JSONException or a transport
 * failure ends in error(). The only state shared across calls is the Context kept from
 * construction.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.util.Log;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.ShopBannerBean;
import com.torbetro.hpx.bean.TeacherGoodLessonBean;
import com.torbetro.hpx.bean.home_profrssional.BookTestPaperBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.JSONUtils;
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

public class ShopNetMaster {

    private static final String TAG = "ShopNetMaster";
    /**
     * Used for the connectivity checks and snackbar toasts, and read as
     * ShopNetMaster.this.mContext from inside the anonymous callbacks.
     */
    private Context mContext;

    /**
     * Only stores the context; no request is made until one of the getters is called.
     */
    public ShopNetMaster(Context mContext) {
        this.mContext = mContext;
    }

    //获取商城轮播图
    public void getShop_Banner(String teacherId, String categoryId, final CacheManager.SingleBeanResultObserver<List<ShopBannerBean>> resultObserver) {
        // Offline, a snackbar is shown and the method returns before any request, so
        // resultObserver is never called and a caller waiting on it gets neither result nor error.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "requestStateList: 获取商城轮播图数据");
        // tid and cid select the teacher and category, and token is the current MD5Encoder value;
        // requestData returns at once and the callbacks below fire when the reply arrives.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://v52.edu-api.example/index.php?g=apps&m=shop&a=getShopIndex")
                .addParams("tid",teacherId)
                .addParams("cid",categoryId)
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i(TAG, "商城轮播图=onSuccess: ");
                        KLog.json(result);
                        // The loading dialog is dismissed before parsing and again in finally, so
                        // it is closed on every way out of onSuccess, including a JSONException.
                        LoadingDialog.dismissProgressDialog();
                        try {
                            JSONObject object = new JSONObject(result);
                            // getInt throws JSONException when "result" is missing or not numeric,
                            // which lands in the catch block and reports error(); only a value of
                            // exactly 0 counts as success.
                            if (object.getInt("result") == 0) {
                                List<ShopBannerBean> lessonBeanList =
                                        JSONUtils.json2Beans(object.getString("data"), ShopBannerBean.class);
                                // resultObserver may be null, and every callback is guarded, so a
                                // call that ignores the outcome is allowed.
                                if (resultObserver != null) resultObserver.result(lessonBeanList);
                            } else {
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                            }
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
                        // On a transport failure, unlike a non-zero result code, a snackbar is
                        // shown to the user before the dialog is dismissed and error() is
                        // reported.
                        ToastUtil.snakeBarToast(ShopNetMaster.this.mContext, "读取商城轮播图失败");
                        Log.i(TAG, "onFailure: " + s);
                        LoadingDialog.dismissProgressDialog();
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
    }

    //获取商城名师好课
    public void getGood_Lesson(String teacherId, String categoryId, int next_page, final CacheManager.ResultObserver resultObserver) {
        // Same offline rule: toast, return, and no observer callback.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "requestStateList: 获取名师好课数据");
        // Same teacher and category query as the banner, plus p, the page number as a string. For
        // example, next_page 3 is sent as p=3; callers advance the page themselves to walk through
        // the results.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://v52.edu-api.example/index.php?g=apps&m=shop&a=getTeacherClass")
                .addParams("tid",teacherId)
                .addParams("cid",categoryId)
                .addParams("token", MD5Encoder.getMD5())
                .addParams("p", String.valueOf(next_page))
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i(TAG, "名师好课=onSuccess: ");
                        KLog.json(result);
                        // Closes any loading dialog before parsing; there is no finally block
                        // here, so this one call covers every later path.
                        LoadingDialog.dismissProgressDialog();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Result 0 passes the TeacherGoodLessonBean list on; any other code
                            // reports error() first and then also shows a snackbar.
                            if (object.getInt("result") == 0) {
                                List<TeacherGoodLessonBean> List =
                                        JSONUtils.json2Beans(object.getString("data"), TeacherGoodLessonBean.class);
                                if (resultObserver != null) resultObserver.result(List);
                            } else {
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                                ToastUtil.snakeBarToast(ShopNetMaster.this.mContext, "读取商城名师好课数据失败");
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing field reports error() without any
                            // snackbar.
                            e.printStackTrace();
                            if (resultObserver != null) {
                                resultObserver.error();
                            }
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String error) {
                        // A network failure is logged and reported as error(); no snackbar is
                        // shown here, so any message to the user is up to the observer.
                        e.printStackTrace();
                        Log.i(TAG, "onFailure: ");
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
    }

    // 获取视频 关联名师好课数据
    public void getVideoLinkedGood_Lesson(String scheduleId, int next_page, final CacheManager.ResultObserver resultObserver) {
        // Offline, this returns early without notifying resultObserver.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "requestStateList: 获取名师好课数据");
        // Lessons linked to a schedule rather than to a teacher and category: sid names the
        // schedule and p the page, and the reply is parsed into TeacherGoodLessonBean items, as in
        // getGood_Lesson.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://v52.edu-api.example/index.php?g=apps&m=schedule&a=get_custom")
                .addParams("sid", scheduleId)
                .addParams("token", MD5Encoder.getMD5())
                .addParams("p", String.valueOf(next_page))
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i(TAG, "名师好课=onSuccess: ");
                        KLog.json(result);
                        LoadingDialog.dismissProgressDialog();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Same result-code rule: 0 passes the list on, and anything else
                            // reports error() followed by a snackbar.
                            if (object.getInt("result") == 0) {
                                List<TeacherGoodLessonBean> List =
                                        JSONUtils.json2Beans(object.getString("data"), TeacherGoodLessonBean.class);
                                if (resultObserver != null) resultObserver.result(List);
                            } else {
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                                ToastUtil.snakeBarToast(ShopNetMaster.this.mContext, "读取商城名师好课数据失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (resultObserver != null) {
                                resultObserver.error();
                            }
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String error) {
                        e.printStackTrace();
                        Log.i(TAG, "onFailure: ");
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
    }

    //获取商城图书试卷
    public void getBooks_List(String teacherId, String categoryId, int next_page, final CacheManager.ResultObserver resultObserver) {
        // Offline, this returns early without notifying resultObserver.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "requestStateList: 获取商城图书试卷数据");
        // Paged list of books and test papers for a teacher and category; the JSON data array
        // becomes BookTestPaperBean items.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://v52.edu-api.example/index.php?g=apps&m=shop&a=getBookList")
                .addParams("tid",teacherId)
                .addParams("cid",categoryId)
                .addParams("p", String.valueOf(next_page))
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i(TAG, "商城图书试卷=onSuccess: ");
                        KLog.json(result);
                        // This callback never touches LoadingDialog, so a dialog the caller opened
                        // before the request must be closed by the caller.
                        try {
                            JSONObject object = new JSONObject(result);
                            // Result 0 passes the list on; any other code reports error() with no
                            // snackbar, unlike the lesson requests.
                            if (object.getInt("result") == 0) {
                                List<BookTestPaperBean> List =
                                        JSONUtils.json2Beans(object.getString("data"), BookTestPaperBean.class);
                                if (resultObserver != null) resultObserver.result(List);
                            } else {
                                if (resultObserver != null) {
                                    resultObserver.error();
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
                    public void onFailure(HttpException e, String error) {
                        e.printStackTrace();
                        Log.i(TAG, "onFailure: ");
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
    }

    //获取视频关联商城图书试卷
    public void getVideoLinkedBooks_List(String scheduleId, int next_page, final CacheManager.ResultObserver resultObserver) {
        // Offline, this returns early without notifying resultObserver.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "requestStateList: 获取商城图书试卷数据");
        // Schedule-linked form of getBooks_List: the list is chosen by sid instead of tid and cid,
        // and the reply is parsed into BookTestPaperBean items the same way.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://v52.edu-api.example/index.php?g=apps&m=schedule&a=get_shop_book")
                .addParams("sid", scheduleId)
                .addParams("p", String.valueOf(next_page))
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i(TAG, "商城图书试卷=onSuccess: ");
                        KLog.json(result);
                        // As in getBooks_List, the loading dialog is not dismissed here, and a
                        // non-zero result reports error() without a snackbar.
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("result") == 0) {
                                List<BookTestPaperBean> List =
                                        JSONUtils.json2Beans(object.getString("data"), BookTestPaperBean.class);
                                if (resultObserver != null) resultObserver.result(List);
                            } else {
                                if (resultObserver != null) {
                                    resultObserver.error();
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
                    public void onFailure(HttpException e, String error) {
                        e.printStackTrace();
                        Log.i(TAG, "onFailure: ");
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
    }

}
