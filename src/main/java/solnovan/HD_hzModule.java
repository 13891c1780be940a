/*
 * Prepares request beans for the HzSDK campaign component and opens its activities. Each getter
 * creates a new HzSDKBean, keeps it in sdkBean and passes it to mCommonMethod. That method fills
 * in the user name, mobile, login flag and profession ID from the logged-in user and the cache,
 * sets the toolbar style, and attaches a listener whose share callback shares through ShareHelper
 * and reports a completed share back to the SDK. setTokenAction and openActivityWithInvitation
 * build their own beans from the static token and invitation in MApplication, open the activity,
 * and then set those statics to null.
 */
package solnovan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CacheManager;
import com.hdhz.hezisdk.HzSDK;
import com.hdhz.hezisdk.b.H5;
import com.hdhz.hezisdk.bean.HzSDKAppLinksBuilder;
import com.hdhz.hezisdk.bean.HzSDKBean;
import com.hdhz.hezisdk.control.HzSDKFloatView;
import com.hdhz.hezisdk.listener.HzSDKListener;
import com.hdhz.hezisdk.views.HzSDKTriggerView;
import com.socks.library.KLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HD_hzModule {

    /**
     * Used by mCommonMethod for user, cache and resource lookups. The methods that take a Context
     * parameter use that parameter instead.
     */
    private Context context;
    /**
     * Holds the bean from the most recent getter call; each getter replaces it.
     */
    private HzSDKBean sdkBean;
    /**
     * Set only by mCreateHD_DeepLink. The share listeners build their own local deep link instead.
     */
    private String deepLink;
    private static final String TAG = "HD_hzModule";

    public HD_hzModule(Context context) {
        this.context = context;
    }

    /**
     * Returns a new bean for the given event, with user data, extra params, styling and the share
     * listener filled in by mCommonMethod.
     */
    public HzSDKBean getHZSDKBean(String stringEvent) {
        sdkBean = new HzSDKBean();

        sdkBean.setEvent(stringEvent);

        mCommonMethod(sdkBean);

        return sdkBean;
    }

    /**
     * Fills a bean with the fields all getters share, using fallbacks for missing values. A user
     * who is not logged in gives isLogin "0", the name "undifined" and eleven zeros as the mobile.
     * No cached profession gives tid "0". A logged-in user with a cached profession tid "12" gives
     * a JSON string with isLogin "1" and tid "12".
     */
    private void mCommonMethod(HzSDKBean finalSdkBean) {
        String acID = "0";
        String userName = null;
        String isMobile = null;
        SubjectBean.ProfessionBean lastProfession = null;
        String isLogin = "0";
        // Id and mobile are read only when the user is logged in, but they may still be empty, so
        // the fallbacks below apply in both cases.
        if (User.hasLogin(context)) {
            userName = User.getInstance(context).getId();
            isMobile = User.getInstance(context).getMobile();
            isLogin = "1";
        }

        if (TextUtils.isEmpty(userName)) {
            userName = "undifined";
        }
        if (TextUtils.isEmpty(isMobile)) {
            isMobile = "00000000000";
        }

        // The profession cached for the homepage tab supplies the tid. A null result keeps acID at
        // "0".
        lastProfession = CacheManager.getInstance(context).getLastProfession("TAB_HOMEPAGE");

        if (lastProfession != null) {
            acID = lastProfession.tid; //专业
        }


        finalSdkBean.setUserName(userName);
        finalSdkBean.setMobile(isMobile);

        // The SDK gets the login flag and profession as one JSON string under extra_params. If put
        // throws, the map stays empty and is still set on the bean.
        HashMap<String, String> map = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("isLogin", isLogin);//是已登录 还是未登录
            obj.put("tid", acID);//专业ID
            map.put("extra_params", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finalSdkBean.setReserveParams(map);

        finalSdkBean.setHzBackIcon(R.drawable.left_arrows);
        finalSdkBean.setHzBarBackground(context.getResources().getColor(R.color.primary_blue));
        finalSdkBean.setIconAutoTransparent(true);
        finalSdkBean.setIconAutoHidden(true);
        finalSdkBean.setIconAutoPullOver(true);


        // Listener for beans built through the getters. Page opens are left to the SDK, request
        // results are only logged, and share clicks become an in-app share.
        finalSdkBean.setHzSDKListener(new HzSDKListener() {
            /**
             * ( 粘性组件 )SDK内部跳转页面的  分享事件回调,由使用方自行实现分享逻辑,需要在分享完成后调用
             * HzSDK.getInstance().requestShareCallBack(...)方法，标识分享结果,
             * 这里需要注意backDeepLink要和分享时跳转到的deepLink一致。
             *
             * use callback method that all share click from solnovan inner web page
             * backDeepLink is required,it helps to link App directly from web page,
             * developers needs to call requestShareCallBack method after sharing complete
             * to indicate the result, note:backDeepLink must equals the param ( deepLink )
             * past in this method.
             * @param context
             * @param shareUrl  The content of the shared URL in
             *                  the HzSDK type Builder returned by the background.
             * @param shareTitle The shared title in the HzSDK type Builder returned by the background.
             * @param shareInfo The shared Info in the HzSDK type Builder returned by the background.
             * @param shareLogo The shared logo address in the HzSDK type Builder returned by the background.
             * @param shareParam The shared custom data to
             *                    be sent back   in the HzSDK type Builder returned by the background.
             */

            @Override
            public void onWebViewShareClick(final Context context, String shareUrl, String shareTitle, String shareInfo, String shareLogo, final String shareParam) {
                KLog.i("-----", "---onWebViewShareClick---" + shareUrl + "---" + shareTitle + "----" + shareInfo + "----" + shareLogo + "----" + shareParam);
                //处理组件分享按钮的点击事件
                final String deepLink = new HzSDKAppLinksBuilder().build(context).configScheme("btsj://").buildUrl(shareUrl);

                final ShareInfo info = new ShareInfo();
                info.setLinkurl(deepLink);
                info.setSharetitle(shareTitle);
                info.setShareinfo(shareInfo);
                info.setLinklogo(shareLogo);

                /**
                 * 调用分享回调时注意 SDK内部跳转页面的  分享 的回调
                 * HzSDK.getInstance().requestShareCallBack(context, shareParam, deepLink);
                 * deepLink链接HzSDK.getInstance().requestShareCallBack中deepLink值一致
                 * 这样才能触发抽奖
                 */
                ShareHelper.showShare(context, info.getDefaultInstance(), new PlatformActionListener() {
                    // Only a completed share is reported to the SDK; errors and cancels report
                    // nothing.
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        //成功分享回调
                        HzSDK.getInstance().requestShareCallBack(context, shareParam, deepLink);//触发抽奖
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        //分享失败
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        //取消分享
                    }
                });
            }


            /**
             * webView 关闭之后  的回调
             */
            @Override
            public void onWebViewFinish() {
                KLog.i("-----", "----onWebViewFinish----");//关闭了H5窗口之后的回调走这里
            }


            /**
             * webView  打开之前的回调
             */
            @Override
            public boolean onWebViewOpen(Context context, String url) {
                KLog.i("-----", "----onWebViewOpen----" + url);//点击目标广告打开WebViewer之前会走这里
                // Returning true leaves the page to the SDK. openActivityWithInvitation returns false and
                // opens its own H5 page instead.
                return true;
            }

            @Override
            public void returnFloatView(final HzSDKFloatView floatView) {//暂未用到这个
            }

            @Override
            public void requestError(String errorMsg) {
                // A failed config request is only logged here. The invitation listener retries
                // once instead.
                KLog.i("-----", "----requestError----" + errorMsg);//获取配置网络错误的回调
            }

            @Override
            public void requestSuccess(String jsonString) {
                KLog.i("-----", "----requestSuccess----");
            }

            @Override
            public boolean dismissWithTrigger(boolean tip, HzSDKTriggerView triggerView) {
                // Returns true without calling triggerView.onDismiss(), unlike the listener in
                // openActivityWithInvitation.
                return true;
            }
        });
    }

    /**
     * Same as getHZSDKBean, but sets neither an event nor a position key.
     */
    public HzSDKBean getSdkBean() {
        sdkBean = new HzSDKBean();

        mCommonMethod(sdkBean);

        return sdkBean;
    }

    /**
     * h5页面
     * deepLink
     * <p>
     * DeepLinks（深层链接）
     * 指的是一个可以将用户引导至应用内指定内容的链接，与常规 Web URL 类似。如果用户安装了指定应用，应用将直接在移动设备上打开。如果用户没有安装应用，系统将直接前往浏览器打开链接指向的网站地址。
     * 用 url 创建一个 DeepLink
     */
    public String mCreateHD_DeepLink(Context context, String url) {

        deepLink = new HzSDKAppLinksBuilder()
                .build(context)
                .configScheme("hzsdk://")
                .addCustomeParams("channle", "qq")
                .addCustomeParams("page", "homePage")
                .buildUrl(url);

        Log.e("deepLink===>", deepLink);
        return deepLink;

    }


    /**
     * @param postKey 需要从合作方那边获得参数
     */
    public HzSDKBean getHzSDKBean_Point(String postKey) {
        // Bean keyed by a position key instead of an event. All other fields come from
        // mCommonMethod.
        sdkBean = new HzSDKBean();
        sdkBean.setPositionKey(postKey);

        mCommonMethod(sdkBean);

        return sdkBean;
    }


    /**
     * 粘性组件设置用户信息和事件名称 。这里默认设置的是登录后的用户名和手机号
     */

    public void setTokenAction(Context context) {
        // Repeats the user fallbacks of mCommonMethod but sets no login flag, extra params,
        // styling or listener.
        String userName = null;
        String isMobile = null;

        if (User.hasLogin(context)) {
            userName = User.getInstance(context).getId();
            isMobile = User.getInstance(context).getMobile();
        }

        if (TextUtils.isEmpty(userName)) {
            userName = "undifined";
        }
        if (TextUtils.isEmpty(isMobile)) {
            isMobile = "00000000000";
        }
        HzSDKBean hzSDKBean = new HzSDKBean();
        hzSDKBean.setUserName(userName);
        hzSDKBean.setMobile(isMobile);
        // The event is the token stored in MApplication. It is set to null right after opening, so
        // a second call made before a new token is stored passes a null event.
        hzSDKBean.setEvent(MApplication.mMainActivityToken);
        HzSDK.getInstance().openActivityWithToken(context, hzSDKBean);
        MApplication.mMainActivityToken = null;
    }


    /**
     * Opens a campaign with both the stored token and the stored invitation. Its listener sends
     * page opens to the app's own H5 screen and retries a failed request once.
     */
    public void openActivityWithInvitation(final Context context) {

        // Final so that the listener's retry can send the same bean again.
        final HzSDKBean hzSDKBean = new HzSDKBean();

        String userName = null;
        String isMobile = null;

        if (User.hasLogin(context)) {
            userName = User.getInstance(context).getId();
            isMobile = User.getInstance(context).getMobile();
        }

        if (TextUtils.isEmpty(userName)) {
            userName = "undifined";
        }
        if (TextUtils.isEmpty(isMobile)) {
            isMobile = "00000000000";
        }

        hzSDKBean.setUserName(userName);
        hzSDKBean.setMobile(isMobile);
        hzSDKBean.setEvent(MApplication.mMainActivityToken);
        hzSDKBean.setInvitation(MApplication.mMainActivityInv);


        hzSDKBean.setHzSDKListener(new HzSDKListener() {


            @Override
            public boolean onWebViewOpen(Context viewContext, String url) {
                // The outer context, not viewContext, starts the activity. FLAG_ACTIVITY_NEW_TASK
                // is required when that context is not an Activity.
                KLog.i("----", "---后可以打开自己的---" + url);
                // 用自己的 H5 页面打开，SDK 不再处理
                context.startActivity(new Intent(context, H5.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // The app has already started its H5 screen with this url, so the SDK does not
                // handle the page.
                return false;
            }


            @Override
            public void onWebViewFinish() {

            }

            @Override
            public void onWebViewShareClick(final Context context, String shareUrl, String shareTitle, String shareInfo, String shareLogo, final String shareParam) {

                //处理组件分享按钮的点击事件
                final String deepLink = new HzSDKAppLinksBuilder().build(context).configScheme("btsj://").buildUrl(shareUrl);

                final ShareInfo info = new ShareInfo();
                info.setLinkurl(deepLink);
                info.setSharetitle(shareTitle);
                info.setShareinfo(shareInfo);
                info.setLinklogo(shareLogo);

                /**
                 * 调用分享回调时注意 SDK内部跳转页面的  分享 的回调
                 * HzSDK.getInstance().requestShareCallBack(context, shareParam, deepLink);
                 * deepLink链接HzSDK.getInstance().requestShareCallBack中deepLink值一致
                 * 这样才能触发抽奖
                 */
                ShareHelper.showShare(context, info.getDefaultInstance(), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        //成功分享回调
                        HzSDK.getInstance().requestShareCallBack(context, shareParam, deepLink);//触发抽奖
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        //分享失败
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        //取消分享
                    }
                });

            }

            @Override
            public boolean dismissWithTrigger(boolean tip, HzSDKTriggerView triggerView) {
                // Unlike the listener in mCommonMethod, this one dismisses the trigger view itself
                // before returning true.
                triggerView.onDismiss();//关闭弹出菜单
                return true;

            }

            // A separate flag for each listener, so each openActivityWithInvitation call gets
            // exactly one retry. It is never reset.
            private boolean retried;

            @Override
            public void requestError(String errorMessage) { //请求失败时重新打开活动
                // A second failure stops here, so a failing request is sent at most twice in
                // total.
                if (retried) {
                    return;
                }
                retried = true;
                // Sends the same bean and listener again. MApplication's token and invitation are
                // null by now, but they were set on the bean before they were cleared.
                HzSDK.getInstance().openActivityWithToken(context, hzSDKBean);
            }


            @Override
            public void requestSuccess(String jsonString) {

            }

            @Override
            public void returnFloatView(final HzSDKFloatView hzSDKFloatView) { //暂未用到这个

            }
        });

        // First open. The statics are cleared as soon as this call returns, whatever the outcome
        // of the request.
        HzSDK.getInstance().openActivityWithToken(context, hzSDKBean);
        MApplication.mMainActivityInv = null;
        MApplication.mMainActivityToken = null;
    }

}
