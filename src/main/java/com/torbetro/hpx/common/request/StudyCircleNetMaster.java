/*
 * Sends the study-circle requests for one Context: deleting the user's own posts and replies,
 * checking and setting the nickname, following, unfollowing and liking posts, replying, and
 * publishing a question with images and an optional money or points reward. Most methods check
 * connectivity, show a loading dialog, send a request through DataRequester with the MD5Encoder
 * token, parse the JSON result code and pass it to a SingleBeanResultObserver. They call its
 * error() on parse or transport failure. Publishing shares the isRequestFinished flag:
 * checkPublishConditions reports 200 when input and pay password pass, publishAsk clears the flag
 * and builds the multipart body, and publishState sends it and sets the flag again.
 */
package com.torbetro.hpx.common.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.wallet.RechargeActivity;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.RemainAccountBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.AddPayPassActivity;
import com.torbetro.hpx.tab5_my.activity.MyCreditUseHelpActivityNewByCZ;
import com.torbetro.hpx.tab5_my.fragment.PayPasswordNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.FileUtilByWZQ;
import com.torbetro.hpx.util.ImageCommonUtil;
import com.torbetro.hpx.util.ImageCompressUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.NumUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyCircleNetMaster {
    private static final String TAG = "StudyCircleNetMaster";
    private Context mContext;
    /**
     * Held in a field so the password callback created inside checkPublishConditions can dismiss
     * this dialog once the server accepts the password; each call that reaches the password step
     * replaces it with a new dialog.
     */
    private AlertDialog payPasswordDialog;
    /**
     * False from the moment publishAsk starts until publishState's success or failure callback
     * runs; checkPublishConditions refuses to go on while it is false, so a second publish cannot
     * start over a pending one.
     */
    private boolean isRequestFinished;
    /**
     * Sends the "PUBLISH_SUCCESS" broadcast that publishState emits after a successful publish;
     * local broadcasts stay inside this app's process.
     */
    private final LocalBroadcastManager localBroadcastManager;
    /**
     * Checks the entered pay password against the server in checkPublishConditions, where a result
     * of 0 is treated as a match and anything else as a wrong password.
     */
    private final PayPasswordNetMaster payPasswordNetMaster;

    /**
     * Starts cls, adding key with string as an extra only when key is non-empty; when isfinish is
     * true the Context must be an Activity, because it is cast in order to finish it after the
     * launch.
     */
    protected void skip(String key, String string, Class<?> cls, boolean isfinish) {
        Intent it = new Intent();
        it.setClass(mContext, cls);
        if (!TextUtils.isEmpty(key))
            it.putExtra(key, string);
        mContext.startActivity(it);
        if (isfinish) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Same as skip but launched for a result with requestCode, so the Context must always be an
     * Activity here; the result arrives in that Activity's onActivityResult, not in this class.
     */
    protected void skipForResult(String key, String string, Class<?> cls, int requestCode) {
        Intent it = new Intent();
        it.setClass(mContext, cls);
        if (!TextUtils.isEmpty(key))
            it.putExtra(key, string);
        ((Activity) mContext).startActivityForResult(it, requestCode);
    }

    /**
     * Keeps the Context for toasts, dialogs and launches; isRequestFinished starts true so the
     * first checkPublishConditions call is not blocked.
     */
    public StudyCircleNetMaster(Context context) {
        mContext = context;
        isRequestFinished = true;
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        payPasswordNetMaster = new PayPasswordNetMaster(mContext);
    }

    /**
     * 删除我自己发布的问题
     *
     * @param cId
     */
    public void delMyPub(String cId, final CacheManager.SingleBeanResultObserver<Boolean> resultObserver) {
        // Without a network only the no-net toast is shown and the observer is never called, so a
        // caller waiting on it gets nothing; delMyReply, submitNickName and the follow and like
        // methods return early the same way.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext, "删除中...", new boolean[]{true});

        // GET with uid and cid; the outcome comes back as a numeric result code that the success
        // handler maps to toasts.
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=circles&a=delStudyCircle")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getId())
                .addParams("cid", cId)
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        KLog.json(json);
                        LoadingDialog.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int result = jsonObject.getInt("result");
                            // Only code 0 reaches the observer, with true; 2111 shows a
                            // no-permission toast, 2211 a delete-failed toast and any other code
                            // an unknown-error toast, and none of these three calls the observer.
                            if (result == 0) {
                                ToastUtil.snakeBarToast(mContext, "删除成功");
                                if (resultObserver != null)
                                    resultObserver.result(true);
                            } else if (result == 2111) {
                                ToastUtil.snakeBarToast(mContext, "没有权限");
                            } else if (result == 2211) {
                                ToastUtil.snakeBarToast(mContext, "删除失败");
                            } else {
                                ToastUtil.snakeBarToast(mContext, "未知异常");
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or lacks an int result lands here, and
                            // unlike the non-zero codes this path does report error() to the
                            // observer.
                            ToastUtil.snakeBarToast(mContext, "删除异常");
                            e.printStackTrace();
                            if (resultObserver != null)
                                resultObserver.error();
                        } finally {
                            // The dialog was already dismissed before parsing; dismissing again in
                            // finally keeps it closed whichever branch ran.
                            LoadingDialog.dismissProgressDialog();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Transport failure shows a toast, closes the dialog and reports error().
                        ToastUtil.snakeBarToast(mContext, "删除失败");
                        LoadingDialog.dismissProgressDialog();
                        if (resultObserver != null)
                            resultObserver.error();
                    }
                });
    }

    /**
     * 验证是否设置了昵称
     *
     * @param resultObserver
     */
    public void checkNickName(final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        // Runs quietly, with no connectivity check and no loading dialog; the raw result code is
        // passed on, so the meaning of each code is left to the observer.
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=user&a=checkUserNicename")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getId())
                .create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                KLog.json("验证是否输入了昵称json:", json);
                // An empty body calls neither result nor error, so the observer hears nothing in
                // that case.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // result is read with getString and then parsed, so a quoted value and a
                        // plain number in the JSON give the same int.
                        int resultKey = Integer.parseInt(jsonObject.getString("result"));
                        if (resultObserver != null)
                            resultObserver.result(resultKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (resultObserver != null)
                            resultObserver.error();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On transport failure only error() is called; no toast is shown.
                if(resultObserver!=null)
                    resultObserver.error();
            }
        });
    }

    /**
     * 修改昵称
     *
     * @param nickName
     * @param resultObserver
     */
    public void submitNickName(CharSequence nickName, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        // The dialog opened here is closed at the top of onSuccess, again in its finally block,
        // and in onFailure.
        LoadingDialog.showProgress(mContext, "昵称提交中...", new boolean[]{true});

        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=user&a=setUserNicename")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getId())
                .addParams("nice_name", String.valueOf(nickName))
                .create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LoadingDialog.dismissProgressDialog();
                String json = responseInfo.result;
                KLog.json("昵称提交json:", json);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Same parsing as checkNickName: the raw code goes to the observer, and an
                        // empty body reports nothing even though the dialog is already closed.
                        int resultKey = Integer.parseInt(jsonObject.getString("result"));
                        if (resultObserver != null)
                            resultObserver.result(resultKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (resultObserver != null)
                            resultObserver.error();
                    } finally {
                        LoadingDialog.dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failure closes the dialog and reports error() without a toast.
                LoadingDialog.dismissProgressDialog();
                if(resultObserver!=null)
                    resultObserver.error();
            }
        });
    }

    /**
     * 删除我自己发布的回复
     *
     * @param rid
     * @param resultObserver
     */
    public void delMyReply(String rid, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext, "删除中...", new boolean[]{true});

        // GET with uid and the reply id rid; the handling below differs from delMyPub in how codes
        // are reported.
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=circles&a=delStudyCircleReply")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getId())
                .addParams("rid", rid)
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        KLog.json(json);
                        LoadingDialog.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Every parsed code, zero or not, goes to the observer without a
                            // toast, so the caller decides what each code means; only a transport
                            // failure shows a toast here.
                            int result = jsonObject.getInt("result");
                            if (resultObserver != null)
                                resultObserver.result(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (resultObserver != null)
                                resultObserver.error();
                        } finally {
                            LoadingDialog.dismissProgressDialog();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.snakeBarToast(mContext, "删除失败");
                        LoadingDialog.dismissProgressDialog();
                        if (resultObserver != null)
                            resultObserver.error();
                    }
                });
    }

    /**
     * 关注某个帖子
     *
     * @param postId
     * @param resultObserver
     */
    public void mFocusPost(String postId, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext, "关注帖子中...", new boolean[]{true});

        // GET sending the post as aid together with the user's uid; mCancelPost below sends the
        // same parameters to the delAttentionCircle action.
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=user&a=attentionCircle")
                .addParams("aid", postId)
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getId())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        KLog.json(json);
                        LoadingDialog.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // The parsed code goes to the observer unchanged and a malformed body
                            // reports error(); success and failure toasts are left to the caller.
                            int result = jsonObject.getInt("result");
                            if (resultObserver != null)
                                resultObserver.result(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (resultObserver != null)
                                resultObserver.error();
                        } finally {
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.snakeBarToast(mContext, "关注帖子失败");
                        LoadingDialog.dismissProgressDialog();
                        if (resultObserver != null)
                            resultObserver.error();
                    }
                });
    }

    /**
     * 取消对某个帖子的关注
     *
     * @param postId
     * @param resultObserver
     */
    public void mCancelPost(String postId, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext, "取消帖子中...", new boolean[]{true});

        // Parameters and response handling match mFocusPost; only the action and the texts differ.
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=user&a=delAttentionCircle")
                .addParams("aid", postId)
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getId())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        KLog.json(json);
                        LoadingDialog.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int result = jsonObject.getInt("result");
                            if (resultObserver != null)
                                resultObserver.result(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (resultObserver != null)
                                resultObserver.error();
                        } finally {
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.snakeBarToast(mContext, "取消帖子失败");
                        LoadingDialog.dismissProgressDialog();
                        if (resultObserver != null)
                            resultObserver.error();
                    }
                });
    }

    /**
     * 点赞某个帖子
     *
     * @param postId
     * @param resultObserver
     */
    public void mFabulous(String postId, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(mContext, "点赞中...", new boolean[]{true});

        // Identifies the post through the id parameter and sends the token, with no user id among
        // the parameters.
        new DataRequester.Builder().method(HttpRequest.HttpMethod.GET)
                .url("https://api.example/index.php?g=apps&m=user&a=setCircleLikes")
                .addParams("id", postId)
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        KLog.json(json);
                        LoadingDialog.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int result = jsonObject.getInt("result");
                            // The parsed code is passed on as is, the same as the follow methods.
                            if (resultObserver != null)
                                resultObserver.result(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (resultObserver != null)
                                resultObserver.error();
                        } finally {
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.snakeBarToast(mContext, "点赞失败");
                        LoadingDialog.dismissProgressDialog();
                        if (resultObserver != null)
                            resultObserver.error();
                    }
                });
    }

    /**
     * 回复答复
     *
     * @param replyinfo
     * @param aid
     * @param to_uid
     * @param parentid
     * @param resultObserver
     */
    public void mReply_To_Reply(String replyinfo, String aid, String to_uid, String parentid,
                                final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        // POST carrying the reply text, the post aid, the user being answered as to_uid and
        // parentid; the connectivity check and loading dialog of the other methods are not done
        // here, and the dismiss calls in the callbacks close any progress dialog a caller has
        // opened.
        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url("https://api.example/index.php?g=apps&m=user&a=replyStudyCircleNew")
                .addParams("userid", User.getInstance().getId())
                .addParams("replyinfo", replyinfo)
                .addParams("aid", aid)
                .addParams("to_uid", to_uid)
                .addParams("parentid", parentid)
                .addParams("token", MD5Encoder.getMD5())
                .create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                KLog.json(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int result = jsonObject.getInt("result");
                    // The parsed code goes to the observer unchanged; only transport failure shows
                    // a toast.
                    if (resultObserver != null)
                        resultObserver.result(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (resultObserver != null)
                        resultObserver.error();
                } finally {
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.snakeBarToast(mContext, "回复失败");
                LoadingDialog.dismissProgressDialog();
                if (resultObserver != null)
                    resultObserver.error();
            }
        });
    }

    /**
     * 发布问题
     * @param type
     * @param from
     * @param amount
     * @param info
     * @param files
     * @param resultObserver
     */
    public void publishAsk(int type, String from, String amount, String info, List<String> files,
                           CacheManager.SingleBeanResultObserver<Boolean> resultObserver) {

        // Cleared before anything else so checkPublishConditions rejects new attempts until
        // publishState's callback sets it back; this method does no connectivity check of its own.
        isRequestFinished = false;
        LoadingDialog.showProgress(mContext, "发布中...", new boolean[]{true});
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", MD5Encoder.getMD5());
        params.addBodyParameter("userid", User.getInstance().getId());
        // type selects the reward field: 0 sends money "0", 1 sends amount as money, 2 sends
        // amount as score, and any other type sends neither. For example type 2 with amount "5"
        // adds score=5 and no money field.
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("info", info);
        params.addBodyParameter("from", from);
        if (type == 0)
            params.addBodyParameter("money", "0");
        if (type == 1)
            params.addBodyParameter("money", amount);
        if (type == 2)
            params.addBodyParameter("score", amount);
        // This one endpoint receives every publish, whether or not files are attached.
        String pictureURL = "https://api.example/index.php?g=apps&m=user&a=sendStudyCircleAdr";
        // Each image is decoded, scaled to fit the screen and written back over the same path
        // before being attached, so the file on disk is replaced by the scaled copy. Two paths
        // produce uploadfile[0] and uploadfile[1]. The scaling casts the Context to Activity, so a
        // non-empty list needs an Activity Context; a null or empty list sends no files.
        if (files != null && files.size() != 0) {
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i));
                Bitmap bitmap = ImageCommonUtil.getBitmapByFile(file);
                //先写
                FileUtilByWZQ.write(ImageCommonUtil.bitmap2byte(ImageCompressUtil.zoomBitmapFitScreen((Activity) mContext, bitmap)), file);
                //再添加
                params.addBodyParameter("uploadfile[" + i + "]", file, "multipart/form-data");
            }
        }

        // The loading dialog opened above is closed by publishState's callbacks, not here.
        publishState(type, params, pictureURL, amount, resultObserver);

    }

    /**
     * 发布问题融入的网络请求
     * @param amount
     * @param resultObserver
     */
    private void publishState(int type, RequestParams params, String Url, String amount,
                              final CacheManager.SingleBeanResultObserver<Boolean> resultObserver) {

        // setParams supplies the multipart body already filled in publishAsk, so token and user id
        // are not added again here.
        new DataRequester.Builder().setParams(params)
                .method(HttpRequest.HttpMethod.POST)
                .url(Url)
                .build().create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String json = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(json);
                    int resultKey = jsonObject.getInt("result");
                    // Code 0: for type 0 the success broadcast and result(true) happen at once;
                    // for a reward post they wait until the user taps the confirm button on a
                    // dialog showing the remaining balance or points and this post's cost, read
                    // from the data object as a RemainAccountBean.
                    if (resultKey == 0) {
                        ToastUtil.snakeBarToast(mContext, "发布成功!");
                        if (type == 0) {//问答
                            localBroadcastManager.sendBroadcast(new Intent("PUBLISH_SUCCESS"));
                            resultObserver.result(true);
                        } else {
                            RemainAccountBean account = JSON.parseObject(jsonObject.getString("data"), RemainAccountBean.class);
                            String balance = "";
                            // Type 1 shows the money balance from account.balance, any other
                            // non-zero type shows account.score. For example type 2 with amount
                            // "3" and a score of 47 shows 47 points available and 3 points spent.
                            if (type == 1)
                                balance = "账户可用余额" + NumUtil.return2InString(Double.valueOf(account.balance)) + "元";
                            else
                                balance = "账户可用积分" + account.score + "个";
                            String sendRedBag = "";
                            if (type == 1)
                                sendRedBag = "本次消费" + amount + "元";
                            else
                                sendRedBag = "本次消耗" + amount + "积分";
                            new DialogFactory.TipDialogBuilder(mContext)
                                    .message(balance)
                                    .message2(sendRedBag)
                                    .positiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            localBroadcastManager.sendBroadcast(new Intent("PUBLISH_SUCCESS"));
                                            resultObserver.result(true);
                                        }
                                    }).create(false);
                        }
                    } else if (resultKey == 1) {
                        // Code 1 gives a failure toast and result(false).
                        ToastUtil.snakeBarToast(mContext, "发布失败!");
                        resultObserver.result(false);
                    } else if (resultKey == 1011) {
                        //余额不足
                        String balance = "";
                        // For 1011 data is the available balance as a plain number, not an object;
                        // the dialog's button opens RechargeActivity and this path does not call
                        // the observer.
                        balance = "账户可用余额:" + NumUtil.return2InString(Double.valueOf(jsonObject.getDouble("data")));
                        new DialogFactory.TipDialogBuilder(mContext)
                                .message(balance)
                                .message2("本次需消费" + amount + "元")
                                .showCloseIcon(true)
                                .positiveButton("充值", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                    }
                                }).create();
                    } else if (resultKey == 1012) {
                        //积分不足
                        String balance = "";
                        // For 1012 data is the point count as an int; the button opens
                        // MyCreditUseHelpActivityNewByCZ, and again the observer is not called.
                        balance = "账户可用积分:" + String.valueOf(jsonObject.getInt("data"));
                        new DialogFactory.TipDialogBuilder(mContext)
                                .message(balance)
                                .message2("可用积分不足")
                                .showCloseIcon(true)
                                .positiveButton("查看积分获取规则", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mContext.startActivity(new Intent(mContext, MyCreditUseHelpActivityNewByCZ.class));
                                    }
                                }).create();
                    } else {
                        ToastUtil.snakeBarToast(mContext, "未知参数!");
                        resultObserver.result(false);
                    }
                } catch (Exception e) {
                    // Catches Exception, not only JSONException, so a missing data object or a
                    // balance that cannot be parsed also ends as a failure toast and
                    // result(false).
                    e.printStackTrace();
                    ToastUtil.snakeBarToast(mContext, "发布失败!");
                    resultObserver.result(false);
                } finally {
                    // finally restores the flag and closes the loading dialog for every
                    // success-path outcome, including those that leave a tip dialog waiting for a
                    // tap.
                    isRequestFinished = true;
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failure reports error() instead of result(false), so callers can tell
                // a network error from a rejected publish.
                e.printStackTrace();
                ToastUtil.snakeBarToast(mContext, "发布失败!");
                resultObserver.error();
                LoadingDialog.dismissProgressDialog();
                isRequestFinished = true;
            }
        });
    }

    /**
     * 检查发帖条件
     * @param type
     * @param amount
     * @param description 描述
     * @param resultObserver
     * @return
     */
    public boolean checkPublishConditions(int type, String amount, String description,
                                          final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        // The pay password is taken from the User first and from SPUtil under "payPassword" when
        // the User's is null or empty; only its presence matters here, and the value is never
        // compared locally.
        String password = User.getInstance().pay_pwd;
        if (password == null || password.isEmpty()) {
            password = SPUtil.getString(mContext, "payPassword", "");
        }
        boolean isPreSetPayPass;
        if (password == null || password.isEmpty()) {
            isPreSetPayPass = false;
        } else {
            isPreSetPayPass = true;
        }
        // Free questions (type 0) go on without a pay password; reward posts without one fall to
        // the else branch that offers to set it up.
        if (isPreSetPayPass || type == 0) {
            // A publish still in flight blocks this one until publishState's callback resets the
            // flag.
            if (!isRequestFinished) {
                ToastUtil.snakeBarToast(mContext, "动态正在发布中,请等待!");
                return false;
            }
            // description must be non-null, since isEmpty is called on it directly.
            if (description.isEmpty()) {
                ToastUtil.snakeBarToast(mContext, "请输入问题描述!");
                return false;
            }
            if (type != 0) {
                // Checks run in order: empty, negative, then the per-type minimum, and amount must
                // parse as a double. For example type 1 with "0.005" passes the first two and
                // fails the 0.01 minimum, reporting 100; type 2 with "0.5" fails the minimum of 1
                // and reports 101. Empty and negative amounts only toast and do not call the
                // observer.
                if (amount.isEmpty()) {
                    if (type == 1) {
                        ToastUtil.snakeBarToast(mContext, "请输入打赏金额!");
                    } else if (type == 2) {
                        ToastUtil.snakeBarToast(mContext, "请输入积分个数!");
                    }
                    return false;
                } else if (Double.parseDouble(amount) < 0) {
                    if (type == 1) {
                        ToastUtil.snakeBarToast(mContext, "打赏金额不能为负数!");
                    } else if (type == 2) {
                        ToastUtil.snakeBarToast(mContext, "积分数量不能为负数!");
                    }
                    return false;
                } else if (type == 1 && Double.parseDouble(amount) < 0.01) {
                    ToastUtil.snakeBarToast(mContext, "打赏金额至少得1分钱!");
                    resultObserver.result(100);
                    return false;
                } else if (type == 2 && Double.parseDouble(amount) < 1) {
                    ToastUtil.snakeBarToast(mContext, "打赏积分数量至少得为1个!");
                    resultObserver.result(101);
                    return false;
                }

                // The dialog is built with this listener already attached; when input finishes,
                // the typed password is sent to payPasswordNetMaster for a server check.
                final DialogFactory.PasswordInputDialogBuilder mDialogBuilder = new DialogFactory.PasswordInputDialogBuilder(mContext);
                payPasswordDialog = mDialogBuilder.passwordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String psw) {

                    }

                    @Override
                    public void onInputFinish(String psw) {
                        payPasswordNetMaster.checkedPayPassword(psw, new CacheManager.SingleBeanResultObserver<Integer>() {
                            @Override
                            public void result(Integer integer) {
                                // 0 means the password matched: the dialog closes and 200 is
                                // reported, after an extra confirmation when a money post exceeds
                                // 1. For example type 1 with "5" asks for confirmation first,
                                // while "1" reports 200 at once because 1 is not greater than 1.
                                if (integer == 0) {
                                    payPasswordDialog.dismiss();
                                    if (Double.parseDouble(amount) > 1 && type == 1) {
                                        new DialogFactory.TipDialogBuilder(mContext)
                                                .message("您真土豪，您确认发布吗?")
                                                .showCloseIcon(true)
                                                .positiveButton("发布", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface di, int which) {
                                                        di.dismiss();
                                                        resultObserver.result(200);
                                                    }
                                                }).create();
                                    } else {
                                        resultObserver.result(200);
                                    }
                                } else {
                                    // Any other code keeps the dialog open for another try,
                                    // clearing the entry and showing the forgotten-password
                                    // button.
                                    ToastUtil.snakeBarToast(mContext, "密码错误!");
                                    mDialogBuilder.et_gpv.clearPassword();
                                    mDialogBuilder.btn_forget_password.setVisibility(View.VISIBLE);

                                }
                            }

                            @Override
                            public void error() {
                                // A failed check is also shown as a wrong password, but the entry
                                // is left as typed.
                                ToastUtil.snakeBarToast(mContext, "密码错误!");
                                mDialogBuilder.btn_forget_password.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }).message("请输入支付密码").showCloseIcon(true).build().create();

            } else {
                // Type 0 needs neither an amount nor a password, so 200 is reported right after
                // the description check.
                resultObserver.result(200);//问答
            }
        } else {
            // Without a stored pay password, a reward post offers AddPayPassActivity, launched for
            // a result with request code 23 and the openSign and openFlag extras; that launch
            // casts the Context to Activity.
            new DialogFactory.TipDialogBuilder(mContext)
                    .message("检测到您尚未设置支付密码,无法发布红包提问!")
                    .negativeButton("取消", null)
                    .positiveButton("前去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                            Intent it = new Intent(mContext, AddPayPassActivity.class);
                            it.putExtra("openSign", "StudyCircleNetMaster");
                            it.putExtra("openFlag", "1");
                            ((Activity) mContext).startActivityForResult(it, 23);
                        }
                    }).create();
        }
        // Every path returns false; the go-ahead is only the observer's 200, which may arrive
        // later from a dialog callback.
        return false;
    }
}
