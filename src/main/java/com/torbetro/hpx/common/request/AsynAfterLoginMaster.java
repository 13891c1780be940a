/*
 * Runs the background work that follows a login: checking the stored login token with the server,
 * syncing the user's collections, exam info and profession, syncing shared exam content, fetching
 * an activity promo, and downloading images. startAppLogin drives the login chain. On code "200"
 * it calls ayncUserNorData, updateProfession and the study-paper request in that order; any other
 * outcome clears login state and shows a forced-logout dialog through updateLogin. For each
 * content section the server replies with a version, a need_update flag and data, which are
 * written to local JSON files and version stores. Activity state is shared through static
 * MApplication fields (hasAction, actionImage, actionUrl) that asynActionPic and syncAxtivityPush
 * both read and write.
 */
package com.torbetro.hpx.common.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.bean.ActionBean;
import com.torbetro.hpx.bean.CaptionBean;
import com.torbetro.hpx.bean.CaptionPaperBean;
import com.torbetro.hpx.bean.PaperDayBean;
import com.torbetro.hpx.bean.PaperTypeBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.VersionBean;
import com.torbetro.hpx.bean.VipPaperBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.socks.library.KLog;

import dodo.module.DoDoRouterProxyActivity;

import im.helper.IMManagerHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Its only instance state is the context; shared state lives in static MApplication fields, in
 * User, and in local files.
 */
public class AsynAfterLoginMaster {
    /**
     * Used by every method, including inside network callbacks that run after the method returns,
     * so it has to stay usable for as long as requests are in flight.
     */
    private Context context;

    public AsynAfterLoginMaster(Context context) {
        this.context = context;
    }

    //异步更新用户头像
    public void asynHeaderPic(final String url, final String fileTitle) {
        // Each call creates a new OkHttpClient and enqueues the request, so the method returns at
        // once and the callbacks run on OkHttp's worker threads, not the UI thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).
                header("Referer", "http://api.example").build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.i("-----", "----图片下载失败--" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful status with a non-empty body is saved. The file is written
                // under fileTitle before the "action_header_image" broadcast, so receivers can
                // already read it. A failed download is only logged, leaving the old file in place
                // and sending no broadcast.
                if (response.isSuccessful()) {
                    byte[] data = response.body().bytes();
                    KLog.i("-----", "-----图片下载成功---");
                    if (data != null && data.length > 0) {
                        JsonUtil.createFile(fileTitle, data);
                        context.sendBroadcast(new Intent("action_header_image"));
                    }
                }
            }
        });
    }

    /**
     * 异步下载活动图片
     */
    public void asynActionPic(final String url, final String version) {
        // An empty or null url returns before any request, so nothing is downloaded or broadcast.
        if (TextUtils.isEmpty(url))
            return;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).
                header("Referer", "http://api.example").build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The image is saved with the version string as its file name. actionImage and the
                // "sendAction" local broadcast are set only once MApplication.hasAction is true,
                // which syncAxtivityPush sets after handling its cached record. Failures are
                // dropped silently.
                if (response.isSuccessful()) {
                    byte[] data = response.body().bytes();
                    JsonUtil.createFile(version, data);
                    if (MApplication.hasAction) {
                        MApplication.actionImage = version;
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("sendAction"));
                    }
                }
            }
        });
    }

    //异步更新列表数据
    public void ayncUserNorData() {
        // Starts from the cached "version_data" record; if it is absent or fails to parse, a
        // freshly constructed VersionBean is used instead.
        String versionJson = JsonUtil.getJsonFromSD("version_data");
        VersionBean versionBean = new VersionBean();
        if (!TextUtils.isEmpty(versionJson)) {
            try {
                versionBean = JSON.parseObject(versionJson, VersionBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, Object> initMap = new HashMap<String, Object>();
        // The same u_id, u_unique and device_id fields as the token login identify the user to the
        // sync endpoint.
        initMap.put("u_id", User.getInstance(context).getU_id());
        initMap.put("u_unique", User.getInstance(context).getU_unique());
        initMap.put("device_id", JsonUtil.getDeviceId(context));
        // The header version is sent as "0" when fileIsExit returns empty for the file named u_id
        // followed by the cached header version; for u_id "42" and version "3", it looks for
        // "423".
        initMap.put("header_image_version", TextUtils.isEmpty(JsonUtil.fileIsExit(User.getInstance().getU_id().concat(versionBean.header_image_version))) ? "0" : versionBean.header_image_version);
        // When the local collect_question file exists, "0" is sent, otherwise the cached version;
        // collect_error_question follows the same rule, while user_exam_info sends its cached
        // version only when its file does not exist.
        initMap.put("collect_question_version", JsonUtil.jsonFileIsExit("collect_question") ? "0" : versionBean.collect_question_version);
        initMap.put("collect_error_question_version", JsonUtil.jsonFileIsExit("collect_error_question") ? "0" : versionBean.collect_error_question_version);
        initMap.put("user_exam_info_version", !JsonUtil.jsonFileIsExit("user_exam_info") ? versionBean.user_exam_info_version : "0");

        // Effectively-final alias so the anonymous callback can change the same bean's fields and
        // then save it.
        VersionBean finalVersionBean = versionBean;
        new HttpService52Util(context).getDataByServiceReturnJson(initMap, "https://api.example/exam/Data_sync/syncUserData", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String baseBean) {
                try {
                    JSONObject js = new JSONObject(baseBean);

                    String collect_question = js.optString("collect_question");
                    if (!TextUtils.isEmpty(collect_question)) {
                        // loginAfterAsyn writes the section's file and returns its version; the
                        // type codes 1, 2 and 3 select the matching branch there.
                        String version = loginAfterAsyn(collect_question, "collect_question", 1);
                        // An empty version or the literal string "null" keeps the cached version,
                        // so the next sync sends the old one again.
                        if (!TextUtils.isEmpty(version) && !version.equals("null")) {
                            finalVersionBean.collect_question_version = version;
                        }
                    }
                    String collect_error_question = js.optString("collect_error_question");
                    if (!TextUtils.isEmpty(collect_error_question)) {
                        String version = loginAfterAsyn(collect_error_question, "collect_error_question", 2);
                        if (!TextUtils.isEmpty(version) && !version.equals("null")) {
                            finalVersionBean.collect_error_question_version = version;
                        }
                    }
                    String user_exam_info = js.optString("user_exam_info");
                    if (!TextUtils.isEmpty(user_exam_info)) {
                        String version = loginAfterAsyn(user_exam_info, "user_exam_info", 3);
                        if (!TextUtils.isEmpty(version) && !version.equals("null")) {
                            finalVersionBean.user_exam_info_version = version;
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Saving in finally keeps the versions already updated for earlier sections
                    // even when a later section throws; a reply that cannot be parsed at all still
                    // rewrites version_data with the unchanged values.
                    JsonUtil.saveJson("version_data", JSONUtils.bean2Json2(finalVersionBean));
                }
            }

            @Override
            public void error() {
                // On failure it only delegates to the base observer; version_data is not
                // rewritten.
                super.error();
            }
        });


    }

    /**
     * 异步登陆
     */
    public void startAppLogin() {
        // The token check runs only when the "isLogin" flag is set and the network is available;
        // otherwise nothing changes and no dialog appears.
        if (!SPUtil.getBoolean(context, "isLogin", false)) {
            return;
        }

        if (!NetWorkStatusUtil.isNetworkAvailable(context))
            return;

        Map<String, Object> initMap = new HashMap<String, Object>();
        initMap.put("u_id", User.getInstance(context).getU_id());
        initMap.put("u_unique", User.getInstance(context).getU_unique());
        initMap.put("device_id", JsonUtil.getDeviceId(context));
        initMap.put("channel_from", MApplication.getApp().getChannel());
        KLog.i("------", "----检查登录----");
        // With the raw observer type the reply arrives as Object and is cast to String below.
        new HttpService52Util(context).getDataByServiceReturnJson(initMap, "https://api.example/User/Login/tokenLogin", new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object baseBean) {
                String data = (String) baseBean;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonArray = new JSONObject(data);
                        String code = jsonArray.getString("code");
                        // Only code "200" keeps the session. The user object and stored user data
                        // are replaced before the follow-up syncs, because ayncUserNorData and
                        // updateProfession read User straight away.
                        if (code.equals("200")) {
                            String dataUser = jsonArray.getString("data");
                            try {
                                //保存用户数据
                                User.setUser(JSON.parseObject(dataUser, User.class));
                                User.setUserDataAll(context, dataUser);
                                SPUtil.setShareBooleanData("isLogin", true);
                            } catch (JSONException e) {
                                // If the user JSON fails to parse, the error is only logged; the
                                // syncs below still run with the previous User values.
                                e.printStackTrace();
                            }
                            //异步处理专业、普通内容
                            ayncUserNorData();
                            //检查上次专业和选择的是否一致
                            updateProfession();
                            //数据同步
                            EnterStudyTestRequest enterRequest = new EnterStudyTestRequest(context);
                            // Started last, after the profile and profession syncs have been sent;
                            // none of the three requests is awaited.
                            enterRequest.getEnterStudyPaper();

                        } else {
                            // Any code other than "200" ends the session: the login flag, shared
                            // preferences and user data are cleared, then the logout dialog is
                            // shown. The catch block and the empty-reply branch below do exactly
                            // the same.
                            SPUtil.setShareBooleanData("isLogin", false);
                            SPUtil.clearShareData();
                            User.getInstance().clearUserData();
                            //弹出下线通知
                            updateLogin();

                        }
                    } catch (org.json.JSONException e1) {
                        e1.printStackTrace();
                        SPUtil.setShareBooleanData("isLogin", false);
                        SPUtil.clearShareData();
                        User.getInstance().clearUserData();
                        updateLogin();
                    }
                } else {
                    SPUtil.setShareBooleanData("isLogin", false);
                    SPUtil.clearShareData();
                    User.getInstance().clearUserData();
                    updateLogin();
                }
            }

            @Override
            public void error() {
                super.error();
                // A network or server error is only logged and the session is kept, so a failed
                // check never logs the user out.
                KLog.i("-----", "----登陆错误---");
            }
        });
    }

    /**
     * Posts to the top activity's UI thread so it can be called from the network callback. With no
     * activity on top, no dialog is shown, even though the caller has already cleared the user
     * data.
     */
    private void updateLogin() {
        KLog.i("---------", "----下线通知--");
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The IM session is logged out before any dialog work.
                    IMManagerHelper.LoginOutIM(activity);

                    //关闭前面一个dialog
                    if (MApplication.mOutLoginDialog != null && MApplication.mOutLoginDialog.isShowing()) {
                        MApplication.mOutLoginDialog.dismiss();
                    }

                    // A router proxy activity on top is finished first. The dialog is then built
                    // on whatever getTopActivity returns at that moment, which can differ from
                    // activity.
                    if (activity instanceof DoDoRouterProxyActivity)
                        activity.finish();

                    MApplication.mOutLoginDialog = new DialogFactory.TipDialogBuilder(ActivityUtils.getTopActivity())
                            .message("下线通知")
                            .message2("你的帐号 " + User.getInstance().getMobile() + " 通过其他客户端登录，你已被迫下线，如果非本人操作，那你的密码可能被泄露，请尽快修改密码。")
                            .showCloseIcon(false)
                            .autoDissmiss(false)
                            .negativeButton("重新登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The activity is started from the stored context, so
                                    // FLAG_ACTIVITY_NEW_TASK is needed in case that context is not
                                    // an Activity. The dialog has no close icon and does not
                                    // dismiss itself, so this button is its only action.
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    context.startActivity(intent);
                                }
                            }).build().create(false);
                }
            });
        }
    }

    /**
     * 更新专业数据
     */
    public void updateProfession() {
        // Compares the profession name for the user's typeid and classid with the last profession
        // cached for the homepage tab. It uploads the cached one only when the current name is
        // empty or different, and only with network and a logged-in user. With no cached
        // profession nothing happens, and the result is only logged.
        String curCname = SubjectBean.get(User.mContext).getCname(User.getUser().typeid, User.getUser().classid);
        //获取上次选择的专业数据
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(context).getLastProfession("TAB_HOMEPAGE");
        KLog.i("----", "----" + curCname);
        if (lastProfession != null) {
            if (TextUtils.isEmpty(curCname) || !lastProfession.cname.equals(curCname)) {
                KLog.i("----", "--上传服务--" + curCname + "----" + lastProfession.cname);
                if (NetWorkStatusUtil.isNetworkAvailable(context) && User.hasLogin(User.mContext)) {
                    ChooseMajorNetMaster mNet = new ChooseMajorNetMaster(context);
                    mNet.getMajorData(lastProfession.cname, lastProfession.tid, lastProfession.cid, new CacheManager.SingleBeanResultObserver<Integer>() {
                        @Override
                        public void result(Integer integer) {
                            KLog.i("----", "--上次专业数据-result--" + integer);
                        }

                        @Override
                        public void error() {
                            super.error();
                            KLog.i("----", "--上次专业数据失败--");
                        }
                    });
                }
            }

        }
    }

    /**
     * 异步更新数据
     */
    public void syncNoRTData() {
        // Each section sends its stored version only when its local file exists, otherwise "0";
        // with no "subject" file, subject_version is "0" whatever version is stored. No vip
        // version is sent, though the reply's vip section is handled.
        Map<String, Object> initMap = new HashMap<>();
        initMap.put("subject_version", JsonUtil.jsonFileIsExit("subject") ? User.getSubjectVersion(context) : "0");
        initMap.put("captions_version", JsonUtil.jsonFileIsExit("captions") ? User.getCaptionsVersion(context) : "0");
        initMap.put("chapter_version", JsonUtil.jsonFileIsExit("caption_papers") ? User.getCaption_papersVersion(context) : "0");
        initMap.put("history_papers", JsonUtil.jsonFileIsExit("history_caption_papers") ? User.getHistory_caption_papers_version(context) : "0");
        initMap.put("simulate_papers", JsonUtil.jsonFileIsExit("simulate_paper_captions") ? User.getSimulate_paper_captions_version(context) : "0");
        initMap.put("day_papers", JsonUtil.jsonFileIsExit("day_papers") ? User.getDay_paper_version(context) : "0");
        initMap.put("type_version", JsonUtil.jsonFileIsExit("paper_type") ? User.getType_version(context) : "0");
        initMap.put("device_id", JsonUtil.getDeviceId(context));
        new HttpService52Util(context).getDataByServiceReturnJson(initMap, "https://api.example/exam/Data_sync/syncData", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                try {
                    JSONObject js = new JSONObject(s);

                    // Sections are processed in a fixed order, with type codes 0 to 7 matching
                    // jsonDosomething's branches. Some reply keys differ from file names:
                    // chapter_papers is saved as caption_papers and type as paper_type. An absent
                    // section gives "", which fails to parse inside jsonDosomething and is only
                    // logged, leaving that section's files untouched.
                    String sj = js.optString("subject");
                    jsonDosomething(sj, "subject", 0);

                    String captions = js.optString("captions");
                    jsonDosomething(captions, "captions", 1);

                    String chapter_papers = js.optString("chapter_papers");
                    jsonDosomething(chapter_papers, "caption_papers", 2);

                    String vip_caption_papers = js.optString("vip_caption_papers");
                    jsonDosomething(vip_caption_papers, "vip_caption_papers", 3);

                    String history_caption_papers = js.optString("history_papers");
                    jsonDosomething(history_caption_papers, "history_caption_papers", 4);

                    String simulate_paper_captions = js.optString("simulate_papers");
                    jsonDosomething(simulate_paper_captions, "simulate_paper_captions", 5);

                    String day_papers = js.optString("day_papers");
                    jsonDosomething(day_papers, "day_papers", 6);

                    String type = js.optString("type");
                    jsonDosomething(type, "paper_type", 7);
                } catch (org.json.JSONException e) {
                    // A reply that is not a JSON object skips every section; no error callback is
                    // overridden, so failures go to the base observer.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the cached activity promo at once, then asks the server for a newer one. It needs a
     * cached homepage profession; without one it returns early and hasAction is left unset.
     */
    public void syncAxtivityPush() {
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(context).getLastProfession("TAB_HOMEPAGE");
        if (lastProfession == null)
            return;
        final String tid = lastProfession.tid;
        final String cid = lastProfession.cid;

        String preferenceKey = User.getInstance(context).getU_id();
        // The key is MD5Encoder.getMD5User of the user id, or of "0" when there is no id, so each
        // id keeps its own activity record.
        preferenceKey = TextUtils.isEmpty(preferenceKey) ? MD5Encoder.getMD5User("0") : MD5Encoder.getMD5User(preferenceKey);
        final String finalPreferenceKey = preferenceKey;
        String json = JsonUtil.getJsonFromSD(preferenceKey);
        String version = "0";
        if (!TextUtils.isEmpty(json)) {
            ActionBean actionBean = null;
            try {
                actionBean = JSON.parseObject(json, ActionBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (actionBean != null) {
                int times = Utils.string2Int(actionBean.getAction_times());
                int need_push = Utils.string2Int(actionBean.getNeed_push());
                version = actionBean.getVersion();
                // The cached record is used only when no activity URL is set yet, it has showings
                // left, and need_push is 1. Each use decrements action_times and saves it, so with
                // action_times "3" it runs on three launches (3→2→1→0), and 0 then fails the check
                // unless the server sends a new record.
                if (TextUtils.isEmpty(MApplication.actionUrl) && times > 0 && need_push == 1) {//有数据
                    MApplication.actionImage = version;
                    MApplication.actionUrl = actionBean.getAction_url();
                    // The image is downloaded only when no file named by this version exists;
                    // otherwise the existing file is reused.
                    if (TextUtils.isEmpty(JsonUtil.fileIsExit(version))) {
                        asynActionPic(actionBean.getAction_img(), version);
                    }
                    times--;
                    actionBean.setAction_times("" + times);
                    JsonUtil.saveJson(preferenceKey, JSONUtils.bean2Json2(actionBean));
                }
            }
        }
        // From here on, finished image downloads in asynActionPic set actionImage and broadcast
        // "sendAction".
        MApplication.hasAction = true;

        Map<String, Object> initMap = new HashMap<>();
        // The cached version, or "0" when there was no usable record, is sent to the server and
        // kept for the callback, which deletes that older image when a new one is downloaded.
        final String finalVersion = version;
        initMap.put("version", version);
        initMap.put("u_id", !TextUtils.isEmpty(User.getInstance(context).getU_id()) ? User.getInstance(context).getU_id() : "0");
        initMap.put("width", "" + MApplication.width);
        initMap.put("height", "" + MApplication.height);
        initMap.put("type_id", tid);
        initMap.put("class_id", cid);
        new HttpService52Util(User.mContext).getDataByServiceReturnJson(initMap, "https://api.example/other/Active/getNewActivity", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String actionJson) {
                KLog.i("---------", "-----获取到的活动数据------" + actionJson);
                if (!TextUtils.isEmpty(actionJson)) {
                    try {
                        JSONObject js = new JSONObject(actionJson);
                        // Only need_update "1" with non-empty data replaces the stored record. The
                        // new record is saved even when it has no showings left or need_push is
                        // not 1, so the old record is not reused afterwards.
                        if (js.optString("need_update").equals("1")) {
                            KLog.i("---", "c" + MApplication.hasAction);
                            if (js.has("data")) {
                                String data = js.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    ActionBean curActionBean = JSON.parseObject(data, ActionBean.class);
                                    int times = Utils.string2Int(curActionBean.getAction_times());
                                    int need_push = Utils.string2Int(curActionBean.getNeed_push());
                                    String version = curActionBean.getVersion();
                                    if (times >0 && need_push == 1) {//有数据
                                        MApplication.actionImage = version;
                                        MApplication.actionUrl = curActionBean.getAction_url();
                                        KLog.i("---","--1111-"+MApplication.actionUrl);
                                        // When the new version's image is missing, the previous
                                        // version's file is deleted (unless that version is empty
                                        // or "0") and the new image is downloaded; the download
                                        // broadcasts when it finishes. Otherwise the broadcast is
                                        // sent here at once.
                                        if (TextUtils.isEmpty(JsonUtil.fileIsExit(version))) {
                                            //删除上次的文件
                                            if(!TextUtils.isEmpty(finalVersion)&&!finalVersion.equals("0")){
                                                JsonUtil.fileDelete(finalVersion);
                                            }
                                            asynActionPic(curActionBean.getAction_img(),version);
                                        } else {
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("sendAction"));
                                        }
                                        times--;
                                        curActionBean.setAction_times("" + times);
                                    }
                                    JsonUtil.saveJson(finalPreferenceKey, JSONUtils.bean2Json2(curActionBean));//需要更新
                                }
                            }
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 解析同步给的数据
     *
     * @param data
     * @param fileName
     * @param type
     */
    private void jsonDosomething(String data, String fileName, int type) {
        // The section's "version" goes to the User setter chosen by type, before need_update is
        // read, so the version is stored even when no new data comes. With need_update 1, types 3
        // to 5 clear VipPaperBean's cache, the others refresh their bean, and the raw section JSON
        // is saved under fileName. A missing "need_update" throws after the version is stored,
        // leaving the old data.
        try {
            JSONObject js = new JSONObject(data);
            if (type == 0) {
                User.setSubjectVersion(context, js.getString("version"));
            } else if (type == 1) {
                User.setCaptionsVersion(context, js.getString("version"));
            } else if (type == 2) {
                User.setCaption_papersVersion(context, js.getString("version"));
            } else if (type == 3) {
                User.setVip_caption_papers_version(context, js.getString("version"));
            } else if (type == 4) {
                User.setHistory_caption_papers_version(js.getString("version"));
            } else if (type == 5) {
                User.setSimulate_paper_captions_version(js.getString("version"));
            } else if (type == 6) {
                User.setDay_paper_version(js.getString("version"));
            } else if (type == 7) {
                User.setType_version(js.getString("version"));
            }
            int need_update = js.getInt("need_update");
            if (need_update == 1) {//需要更新
                if (type == 3 || type == 4 || type == 5) {
                    VipPaperBean.clearCacheData();
                } else if (type == 0) {
                    SubjectBean.update(data);
                } else if (type == 1) {
                    CaptionBean.update(data);
                } else if (type == 2) {
                    CaptionPaperBean.update(data);
                } else if (type == 6) {
                    PaperDayBean.update(data);
                } else if (type == 7) {
                    PaperTypeBean.update(data);
                }
                JsonUtil.saveJson(fileName, data);
            }

        } catch (org.json.JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 解析给的数据
     *
     * @param data
     * @param fileName
     * @param type
     * @return
     * @throws org.json.JSONException
     */
    private String loginAfterAsyn(String data, String fileName, int type) throws org.json.JSONException {
        // Returns the section's "version", or "" when it is absent. With need_update 1, types 1
        // and 2 save data minus its last character (a 10-character string is saved as its first
        // 9), while type 3 saves it unchanged. The empty checks keep substring from getting an end
        // index of -1.
        String version = "";
        JSONObject js = new JSONObject(data);
        version = js.optString("version");
        if (type == 1) {
            if (js.optInt("need_update") == 1) {
                String dt = js.optString("data");
                if (!TextUtils.isEmpty(dt)) {
                    JsonUtil.saveJson(fileName, dt.substring(0, dt.length() - 1));
                }
            }
        } else if (type == 2) {
            if (js.optInt("need_update") == 1) {
                String dt = js.optString("data");
                if (!TextUtils.isEmpty(dt)) {
                    JsonUtil.saveJson(fileName, dt.substring(0, dt.length() - 1));
                }
            }
        } else if (type == 3) {
            int need_update = js.optInt("need_update");
            if (need_update == 1) {
                String dt = js.optString("data");
                if (!TextUtils.isEmpty(dt)) {
                    JsonUtil.saveJson(fileName, dt);
                }
            } else if (need_update == 2) {
                String cache = JsonUtil.getJsonFromSD("record_question");
                int total = 0;
                if (!TextUtils.isEmpty(cache)) {
                    try {
                        JSONObject cacheJs = new JSONObject(cache);
                        total = cacheJs.optInt("total");
                    } catch (org.json.JSONException e1) {
                        e1.printStackTrace();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("question_total", "" + total);
                    JSONObject object = new JSONObject(map);
                    JsonUtil.saveJson(fileName, object.toString());
                }
                Map<String, Object> initMap = new HashMap<String, Object>();
                initMap.put("question_total", total);
                new HttpService52Util(User.mContext).getDataByServiceReturnJson(initMap, "https://api.example/exam/Data_sync/setUserExamInfo", null);
            }
        } else if (type == 0) {
            // Type 0 handles the header image: the old file (u_id plus old version) is deleted
            // first, then the new version is stored. The image downloads only with need_update 1
            // and a non-empty user_icon, saved as u_id plus version, so "42" and "5" give "425".
            // Unlike the other types, a missing version or need_update throws to the caller.
            String header_image_version_old = User.getHeaderImageVersion(context);
            JsonUtil.jsonFileDelete(User.getInstance(context).getU_id().concat(header_image_version_old));
            version = js.getString("version");
            User.setHeaderImageVersion(version);
            int need_update = js.getInt("need_update");
            KLog.i("----", "----下载图片连接--" + version + "----" + need_update);
            if (need_update == 1) {
                String fileTitle = User.getInstance(context).getU_id().concat(version);
                String header_image_version = js.optString("user_icon");
                KLog.i("----", "----下载图片连接--" + header_image_version);
                if (!TextUtils.isEmpty(header_image_version)) {
                    asynHeaderPic(header_image_version, fileTitle);
                }
            }
        }
        return version;
    }
}
