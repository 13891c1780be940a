/*
 * Wraps the classroom and live-course network calls and hands parsed results to CacheManager
 * observers. Most methods first check connectivity and, when offline, show a no-network snackbar
 * and send nothing; getMyClassRoomData skips this check, and getSensitive reads its cache instead.
 * The GET requests are built with DataRequester and carry an MD5 token. A reply counts as
 * successful when its "result" field is 0, and its "data" field is then parsed with fastjson. A
 * loading dialog is shown for the request and dismissed in a finally block or in onFailure.
 * getSensitive is the only method that uses the shared cacheManager: it stores fresh sensitive
 * words there and falls back to it when offline or when the request or parsing fails.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.personal.ApplyChangeClassStatusResultBean;
import com.torbetro.hpx.fragment.video.bean.LiveParentBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.bean.ChildItemDialogBean;
import com.torbetro.hpx.tab5_my.bean.ClassRoomChildBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClassRoomNetMaster {

    private static final String TAG = "MyClassRoomNetMaster";
    /**
     * A separate CacheManager built from the given context, not the getInstance one that the
     * activity uses; only getSensitive reads and writes it.
     */
    private final CacheManager cacheManager;
    /**
     * Used for the loading dialog, snackbars, connectivity checks and the HTTP helpers, so it
     * should be a context that can host a dialog.
     */
    private Context mContext;

    public MyClassRoomNetMaster(Context context) {
        this.mContext = context;
        cacheManager = new CacheManager(context);
    }

    /**
     * Fetches the live index for the given uid, tid and cid. With result 0 and a non-empty glist,
     * the observer receives that list; a non-zero result calls error(). An empty or missing glist
     * triggers neither callback, and a transport failure only shows a snackbar.
     */
    public void getMyClassRoomData(String uid, String tid, String cid, final CacheManager.ResultObserver resultObserver) {
        Log.i(TAG, "请求我的课堂数据：");
        LoadingDialog.showProgress(mContext);
        // A null uid is sent as "0" rather than omitted; tid and cid are passed through as given.
        if (uid == null) uid = "0";
        Log.i(TAG, "精选好课: UID = " + uid);
        new DataRequester.Builder()//
                .method(HttpRequest.HttpMethod.GET)//
                .url("https://api.edu-platform.example/index.php?g=apps&m=live&a=getLiveIndex")//
                .addParams("token", MD5Encoder.getMD5())//
                .addParams("uid", uid)//
                .addParams("tid", tid)//
                .addParams("cid", cid)//
                .create()//
                .requestData(new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i(TAG, "onSuccess:");
                        KLog.json("精选直播", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws JSONException when "result" is missing or not numeric;
                            // the catch only prints it, so the observer hears nothing in that
                            // case.
                            if (jsonObject.getInt("result") == 0) {
                                LiveParentBean liveParentBean = JSON.parseObject(jsonObject.getString("data"), LiveParentBean.class);
                                // An empty or absent glist is dropped without any callback, so
                                // callers must not wait on error() for "no data".
                                if (liveParentBean.glist != null && liveParentBean.glist.size() > 0) {
                                    if (resultObserver != null) {
                                        resultObserver.result(liveParentBean.glist);
                                    }
                                }
                            } else {
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block dismisses the dialog on every onSuccess path,
                            // including parse failures.
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // This path never notifies resultObserver, unlike
                        // getApplyChangeClassStatus; callers learn of the failure only through the
                        // snackbar.
                        Log.i(TAG, "onFailure:" + s);
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.snakeBarToast(mContext, "请求我的课堂数据失败！");
                    }
                });
    }

    public void addLiveSeenRecord(String uid, String liveid, String name, CacheManager.ResultObserver resultObserver) {
        // Offline, the record is not sent and not queued, and the snackbar is the only feedback.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        KLog.i("-----", "---直播记录--" + uid + "----" + liveid + "-----" + name);
        Log.i(TAG, "标记直播观看记录：");
        // The uid, liveid and name values go into the map as given; HttpService52Util sends them
        // to the record endpoint, and no loading dialog is shown.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("liveid", liveid);
        params.put("name", name);
        HttpService52Util httpService52Util = new HttpService52Util(mContext);
        httpService52Util.getDataByServiceReturnJson(params, "https://api.edu-platform.example/Course/Course/setLiveRecord", null);
    }

    /**
     * Fetches the viewing-record list for a user and a live id. With result 0 and a non-empty
     * list, the observer gets the ClassRoomChildBean list. A non-zero result calls error() and
     * shows a snackbar, and an empty list produces no callback.
     */
    public void getLiveSeenRecord_List(String uid, String liveid, final CacheManager.ResultObserver resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "请求听课记录列表数据：");
        LoadingDialog.showProgress(mContext);
        new DataRequester.Builder()//
                .url("https://api.edu-platform.example/index.php?g=apps&m=live&a=getLiveRecordInfocs")//
                .method(HttpRequest.HttpMethod.GET)//
                .addParams("uid", uid)//
                .addParams("liveid", liveid)//
                .addParams("token", MD5Encoder.getMD5())//
                .create()//
                .requestData(new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i(TAG, "onSuccess:");
                        KLog.json(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("result") == 0) {
                                List<ClassRoomChildBean> classRoomChildBeen = JSON.parseArray(jsonObject.getString("data"), ClassRoomChildBean.class);
                                // All three conditions must hold before the observer is called, so
                                // a null observer or an empty list leaves the caller without a
                                // callback.
                                if (classRoomChildBeen != null && classRoomChildBeen.size() > 0 && resultObserver != null) {
                                    resultObserver.result(classRoomChildBeen);
                                }
                            } else {
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                                // The failure snackbar is shown whether or not an observer was
                                // supplied.
                                ToastUtil.snakeBarToast(mContext, "请求听课记录列表数据失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            LoadingDialog.dismissProgressDialog();
                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i(TAG, "onFailure:" + s);
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.snakeBarToast(mContext, "请求听课记录列表数据失败！");
                    }
                });

    }

    /**
     * Fetches the detail rows for one record id. Unlike the list call, an empty result shows a "no
     * study time yet" snackbar instead of staying silent; the observer is still not called in that
     * case.
     */
    public void getLiveSeenRecord_Detail_List(String rid, final CacheManager.ResultObserver resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "请求直播观看记录详情列表数据：");
        LoadingDialog.showProgress(mContext);
        new DataRequester.Builder()//
                .url("https://api.edu-platform.example/index.php?g=apps&m=live&a=getLiveRecordInfo")//
                .method(HttpRequest.HttpMethod.GET)//
                .addParams("rid", rid)//
                .addParams("token", MD5Encoder.getMD5())//
                .create()//
                .requestData(new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i(TAG, "onSuccess:");
                        KLog.json(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // "result" == 0 with an empty data array goes to the empty-list
                            // snackbar; any other code calls error() and shows the failure
                            // snackbar.
                            if (jsonObject.getInt("result") == 0) {
                                List<ChildItemDialogBean> classRoomChildBeen = JSON.parseArray(jsonObject.getString("data"), ChildItemDialogBean.class);
                                if (classRoomChildBeen != null && classRoomChildBeen.size() > 0) {
                                    if (resultObserver != null) {
                                        resultObserver.result(classRoomChildBeen);
                                    }
                                } else {
                                    ToastUtil.snakeBarToast(mContext, "亲，暂无学习时长信息！");
                                }
                            } else {
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                                ToastUtil.snakeBarToast(mContext, "请求直播观看记录详情列表数据失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i(TAG, "onFailure:" + s);
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.snakeBarToast(mContext, "请求直播观看记录详情列表数据失败！");
                    }
                });
    }

    //直播敏感词
    public void getSensitive(CacheManager.ResultObserver<String> resultObserver) {
        //断网的情况下就直接调缓存服务
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            // Offline, the observer is served entirely from the local cache and no request is
            // made.
            cacheManager.getSensitiveWords(resultObserver);
            return;
        }
        HttpService52Util httpService52Util = new HttpService52Util(mContext);
        // The map stays empty, so the sensitive-word request carries no parameters.
        Map<String, Object> params = new HashMap<>();
        httpService52Util.getDataByServiceReturnData(params, "https://api.edu-platform.example/Course/Course/getSensitive", new CacheManager.SingleBeanResultObserver<String>() {

            @Override
            public void result(String data) {
                try {
                    if (resultObserver != null) {
                        // The observer gets the parsed list before the raw JSON is cached. If
                        // parseArray throws, putSensitiveWords is skipped and the previous cache
                        // stays. The cache is also written only when an observer was given.
                        resultObserver.result(JSON.parseArray(data, String.class));
                        //如果网络成功请求数据，把敏感词做本地缓存
                        cacheManager.putSensitiveWords(data);
                    }
                } catch (Exception e) {
                    // After a parse failure the observer first gets error() and then may get a
                    // cached result, so observers must handle error followed by result.
                    if (resultObserver != null) {
                        resultObserver.error();
                        //我们在解析过程中，如果解析失败我们调一下缓存服务，包一层try catch处理异常
                        cacheManager.getSensitiveWords(resultObserver);
                    }
                }
            }

            @Override
            public void error(String error) {
                // The parent error handling runs first; then the observer gets error() and the
                // cache fallback, the same sequence as a parse failure.
                super.error(error);
                if (resultObserver != null) {
                    resultObserver.error();
                    //如果返回失败，我们调一下缓存服务
                    cacheManager.getSensitiveWords(resultObserver);
                }
            }
        });
    }

    /**
     * 请求申请调班状态
     */
    public void getApplyChangeClassStatus(String classId, final CacheManager.SingleBeanResultObserver<ApplyChangeClassStatusResultBean> singleBeanResultObserver, boolean showProgress) {
        // Unlike the other calls, this one lets the caller suppress the loading dialog through
        // showProgress.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        Log.i(TAG, "获取申请调班状态");
        if (showProgress) {
            // The dialog gets a custom "fetching status" message and a one-element boolean array
            // option.
            LoadingDialog.showProgress(mContext, "获取状态中,请稍候...", new boolean[]{true});
        }
        new DataRequester.Builder()//
                .method(HttpRequest.HttpMethod.GET)//
                .url("http://crm.edu-platform.example/api.php?m=class&a=class_change")//
                .addParams("token", MD5Encoder.getMD5())//
                .addParams("id", classId)//
                .create()//
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i(TAG, "onSuccess: ");
                        KLog.json(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A non-zero result falls through with neither callback, so the
                            // observer hears nothing; only exceptions and transport failures call
                            // error().
                            if (jsonObject.getInt("result") == 0) {
                                if (singleBeanResultObserver != null) {
                                    singleBeanResultObserver.result(JSON.parseObject(jsonObject.getString("data"), ApplyChangeClassStatusResultBean.class));
                                }
                            }
                        } catch (Exception e) {//说明解析异常，有可能是网络数据异常
                            if (singleBeanResultObserver != null) {
                                singleBeanResultObserver.error();
                            }
                        } finally {
                            // showProgress is captured by the callback, so the dialog is dismissed
                            // only when this call showed it.
                            if (showProgress)
                                LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i(TAG, "onFailure: ");
                        // Transport failures notify the observer here, with no snackbar.
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.error();
                        }
                        if (showProgress)
                            LoadingDialog.dismissProgressDialog();
                    }
                });
    }
}
