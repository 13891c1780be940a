/*
 * Shows a paged list of course videos whose request parameters come from a cached profession
 * choice or from inherited fields, with a title-bar popup that sets mid and reloads the list.
 * Tapping a video either opens a player directly or, when the item requires sharing, checks the
 * phone-state permission and then asks a local set, the login state and the server whether sharing
 * is already done. An unshared video leads through a prompt dialog, a share-info request and a
 * share sheet. The share callback posts result messages to sharedResultHandler and marks the id on
 * the server; only after that mark succeeds is the id cached in markedIds and the player opened.
 */
package com.torbetro.hpx.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.baidu.mobstat.StatService;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.VideoFilterAdapter;
import com.torbetro.hpx.adapter.VideoFilterFragListAdapter_New;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.TeacherVeidoBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.VideoFilterItemBean;
import com.torbetro.hpx.common.request.ChapterNetOprateMaster;
import com.torbetro.hpx.professional_classification.BaseClassChooseFragment2;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.professional_classification.UIController;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnStudyPage;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.tab5_my.activity.DownloadListActivityNewByCZ;
import com.torbetro.hpx.util.ActivityCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.PermissionUtils;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.video_baijiayun.BJYPlayActivity;
import com.camnter.easyrecyclerview.widget.decorator.EasyDividerItemDecoration;
import com.hdhz.hezisdk.bean.HzSDKAppLinksBuilder;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.animation.ValueAnimator;
import com.socks.library.KLog;

import solnovan.CustomPlatformActionListener;
import solnovan.HD_hzModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Typed on TeacherVeidoBean, so the list rows read in onItemClick and the items passed to
 * saveDataToCache are that bean; fields used here but not declared, such as context, mAdapter,
 * cacheManager, tid, cid, mid, currentPage and the title views, are inherited from the base class.
 */
public class VideoFilterFragmentByCZ extends BaseClassChooseFragment2<TeacherVeidoBean> {

    private SystemUtil systemUtil;
    private HD_hzModule hd_hzModule;
    private ChapterNetOprateMaster chapterNetOprateMaster;//发起网络请求的类
    private VideoFilterAdapter videoFilterAdapter;
    private PopWindowLoader popWindowLoader;
    /**
     * Null until the first title click loads the filter list; after that the stored list, with the
     * "全部" entry at index 0, is reused for every popup.
     */
    private List<VideoFilterItemBean> filterData;
    /**
     * Animates the popup height from 0 to the screen height each time the popup is shown; it is
     * created together with popWindowLoader on the first show.
     */
    private ValueAnimator popWindowHeightChangeAnimator;
    private ValueAnimator popWindowHeightChangeAnimator2;


    /**
     * Override hook that receives the inflated root view. It turns the top-right area into a "my
     * cache" button that opens the download list, and creates the helpers used later by the popup
     * (systemUtil) and by the title click (chapterNetOprateMaster).
     */
    @Override
    protected void doSomeThingForInit(View inflate) {
        //初始化右上角
        View lin_right = inflate.findViewById(R.id.tv_save_wrapper);//右上角
        TextView tv_top_save = (TextView) inflate.findViewById(R.id.tv_top_save);
        View lin_save1 = inflate.findViewById(R.id.lin_save1);

        tv_top_save.setVisibility(View.VISIBLE);
        lin_save1.setVisibility(View.VISIBLE);

        // systemUtil supplies the screen height for the popup animation, so it must exist before
        // the first title click.
        systemUtil = new SystemUtil(context);
        hd_hzModule = new HD_hzModule(context);

        tv_top_save.setText("我的缓存");
        // The listener sits on the wrapper view rather than the text, so a tap anywhere in the
        // top-right area opens the download list.
        lin_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(DownloadListActivityNewByCZ.class, false);
            }
        });

        //发请求的类
        chapterNetOprateMaster = new ChapterNetOprateMaster(context);

    }


    private LocalBroadcastManager localBroadcastManager;
    /**
     * Action string that the local receiver below is registered for; it is public so senders can
     * build a matching Intent.
     */
    public static final String EXIT_PLAY = "EXIT_PLAY";
    private BroadcastReceiver exitPlayReceiver;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //observe exit play
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        exitPlayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        localBroadcastManager.registerReceiver(exitPlayReceiver, new IntentFilter(EXIT_PLAY));
    }

    private String deepLink;
    private void mHzSDKDeepLinkS(String linkUrl,String callbackurl){
             HzSDKAppLinksBuilder hbuilder = new HzSDKAppLinksBuilder();
         deepLink =  hbuilder.build(getActivity())
                                		.configScheme("hzsdk://")
                                		.addCustomeParams("channle","qq")//标记渠道
                                		.addCustomeParams("page","homePage")//页面id，标记
                                		.buildUrl(linkUrl);//d链接地址
        Log.e("deepLink===>",deepLink);
    }


    /**
     * 获取请求参数
     *
     * @return
     */
    @Override
    protected DataRequester.Builder getParamsBuilder() {

        //如果上次选择了专业分类，就用上次的数据为参数进行初始化视频列表请求
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        // Both branches send the same GET request and differ only in where tid and cid come from:
        // the profession cached under the TAB_HOMEPAGE key takes precedence over the fields. mid
        // carries the current filter choice and p the page number, so with currentPage 2 after
        // choosing a filter item whose mid is 5, the request adds p=2 and mid=5.
        if (lastProfession != null) {
            return new DataRequester.Builder()
                    .method(HttpRequest.HttpMethod.GET)
                    .url("http://v52.host.example/index.php?g=apps&m=videos&a=getVideosAndroid")
                    .addParams("token", MD5Encoder.getMD5())
                    .addParams("tid", lastProfession.tid)
                    .addParams("cid", lastProfession.cid)
                    .addParams("mid", mid)
                    .addParams("p", String.valueOf(currentPage));
        } else {
            return new DataRequester.Builder()
                    .method(HttpRequest.HttpMethod.GET)
                    .url("http://v52.host.example/index.php?g=apps&m=videos&a=getVideosAndroid")
                    .addParams("token", MD5Encoder.getMD5())
                    .addParams("tid", tid)
                    .addParams("cid", cid)
                    .addParams("mid", mid)
                    .addParams("p", String.valueOf(currentPage));
        }

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected BaseEasyRecyclerViewAdapter getAdapter(Context context) {
        return new VideoFilterFragListAdapter_New(context);
    }

    /**
     * Draws the platform's bright horizontal divider between the rows of the vertical list.
     */
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration(Context context) {
        return new EasyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, android.R.drawable.divider_horizontal_bright);
    }

    @Override
    protected UIController getUIController() {
         /*顶栏相关>>>>>>>>>*/
        return new UIController.Builder()
                .showBackButton(true)//是否显示顶栏左侧返回键
                .showIncludeTitle(true)//是否显示标题栏
                .title("全部课程")//标题
                .professionChooseHandler(new ProfessionChooseHandlerOnStudyPage(context))
                .showIncludeTitleIcon(true)
                .titleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // filterData stays null until the first response arrives, so each click
                        // made before then starts its own request.
                        if (filterData == null) {
                            //初始化筛选列表的数据
                            chapterNetOprateMaster.getVideoFilterInfo(new CacheManager.ResultObserver<VideoFilterItemBean>() {
                                @Override
                                public void result(List<VideoFilterItemBean> data) {
                                    // Inserting the "全部" entry with mid 0 at index 0 shifts the
                                    // server entries by one. Popup positions and
                                    // lastSelectPosition therefore count that entry: position 0
                                    // selects "全部" and sets mid to "0".
                                    data.add(0, new VideoFilterItemBean(0, "全部"));
                                    filterData = data;
                                    showVideoFilterPopWindow();
                                }
                            });
                        } else {
                            showVideoFilterPopWindow();
                        }

                    }
                }).build();

    }

    /**
     * 显示视频筛选小方块
     */
    private void showVideoFilterPopWindow() {
        // The popup, its list adapter, the item click handling, the height animator and the
        // dismiss listener are built only on the first call. Later calls show the existing popup,
        // restart the animation when it is idle, and refresh the data and the selection.
        if (popWindowLoader == null) {
            popWindowLoader = new PopWindowLoader(context, R.layout.layout_pop_video_filter);
            popWindowLoader.init(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
            popWindowLoader.setAnimationStyle(R.style.anim_pop_study_circle);
            ListView listView = (ListView) popWindowLoader.findViewById(R.id.listView);
            videoFilterAdapter = new VideoFilterAdapter(context);//设置筛选列表的适配器
            listView.setAdapter(videoFilterAdapter);
            //筛选列表点击对应条目的处理
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                popWindowLoader.dismiss();//点击完之后关闭弹窗

                // The bean is read from the adapter's own data, which is the filterData set on
                // every show, so the position matches the row that was displayed.
                VideoFilterItemBean videoFilterItemBean = videoFilterAdapter.getData().get(position);
                videoFilterAdapter.select(position);
                // lastSelectPosition is reapplied to the adapter each time the popup opens, which
                // keeps the last choice highlighted.
                lastSelectPosition = position;
                //修改标题
                tv_top_title.setText(videoFilterItemBean.mname.equals("全部") ? "全部课程" : videoFilterItemBean.mname);
                //再次请求视频列表
                mid = String.valueOf(videoFilterItemBean.mid);
                // mid is stored as the string form of the chosen item's mid before
                // requestData(true), so getParamsBuilder reads the new value; tid and cid are left
                // unchanged.
                requestData(true);
            }
        });
            int height = systemUtil.screenSize()[1];//0()为宽，1()为高
            popWindowHeightChangeAnimator = ValueAnimator.ofInt(0, height);//高度从0变化到屏幕高度
            popWindowHeightChangeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each animation frame resizes the shown popup to the animated height while
                    // keeping its width, so over 200 ms it grows from 0 to the full height, for
                    // example 1920 on a 1080x1920 screen.
                    PopupWindow popupWindow = popWindowLoader.getPopupWindow();
                    int value = (int) animation.getAnimatedValue();
                    Log.i(TAG, "onAnimationUpdate: " + value);
                    popupWindow.update(popupWindow.getWidth(), value);//更新宽高

                }
            });
            popWindowHeightChangeAnimator.setDuration(200);
            // Dismissal, whether from an item click or otherwise, restores full window alpha and
            // turns the title arrow back down. This undoes the two changes made after
            // showAsDropDown.
            popWindowLoader.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    normalWindowBackground();//恢复原来的背景
                    getTitleIcon().setImageResource(R.drawable.white_down_arrows);
                }
            });
        }
        // The popup is anchored below the title bar view. While it is open, the arrow points up
        // and the activity window is dimmed to alpha 0.7.
        popWindowLoader.showAsDropDown(rl_topt_title);
        getTitleIcon().setImageResource(R.drawable.white_up_arrows);
        lightWindowBackground();

        // Starting only when idle avoids restarting the height animation mid-run if the popup is
        // reopened within the 200 ms.
        if(!popWindowHeightChangeAnimator.isRunning()){
            popWindowHeightChangeAnimator.start();//开始执行动画
        }

        // Data is set on every show, after the popup is visible. filterData is non-null here
        // because both callers reach this point only after it has been assigned.
        videoFilterAdapter.setData(filterData);
        videoFilterAdapter.select(lastSelectPosition);

    }

    /**
     * Dims the whole activity window by setting its alpha to 0.7; normalWindowBackground sets it
     * back to 1.
     */
    private void lightWindowBackground() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void normalWindowBackground() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    protected void getDataFromCache() {
        cacheManager.getVideoFilter(new CacheManager.ResultObserver() {
            @Override
            public void result(List data) {
                mAdapter.addAll(data, false);
                sharedResultHandler.sendEmptyMessage(LIST_ADAPTER_NOTIFY);
            }
        });
    }

    @Override
    protected void saveDataToCache(List<TeacherVeidoBean> data) {
        cacheManager.putVideoFilter(data);
    }


    /**
     * The only permission checked before a share-gated video opens; notPassedPermissions holds
     * whichever of these is still missing after the last check.
     */
    private List<String> planToRequestPermissions = Arrays.asList(
            Manifest.permission.READ_PHONE_STATE
    );
    private List<String> notPassedPermissions = new ArrayList<>();

    /**
     * 列表条目点击事件
     *
     * @param convertView
     * @param position
     */
    private String needToCheckIfSharedId;
    /**
     * Set together with needToCheckIfSharedId on each item tap. skipToAdMediaPlayActivity reads
     * both fields, so after the async share steps they still describe the last tapped video.
     */
    private String is_cc;
    private DataRequester dataRequesteBuilder_checkIfShared;
    private DataRequester builder_markSharedId;

    @Override
    public void onItemClick(View convertView, int position) {

        // The tapped video's sid and is_cc are saved in fields before branching, because the
        // player launch and the share steps run later from callbacks that read only these fields.
        // is_share "1" takes the share path; any other value opens the player directly.
        TeacherVeidoBean teacherVeidoBean = mAdapter.getmData().get(position);
        needToCheckIfSharedId = teacherVeidoBean.sid;
        is_cc = teacherVeidoBean.is_cc;
        if (teacherVeidoBean.is_share.equals("1")) {//1需要分享
            // This branch ends at the permission request and does not call checkIfShared, so after
            // granting the permission the user taps the item again to continue.
            notPassedPermissions = PermissionUtils.getNotPassedPermissions(context, planToRequestPermissions);
            if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
                PermissionUtils.showAgreePermissonDialog(context, new IDoNextListener() {
                    @Override
                    public void doNext() {
                        //再次申请权限
                        ActivityCompat.requestPermissions(getActivity(), notPassedPermissions.toArray(new String[]{}), REQUEST_PERMISSION_ALL_NEEDED);
                    }
                });
            } else {
                //点击以后，向服务器询问用户之前是否已经分享过该Id
                checkIfShared(needToCheckIfSharedId);
                /**如果用户分享过，就直接跳转，否则现让用户分享，分享成功后，在发送一个标记分享id的请求
                 * 标记请求成功后，提示用户分享成功，然后在跳转
                 * */
            }
        } else { //不需要分享
            skipToAdMediaPlayActivity();
        }
    }

    /**
     * Request code passed to ActivityCompat.requestPermissions for the phone-state request.
     */
    private final static int REQUEST_PERMISSION_ALL_NEEDED = 0;

    /**
     * Opens the player for needToCheckIfSharedId and passes whereOpenMeTag 2 alongside the sid.
     * is_cc picks the player: "cc" opens AdMediaPlayActivity, "bjy" opens BJYPlayActivity, and any
     * other value does nothing after the network check.
     */
    private void skipToAdMediaPlayActivity() {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        //此处需要判断是cc还是百家云
        if (is_cc.equals("cc")) {
            skip(new String[]{"sid", "whereOpenMeTag"}, new Serializable[]{needToCheckIfSharedId, 2},//视频首页列表(来源停留到这里)
                    AdMediaPlayActivity.class, false);
        } else if (is_cc.equals("bjy")) {
            skip(new String[]{"sid", "whereOpenMeTag"}, new Serializable[]{needToCheckIfSharedId, 2},
                    BJYPlayActivity.class, false);
        }
    }

    /**
     * 判断用户是否分享过该视频，如果分享过就直接跳转，
     * 没有分享就调用分享的对话框，提示用户分享，之后给后台发送已分享的标记
     *
     * @param vid
     */
    private Set<String> markedIds = new HashSet<>();

    /**
     * Lets the user through without a server call when the id was marked during this fragment's
     * life, or when a logged-in user has an is_student value other than "0". Otherwise it asks the
     * share-status endpoint with the video id and device id.
     */
    private void checkIfShared(final String vid) {
        if (IsIdInMarkedList(vid)) {//判断缓存列表是否有该视频id
            skipToAdMediaPlayActivity();
            return;
        }
            User user = User.getInstance();
            if (User.hasLogin(context) && !user.is_student.equals("0")) {//已登录的学员用户直接跳转
                skipToAdMediaPlayActivity();
            } else {
                if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
                    ToastUtil.showShort(context, R.string.no_net_tip);
                    return;
                }
                //请求该视频是否已分享
                Map<String, Object> map = new HashMap<>();
                map.put("vid", vid);//视频的id
                map.put("device_id", JsonUtil.getJustDeviceId(context));//用户设备的id
                new HttpService52Util(context).getDataByServiceReturnJson(map, "http://v52.host.example/Course/Course/getShare", new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(final String data) {
                        // The reply is handled by posting to the UI thread, where the dialogs and
                        // toasts are shown.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //接受到消息
                                boolean isS = false;
                                // isS records whether the reply was understood. Code 200 opens the
                                // player and code 3006 shows the share prompt. An empty body,
                                // invalid JSON or any other code leaves isS false, which leads to
                                // the failure toast below.
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        JSONObject json = new JSONObject(data);
                                        int code = json.optInt("code");
                                        if (code == 200) {//已分享，直接跳转
                                            isS = true;
                                            skipToAdMediaPlayActivity();
                                        } else if (code == 3006) {//未分享，提示用户分享
                                            isS = true;
                                            // Choosing 分享 dismisses the prompt and calls
                                            // requestShareInfo; 取消 is given no listener, so the
                                            // flow stops there.
                                            new DialogFactory.TipDialogBuilder(context)
                                                    .message("分享之后才能观看本视频哦！")
                                                    .negativeButton("取消",null)
                                                    .positiveButton("分享", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            requestShareInfo();//请求分享信息(分享视频)
                                                        }
                                                    }).create();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!isS) {
                                    ToastUtil.showToast(context, "请求视频是否已分享失败", R.mipmap.cuo, 1000);
                                }
                            }
                        });
                    }

                    @Override
                    public void error() {
                        super.error();
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(context, "请求视频是否已分享失败", R.mipmap.cuo, 1000);
                            }
                        });

                    }
                });
        }
    }

    /**
     * The result equals markedIds.contains(vid): an empty set skips the loop and gives false, and
     * otherwise the first pass already decides. markedIds grows only in markSharedId, so a video
     * marked in this fragment skips the server check on later taps.
     */
    private boolean IsIdInMarkedList(String vid) {
        boolean isInList = false;
        for (int i = 0; i < markedIds.size(); i++) {
            if (markedIds.contains(vid)) {
                isInList = true;
                break;
            }
        }
        return isInList;
    }

    /**
     * 请求分享的信息
     */

    private boolean isRequestShareInfo;

    /**
     * isRequestShareInfo ensures that a second tap on 分享 while the share info is loading starts no
     * second request or dialog. The flag is cleared on error, after showShare, and by every
     * message that sharedResultHandler handles. On success the share sheet opens with
     * oneKeyShareCallBack and the literal "2", and the outcome arrives through that listener.
     */
    private void requestShareInfo() {
        //发送请求之前，写先验证网络是否打开
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        //上一个请求状态为未请求完毕时，不发送新请求，也就是当前界面无法弹出多个分享对话框
        if (!isRequestShareInfo) {
            isRequestShareInfo = true;
            ShareHelper.getInstance().getVideoShareInfo(getContext(), needToCheckIfSharedId, new ParseListener<ShareInfo>() { //传入sid
                @Override
                public void onError() {
                    isRequestShareInfo = false;
                }

                @Override
                public void onSuccess(ShareInfo shareInfo) {
                    ShareHelper.showShare(context, shareInfo.getDefaultInstance(), oneKeyShareCallBack, "2");
                    isRequestShareInfo = false;
                }
            });
        }
    }

    /**
     * 标记用户对需要分享的id已完成分享
     *
     * @param vid
     */
    private void markSharedId(final String vid) {
        // Records the share on the server with the video id and device id. Only when the reply
        // arrives does the id enter markedIds, a success message get posted and the player open; a
        // failed mark leaves the id unmarked, so the next tap asks the server again.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("vid", vid);//视频的id
        map.put("device_id", JsonUtil.getJustDeviceId(context));//用户设备的id
        new HttpService52Util(context).getDataByServiceReturnData(map, "http://v52.host.example/Course/Course/setShare", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                KLog.e("标记视频已分享成功" + vid);
                // onDestroy sets markedIds to null, so a reply arriving after destruction returns
                // here without adding the id or opening the player.
                if (markedIds == null) {
                    return;
                }
                markedIds.add(vid);
                sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
                skipToAdMediaPlayActivity();//跳转到播放器
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                KLog.e("标记视频分享失败");
            }
        });
    }

    /**
     * Message codes for sharedResultHandler; LIST_ADAPTER_NOTIFY is 100, so it cannot collide with
     * the share codes 0 to 2.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    private final int LIST_ADAPTER_NOTIFY = 100;
    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that built the
     * fragment. Every message first clears isRequestShareInfo, then shows a snackbar for a share
     * outcome or refreshes the list for LIST_ADAPTER_NOTIFY.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isRequestShareInfo = false;
            String callbackurl;
            switch (msg.what) {
                case SHARED_SUCCESS:
                    ToastUtil.snakeBarToast(getActivity(), "恭喜您，分享成功！");
                    // When posted from oneKeyShareCallBack, obj carries the callback URL string
                    // from getCallbackurl().
                    callbackurl = (String) msg.obj;
                    break;
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(getActivity(), "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(getActivity(), "您已经取消了分享，请重新分享！");
                    break;
                case LIST_ADAPTER_NOTIFY:
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        }

    };
    /**
     * 上次选择的筛选条件下标
     */
    private int lastSelectPosition = 0;

    /**
     * Receives the share-sheet result. Completion posts SHARED_SUCCESS and then calls markSharedId
     * for the current video; error and cancel only post their message, which leaves the video
     * unmarked so the user has to share again.
     */
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            sharedResultHandler.obtainMessage(SHARED_SUCCESS,getCallbackurl()).sendToTarget();
            markSharedId(needToCheckIfSharedId);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e(TAG, "onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.i(TAG, "onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };

    @Override
    public void onDestroy() {
        // Clears and drops markedIds, unregisters the receiver registered in onActivityCreated,
        // and removes pending handler messages so none is handled after destruction. Late replies
        // in markSharedId then see the null set and stop.
        super.onDestroy();
        ActivityCollector.removeActivity(getActivity());
        dismissProgressDialog();
        markedIds.clear();
        markedIds = null;
        localBroadcastManager.unregisterReceiver(exitPlayReceiver);
        sharedResultHandler.removeCallbacksAndMessages(null);

    }


    /**
     * Constant 0 appended to the statistics page name, which gives VideoFilterFragment0.
     */
    public int getShownIndex() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause bracket the page visit in StatService using the same page name for
        // start and end.
        StatService.onPageStart(getActivity(), "VideoFilterFragment" + getShownIndex());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "VideoFilterFragment" + getShownIndex());
    }

    /**
     * Shows a tip dialog with msg. Its 登录 button dismisses the dialog and opens LoginActivity with
     * is_from_personal_page set to "false".
     */
    private void showTipLoginDialog(String msg) {
        new DialogFactory.TipDialogBuilder(context)
                .message(msg)
                .negativeButton("取消",null)
                .positiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        skip("is_from_personal_page", "false", LoginActivity.class, false);
                    }
                }).create();
    }
}
