/*
 * Fetches share content from the server and runs the share flow through ShareSDK's OnekeyShare
 * component. Three methods send a sid to the same getShareData endpoint. The paper method first
 * reads the home page's chosen class, then queries a second endpoint. Whenever a request goes out,
 * the listener gets onSuccess with a parsed ShareInfo or PaperShareInfo, or with a default-filled
 * instance when the reply is unusable; no method here calls onError. showShare takes such a
 * ShareInfo. It opens ShareCustomDialog when no platform is named, whose buttons call showShare
 * again with a platform name; otherwise it builds an OnekeyShare for that one platform. When a cat
 * is given, each share outcome is reported by starting UploadInfoService.
 */
package com.torbetro.hpx.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.service.UploadInfoService;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.ShareCustomDialog;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {

    private ShareHelper() {
    }

    /**
     * Created lazily by getInstance and never reset there; the private constructor leaves
     * getInstance as the only way to obtain an instance.
     */
    private static ShareHelper mInstance;

    /**
     * 单例模式
     */
    public static ShareHelper getInstance() {
        // Every call takes the class lock, even after creation, so two threads calling at once
        // cannot each build their own instance.
        synchronized (ShareHelper.class) {
            if (mInstance == null) {
                mInstance = new ShareHelper();
            }
        }
        return mInstance;
    }

    /**
     * 是否检测微信的图片
     */
    private static boolean checkWeiXinPicExsists = true;

    /**
     * The flag is static, so a call through any reference changes the value seen by all callers.
     */
    public void setCheckWeiXinPicExsists(boolean flag) {
        ShareHelper.checkWeiXinPicExsists = flag;
    }

    /**
     * 获取视频分享链接
     */
    public void getVideoShareInfo(final Context context, String cid, final ParseListener<ShareInfo> listener) {
        // A one-element array, because the flag is written inside the anonymous Runnable, whose
        // captured locals must be effectively final; the array reference stays final while its
        // slot changes.
        final boolean[] isHaveShareLink = {false};
        Map<String, Object> params = new HashMap<>();
        params.put("sid", cid);
        // Sends sid=cid to getShareData; HttpService52Util hands the raw reply text to result, or
        // calls error on failure.
        new HttpService52Util(context)
                .getDataByServiceReturnJson(params, "https://api.example/Course/Course/getShareData", new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(final String data) {
                        KLog.i("------", "---获取分享链接---" + data);
                        // Unlike the two sibling sid methods, the parsing and every listener call
                        // here run inside the Runnable given to MApplication.runOnUiThread rather
                        // than directly in the callback.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(data)) {
                                    //解析分享链接
                                    try {
                                        JSONObject object = new JSONObject(data);
                                        // optInt yields 0 when code is missing or not numeric. So
                                        // any reply without code 200, for example {"code":404},
                                        // leaves the flag false and leads to the default instance
                                        // below.
                                        int code = object.optInt("code");
                                        if (code == 200) {
                                            isHaveShareLink[0] = true;
                                            if (listener != null) {
                                                // The object under data is mapped onto ShareInfo by
                                                // fastjson without passing through
                                                // getDefaultInstance, so blank values from the
                                                // server reach the listener unchanged.
                                                listener.onSuccess(JSON.parseObject(object.optString("data"), ShareInfo.class));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Reached on empty data, a non-200 code or a JSONException; the
                                // listener then gets a ShareInfo whose link, logo, title and text
                                // are all the fixed defaults.
                                if (!isHaveShareLink[0]) {
                                    if (listener != null) {
                                        listener.onSuccess(new ShareInfo().getDefaultInstance());
                                    }
                                }
                            }
                        });


                    }

                    @Override
                    public void error() {
                        super.error();
                        // A network failure also resolves through onSuccess with the default
                        // instance, so the listener hears back on both the success and the error
                        // path.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(new ShareInfo().getDefaultInstance());
                                }
                            }
                        });

                    }
                });
    }

    /**
     * 获取直播成功    分享数据
     */
    public void getLiveCourseOrderSuccessShareInfo(final Context context, final ParseListener<ShareInfo> listener) {
        // The sid sent is the cid of the profession last cached under TAB_HOMEPAGE, not a value
        // passed by the caller.
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(context).getLastProfession("TAB_HOMEPAGE");
        // With no cached profession, nothing is requested and the listener is not called at all.
        if (lastProfession != null) {
            /**
             * cid   专业id
             */
            Map<String, Object> params = new HashMap<>();
            params.put("sid", lastProfession.cid);
            new HttpService52Util(context)
                    .getDataByServiceReturnJson(params, "https://api.example/Course/Course/getShareData", new CacheManager.SingleBeanResultObserver<String>() {
                        @Override
                        public void result(final String data) {
                            // A plain local is enough here, because this callback reads and writes
                            // it directly rather than from an inner class.
                            boolean isHaveShareLink = false;
                            if (!TextUtils.isEmpty(data)) {
                                //解析分享链接
                                try {
                                    JSONObject object = new JSONObject(data);
                                    int code = object.optInt("code");
                                    if (code == 200) {
                                        isHaveShareLink = true;
                                        if (listener != null) {
                                            listener.onSuccess(JSON.parseObject(object.optString("data"), ShareInfo.class));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Same fallback as getVideoShareInfo: an empty reply, a non-200 code
                            // or bad JSON yields the default ShareInfo, but the listener runs
                            // directly in this callback.
                            if (!isHaveShareLink) {
                                if (listener != null) {
                                    listener.onSuccess(new ShareInfo().getDefaultInstance());
                                }
                            }

                        }

                        @Override
                        public void error() {
                            super.error();
                            if (listener != null) {
                                listener.onSuccess(new ShareInfo().getDefaultInstance());
                            }
                        }
                    });
        }

    }

    /**
     * 获取直播间分享数据
     */
    public void getLiveCourseShareInfo(final Context context, String liveid, final ParseListener<PaperShareInfo> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", liveid);
        new HttpService52Util(context)
                .getDataByServiceReturnJson(params, "https://api.example/Course/Course/getShareData", new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(final String data) {
                        // Stays null unless the reply parses with code 200; a null info, whatever
                        // the cause, falls back to the PaperShareInfo defaults below.
                        PaperShareInfo info = null;
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject object = new JSONObject(data);
                                if (object.optInt("code") == 200) {
                                    info = JSON.parseObject(object.optString("data"), PaperShareInfo.class);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (listener != null) {
                            // Example: {"code":500} leaves info null, so the listener gets a
                            // default-filled PaperShareInfo. A 200 reply passes the parsed object
                            // through without filling its blanks.
                            listener.onSuccess(info != null ? info : new PaperShareInfo().getDefaultInstance());
                        }
                    }

                    @Override
                    public void error() {
                        super.error();
                        if (listener != null) {
                            listener.onSuccess(new PaperShareInfo().getDefaultInstance());
                        }
                    }
                });
    }

    /**
     * 获取 PaperShareInfo 分享信息
     */
    public void getPaperResultShareInfoNew(final Context context, final ParseListener<PaperShareInfo> listener) {
        // The request waits until ProfessionChooseHandlerOnHomePage supplies the chosen class; its
        // type's tid becomes a query parameter.
        new ProfessionChooseHandlerOnHomePage(context).get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean bean) {
                RequestParams params = new RequestParams();
                params.addQueryStringParameter("token", MD5Encoder.getMD5());
                params.addQueryStringParameter("tid", bean.getTypeBean().getTid());
                HttpUtils_2 utils = new HttpUtils_2();
                //设置缓存为不可用
                HttpUtils_2.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
                HttpUtils_2.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false);
                HttpUtils_2.sHttpCache.clear();
                // The whole response body is parsed as PaperShareInfo, with no code field and no
                // data member as the sid methods expect; a failed request yields the defaults
                // instead.
                utils.send(HttpRequest.HttpMethod.GET, "https://api.example/index.php?g=apps&m=index&a=getShareLinkPaperNew", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i("ContentValues", "分享动态配置: ");
                        KLog.json(result);
                        if (listener != null) {
                            // No code check or default filling happens on this path, so keys
                            // missing from the reply leave the matching fields null.
                            listener.onSuccess(JSON.parseObject(result, PaperShareInfo.class));
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        KLog.i(s);
                        if (listener != null) {
                            listener.onSuccess(new PaperShareInfo().getDefaultInstance());
                        }
                    }
                });
            }
        });
    }

    /**
     * The overloads fill missing arguments with null. No platform opens the chooser dialog; no cat
     * skips both the mini-program rewrite and the UploadInfoService report.
     */
    public static void showShare(Context context, ShareInfo shareInfo, PlatformActionListener listener) {
        showShare(null, context, shareInfo, listener);
    }

    public static void showShare(Context context, ShareInfo shareInfo, PlatformActionListener listener, String cat) {
        showShare(null, context, shareInfo, listener, cat);
    }

    public static void showShare(String pltName, Context context, ShareInfo shareInfo, PlatformActionListener listener) {
        showShare(pltName, context, shareInfo, listener, null);
    }

    /**
     * 分享功能
     *
     * @param context                上下文
     * @param platformToShare        指定直接分享平台名称，为空时弹出自定义分享对话框
     * @param shareInfo              分享的参数信息
     * @param oneKeyShareCallBack,回调信息，可以在此回调函数里面监听分享的各种状态
     */
    public static void showShare(String platformToShare, final Context context, final ShareInfo shareInfo, final PlatformActionListener oneKeyShareCallBack, final String cat) {
        // A null or empty platform shows the dialog and returns. The dialog's buttons re-enter
        // this method with a platform name, so the code below only runs with a platform set.
        if (TextUtils.isEmpty(platformToShare)) {
            clickShareUI(context, shareInfo, oneKeyShareCallBack, cat);
            return;
        }

        // Each call builds a fresh OnekeyShare restricted to the given platform, so no
        // configuration carries over between shares.
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platformToShare);
        //禁用SSO，开启后就无法使用客户端授权了
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle(shareInfo.getSharetitle());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(shareInfo.getLinkurl());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareInfo.getShareinfo());
        // The image URL is fixed; shareInfo's linklogo is not used here, and the local image path
        // is set separately on the next call.
        oks.setImageUrl("https://oss.example/data/upload/hyMay/5b0b64233bcdc.png");
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath(shareInfo.getLocalImagePath());
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(shareInfo.getLinkurl());
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("示例课堂");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(shareInfo.getSharetitle());
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareInfo.getLinkurl());
        // Only cat "8" and "6" change what is sent; any other cat, including null, shares the
        // fields set above unchanged on every platform.
        if ("8".equals(cat)) {
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // The rewrite applies only to the platform named Wechat; any other platform
                    // keeps the link share. Example: a miniParam of id=5 makes the path
                    // module-appshared/pages/index/index?id=5.
                    if (platform.getName().equals("Wechat")) {
                        paramsToShare.setShareType(11);// 将分享的类型转换为微信小程序
                        paramsToShare.setWxUserName("<WX_MINI_PROGRAM_ID>");
                        if (!TextUtils.isEmpty(shareInfo.getMiniParam()))
                            paramsToShare.setWxPath("module-appshared/pages/index/index?" + shareInfo.getMiniParam());
                        else
                            paramsToShare.setWxPath("module-appshared/pages/index/index");
                    }
                }
            });
        } else if ("6".equals(cat)) {
            // For cat "6" the callback is installed only when miniParam is non-empty, so without
            // one the Wechat share stays a link share.
            if (!TextUtils.isEmpty(shareInfo.getMiniParam())) {
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        if (platform.getName().equals("Wechat")) {
                            paramsToShare.setShareType(11);// 将分享的类型转换为微信小程序
                            paramsToShare.setWxUserName("<WX_MINI_PROGRAM_ID>");
                            if (!TextUtils.isEmpty(shareInfo.getMiniParam()))
                                paramsToShare.setWxPath("pages/article/article?" + shareInfo.getMiniParam());
                            else
                                paramsToShare.setWxPath("pages/article/article");
                        }
                    }
                });
            }
        }

        // 分享结果回调，并上报分享状态
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The caller's listener, if any, hears first. Then, when cat is non-null,
                // UploadInfoService starts with action "3", the cat and is_ok "0" for a completed
                // share.
                if (oneKeyShareCallBack != null) {
                    oneKeyShareCallBack.onComplete(platform, i, hashMap);
                }
                if (cat != null) {
                    Intent intent = new Intent(context, UploadInfoService.class);
                    intent.setAction("3");
                    intent.putExtra("is_ok", "0");
                    intent.putExtra("cat", cat);
                    context.startService(intent);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (oneKeyShareCallBack != null) {
                    oneKeyShareCallBack.onError(platform, i, throwable);
                }
                // Errors and cancels both report is_ok "1"; only onComplete sends "0", so the
                // service cannot tell a cancel from an error by this extra alone.
                if (cat != null) {
                    Intent intent = new Intent(context, UploadInfoService.class);
                    intent.setAction("3");
                    intent.putExtra("is_ok", "1");
                    intent.putExtra("cat", cat);
                    context.startService(intent);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (oneKeyShareCallBack != null) {
                    oneKeyShareCallBack.onCancel(platform, i);
                }
                if (cat != null) {
                    Intent intent = new Intent(context, UploadInfoService.class);
                    intent.setAction("3");
                    intent.putExtra("is_ok", "1");
                    intent.putExtra("cat", cat);
                    context.startService(intent);
                }
            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 打开的对话框
     */
    private static void clickShareUI(final Context context, final ShareInfo shareInfo, final PlatformActionListener oneKeyShareCallBack, final String cat) {
        // The dialog also receives cat. Each platform button dismisses the dialog and then calls
        // showShare with that platform's NAME constant, passing the same shareInfo, listener and
        // cat through.
        final ShareCustomDialog customDialog = new ShareCustomDialog(context, cat);
        customDialog.show();
        customDialog.findViewById(R.id.tvWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                showShare(Wechat.NAME, context, shareInfo, oneKeyShareCallBack, cat);
            }
        });
        customDialog.findViewById(R.id.tvMoments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                showShare(WechatMoments.NAME, context, shareInfo, oneKeyShareCallBack, cat);
            }
        });
        customDialog.findViewById(R.id.tvQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                showShare(QQ.NAME, context, shareInfo, oneKeyShareCallBack, cat);

            }
        });
        customDialog.findViewById(R.id.tvQZone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                showShare(QZone.NAME, context, shareInfo, oneKeyShareCallBack, cat);

            }
        });
        // Cancel only dismisses the dialog; the caller's listener gets no onCancel from this path.
        customDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * 判断是否安装微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // A linear scan of every installed package for com.tencent.mm; returns false when the list
        // is null or that name is absent.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
    打开微信客户端
     */
    public static void openWeixin(Context context) {
        // Launches com.tencent.mm's launcher activity by explicit component.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. startActivity throws
        // ActivityNotFoundException when the component is absent, so isWeixinAvilible can be
        // checked first.
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        context.startActivity(intent);
    }

}
