/*
 * Groups the network calls for course videos: chapter lists, likes, comments, browse history,
 * course filter categories and study-time reporting, each handing its outcome to a caller-supplied
 * observer. The two constructors set different state: one stores only sid, which getChapterData
 * needs, and the other only the Context, which the toasts, dialogs, network checks and helper
 * utilities need. Calls made through DataRequester parse a JSON "result" code where 0 means
 * success. Calls made through URLNewBaseUtil deliver to the observer inside
 * MApplication.runOnUiThread. The chapter-list requester is built once and kept in a field, so the
 * sid and token it carries are fixed at first use.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.activity.person.BrowsedVideosRecordBean;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.VideoCommentItemBean;
import com.torbetro.hpx.bean.VideoFilterItemBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.URLNewBaseUtil;
import com.torbetro.hpx.video_baijiayun.BJYPlayItem;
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

/**
 * 功能：章节的网络访问模型
 */
public class ChapterNetOprateMaster {

    private static final String TAG = "ChapterNetOprateMaster";
    /**
     * Chapter-set id sent as "sid" by getChapterData; set only by the String constructor.
     */
    private String sid;
    private Context mContext;
    private DataRequester builderForMethodMarkVedioBrowsed;
    /**
     * Created lazily on the first getChapterData call and reused afterwards.
     */
    private DataRequester builderForMethodGetChapterData;

    /**
     * Leaves mContext null, so only getChapterData and its two public wrappers can be used on an
     * instance built this way; the others pass mContext to toasts, dialogs or utilities.
     */
    public ChapterNetOprateMaster(String sid) {
        this.sid = sid;
    }

    /**
     * Leaves sid null; getChapterData on such an instance still builds its request with that null
     * sid.
     */
    public ChapterNetOprateMaster(Context context) {
        this.mContext = context;
    }

    /**
     * Same endpoint as getBJYChapterData; only the bean type used to map the "data" array differs.
     */
    public void getChapterData(final ResultObserver<ChapterVedioBean> observer) {
        getChapterData(observer, ChapterVedioBean.class);
    }

    public void getBJYChapterData(final ResultObserver<BJYPlayItem> observer) {
        getChapterData(observer, BJYPlayItem.class);
    }

    /**
     * Generic worker behind both public chapter calls; the observer is invoked without a null
     * check, so callers must pass one.
     */
    private <T> void getChapterData(final ResultObserver<T> observer, final Class<T> type) {
        // The requester is cached whichever type is asked for, so both wrappers share one request
        // built with the sid and token of the first call.
        if (builderForMethodGetChapterData == null) {
            this.builderForMethodGetChapterData = new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                    .url("https://v52.example/index.php?g=apps&m=videos&a=getChapters")
                    .addParams("token", MD5Encoder.getMD5())
                    .addParams("sid", this.sid)
                    .build().create();
        }
        this.builderForMethodGetChapterData.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.i(TAG, " 请求章节数据START: ");
                KLog.json(result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Read as a string and then parsed, so both a JSON number 0 and a string
                        // "0" count as success; a non-numeric value throws NumberFormatException,
                        // caught below as an error.
                        String contentString = jsonObject.getString("result");
                        if (Integer.parseInt(contentString) == 0) {
                            // json2Beans is given the whole response text and the "data" key, and
                            // maps that array to the requested type.
                            List<T> beans = JSONUtils.json2Beans(result, "data", type);
                            observer.result(beans);
                        } else {
                            observer.error();
                        }
                    } catch (JSONException e) {
                        observer.error();
                        e.printStackTrace();
                        Log.i(TAG, " JSONException ：请求章节数据失败: ");
                    } catch (NumberFormatException e) {
                        observer.error();
                    }
                } else {
                    observer.error();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i(TAG, "onFailure ：请求章节数据失败: ");
                observer.error();
            }
        });
    }

    /**
     * Sends only the chapter id; needs the Context constructor because success and failure both
     * show a Toast.
     */
    public void likeChapter(ChapterVedioBean bean, final SingleBeanResultObserver<Boolean> observer) {
        DataRequester requester = new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://v52.example/index.php?g=apps&m=videos&a=setGoodsNum")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("chid", bean.chid).build().create();
        requester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String result = response.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("result");
                    // A nonzero status is reported as result(false), not error(); error() is
                    // reserved for unparseable JSON and transport failure.
                    if (status == 0) {
                        Toast.makeText(mContext, "点赞成功!", Toast.LENGTH_SHORT).show();
                        if (null != observer) {
                            observer.result(true);
                        }

                    } else {
                        Toast.makeText(mContext, "点赞失败!", Toast.LENGTH_SHORT).show();
                        if (null != observer) {
                            observer.result(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != observer) {
                        observer.error();
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (null != observer) {
                    observer.error();
                }
            }
        });
    }

    /**
     * Posts the video id (taken from bean.sid) and chapter id, and delivers the comment list only
     * when it has at least one entry.
     */
    public void getComment(ChapterVedioBean bean, final ResultObserver<VideoCommentItemBean> observer) {
        DataRequester create = new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url("https://v52.example/index.php?g=apps&m=videos&a=getComment")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("vid", bean.sid)
                .addParams("chid", bean.chid).build().create();

        create.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                KLog.json(result);
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("result");
                    // Read before the status check, so a response without "data" throws
                    // JSONException and ends in error() even when the status is nonzero.
                    String data = object.getString("data");
                    if (status == 0) {
                        // An empty "data" string or a null observer both fall to the else branch,
                        // which re-checks the observer before calling error().
                        if (!TextUtils.isEmpty(data) && null != observer) {
                            List<VideoCommentItemBean> itemBeans = JSON.parseArray(data, VideoCommentItemBean.class);
                            // An empty list, e.g. "data":"[]", is reported through error() rather
                            // than as an empty result.
                            if (itemBeans != null && itemBeans.size() > 0) {
                                observer.result(itemBeans);
                            } else {
                                observer.error();
                            }
                        } else {
                            if (null != observer) {
                                observer.error();
                            }
                        }
                    } else if (null != observer) {
                        observer.error();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != observer) {
                        observer.error();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (null != observer) {
                    observer.error();
                }
            }
        });
    }

    /**
     * Shows a blocking progress dialog first. The caller supplies uid; the observer is called
     * without a null check and so must not be null.
     */
    public void sendComment(ChapterVedioBean bean, String content, String uid, final SingleBeanResultObserver<Boolean> observer) {
        LoadingDialog.showProgress(mContext, "正在发送评论，请稍等...", new boolean[]{true});
        DataRequester create = new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url("https://v52.example/index.php?g=apps&m=videos&a=sendComment")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("vid", bean.sid)
                .addParams("chid", bean.chid)
                .addParams("info", content)
                .addParams("uid", uid).build().create();
        create.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                KLog.json(result);
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("result");
                    if (status == 0) {
                        observer.result(true);
                    } else {
                        observer.error();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    observer.error();
                } finally {
                    // In finally, so the dialog closes after the observer has been told of success
                    // or of a parse failure.
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i(TAG, "onFailure: 视频评论失败");
                // Here the dialog is closed before the observer hears of the failure.
                LoadingDialog.dismissProgressDialog();
                observer.error();
            }
        });
    }

    /**
     * 获取所有浏览过的视频记录（不分组）
     */
    public void getBrowsedVideoRecordsNoGroup(final int page, final CacheManager.ResultObserver<BrowsedVideosRecordBean> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            if (resultObserver != null) {
                resultObserver.error();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", User.getInstance().getId());
        params.put("p", String.valueOf(page));
        // The bean class tells URLNewBaseUtil how to map the response; the result arrives as
        // Object and is cast back to a list below.
        new URLNewBaseUtil(mContext).requestResult(params, "https://v5api.example/ILearningRecords/getUserVideosHistory", BrowsedVideosRecordBean.class,
                new CacheManager.SingleBeanResultObserver<Object>() {
                    @Override
                    public void result(final Object data) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unchecked cast: relies on URLNewBaseUtil handing back a List of
                                // the class passed to requestResult.
                                List<BrowsedVideosRecordBean> bean = (List<BrowsedVideosRecordBean>) data;
                                if (resultObserver != null) {
                                    resultObserver.result(bean);
                                }
                            }
                        });
                    }

                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 删除浏览记录
     *
     * @param historyId 记录id
     */
    public void deleteBrowsedVideoRecords(String historyId, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        // One dialog instance per call, captured by both callbacks so the same dialog is dismissed
        // on success and on error.
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("hid", historyId);
        // Uses getU_id from the Context-aware User accessor, while the history listing above uses
        // getId.
        params.put("uid", User.getInstance(mContext).getU_id());
        new URLNewBaseUtil(mContext).requestNoResult(params, "https://v5api.example/ILearningRecords/delVideosHistory",
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String bean) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customDialogUtil.dismissDialog();
                                if (resultObserver != null) {
                                    // Success is reported as 0 and the response body is ignored.
                                    resultObserver.result(0);
                                }
                            }
                        });
                    }

                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customDialogUtil.dismissDialog();
                                if (null != resultObserver) {
                                    resultObserver.error();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 获取视频的详细分类（课程分类）
     */
    public void getVideoFilterInfo(final CacheManager.ResultObserver<VideoFilterItemBean> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            return;
        }
        // The "TAB_HOMEPAGE" key selects which cached profession supplies tid and cid for the
        // request.
        SubjectBean.ProfessionBean bean = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
        if (null != bean) {
            DataRequester create = new DataRequester.Builder()
                    .method(HttpRequest.HttpMethod.GET)
                    .url("https://v52.example/index.php?g=apps&m=paper&a=getMajor")
                    .addParams("token", MD5Encoder.getMD5())
                    .addParams("tid", bean.tid)
                    .addParams("cid", bean.cid)
                    .create();
            create.requestData(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    KLog.json("视频详细分类:" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        int status = object.getInt("result");
                        if (status == 0) {
                            // This local list shadows the outer profession bean; a null or empty
                            // list is reported as error().
                            List<VideoFilterItemBean> bean = JSON.parseArray(object.getString("data"), VideoFilterItemBean.class);
                            if (null != bean && bean.size() > 0) {
                                if (resultObserver != null) {
                                    resultObserver.result(bean);
                                }
                            } else {
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                            }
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
                public void onFailure(HttpException e, String s) {
                    Log.e(TAG, "onFailure: 视频详细分类请求失败");
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.error();
                    }
                }
            });
        }
    }

    /**
     * Reports seconds watched for one chapter. A null bean or no network drops the report
     * silently.
     */
    public void commitVideoStudyTime(ChapterVedioBean vedioBean, final int time, CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        if (vedioBean == null) {
            return;
        }
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            return;
        }
        Map<String, Object> params = new HashMap();
        params.put("uid", User.getInstance(mContext).getU_id());
        params.put("vid", vedioBean.sid);
        params.put("chid", vedioBean.chid);
        // Sent as a decimal string; e.g. a time of 95 becomes "95".
        params.put("vtime", String.valueOf(time));
        // Passes null as the callback, so the outcome of this upload never reaches the caller.
        new HttpService52Util(mContext).getDataByServiceReturnJson(params, "https://v52.example/Course/Course/setUserVideoRecord", null);
    }

    /**
     * Single-value callback used by likeChapter and sendComment; unlike CacheManager's observers,
     * its error() takes no message.
     */
    public interface SingleBeanResultObserver<T> {
        void result(T t);

        void error();
    }

    /**
     * List callback used for chapter data, comments and filter-free chapter lookups; result always
     * receives the whole list.
     */
    public interface ResultObserver<T> {
        void result(List<T> datas);

        void error();
    }

    public void markVedioBrowsed(ChapterVedioBean chapterVedioBean) {
    }
}
