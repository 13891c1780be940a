/*
 * Sends exam-related requests and keeps a local bookmark cache in step with the server.
 * onAddBookmark and cancelBookmark post the current user's identity plus device and time fields.
 * On a code of 200 they notify the caller, then rewrite the cached collect_question JSON by adding
 * or removing questions by q_id. updataErrorQuestion posts wrong-answer ids to a caller-given URL
 * and only logs the outcome. getDayTestPaper fetches a day paper for the subject id stored under
 * the homepage profession and parses its data field into a PaperBean.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.SPUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AnswerQuestionMaster {
    private final static String TAG = "AnswerQuestionMaster";

    /**
     * Used for the User singleton, device id and preferences, and to build a new HTTP helper per
     * request.
     */
    private Context mContext;

    public AnswerQuestionMaster(Context context) {
        mContext = context;
    }

    /**
     * 收藏试题
     */
    public void onAddBookmark(final PaperBean.Question question, final int p_id, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("u_id", User.getInstance(mContext).getU_id());
        params.put("u_unique", User.getInstance(mContext).getU_unique());
        params.put("q_id", question.q_id + "");
        // q_unique is MD5Encoder's result for the decimal q_id text.
        params.put("q_unique", MD5Encoder.getMD5Test(question.q_id + ""));
        params.put("cKey", "YOUR_CLIENT_KEY");
        params.put("device_id", JsonUtil.getDeviceId(mContext));
        // time carries the current time string from DateUtil and is sent with every bookmark
        // request.
        params.put("time", DateUtil.getCurrentLongString());
        HttpService52Util util = new HttpService52Util(mContext);
        util.getDataByServiceReturnJson(params, "https://api.example/exam/Collect/collectQuestion", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String json) {
                KLog.json(TAG, json);
                try {
                    JSONObject o = new JSONObject(json);
                    // Only a code field equal to the string 200 counts as success; any other code
                    // gives result(-1) and leaves the cache untouched.
                    if (o.getString("code").equals("200")) {
                        if (resultObserver != null) {
                            // The caller is notified before the local cache is rewritten, so a
                            // cache failure after this point does not change what it was told.
                            resultObserver.result(0);
                        }
                        String newJson = JsonUtil.getHistoryJsonFromSD("collect_question", true);
                        try {
                            List<PaperBean.Question> newQuestionList = JSON.parseArray(newJson, PaperBean.Question.class);
                            // The cached copy records which paper the question was bookmarked
                            // from.
                            question.p_id = p_id;
                            boolean isHasExist = false;
                            if (newQuestionList != null && newQuestionList.size() > 0) {
                                // A question already cached is removed and re-appended, so
                                // re-bookmarking moves it to the end with the new p_id; e.g. cache
                                // [5, 7] bookmarking 5 gives [7, 5].
                                for (int i = 0; i < newQuestionList.size(); i++) {
                                    if (question.q_id == newQuestionList.get(i).q_id) {
                                        isHasExist = true;
                                        newQuestionList.remove(i);
                                        newQuestionList.add(question);
                                        break;
                                    }
                                }
                            }
                            if (!isHasExist) {
                                // A null parse result starts a new list.
                                if (newQuestionList == null) {
                                    newQuestionList = new ArrayList<>();
                                }
                                newQuestionList.add(question);
                            }
                            String data = JSONUtils.getJSONArrayByList(newQuestionList);
                            // The serialized array is stored with its last character cut off, the
                            // same way cancelBookmark saves it.
                            JsonUtil.saveJson("collect_question", data.substring(0, data.length() - 1));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (resultObserver != null) {
                            resultObserver.result(-1);
                        }
                    }
                } catch (org.json.JSONException e) {
                    // A body that is not JSON or lacks a code field is reported as result(-1)
                    // rather than error().
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.result(-1);
                    }
                }
            }

            @Override
            public void error() {
                // Transport failures go to error() with no code.
                super.error();
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });

    }

    /**
     * 取消收藏试题
     */
    public void cancelBookmark(final List<PaperBean.Question> questionList, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        List<Integer> qID_str = new ArrayList<>();
        // Collects the ids to send; a null or empty list sends an empty qid_str.
        if (questionList != null && questionList.size() > 0) {
            for (int i = 0; i < questionList.size(); i++) {
                qID_str.add(questionList.get(i).q_id);
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("u_id", User.getInstance(mContext).getU_id());
        params.put("u_unique", User.getInstance(mContext).getU_unique());
        // qid_str is a list value, so params is a Map of Object rather than String.
        params.put("qid_str", qID_str);
        params.put("cKey", "YOUR_CLIENT_KEY");
        params.put("device_id", JsonUtil.getDeviceId(mContext));
        params.put("time", DateUtil.getCurrentLongString());
        HttpService52Util util = new HttpService52Util(mContext);
        util.getDataByServiceReturnJson(params, "https://api.example/exam/Collect/noCollectQuestion", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String json) {
                KLog.json(TAG, json);
                try {
                    JSONObject o = new JSONObject(json);
                    if (o.getString("code").equals("200")) {
                        if (resultObserver != null) {
                            resultObserver.result(0);
                        }
                        String newJson = JsonUtil.getHistoryJsonFromSD("collect_question", true);
                        try {
                            List<PaperBean.Question> newQuestionList = JSON.parseArray(newJson, PaperBean.Question.class);
                            List<PaperBean.Question> data = new ArrayList<>();
                            if (newQuestionList != null && newQuestionList.size() > 0) {
                                if (questionList != null) {
                                    for (int i = 0; i < questionList.size(); i++) {
                                        // For each cancelled question only the first cached entry
                                        // with the same q_id is removed; e.g. cache [5, 7, 9]
                                        // cancelling [7] leaves [5, 9].
                                        for (int j = 0; j < newQuestionList.size(); j++) {
                                            if (questionList.get(i).q_id == newQuestionList.get(j).q_id) {
                                                newQuestionList.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The cache is rewritten even when nothing matched, re-serializing the
                            // parsed list unchanged.
                            String data2 = JSONUtils.getJSONArrayByList(newQuestionList);
                            JsonUtil.saveJson("collect_question", data2.substring(0, data2.length() - 1));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (resultObserver != null) {
                            resultObserver.result(-1);
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.result(-1);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });
    }

    /**
     * 错题上传
     */
    public void updataErrorQuestion(List<Integer> wrongIds, String url) {
        // Sent without user fields; the URL comes from the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("qid_str", wrongIds);

        HttpService52Util util = new HttpService52Util(mContext);
        // No callback reaches the caller; success and failure are only logged.
        util.getDataByServiceReturnData(params, url, new CacheManager.SingleBeanResultObserver<Object>() {

            @Override
            public void result(Object json) {
                KLog.i("-----", "---错题上传成功---");
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                KLog.i("------", "----错题上传失败---" + errMsg);
            }
        });
    }

    /**
     * 获取每日试卷
     */
    public void getDayTestPaper(String did, final CacheManager.SingleBeanResultObserver<PaperBean> observer) {

        Map<String, String> params = new HashMap<>();
        params.put("did", did);
        // cid comes from the last profession chosen on the homepage tab. The subject id is read
        // from preferences under the key sid plus that cid, e.g. cid 12 reads sid12, falling back
        // to an empty string.
        final String cid = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE").cid;
        String sid = SPUtil.getString(mContext, "sid" + cid, "");
        params.put("sid", sid);
        HttpService52Util util = new HttpService52Util(mContext);
        util.getDataByServiceReturnJson(params, "https://api.example/exam/Paper/getDayPaper", new CacheManager.SingleBeanResultObserver<String>() {


            @Override
            public void result(String json) {

                KLog.json(TAG, json);
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    // On code 200 the data field is parsed into a PaperBean; otherwise the
                    // server's message goes to observer.error.
                    if (code.equals("200")) {
                        String data = object.optString("data");
                        if (observer != null) {
                            KLog.i("-----", "----" + data);
                            // Parsing happens only when an observer is present.
                            PaperBean paperBean = JSON.parseObject(data, PaperBean.class);
                            observer.result(paperBean);
                        }
                    } else {
                        if (observer != null) {
                            observer.error(object.optString("message"));
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a parse failure, is reported as a data-format
                    // error.
                    e.printStackTrace();
                    if (observer != null) {
                        observer.error("数据格式异常");
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (observer != null) {
                    // Transport failures are reported with a fixed retry message.
                    observer.error("数据请求异常，请稍后重试");
                }
            }

        });
    }
}
