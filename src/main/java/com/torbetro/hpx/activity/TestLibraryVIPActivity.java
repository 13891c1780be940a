/*
 * Lists the papers of one category in a grid and opens a chosen paper in StartTestActivity. The
 * list comes from the "content" and "cid" intent extras through VipPaperBean, and the "title"
 * extra sets the header and the initial type. A tap first requires a login and must pass the VIP
 * check. A paper cached on storage is then checked for updates; otherwise it is fetched from the
 * server. Network callbacks post messages to mHandler, which launches the test, shows an error or
 * asks whether to update, while mVipPaper and type carry the tapped paper's state between the tap
 * and these later steps.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.TestLibraryVIPAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.VipPaperBean;
import com.torbetro.hpx.common.request.TestMaster;
import com.torbetro.hpx.tab1_home.StartTestActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestLibraryVIPActivity extends BaseActivity {
    @ViewInject(R.id.gridView_vip)
    GridView gridView;

    //type:0,历年真题；1，模拟试题
    private int type;
    /**
     * The paper last tapped; it is kept so the update dialog's confirm button can refetch the same
     * paper through getPaperByServer.
     */
    private VipPaperBean.VipPaper mVipPaper;
    /**
     * Message codes for mHandler, one per outcome of the paper fetch and of the update check.
     */
    private static final int MSG_TYPE_GETPAPER = 100;
    private static final int MSG_TYPE_GETPAPER_ERROR = 101;
    private static final int MSG_TYPE_NEEDUPDATE_PAPER = 102;
    private static final int MSG_TYPE_MEEDUPDATE_PAPER_NO = 103;
    @ViewInject(R.id.tv_top_title)
    TextView tv_title;
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;
    private CustomDialogUtil customDialogUtil;
    private boolean is_history_caption_papers = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_test_library_vip);

        // ViewUtils.inject fills the @ViewInject fields. It must run after setContentView and
        // before tv_title, gridView or rl_empty are used.
        ViewUtils.inject(this);

        tv_title.setText(getIntent().getStringExtra("title"));//题目名称
        // A title of "VIP题库" sets the flag and leaves type at its default 0; "历年真题" gives 0 and
        // any other title gives 1. The click handler recomputes type for each paper anyway.
        if ("VIP题库".equals(getIntent().getStringExtra("title"))) {
            is_history_caption_papers = true;
        } else if ("历年真题".equals(getIntent().getStringExtra("title"))) {//历史真题
            type = 0;
        } else {
            type = 1;
        }

        customDialogUtil = new CustomDialogUtil();

        setAdater();

    }

    /**
     * Builds the grid from the intent extras: VipPaperBean.get parses "content", and the papers of
     * category "cid" become the adapter's items. A missing cid or an empty paper list shows the
     * empty placeholder instead, and a null list is replaced by an empty one so the adapter never
     * receives null.
     */
    private void setAdater() {
        String cid = getIntent().getStringExtra(
                "cid");

        String content = getIntent()
                .getStringExtra("content");

        VipPaperBean vipPaperList = VipPaperBean.get(
                context, content);

        if (!TextUtils.isEmpty(cid)) {
            List<VipPaperBean.VipPaper> paperList;
            paperList = vipPaperList
                    .getVipPapers(cid);
            if(paperList == null) {
                paperList = new ArrayList<>();
            }
            gridView.setAdapter(new TestLibraryVIPAdapter(
                    context,
                    paperList));
            // paperList cannot be null at this point, so only its size decides whether the
            // placeholder shows.
            if (paperList == null || paperList.size() < 1) {
                rl_empty.setVisibility(View.VISIBLE);
            } else {
                rl_empty.setVisibility(View.GONE);
            }

        } else {
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //登录过滤
                if (mIsMustLogin())
                    return;

                //item的点击事件
                VipPaperBean.VipPaper vipPaper = (VipPaperBean.VipPaper) gridView.getAdapter().getItem(position);
                if (vipPaper != null) {

                    //VIP试卷：非学员且没有有效的赠送权限时不可做
                    if ((TextUtils.isEmpty(vipPaper.is_give) || !vipPaper.is_give.equals("1")
                            || TextUtils.isEmpty(User.getInstance().invite) || User.getInstance().invite.equals("null"))
                            && !TextUtils.isEmpty(vipPaper.is_vip) && vipPaper.is_vip.equals("1")
                            && (TextUtils.isEmpty(User.getInstance(context).is_student) || !"1".equals(User.getInstance(context).is_student))) {
                        // The tap is ignored without feedback when the paper is VIP (is_vip "1"),
                        // the user is not a student (is_student not "1"), and either the paper
                        // lacks is_give "1" or the user's invite is empty or the text "null". For
                        // example, a non-student may open a VIP paper only if is_give is "1" and
                        // invite holds a real value.
                        return;
                    }

                    PaperBean paperBean = null;
                    // The cached copy is looked up on storage under the MD5Encoder.getMD5Test key
                    // of p_id. A missing file or a fastjson parse error leaves paperBean null,
                    // which sends the tap to the server fetch.
                    String paperJSON = JsonUtil.getHistoryJsonFromSD(MD5Encoder
                            .getMD5Test(vipPaper.p_id), false);
                    if (!TextUtils.isEmpty(paperJSON)) {
                        try {
                            paperBean = JSON.parseObject(paperJSON, PaperBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Given or VIP papers always start as type 1. For other papers the header text
                    // decides: "历年真题" gives 0 and any other title gives 2. This overwrites the
                    // value from initView and is read later when the test is launched.
                    if ((!TextUtils.isEmpty(vipPaper.is_give) && vipPaper.is_give.equals("1")) || (!TextUtils.isEmpty(vipPaper.is_vip) && vipPaper.is_vip.equals("1"))) {
                        type = 1;
                    } else {
                        if (tv_title.getText().toString().equals("历年真题")){
                            type = 0;
                        }else {
                            type = 2;
                        }
                    }
                    // Stored before either branch so the update dialog can refetch this same
                    // paper.
                    mVipPaper = vipPaper;
                    if (paperBean != null) {
                        checkUpdatePaper(paperBean);
                    } else {
                        //请求试卷
                        getPaperByServer(vipPaper);
                    }
                }
            }
        });
    }

    /**
     * Asks TestMaster whether the cached paper is outdated, sending its id and its update time,
     * with "0" used when that time is empty. The result callback posts MSG_TYPE_NEEDUPDATE_PAPER
     * whatever Integer it receives. The error callback posts MSG_TYPE_MEEDUPDATE_PAPER_NO, which
     * starts the test from the cache. Without a network it only shows a toast.
     */
    private void checkUpdatePaper(final PaperBean paperBean) {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        }

        // The progress dialog shown here is dismissed in mHandler for both outcomes.
        customDialogUtil.showDialog(this);

        String p_updatetime = paperBean.p_updatetime;
        if (TextUtils.isEmpty(p_updatetime)) {
            p_updatetime = "0";
        }

        // The callbacks hand the paper to mHandler through Message.obj instead of touching the UI
        // themselves, so the dialog and navigation work runs on the thread that created the
        // handler.
        new TestMaster(this).checkUpdatePaper("" + paperBean.p_id, p_updatetime, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer aBoolean) {
                Message message = mHandler.obtainMessage(MSG_TYPE_NEEDUPDATE_PAPER);
                message.obj = paperBean;
                mHandler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                Message message = mHandler.obtainMessage(MSG_TYPE_MEEDUPDATE_PAPER_NO);
                message.obj = paperBean;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Downloads the full paper by p_id. Success posts MSG_TYPE_GETPAPER carrying the PaperBean,
     * which may be null, and failure posts MSG_TYPE_GETPAPER_ERROR. It serves both uncached papers
     * and the update choice of the dialog.
     */
    private void getPaperByServer(VipPaperBean.VipPaper vipPaper) {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        }

        customDialogUtil.showDialog(this.context);
        new TestMaster(this).getPaper(vipPaper.p_id, new CacheManager.SingleBeanResultObserver<PaperBean>() {
            @Override
            public void result(PaperBean paperBean) {
                Message message = mHandler.obtainMessage(MSG_TYPE_GETPAPER);
                message.obj = paperBean;
                mHandler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                mHandler.sendEmptyMessage(MSG_TYPE_GETPAPER_ERROR);
            }
        });
    }

    /**
     * Handles each network outcome on the thread that created the activity, and every case first
     * dismisses the progress dialog. The launch paths pass the same six extras to
     * StartTestActivity: the hashed paper id as "paper_name", the score, the time, the question
     * count, the current type and the title.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_GETPAPER: {
                    customDialogUtil.dismissDialog();

                    PaperBean paperBean = (PaperBean) msg.obj;
                    // A successful call that still yields a null paper shows a toast instead of
                    // launching.
                    if (paperBean != null) {
                        String[] key = {"paper_name", "p_score", "p_time",
                                "p_total_question", "type", "p_title"};
                        Serializable[] value = {
                                MD5Encoder.getMD5Test(paperBean.p_id
                                        + ""),
                                paperBean.p_score,
                                paperBean.p_time,
                                paperBean.p_total_question, type, paperBean.p_title};
                        skip(key, value,
                                StartTestActivity.class, false);
                    } else {
                        ToastUtil.showToast(TestLibraryVIPActivity.this, "未请求到数据，请稍后再试！", R.mipmap.cuo, 1000L);
                    }
                }
                break;
                case MSG_TYPE_GETPAPER_ERROR: {
                    customDialogUtil.dismissDialog();
                    ToastUtil.snakeBarToast(context,getResources().getString(R.string.service_request_exception));
                }
                break;
                case MSG_TYPE_NEEDUPDATE_PAPER: {
                    customDialogUtil.dismissDialog();

                    PaperBean paperBean = (PaperBean) msg.obj;
                    // The cached paper is outdated, so the user chooses between refetching it and
                    // starting with the cached copy.
                    needUpdatePaper(paperBean);
                }
                break;
                // The update check failed, so the cached copy is started as is.
                case MSG_TYPE_MEEDUPDATE_PAPER_NO: {
                    customDialogUtil.dismissDialog();

                    PaperBean paperBean = (PaperBean) msg.obj;

                    String[] key = {"paper_name", "p_score", "p_time",
                            "p_total_question", "type", "p_title"};
                    Serializable[] value = {
                            MD5Encoder.getMD5Test(paperBean.p_id
                                    + ""),
                            paperBean.p_score,
                            paperBean.p_time,
                            paperBean.p_total_question, type, paperBean.p_title};

                    skip(key, value,
                            StartTestActivity.class, false);
                }
                break;
            }
        }
    };


    @OnClick(R.id.llBack)
    public void buttonClick(View view) {
        if (view.getId() == R.id.llBack) {
            finish();
        }
    }

    /**
     * Sends the user to LoginActivity with request code 999 and returns true so the caller stops;
     * onActivityResult matches the same code.
     */
    private boolean mIsMustLogin() {
        if (!User.hasLogin(User.mContext)) {
            skipForResult(LoginActivity.class, 999);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so a callback that arrives after destruction cannot dismiss
        // dialogs or start activities from a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login started by mIsMustLogin, the grid is rebuilt only if the user now has a
        // real invite value, that is, not empty and not the text "null", because the invite takes
        // part in the VIP check. The adapter is cleared with a null list first, then setAdater
        // reloads it from the intent extras.
        if (requestCode == 999 && User.hasLogin(context)) {
            if (!TextUtils.isEmpty(User.getInstance(User.mContext).invite) && !User.getInstance(User.mContext).invite.equals("null")) {
                if (gridView != null) {
                    try {
                        gridView.setAdapter(new TestLibraryVIPAdapter(User.mContext, null));
                        setAdater();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows a two-button tip dialog. The negative button starts the test with the cached
     * paperBean. The positive button refetches mVipPaper from the server, which launches the test
     * later through MSG_TYPE_GETPAPER.
     */
    private void needUpdatePaper(final PaperBean paperBean) {
        new DialogFactory.TipDialogBuilder(this)
                .message("试卷需要更新，是否更新？")
                .showCloseIcon(true)
                .negativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String[] key = {"paper_name", "p_score", "p_time",
                                "p_total_question", "type", "p_title"};
                        Serializable[] value = {
                                MD5Encoder.getMD5Test(paperBean.p_id
                                        + ""),
                                paperBean.p_score,
                                paperBean.p_time,
                                paperBean.p_total_question, type, paperBean.p_title};

                        skip(key, value,
                                StartTestActivity.class, false);
                    }
                }).positiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getPaperByServer(mVipPaper);
            }
        }).build()
                .create();
    }
}
