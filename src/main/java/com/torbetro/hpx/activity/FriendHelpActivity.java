/*
 * Shows a friend-assist screen for a course, a question bank or study material, chosen by the
 * JUMP_TYPE extra, and lets the user share the item or use it once enough friends have helped.
 * onCreate reads type and sid from the intent, binds the views, shows the not-yet-unlocked labels
 * through setData(false), then calls getData. The getData callback stores mActiveUserShareBean,
 * switches the button label by comparing the helper count with the required count, and fills the
 * texts and the helper list. The one button acts on its current label: a WeChat mini-program
 * share, an order screen, or opening the material after a storage permission check.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.aqcourse.AqOrderDetailsActivity;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.activity.pdf.PdfDownloadActivity;
import com.torbetro.hpx.activity.pdf.PdfShowActivity;
import com.torbetro.hpx.adapter.FriendHelpAdapter;
import com.torbetro.hpx.bean.ActiveUserShareBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.events.ZiLiaoEvent;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.OpenFileUtils;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description 朋友助力
 */
public class FriendHelpActivity extends AppCompatActivity {
    /**
     * Type codes read from JUMP_TYPE; the same number is sent to the server as "type" and written
     * into the mini-program query, so renumbering changes both.
     */
    public static final int TYPE_JPK = 1;
    public static final int TYPE_TK = 2;
    public static final int TYPE_ZL = 3;
    private int type;
    private TextView tv_top_title;
    private TextView tv_help_title;
    private TextView tv_help_content;
    private TextView tv_help_conditions;
    private RecyclerView mRecyclerView;
    private FriendHelpAdapter mFriendHelpAdapter;
    private Button btn_share;
    public static final String JUMP_TYPE = "jump_type";
    public static final String JUMP_SID = "jump_sid";
    public static final String JUMP_IMG = "jump_img";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_help);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);
        mCustomDialogUtil = new CustomDialogUtil();
        // A missing extra falls back to 1, i.e. TYPE_JPK.
        type = getIntent().getIntExtra(JUMP_TYPE, 1);
        // mSid may be null; it is sent as "sid" and "lid" and also names the downloaded material
        // file.
        mSid = getIntent().getStringExtra(JUMP_SID);
        findViewById(R.id.ivArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_top_title = findViewById(R.id.tv_top_title);
        tv_help_conditions = findViewById(R.id.tv_help_conditions);
        btn_share = findViewById(R.id.btn_share);
        // Presses do nothing until getData has stored a bean whose data and share are non-null.
        btn_share.setOnClickListener(v -> {
            if (mActiveUserShareBean == null) return;
            if (mActiveUserShareBean.getData() == null) return;
            if (mActiveUserShareBean.getData().getShare() == null) return;
            // Runs before the label is checked, so every press (share, order or read) saves the
            // learning package and triggers a ZiLiaoEvent.
            userLearnPackageSave();
            // The action is chosen by the visible text, so these strings must match exactly what
            // setData writes.
            if (btn_share.getText().toString().equals("分享")) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setLinkurl("http://www.baidu.com");
                shareInfo.setSharetitle("帮我助力解锁【" + mActiveUserShareBean.getData().getTitle() + "】");
                // Becomes the query of the mini-program path, e.g. type 3, sid "12" and uid "7"
                // give "type=3&sid=12&uid=7".
                shareInfo.setMiniParam("type=" + type + "&sid=" + mSid + "&uid=" + User.getInstance(this).getU_id());
                shareInfo.setLinklogo(getIntent().getStringExtra(JUMP_IMG));
                shareInfo.setShareinfo("医学移动课堂，免费海量题库，精品课程，通过率90%，精准辅导，轻松备考");
                getOnekeyShare(shareInfo).show(this);
            } else if (btn_share.getText().toString().equals("去下单")) {
                // Only TYPE_TK and TYPE_JPK have an order branch; setData never shows "去下单" for
                // TYPE_ZL.
                if (type == FriendHelpActivity.TYPE_TK) {
                    Intent intent1 = new Intent(this, AqOrderDetailsActivity.class);
                    intent1.putExtra("title", mActiveUserShareBean.getData().getTitle());
                    intent1.putExtra("is_share", "0");
                    // The coupon is passed exactly as received, while the texts on this screen
                    // show it after div(coupon, "100", 2).
                    intent1.putExtra("discountPrice", mActiveUserShareBean.getData().getShare().getCoupon());
                    startActivity(intent1);
                } else if (type == FriendHelpActivity.TYPE_JPK) {
                    Intent intent1 = new Intent(this, Best_SellerCustom_DetailsActivity.class);
                    intent1.putExtra("activity_title", "支付");
                    intent1.putExtra("pay_url", "http://pay.example/IOrder/charge");
                    // These values are copied from this activity's own intent, so the caller has
                    // to supply d_id, d_title, d_price, class_id, more_params and professional for
                    // the order screen to receive them.
                    intent1.putExtra("d_id", getIntent().getStringExtra("d_id"));
                    intent1.putExtra("d_title", getIntent().getStringExtra("d_title"));
                    intent1.putExtra("d_price", getIntent().getStringExtra("d_price"));
                    intent1.putExtra("tag", 1);
                    intent1.putExtra("class_id", getIntent().getStringExtra("class_id"));
                    intent1.putExtra("more_params", getIntent().getStringExtra("more_params"));
                    intent1.putExtra("professional", getIntent().getStringExtra("professional"));
                    intent1.putExtra("discountPrice", mActiveUserShareBean.getData().getShare().getCoupon());
                    startActivity(intent1);
                }
            } else if (btn_share.getText().toString().equals("阅读资料")) {
                // The same list is used for the check and for the later request, so the two stay
                // in step.
                List<String> permissionList = Arrays.asList("android.permission.MANAGE_EXTERNAL_STORAGE");
                String get_url = getIntent().getStringExtra("get_url");
                String get_name = getIntent().getStringExtra("get_name");
                if (XXPermissions.isGranted(FriendHelpActivity.this,permissionList)) {
                    if (!TextUtils.isEmpty(get_url)) {
                        // The file base name is the package's sid (its lid), as the list adapters
                        // name the same material, or the current time in milliseconds when none is
                        // given. It is also the title handed to the PDF screens, e.g. sid 12 and a
                        // ".pdf" URL give docs/12.pdf with title "12".
                        String name = TextUtils.isEmpty(mSid) ? System.currentTimeMillis() + "" : mSid;
                        // The extension comes from the URL, e.g. ".../book.pdf" gives "pdf"; a URL
                        // without one never matches the "pdf" branch below.
                        String typeName = MimeTypeMap.getFileExtensionFromUrl(get_url);
                        File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/docs", name + "." + typeName);
                        // A file that has already been downloaded is opened directly: PDFs through
                        // PdfShowActivity, which receives only the title, and other types through
                        // OpenFileUtils.
                        if (file.exists()) {
                            if (typeName.equals("pdf")) {
                                Intent pdfIntent = new Intent(this, PdfShowActivity.class);
                                pdfIntent.putExtra("title", name);
                                startActivity(pdfIntent);
                            } else {
                                OpenFileUtils.openAndroidFile(file.getPath(), this);
                            }
                        } else {
                            // When there is no local copy, the URL and the base name go to
                            // PdfDownloadActivity so the file can be fetched first.
                            Intent intent = new Intent(this, PdfDownloadActivity.class);
                            intent.putExtra("bookId", "0");
                            intent.putExtra("title", name);
                            intent.putExtra("downloadUrl", get_url);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(this, "资料不存在", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Explains the permission before the system request; cancelling simply closes
                    // the dialog and nothing is opened.
                    CustomDialogUitl customDialogUitl = new CustomDialogUitl(this);
                    customDialogUitl.setTitleText("权限申请");
                    customDialogUitl.setMessage("阅读PDF需要以下权限：\n 读取本地sd卡权限 \n ");
                    TextView leftTextView = customDialogUitl.findViewById(R.id.leftTextView);
                    TextView rightTextView = customDialogUitl.findViewById(R.id.rightTextView);
                    leftTextView.setText("取消");
                    rightTextView.setText("开始申请");
                    rightTextView.setTextColor(getResources().getColor(R.color.ff1c7));
                    leftTextView.setOnClickListener(v1 -> {
                        customDialogUitl.dismiss();
                    });
                    rightTextView.setOnClickListener(v1 -> {
                        customDialogUitl.dismiss();
                        // After a grant, the same open-or-download steps as above run again, so
                        // any change to one copy has to be repeated in the other.
                        XXPermissions.with(this).permission(permissionList).request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // A partial grant does nothing, and no message is shown.
                                if (all) {
                                    if (!TextUtils.isEmpty(get_url)) {
                                        String typeName = MimeTypeMap.getFileExtensionFromUrl(get_url);
                                        String name = TextUtils.isEmpty(mSid) ? System.currentTimeMillis() + "" : mSid;
                                        File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/docs", name + "." + typeName);
                                        if (file.exists()) {
                                            if (typeName.equals("pdf")) {
                                                Intent intent = new Intent(FriendHelpActivity.this, PdfShowActivity.class);
                                                intent.putExtra("title", name);
                                                startActivity(intent);
                                            } else {
                                                OpenFileUtils.openAndroidFile(file.getPath(), FriendHelpActivity.this);
                                            }
                                        } else {
                                            Intent intent = new Intent(FriendHelpActivity.this, PdfDownloadActivity.class);
                                            intent.putExtra("bookId", "0");
                                            intent.putExtra("title", name);
                                            intent.putExtra("downloadUrl", get_url);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Toast.makeText(FriendHelpActivity.this, "资料不存在", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    });
                    customDialogUitl.show();
                    // The layout is set after show() so that the dialog window fills the screen.
                    customDialogUitl.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                }
            }
        });
        tv_help_title = findViewById(R.id.tv_help_title);
        tv_help_content = findViewById(R.id.tv_help_content);
        mRecyclerView = findViewById(R.id.rv_friend_help);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFriendHelpAdapter = new FriendHelpAdapter(this);
        mRecyclerView.setAdapter(mFriendHelpAdapter);
        // The share-state labels are shown before any response arrives; when the device is
        // offline, getData sends nothing and the screen stays in this state.
        setData(false);
        getData();
    }

    /**
     * Builds a one-key share fixed to the WeChat platform, with the title, text, image and link
     * taken from shareInfo.
     */
    private static OnekeyShare getOnekeyShare(ShareInfo shareInfo) {
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(Wechat.NAME);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareInfo.getSharetitle());
        oks.setTitleUrl(shareInfo.getLinkurl());
        oks.setText(shareInfo.getShareinfo());
        oks.setImageUrl(shareInfo.getLinklogo());
        oks.setImagePath(shareInfo.getLocalImagePath());
        oks.setUrl(shareInfo.getLinkurl());
        oks.setComment("示例课堂");
        oks.setSite(shareInfo.getSharetitle());
        oks.setSiteUrl(shareInfo.getLinkurl());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only the WeChat platform is customised, and setPlatform above selects it; the
                // mini-program path gets the query string when there is one and the bare page when
                // there is not.
                if (platform.getName().equals(Wechat.NAME)) {
                    // 以小程序形式分享
                    paramsToShare.setShareType(11);
                    paramsToShare.setWxUserName("YOUR_WX_MINI_PROGRAM_USERNAME");
                    if (!TextUtils.isEmpty(shareInfo.getMiniParam())) {
                        paramsToShare.setWxPath("module-appshared/pages/index/index?" + shareInfo.getMiniParam());
                    } else {
                        paramsToShare.setWxPath("module-appshared/pages/index/index");
                    }
                }
            }
        });
        //返回分享状态
        oks.setCallback(new PlatformActionListener() {
            // All three outcomes are ignored, so the screen does not change after a share, a
            // failure or a cancel.
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> hashMap) {
            }


            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {

            }
        });
        return oks;
    }

    /**
     * flag is true when the helper count equals the required count. It changes only the button
     * label (share, order or read), which the click handler then dispatches on. Any other type
     * code leaves the layout's own texts.
     */
    private void setData(boolean flag) {
        if (type == TYPE_JPK) {
            tv_top_title.setText("更多优惠");
            btn_share.setText(flag ? "去下单" : "分享");
            tv_help_title.setText("您的课程：");
        } else if (type == TYPE_TK) {
            tv_top_title.setText("更多优惠");
            btn_share.setText(flag ? "去下单" : "分享");
            tv_help_title.setText("您的题库：");
        } else if (type == TYPE_ZL) {
            tv_top_title.setText("领取资料");
            btn_share.setText(flag ? "阅读资料" : "分享");
            tv_help_title.setText("您的资料：");
        }
    }

    /**
     * 保存学习包并通知资料列表刷新
     */
    private void userLearnPackageSave() {
        // The progress dialog is dismissed in both callbacks.
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        // The same sid is sent under the key "lid".
        params.put("lid", mSid);
        String json = SendData.getSendData(params, this);
        Call<ResponseBody> call = Api.getDefault().userLearnPackageSave(json);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mCustomDialogUtil.dismissDialog();
                // Posted for any HTTP response, because the status is not checked, so listeners
                // refresh even after a server error; a network failure posts nothing.
                EventBus.getDefault().post(new ZiLiaoEvent());
                Log.e("helper_tag", "post");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mCustomDialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Created in onCreate before getData or the button can use it.
     */
    private CustomDialogUtil mCustomDialogUtil;
    private String mSid;
    /**
     * Stays null until getData parses a response, and the share button checks it first.
     */
    private ActiveUserShareBean mActiveUserShareBean;

    private void getData() {
        // Offline: no request is made, no dialog appears and no message is shown.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            return;
        }
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("sid", mSid);
        params.put("type", type + "");
        String json = SendData.getSendData(params, this);
        Call<ResponseBody> call = Api.getDefault().otherActiveUserShare(json);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode resultCode = new HttpResultCode(FriendHelpActivity.this, response);
                // Dismissed before the status is checked, so the dialog also closes on error
                // responses.
                mCustomDialogUtil.dismissDialog();
                if (resultCode.isSuccess()) {
                    try {
                        String s = response.body().string();
                        // An empty body or one that is not a JSON object is dropped, and the
                        // screen keeps its earlier state.
                        if (TextUtils.isEmpty(s) || !CheckJsonUtils.isJsonObject(s)) return;
                        Gson gson = new Gson();
                        ActiveUserShareBean bean = gson.fromJson(s, ActiveUserShareBean.class);
                        if (bean != null) {
                            mActiveUserShareBean = bean;
                            // Unlocks only on an exact match, e.g. a required num of 3 with 3
                            // helpers gives true and "去下单" or "阅读资料"; 2 helpers gives false and
                            // "分享".
                            setData(bean.getData().getList().size() == bean.getData().getShare().getNum());
                            // A plain title is set first; every branch below then replaces it with
                            // a text that includes the status.
                            tv_help_content.setText(bean.getData().getTitle());
                            String coupon = bean.getData().getShare().getCoupon();
                            if (bean.getData() != null && bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
                                // Some helpers but not enough: the condition text and the
                                // remaining count are shown.
                                if (bean.getData().getList().size() != bean.getData().getShare().getNum()) {
                                    //还差几个用户助力完成 可以享受多少优惠
                                    if (!TextUtils.isEmpty(coupon)) {
                                        // With an empty coupon only TYPE_ZL gets a condition text;
                                        // other types keep whatever tv_help_conditions already
                                        // showed.
                                        tv_help_conditions.setText(String.format(Locale.CHINA, "分享给%d个好友注册立减%s元",
                                                bean.getData().getShare().getNum(),
                                                Best_SellerCustom_DetailsActivity.div(coupon, "100", 2)));
                                    }else if (type == TYPE_ZL) {
                                        tv_help_conditions.setText(String.format(Locale.CHINA, "分享给%d个好友注册立刻领取资料",
                                                bean.getData().getShare().getNum()));
                                    }
                                    if (type == TYPE_ZL) {
                                        // Remaining helpers = num − list size, e.g. num 5 with 2
                                        // helpers shows 3.
                                        tv_help_content.setText(String.format(Locale.CHINA, "%s\n还需%d名好友助力才可以领取", bean.getData().getTitle(),
                                                bean.getData().getShare().getNum() - bean.getData().getList().size()));
                                    } else {
                                        tv_help_content.setText(String.format(Locale.CHINA, "%s\n还需%d名好友助力才可以享受优惠", bean.getData().getTitle(),
                                                bean.getData().getShare().getNum() - bean.getData().getList().size()));
                                    }
                                } else {
                                    //助力人数已满
                                    tv_help_conditions.setText(String.format(Locale.CHINA, "恭喜！%d个好友已帮您助力", bean.getData().getList().size()));
                                    if (type == TYPE_ZL) {
                                        tv_help_content.setText("已经可以正常查看了，快去阅读吧！");
                                    } else {
                                        tv_help_content.setText(String.format(Locale.CHINA, "%s已经可以享受%s元优惠", bean.getData().getTitle()
                                                , Best_SellerCustom_DetailsActivity.div(coupon, "100", 2)));
                                    }
                                }
                            } else {
                                //填充信息
                                if (!TextUtils.isEmpty(coupon)) {
                                    // No helpers yet: the same condition texts as above are used.
                                    tv_help_conditions.setText(String.format(Locale.CHINA, "分享给%d个好友注册立减%s元",
                                            bean.getData().getShare().getNum(),
                                            Best_SellerCustom_DetailsActivity.div(coupon, "100", 2)));
                                } else if (type == TYPE_ZL) {
                                    tv_help_conditions.setText(String.format(Locale.CHINA, "分享给%d个好友注册立刻领取资料",
                                            bean.getData().getShare().getNum()));
                                }
                                if (bean.getData().getShare() != null) {
                                    // An empty list counts as 0 helpers, so the full num is shown
                                    // as still needed, e.g. num 5 shows 5.
                                    int size = 0;
                                    if (!bean.getData().getList().isEmpty()) {
                                        size = bean.getData().getList().size();
                                    }
                                    if (type == TYPE_ZL) {
                                        tv_help_content.setText(String.format(Locale.CHINA, "%s\n还需%d名好友助力才可以领取", bean.getData().getTitle(),
                                                bean.getData().getShare().getNum() - size));
                                    } else {
                                        tv_help_content.setText(String.format(Locale.CHINA, "%s\n还需%d名好友助力才可以享受优惠", bean.getData().getTitle(),
                                                bean.getData().getShare().getNum() - size));
                                    }
                                }
                            }
                            // The adapter is updated only for a non-empty list, so an empty
                            // response leaves any earlier rows visible.
                            if (!bean.getData().getList().isEmpty()) {
                                mFriendHelpAdapter.setData(bean.getData().getList());
                            }
                        }
                    } catch (Exception e) {
                        // A parse error or missing field ends the update here, and the texts set
                        // before that point remain.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mCustomDialogUtil.dismissDialog();
                // The exception text is shown as a long toast, posted through a view's message
                // queue.
                tv_help_conditions.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(FriendHelpActivity.this, t.toString());
                    }
                });
            }
        });
    }

}
