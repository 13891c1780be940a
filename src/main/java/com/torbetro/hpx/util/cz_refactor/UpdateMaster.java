/*
 * Checks a remote update service for a newer build of this app and prompts the user, and also
 * sends the user to an app store page or a download link for this or another package. tryToUpdate
 * stores a SystemUtil built from the context and starts an asynchronous GET. Its callback compares
 * the server versionCode with the installed one and shows a dialog whose update button calls
 * goAppMarket. openApp launches an installed package's launcher activity and falls back to
 * goAppMarket when the package or its launcher is missing. getPatchInfo separately requests patch
 * details and reports them to an observer, and the singleton keeps systemUtil between calls for
 * the link fallback.
 */
package com.torbetro.hpx.util.cz_refactor;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.PatchInfoBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class UpdateMaster {

    private static final String TAG = "CCFileSecuriter";
    /**
     * Eagerly created singleton; the private constructor only clears the two static flags, so
     * creating it has no other side effects.
     */
    private static UpdateMaster instance = new UpdateMaster();
    public static boolean isEncrypting;
    public static boolean isDcryping;
    private SystemUtil systemUtil;

    private UpdateMaster() {
        isEncrypting = false;
        isDcryping = false;
    }

    public static UpdateMaster getInstance() {
        return instance;
    }

    /**
     * Entry point for the update check and must run before goAppMarket(Context, String), whose
     * link fallback uses the SystemUtil stored here. The request is asynchronous, so this returns
     * before any dialog appears.
     */
    public void tryToUpdate(Context context) {
        systemUtil = new SystemUtil(context);
        requestAppVersionInfo(context);
    }

    private void requestAppVersionInfo(Context context) {
        RequestParams requestParams = new RequestParams();
        Log.i(TAG, "requestStateList: 请求版本信息");
        HttpUtils_2 http = new HttpUtils_2();
        // Sends the request with an empty parameter set; everything after this happens in the
        // callback, and a failed request is only logged.
        http.send(HttpRequest.HttpMethod.GET,
                "https://v52.update-server.example/index.php?g=apps&m=index&a=getPatch",
                requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            Log.i(TAG, "onSuccess: ");
                            KLog.json(result);
                            // Every field below is read with getString or getInt, so a missing key
                            // or a non-numeric versionCode or force throws JSONException and the
                            // outer catch drops the whole prompt.
                            JSONObject json = new JSONObject(result);
                            json.getString("title");
                            String downloadLinkUrl = json.getString("patchurl");
                            String contents = json.getString("contents");           //"更新信息"
                            String version = json.getString("versionName");         //"最新版本号"
                            int serverVersionCode = json.getInt("versionCode");
                            Log.i(TAG, "serverVersionCode: " + serverVersionCode);
                            int force = json.getInt("force");                       //"0:选择更新，其他:强制更新"
                            PackageManager manager = context.getPackageManager();
                            try {
                                // Only a strictly larger server versionCode continues: with
                                // installed 12, server 12 returns here and server 13 goes on. If
                                // the package lookup throws, no dialog is shown.
                                if (serverVersionCode <= manager.getPackageInfo("com.torbetro.hpx", 0).versionCode) {
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            // force 0 is the optional path; any other value falls through to the
                            // dialog below, which offers no way to postpone.
                            if (force == 0) {
                                // The prompt shows while the flag is still at its default true, or
                                // when the server offers a newer version than the one last
                                // postponed. After postponing version 13 the flag is false and
                                // lastTipVersionCode is 13, so 13 stays silent while 14 prompts
                                // again.
                                boolean isTipWhenEnter = SPUtil.getBoolean(context, "forceTipWhenEnterMainActivity", true);
                                int lastTipVersion = SPUtil.getInt(context, "lastTipVersionCode", -1);
                                if (isTipWhenEnter || serverVersionCode > lastTipVersion) {
                                    new DialogFactory.TipDialogBuilder(context)
                                            .message("更新提示")
                                            .message2("最新版本:" + version + "\n\n" + contents)
                                            .messageTxtGravity(Gravity.LEFT)
                                            .message2TxtGravity(Gravity.LEFT)
                                            .negativeButton("立即更新", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    goAppMarket(context, downloadLinkUrl);
                                                }
                                            })
                                            .positiveButton("以后再说", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // Writing both values here is what silences later
                                                    // prompts for this same version; only this button
                                                    // stores them.
                                                    SPUtil.saveBoolean(context, "forceTipWhenEnterMainActivity", false);
                                                    SPUtil.saveInt(context, "lastTipVersionCode", serverVersionCode);
                                                }
                                            })
                                            .positiveButtonTxtColor(R.color.gray)
                                            .build().create(false);
                                }
                                // Returning here keeps the optional path from also reaching the
                                // forced dialog below.
                                return;
                            }


                            // Forced update: the builder gets only the update button and no
                            // preference is written, so this dialog reappears on every check until
                            // a newer build is installed.
                            new DialogFactory.TipDialogBuilder(context)
                                    .message("更新提示")
                                    .message2("最新版本:" + version + "\n\n" + contents)
                                    .messageTxtGravity(Gravity.LEFT)
                                    .message2TxtGravity(Gravity.LEFT)
                                    .negativeButton("立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            goAppMarket(context, downloadLinkUrl);
                                        }
                                    })
                                    .build().create(false);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i(TAG, "onFailure: ");
                    }
                });

    }

    /**
     * Opens this app's own store listing when some activity handles the market URI. Otherwise,
     * given a non-empty downloadUrl, it opens that link through the SystemUtil set by tryToUpdate;
     * with neither, it does nothing.
     */
    public void goAppMarket(Context context, String downloadUrl) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW);
        goMarket.setData(uri);

        // resolveActivity returns null when no installed app handles market URIs, which is what
        // selects the link fallback.
        if (goMarket.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(goMarket);
        } else if (!(downloadUrl == null || downloadUrl.isEmpty())) {
            // 没有应用市场时用下载链接
            systemUtil.goToLink(downloadUrl);
        }
    }

    /**
     * Same as the two-argument form but for any package; systemUtil is checked for null here, so
     * calling it before tryToUpdate just skips the link fallback.
     */
    public void goAppMarket(Context context, String packageName, String downloadUrl) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goMarket = new Intent(Intent.ACTION_VIEW);
        goMarket.setData(uri);
        if (goMarket.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(goMarket);
        } else if (systemUtil != null && !(null == downloadUrl || downloadUrl.isEmpty())) {
            // 没有应用市场时用下载链接
            systemUtil.goToLink(downloadUrl);
        }
    }

    /**
     * Launches another installed app by package name, falling back to its store page or download
     * link when the package is absent or has no launcher activity.
     */
    public void openApp(Context context, String pkgName, String downloadUrl) {
        PackageInfo packageinfo = null;
        // NameNotFoundException means the package is not installed; packageinfo then stays null
        // and the store branch runs.
        try {
            packageinfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            goAppMarket(context, pkgName, downloadUrl);
        } else {
            // Queries launcher activities restricted to that package so the exact component can be
            // started explicitly.
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageinfo.packageName);

            List<ResolveInfo> resolveinfoList = context.getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);

            // When several launcher activities exist, the first one the query returns is used.
            ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
            if (resolveinfo != null) {
                String packageName = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                context.startActivity(intent);
            } else {
                goAppMarket(context, pkgName, downloadUrl);
            }
        }
    }

    /**
     * Requests patch details for a channel and target versionCode, sending MD5Encoder's value as
     * the token. The observer may be null, in which case the response is only logged.
     */
    public void getPatchInfo(String channel, int targetVersion, CacheManager.SingleBeanResultObserver<PatchInfoBean> observer) {
        new DataRequester.Builder()
                .url("https://personnel.patch-server.example/index.php?g=people&m=common&a=patchinfo_app_get")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("channel", channel)
                .addParams("targetVersionCode", targetVersion + "")
                .build().create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        KLog.json(responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Only result 0 parses the data field into a PatchInfoBean and calls
                            // observer.result; any other result code reaches neither result nor
                            // error.
                            if (jsonObject.getInt("result") == 0) {
                                PatchInfoBean patchInfoBean = JSON.parseObject(jsonObject.getString("data"), PatchInfoBean.class);
                                if (observer != null) {
                                    observer.result(patchInfoBean);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing result or data key is reported as
                            // observer.error, the same as a network failure.
                            e.printStackTrace();
                            if (observer != null) {
                                observer.error();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        if (observer != null) {
                            observer.error();
                        }
                    }
                });
    }
}
