/*
 * Downloads the question list for one exam paper and turns each entry into a QuestionBean for a
 * ParseListener. getData checks connectivity, shows a loading message, and turns off and clears
 * HttpUtils_2's shared GET and POST cache. It then sends a GET with the token and p_id. A result
 * code of 0 hands the raw reply to parserData, which rebuilds qustionItems and passes that list to
 * onSuccess. Other codes and malformed JSON call onError.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperListRequester {
    private static final String TAG = "PaperListRequester";
    /**
     * Reused across calls: parserData clears it before each parse and hands this same instance to
     * onSuccess, so a listener that keeps the reference sees it emptied on the next load.
     */
    List<QuestionBean> qustionItems = new ArrayList<>();
    private Context context;
    private String paperId;

    public PaperListRequester(Context context, String paperId) {
        this.paperId = paperId;
        this.context = context;
    }

    /**
     * When offline it shows a toast and returns without calling the listener.
     */
    public void getData(final ParseListener listener) {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(context, "题目正在加载中,请稍等...", new boolean[]{true});

        RequestParams params = new RequestParams();
        KLog.i("试卷页面p_id:" + paperId);
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        params.addQueryStringParameter("p_id", paperId);
        HttpUtils_2 http = new HttpUtils_2();
        // sHttpCache is reached through the class, so disabling and clearing it here affects every
        // HttpUtils_2 user in the process, not only this request.
        HttpUtils_2.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET,
                false); // 设置请求缓存失效
        HttpUtils_2.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false);
        HttpUtils_2.sHttpCache.clear();// 清除缓存文件
        http.send(HttpRequest.HttpMethod.GET,
                "https://api.example/index.php?g=apps&m=paper&a=getExams",
                params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String responseString = responseInfo.result;
                Log.i(TAG, "考题答案: ");
                KLog.json(responseString);

                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                responseString);
                        // result is read as a string and converted with Integer.parseInt, so both
                        // "0" and 0 in the JSON yield code 0.
                        String resultString = jsonObject.getString("result");
                        int resultCode = Integer.parseInt(resultString);
                        KLog.i("结果码:" + resultCode);
                        switch (resultCode) {
                            case 0:
                                // 得到数据
                                if (!responseString.isEmpty()) {
                                    // parserData parses the full reply string again and dismisses
                                    // the dialog itself; the outer finally then dismisses it once
                                    // more.
                                    parserData(listener, responseString);
                                } else {
                                    if (listener != null) {
                                        listener.onError();
                                    }
                                }
                                break;
                            default:
                                if (listener != null) {
                                    listener.onError();
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing result key ends here with onError; the
                        // finally below still closes the dialog.
                        if (listener != null) {
                            listener.onError();
                        }
                        e.printStackTrace();
                    } finally {
                        LoadingDialog.dismissProgressDialog();
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failure closes the dialog and shows a long toast but does not call the
                // listener.
                KLog.i(msg);
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showLong(context, "请求考题失败");
            }
        });
    }

    /**
     * Builds one QuestionBean per element of the data array, reading most fields with getString,
     * so any missing required key throws and stops the loop.
     */
    private void parserData(ParseListener listener, String responseString) {
        Log.d(TAG, "parserData: 查看错题json串：");
        KLog.json(responseString);
        qustionItems.clear();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                QuestionBean qa = new QuestionBean();
                JSONObject object = jsonArray.getJSONObject(i);

                qa.addtime = object.getString("addtime");

                qa.e_analyze = object.getString("e_analyze");

                qa.e_answer_count = object.getString("e_answer_count");

                // Options A and B are required; C and D come through optString, which returns an
                // empty string when the key is absent, and are set only when non-empty.
                JSONObject answerJson = object.getJSONObject("e_answer");

                qa.eanswer = qa.new Eanswer();
                qa.eanswer.setA(answerJson.getString("A"));
                qa.eanswer.setB(answerJson.getString("B"));
                String C = answerJson.optString("C");
                if (C != null && !TextUtils.isEmpty(C)) {
                    qa.eanswer.setC(C);
                }
                String D = answerJson.optString("D");
                if (D != null && !TextUtils.isEmpty(D)) {
                    qa.eanswer.setD(D);
                }
                // e_answer_count chooses the extra options: "7" sets E, F and G, "6" sets E and F,
                // "5" sets E, and any other count, such as "4", adds none.
                switch (Integer.parseInt(qa.e_answer_count)) {
                    case 7:
                        qa.eanswer.setE(answerJson.getString("E"));
                        qa.eanswer.setF(answerJson.getString("F"));
                        qa.eanswer.setG(answerJson.getString("G"));
                        break;
                    case 6:
                        qa.eanswer.setE(answerJson.getString("E"));
                        qa.eanswer.setF(answerJson.getString("F"));
                        break;
                    case 5:
                        qa.eanswer.setE(answerJson.getString("E"));
                        break;
                    default:
                        break;
                }

                qa.e_classid = object.getString("e_classid");

                qa.e_exam_type = object.getString("e_exam_type");

                qa.e_fenzhi = object.getString("e_fenzhi");

                qa.e_good = object.getString("e_good");

                qa.e_id = object.getString("e_id");

                qa.e_probability = object.getString("e_probability");

                qa.e_result = object.getString("e_result");

                qa.e_status = object.getString("e_status");

                qa.e_title = object.getString("e_title");

                qa.e_typeid = object.getString("e_typeid");

                qa.examid = object.getString("examid");

                qa.id = object.getString("id");

                qa.paperid = object.getString("paperid");

                qustionItems.add(qa);
            }
        } catch (JSONException e) {
            // A JSONException ends the loop early; questions added before it stay in the list and
            // are still delivered below.
            e.printStackTrace();
        } finally {
            LoadingDialog.dismissProgressDialog();
        }

        // onSuccess is reached even after a parse error and with an empty list, so listeners must
        // handle a short or empty result.
        if (listener != null) {
            listener.onSuccess(qustionItems);
        }
    }
}
