/*
 * Shows a pull-to-refresh, paged list of study-circle posts, with a separate pinned list that is
 * handed to the adapter as head data. The title opens a filter popup that switches among five list
 * endpoints. The chosen filter is kept in myCurrentFilterCode, so pulls, load-more and publish
 * broadcasts reload the same list. Publishing is gated first by login and then by a server
 * nickname check before a type chooser opens PublishStateActivity. Long-pressing a post offers
 * copy, plus delete for the user's own posts. When the network is down, a refresh falls back to
 * the cached first page.
 */
package com.torbetro.hpx.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.learn_circle.PublishStateActivity;
import com.torbetro.hpx.adapter.StudyCircleListAdapter_New3;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.alertDialog.ShowDialog;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.StudyCircleNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.NoticeUtil;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.ViewUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.BadgeView;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.torbetro.hpx.view.study_circle.DividerLine;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONObject;

/*
 *学圈列表
 */
public class StudyCircleListFragment extends BaseFragment implements View.OnClickListener, RefreshHandler.OnActionListener {
    private static final String TAG = "StudyCircleListActivity";
    private EasyRecyclerView easy_recyclerview;

    private RelativeLayout tv_save_wrapper;
    private View tv_top_save;
    /**
     * The five filter codes pick the endpoint in refreshData. Only the filter popup buttons change
     * the current code; refresh, load-more and the publish receiver reuse it.
     */
    private final int FILTER_CODE_CIRCLE = 0;
    private final int FILTER_CODE_MY_JOIN_RED_BAG = 1;
    private final int FILTER_CODE_MY_PUBLISH_RED_BAG = 2;
    private final int FILTER_CODE_MY_PUBLISH_NONAME = 3;
    private final int FILTER_CODE_MY_JOIN_NONAME = 4;

    private int myCurrentFilterCode = FILTER_CODE_CIRCLE;


    private StudyCircleListAdapter_New3 studyCircleListAdapterNew;
    /**
     * One-based page sent as "p". A refresh resets it to 1 and a load-more increments it before
     * the request. A failed or empty load-more undoes the increment. Example: page 3 is shown,
     * load-more asks for 4, an empty reply sets it back to 3, and the next load-more asks for 4
     * again.
     */
    protected int currentPage = 1;
    private TextView tv_top_title;
    private ImageView iv_right_title;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver studyCircleChangeReceiver;
    private BroadcastReceiver publishSuccessReceiver;
    private RefreshHandler refreshHandler;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private String niceName_url;
    private String setUserNicename_url;
    /**
     * Arrow animation state. The running flag blocks overlapping runs. Each finished run flips the
     * direction and adds 180 to both bounds. First run 0→180; then bounds are 180/360 with
     * direction -1, so the second run animates 360→540.
     */
    boolean isRightTitleAnimationRunning = false;
    int rightTitleAnimationDirection = 1;
    float startRotation = 0f;
    float endRotation = 180f;
    private View fl_list_wrapper;

    /**
     * Created lazily by refreshTitleBadgeCount, so it can still be null; every caller checks for
     * null before using it.
     */
    private BadgeView badgeOnTopTitle;
    private NoticeUtil noticeUtil;


    /**
     * 筛选弹窗的锚点视图
     */
    private View rl_topt_title;
    /**
     * Performs the delete and nickname requests; results arrive through SingleBeanResultObserver
     * callbacks.
     */
    private StudyCircleNetMaster studyCircleNetMaster;
    /**
     * Reads and writes the cached first page used for offline refresh.
     */
    private CacheManager cacheManager;

    /**
     * Relies on initView having already assigned tv_save_wrapper. Starts the first load with the
     * progress dialog shown and the current filter (initially the whole circle).
     */
    @Override
    public void initData() {
        //发布
        tv_save_wrapper.setOnClickListener(this);
        refreshData(myCurrentFilterCode, true, true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows a title badge only while NoticeUtil reports its sent flag. The badge is built once and
     * reused.
     */
    private void refreshTitleBadgeCount() {
        if (NoticeUtil.getHasSend(context)) {
            if (badgeOnTopTitle == null) {
                badgeOnTopTitle = new BadgeView(getActivity(), tv_top_title);
                badgeOnTopTitle.setBadgePosition(2);
                badgeOnTopTitle.setBadgeMargin(1, 1);
            }
            badgeOnTopTitle.show();
        }
    }
    /**
     * Builds the views, the adapter with its long-press menu, the list divider and the refresh
     * handler. It also registers the publish receiver, which onDestroy unregisters.
     */
    @Override
    public View initView() {
        noticeUtil = NoticeUtil.getInstance();
        studyCircleNetMaster = new StudyCircleNetMaster(context);
        cacheManager = new CacheManager(context);
        View view = ViewUtil.inflate(getActivity(), R.layout.activity_study_circle_list_new);
        final ImageView imageView = view.findViewById(R.id.ivArrow);
        imageView.setImageResource(R.drawable.nearby_stu_chat_icon);
        view.findViewById(R.id.llBack).setVisibility(View.GONE);

        rl_topt_title = view.findViewById(R.id.rl_topt_title);
        view.findViewById(R.id.rl_title_wrapper).setOnClickListener(this);
        tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
        tv_top_title.setText("问答");
        iv_right_title = (ImageView) view.findViewById(R.id.iv_right_title);
        iv_right_title.setImageResource(R.drawable.white_down_arrows);
        //发布
        tv_save_wrapper = (RelativeLayout) view.findViewById(R.id.tv_save_wrapper);

        tv_top_save = view.findViewById(R.id.tv_top_save_img);
        tv_top_save.setVisibility(View.VISIBLE);
        tv_top_save.setBackgroundResource(R.drawable.img_publish);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        easy_recyclerview = (EasyRecyclerView) view.findViewById(R.id.easy_recyclerview);
        studyCircleListAdapterNew = new StudyCircleListAdapter_New3(getActivity());
        studyCircleListAdapterNew.setOnItemLongClickListener(new EasyRecyclerViewHolder.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, int position) {
                // The adapter's data list sits one below the row position, so row 0 has no entry
                // here and is consumed without a menu. Row 3, for example, reads data index 2.
                if (position == 0) {
                    return true;
                }
                final StudyCircleListItemBean studyCircleListItemBean = studyCircleListAdapterNew.getmData().get(position - 1);
                final int uid = studyCircleListItemBean.getUid();
                boolean hasLogin = User.hasLogin(context);
                // Ownership is decided by comparing the post's uid with the logged-in user's id as
                // strings; it is false when nobody is logged in.
                boolean isMineCircle = hasLogin && User.getInstance().getU_id().equals(String.valueOf(uid));
                final String content = studyCircleListItemBean.getTitle();
                // Owners get the full operations array, everyone else the copy-only array.
                // Position 0 always copies the title. Position 1 asks to confirm a delete and is
                // reached only if the chosen array has a second entry.
                ShowDialog.createListMaterialDialog(context, "", hasLogin && isMineCircle ? R.array.list_item_operations : R.array.list_item_operation_only_copy, "取消", new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            ClipboardManager cmb = (ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(content);
                            ToastUtil.snakeBarToast(context, "复制成功!");
                        } else if (position == 1) {
                            // Only the positive button deletes; the negative callback leaves the
                            // post untouched.
                            ShowDialog.createMaterialDialog(context, "", "是否删除该帖子?", "确定", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    delMyPub(studyCircleListItemBean);
                                }
                            }, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                }
                            });
                        }
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                });


                return true;
            }
        });
        // The divider draws a 16-unit gap in a light grey between rows.
        easy_recyclerview.setAdapter(studyCircleListAdapterNew);
        DividerLine itemDecoration = new DividerLine(1);
        itemDecoration.setSize(16);
        itemDecoration.setColor(Color.parseColor("#f0eff4"));
        easy_recyclerview.addItemDecoration(itemDecoration);
        // RefreshHandler drives the swipe layout and calls back onRefresh and onLoadMore on this
        // fragment.
        refreshHandler = new RefreshHandler(swipeRefreshLayout);
        refreshHandler.setOnActionListener(this);
        fl_list_wrapper = view.findViewById(R.id.fl_list_wrapper);
        //注册本地广播接收者监听发布成功，用于刷新列表
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // After a publish broadcast, page 1 of the current filter is reloaded without the progress
        // dialog.
        publishSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshData(myCurrentFilterCode, true);
            }
        };
        // LocalBroadcastManager only delivers intents sent through it, so publishers must
        // broadcast PUBLISH_SUCCESS locally.
        localBroadcastManager.registerReceiver(publishSuccessReceiver, new IntentFilter(PUBLISH_SUCCESS));

        return view;
    }


    /**
     * 请求置顶列表
     */
    private void requestDingList(String requestURL) {
        // Fetches the pinned list with only a token parameter. It never touches the loading dialog
        // or refresh indicators, so requestStateList alone ends those. Failures are only logged.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        Log.i(TAG, "requestStateList: 请求学习圈置顶列表");
        requestData(HttpRequest.HttpMethod.GET, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    Log.i(TAG, "onSuccess: ");
                    KLog.json(result);
                    JSONObject jsobj = new JSONObject(result);
                    // A "result" of 0 means success; any other value shows a toast and leaves the
                    // head data unchanged.
                    int errorcode = jsobj.getInt("result");
                    if (errorcode == 0) {//获取成功
                        String data = jsobj.getString("data");
                        parseTopListJson(data);
                    } else {//获取失败
                        ToastUtil.snakeBarToast(context, "未请求到数据");
                    }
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
     * 请求状态列表
     */
    private void requestStateList(String requestURL, final boolean isRefresh) {
        // Refresh restarts at page 1; otherwise the page is advanced before the request, and every
        // failure path below rolls it back.
        if (isRefresh) {//如果刷新
            currentPage = 1;
        } else {//不刷新
            currentPage++;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        // The uid and page go with the token, so the filtered endpoints can answer per user.
        params.addQueryStringParameter("uid", User.getInstance().getId());
        params.addQueryStringParameter("p", String.valueOf(currentPage));
        Log.i(TAG, "requestStateList: 请求学习圈列表");
        requestData(HttpRequest.HttpMethod.GET, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    Log.i(TAG, "onSuccess: ");
                    KLog.json(result);
                    JSONObject jsobj = new JSONObject(result);
                    int errorcode = jsobj.getInt("result");
                    if (errorcode == 0) {//获取成功
                        String data = jsobj.getString("data");
                        parseJson(data, isRefresh);
                    } else {//获取失败
                        ToastUtil.snakeBarToast(context, "未请求到数据");
                        // Rolls back the load-more increment so the same page is requested next
                        // time.
                        if (!isRefresh) {
                            currentPage--;
                        }
                    }
                } catch (Exception e) {
                    if (!isRefresh) {
                        currentPage--;
                    }
                    e.printStackTrace();
                } finally {
                    // Runs after success, error codes and parse exceptions alike, so the dialog
                    // and whichever indicator this request started are always cleared.
                    LoadingDialog.dismissProgressDialog();
                    if (isRefresh) {
                        refreshHandler.finishRefresh();
                    } else {
                        refreshHandler.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure: same rollback and indicator cleanup as the error branches of
                // onSuccess.
                if (!isRefresh) {
                    currentPage--;
                }
                Log.i(TAG, "onFailure: ");
                LoadingDialog.dismissProgressDialog();
                if (isRefresh) {
                    refreshHandler.finishRefresh();
                } else {
                    refreshHandler.finishLoadMore();
                }
            }
        });
    }


    /*
      *解析置顶列表json
      * */
    private void parseTopListJson(String data) {
        // An empty pinned payload keeps whatever head data the adapter already has.
        if (data.isEmpty()) {//内容为空
            return;
        }
        List<StudyCircleListItemBean> studyCircleListItemBeans = JSON.parseArray(data, StudyCircleListItemBean.class);
        studyCircleListAdapterNew.setHeadData(studyCircleListItemBeans);
    }

    /*
      *解析json
      * */
    private void parseJson(String data, boolean isRefresh) {
        // An empty payload stops here, so neither the list nor the cache changes.
        if (data.isEmpty()) {//内容为空
            ToastUtil.snakeBarToast(context, "未请求到数据");
            return;
        }
        List<StudyCircleListItemBean> studyCircleListItemBeans = JSON.parseArray(data, StudyCircleListItemBean.class);
        //当结果不为空时，将数据添加到集合
        if (isRefresh) {
            // A refresh replaces the whole list and caches it, so the cache always holds the last
            // successfully loaded first page of whichever filter was active.
            studyCircleListAdapterNew.set(studyCircleListItemBeans);
            saveDataToCache(studyCircleListItemBeans);
            refreshHandler.finishRefresh();
        } else {
            // An empty load-more page means the end was reached; the page counter goes back so a
            // later load-more retries the same number.
            if (studyCircleListItemBeans.size() > 0) {
                studyCircleListAdapterNew.addAll(studyCircleListItemBeans);
            } else {
                currentPage--;
                ToastUtil.snakeBarToast(context, "没有更多数据了!");
            }

            refreshHandler.finishLoadMore();
        }
    }

    /**
     * 删除我发布的状态
     *
     * @param studyCircleListItemBean
     */
    private void delMyPub(final StudyCircleListItemBean studyCircleListItemBean) {
        // Deletes by post id on the server and removes the item locally only when the server
        // reports true.
        studyCircleNetMaster.delMyPub(String.valueOf(studyCircleListItemBean.getId()), new CacheManager.SingleBeanResultObserver<Boolean>() {
            @Override
            public void result(Boolean bean) {
                if (bean) {
                    studyCircleListAdapterNew.remove(studyCircleListItemBean);
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_wrapper://发布
                // Publishing requires login; otherwise a login prompt is shown and nothing else
                // happens.
                if (!User.hasLogin(context)) {//未登录
                    showTipLoginDialog("登录之后才能发表动态哦");
                    return;
                }
                // Publishing continues only through the nickname check, which opens the type
                // chooser when the server returns 1.
                CheckNicknameServer();
                break;
            case R.id.rl_title_wrapper:
                // The filter popup is also limited to logged-in users.
                if (!User.hasLogin(context)) {//未登录
                    showTipLoginDialog("请您登录哦");
                    return;
                }
                // Rotates the arrow open; the dismiss listener below turns it a further 180
                // degrees.
                rotateArrow();
                final PopWindowLoader filterPopWindowLoader = new PopWindowLoader(context, R.layout.pop_study_circle_filter);
                filterPopWindowLoader.init(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                filterPopWindowLoader.setAnimationStyle(R.style.anim_pop_study_circle);
                final View tv_my_join_red_bag_tip = filterPopWindowLoader.findViewById(R.id.tv_my_join_red_bag_tip);
                final View tv_my_pub_red_bag_tip = filterPopWindowLoader.findViewById(R.id.tv_my_pub_red_bag_tip);
                final View tv_my_noname_join_tip = filterPopWindowLoader.findViewById(R.id.tv_my_join_noname_tip);
                final View tv_my_noname_pub_tip = filterPopWindowLoader.findViewById(R.id.tv_my_pub_noname_tip);
                // A badge is attached to a filter row only when its unread count is above zero.
                attachBadgeForView(tv_my_join_red_bag_tip, noticeUtil.getRed_bag_my_join_count());
                attachBadgeForView(tv_my_pub_red_bag_tip, noticeUtil.getRed_bag_my_pub_count());
                attachBadgeForView(tv_my_noname_join_tip, noticeUtil.getNoname_my_join_count());
                attachBadgeForView(tv_my_noname_pub_tip, noticeUtil.getNoname_my_pub_count());


                filterPopWindowLoader.bindClickListenerForView(R.id.rl_btn_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing "all" restores the title badge with the total unread count, but
                        // only if that count is positive and the badge was created earlier.
                        tv_top_title.setText("问答");
                        int count = noticeUtil.getAll();
                        if (count > 0 && badgeOnTopTitle != null) {
                            badgeOnTopTitle.setText(String.valueOf(count));
                            badgeOnTopTitle.show(true);
                        }
                        // Filter choices call requestStateList directly, so page 1 of the new list
                        // loads without re-requesting the pinned list and without the progress
                        // dialog.
                        requestStateList("https://api.studycircle.example/index.php?g=apps&m=user&a=getStudyCircleAndroid", true);
                        myCurrentFilterCode = FILTER_CODE_CIRCLE;
                        filterPopWindowLoader.dismiss();
                    }
                });
                filterPopWindowLoader.bindClickListenerForView(R.id.rl_btn_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tv_top_title.setText("我参与的红包提问");
                        // Each personal filter hides the title badge and marks its own counter as
                        // read before loading.
                        hideBadgeOnTopTitle();
                        noticeUtil.markRead("RED_BAG_MY_JOIN_COUNT");
                        requestStateList("https://api.studycircle.example/index.php?g=apps&m=user&a=getJoinStudyCircleHAndroid", true);
                        myCurrentFilterCode = FILTER_CODE_MY_JOIN_RED_BAG;
                        filterPopWindowLoader.dismiss();
                    }
                });
                filterPopWindowLoader.bindClickListenerForView(R.id.rl_btn_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_top_title.setText("我发布的红包提问");
                        hideBadgeOnTopTitle();
                        noticeUtil.markRead("RED_BAG_MY_PUB_COUNT");
                        requestStateList("https://api.studycircle.example/index.php?g=apps&m=user&a=getStudyCircleHAndroid", true);
                        myCurrentFilterCode = FILTER_CODE_MY_PUBLISH_RED_BAG;
                        filterPopWindowLoader.dismiss();
                    }
                });
                filterPopWindowLoader.bindClickListenerForView(R.id.rl_btn_3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_top_title.setText("我发布的普通提问");
                        hideBadgeOnTopTitle();
                        noticeUtil.markRead("NONAME_MY_PUB_COUNT");
                        requestStateList("https://api.studycircle.example/index.php?g=apps&m=user&a=getStudyCircleNAndroid", true);
                        myCurrentFilterCode = FILTER_CODE_MY_PUBLISH_NONAME;
                        filterPopWindowLoader.dismiss();
                    }
                });
                filterPopWindowLoader.bindClickListenerForView(R.id.rl_btn_4, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_top_title.setText("我参与的普通提问");
                        hideBadgeOnTopTitle();
                        noticeUtil.markRead("NONAME_MY_JOIN_COUNT");
                        requestStateList("https://api.studycircle.example/index.php?g=apps&m=user&a=getJoinStudyCircleNAndroid", true);
                        myCurrentFilterCode = FILTER_CODE_MY_JOIN_NONAME;
                        filterPopWindowLoader.dismiss();
                    }
                });

                // Any dismissal, whether by a button or outside touch, turns the arrow back by 180
                // degrees.
                filterPopWindowLoader.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        iv_right_title.animate().rotationBy(180f);
                    }
                });
                // The popup drops down from the title bar anchor.
                filterPopWindowLoader.showAsDropDown(rl_topt_title);

                break;
            default:
                break;
        }
    }


    /**
     * Shows the publish type chooser over the list area. The left choice opens
     * PublishStateActivity with type 1, the right choice with type 0, and the close button just
     * dismisses.
     */
    private void mPublishView() {
        final PopWindowLoader popWindowLoader = new PopWindowLoader(context, R.layout.pop_publish_state_type_choose);
        popWindowLoader.init(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindowLoader.bindClickListenerForView(R.id.image_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowLoader.dismiss();
            }
        });
        popWindowLoader.bindClickListenerForView(R.id.type_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PublishStateActivity.class);
                intent.putExtra("type", 1);

                startActivity(intent);
                popWindowLoader.dismiss();
            }
        });
        popWindowLoader.bindClickListenerForView(R.id.type_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PublishStateActivity.class);
                intent.putExtra("type", 0);

                startActivity(intent);
                popWindowLoader.dismiss();
            }
        });
        popWindowLoader.showAtLocation(fl_list_wrapper,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The server returns 0 when no nickname is set and 1 when publishing may proceed; other values
     * do nothing. After a nickname is submitted the chooser is not opened, so the user must tap
     * publish again.
     */
    private void CheckNicknameServer() {
        studyCircleNetMaster.checkNickName(new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer integer) {
                switch (integer) {
                    case 0:
                        ShowDialog.createMaterialDialog(context, "提示", "昵称不能为空，请填写昵称", "确认", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The entered text goes straight to submitNicknameServer; no local
                                // check is made here.
                                ShowDialog.createEdittMaterialDialog(context, "输入昵称", "", new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        submitNicknameServer(input);
                                    }
                                });
                            }
                        }, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                            }
                        }, R.drawable.warning_tip_icon);

                        break;

                    case 1:
                        mPublishView();
                        break;

                }

            }
        });

    }

    /**
     * Sends the nickname; 0 shows a success toast, 1 a failure toast, and other values show
     * nothing.
     */
    private void submitNicknameServer(CharSequence input) {
        studyCircleNetMaster.submitNickName(input, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer integer) {
                switch (integer) {
                    case 0:
                        snakeBarToast("填写昵称成功");
                        break;
                    case 1:
                        snakeBarToast("填写昵称失败");
                        break;
                }
            }
        });

    }

    /**
     * Builds a 500 ms rotation between the current bounds, offset by 180 when the direction is -1.
     */
    private void rotateArrow() {
        ValueAnimator anim = null;
        if (rightTitleAnimationDirection == 1) {
            anim = ValueAnimator.ofFloat(startRotation, endRotation);
        } else {
            anim = ValueAnimator.ofFloat(startRotation + 180, endRotation + 180);
        }
        anim.setDuration(500);
        // When a run is still in progress, the new animator is built but never started, so taps
        // during an animation do not rotate the arrow.
        if (!isRightTitleAnimationRunning) {
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float angle = (float) animation.getAnimatedValue();
                    iv_right_title.setRotation(angle);
                }
            });
            anim.start();
            isRightTitleAnimationRunning = true;
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only completion releases the lock and advances the bounds.
                    isRightTitleAnimationRunning = false;
                    rightTitleAnimationDirection = -rightTitleAnimationDirection;
                    startRotation += 180;
                    endRotation += 180;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    /**
     * Safe to call before any badge exists; it hides the title badge only when it is currently
     * shown.
     */
    private void hideBadgeOnTopTitle() {
        if (badgeOnTopTitle == null) {
            return;
        }
        if (badgeOnTopTitle.isShown()) {
            badgeOnTopTitle.hide(true);
        }
    }

    /**
     * A new BadgeView is created every time the popup opens, since the popup's views are newly
     * inflated.
     */
    private void attachBadgeForView(View view, int value) {
        if (value > 0) {
            BadgeView badge = new BadgeView(getActivity(), view);
            badge.setBadgePosition(2);
            badge.setBadgeMargin(1, 1);
            badge.setText(value + "");
            badge.setTextSize(8);
            badge.show();
        }
    }

    /**
     * Cancel only closes the dialog. Login dismisses it and opens LoginActivity through skip,
     * passing "is_from_personal_page" as "false".
     */
    private void showTipLoginDialog(String tipContent) {
        new DialogFactory.TipDialogBuilder(context).message(tipContent).negativeButton("取消", null).positiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                skip("is_from_personal_page", "false", LoginActivity.class, false);
            }
        }).create();
    }

    /**
     * Same as the three-argument form, but with no progress dialog.
     */
    private void refreshData(int code, boolean isRefresh) {
        refreshData(code, isRefresh, false);
    }

    private void refreshData(int code, boolean isRefresh, boolean showProgress) {
        // When offline, both indicators are stopped and no request is made. Only a refresh falls
        // back to the cache; a load-more simply ends.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.snakeBarToast(context, R.string.no_net_tip);
            refreshHandler.finishRefresh();
            refreshHandler.finishLoadMore();
            if (isRefresh) {
                getDataFromCache();
            }
            return;
        }
        if (showProgress) {
            LoadingDialog.showProgress(context, "数据正在加载中...", new boolean[]{true});
        }
        //加载置顶列表
        requestDingList("https://api.studycircle.example/index.php?g=apps&m=user&a=getTopStudyCircle");
        // A code outside the five filters requests only the pinned list.
        switch (code) {
            case FILTER_CODE_CIRCLE:
                requestStateList("https://api.studycircle.example/index.php?g=apps&m=user&a=getStudyCircleAndroid", isRefresh);
                break;
            case FILTER_CODE_MY_JOIN_RED_BAG:
                requestStateList("https://api.studycircle.example/index.php?g=apps&m=user&a=getJoinStudyCircleHAndroid", isRefresh);
                break;
            case FILTER_CODE_MY_PUBLISH_RED_BAG:
                requestStateList("https://api.studycircle.example/index.php?g=apps&m=user&a=getStudyCircleHAndroid", isRefresh);
                break;
            case FILTER_CODE_MY_PUBLISH_NONAME:
                requestStateList("https://api.studycircle.example/index.php?g=apps&m=user&a=getStudyCircleNAndroid", isRefresh);
                break;
            case FILTER_CODE_MY_JOIN_NONAME:
                requestStateList("https://api.studycircle.example/index.php?g=apps&m=user&a=getJoinStudyCircleNAndroid", isRefresh);
                break;
        }
    }

    /**
     * Intent action that triggers the list reload through publishSuccessReceiver.
     */
    public static final String PUBLISH_SUCCESS = "PUBLISH_SUCCESS";

    private void getDataFromCache() {
        cacheManager.getStudyCircle(new CacheManager.ResultObserver<StudyCircleListItemBean>() {
            @Override
            public void result(List<StudyCircleListItemBean> data) {
                // The cached list is handed over with the false flag, then myHandler posts the
                // notifyDataSetChanged call.
                studyCircleListAdapterNew.set(data, false);
                myHandler.sendEmptyMessage(LIST_ADAPTER_NOTIFY);
            }
        });
    }

    /**
     * Overwrites the cache with the latest first page.
     */
    protected void saveDataToCache(List<StudyCircleListItemBean> data) {
        cacheManager.putStudyCircle(data);
    }

    /**
     * Pull-down reloads page 1 of the current filter.
     */
    @Override
    public void onRefresh() {
        refreshData(myCurrentFilterCode, true);

    }
@Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver and clearing queued messages keeps broadcasts and cache
        // notifications from reaching the adapter after destruction.
        localBroadcastManager.unregisterReceiver(publishSuccessReceiver);
        myHandler.removeCallbacksAndMessages(null);
    }
    /**
     * Pull-up requests the next page of the current filter.
     */
    @Override
    public void onLoadMore() {
        refreshData(myCurrentFilterCode, false);
    }

    private final int LIST_ADAPTER_NOTIFY = 0;
    /**
     * Created without a Looper argument, so it runs on the thread that built the fragment; it
     * carries the notify step for cached data.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LIST_ADAPTER_NOTIFY:
                    if(studyCircleListAdapterNew!=null){
                        studyCircleListAdapterNew.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Each time the fragment becomes visible again, NoticeUtil's sent flag is cleared.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!this.isHidden()){
            NoticeUtil.setHasSend(context,false);
        }


    }
}
