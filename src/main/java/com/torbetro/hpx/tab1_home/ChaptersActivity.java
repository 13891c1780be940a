/*
 * Lists the papers of one caption group passed in the intent and, when one is tapped, opens it in
 * AnswerQuestionsActivity once a copy of the paper is available. A tap first requires login, then
 * looks for a saved paper keyed by the hashed p_id. A saved copy is checked with the server for an
 * update; otherwise the paper is downloaded. The request callbacks only post messages to mHandler,
 * which dismisses the loading dialog and then shows an error, asks whether to update, or starts
 * the answering screen. mCaptionPaper holds the last tapped paper so the update dialog can
 * download it again.
 */
package com.torbetro.hpx.tab1_home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.CaptionBean;
import com.torbetro.hpx.bean.CaptionPaperBean;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.TestMaster;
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
import java.util.List;

/**
 * Receives paper taps from ChaptersAdapter through its Callback interface.
 */
public class ChaptersActivity extends BaseActivity implements ChaptersAdapter.Callback {

    @ViewInject(R.id.recyclerview)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_top_title)
    private TextView mTitleTv;

    private ChaptersAdapter mAdapter;

    /**
     * Group whose papers are listed, read from the "caption" intent extra in initView. Its id is
     * sent as c_id on every AnswerQuestionsActivity launch, so it must be set before any tap.
     */
    private CaptionBean.Caption mCaption;
    /**
     * Last paper tapped in onClickChapter. needUpdatePaper reads it to download that same paper
     * again after deleting the saved copy.
     */
    private CaptionPaperBean.CaptionPaper mCaptionPaper;

    /**
     * Message codes that carry TestMaster results into mHandler. Each case first dismisses the
     * loading dialog shown by getPaperByServer or checkUpdatePaper.
     */
    private static final int MSG_TYPE_GETPAPER = 100;
    private static final int MSG_TYPE_GETPAPER_ERROR = 101;
    private static final int MSG_TYPE_NEEDUPDATE_PAPER = 102;
    private static final int MSG_TYPE_MEEDUPDATE_PAPER_NO = 103;

    private CustomDialogUtil customDialogUtil;

    @ViewInject(R.id.rl_empty)
    private RelativeLayout rl_empty;

    /**
     * Built with no Looper argument, so it handles messages on the thread that creates the
     * activity, and observer callbacks hand their results over through it. onDestroy clears its
     * queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_GETPAPER: //获取试卷
                    customDialogUtil.dismissDialog();
                    PaperBean paperBean = (PaperBean) msg.obj;
                    // A null download shows a toast and stays on this screen.
                    if (paperBean == null) {

                        ToastUtil.showToast(ChaptersActivity.this, "未请求到数据，请稍后再试！", R.mipmap.cuo, 1000L);

                    } else {
                        // The next screen gets the paper as the MD5Encoder.getMD5Test hash of its
                        // p_id, the same key onClickChapter uses to find the saved copy, together
                        // with the caption id.
                        skip(new String[]{"paper_name", "c_id"}, new Serializable[]{MD5Encoder.getMD5Test(paperBean.p_id + ""), mCaption.id},
                                AnswerQuestionsActivity.class, false);
                    }
                    break;
                case MSG_TYPE_GETPAPER_ERROR: //获取试卷异常
                    customDialogUtil.dismissDialog();
                    ToastUtil.snakeBarToast(context, getResources().getString(R.string.service_request_exception));
                    break;
                case MSG_TYPE_NEEDUPDATE_PAPER: //需要更新试卷
                    customDialogUtil.dismissDialog();
                    PaperBean paperBeanNeed = (PaperBean) msg.obj;
                    needUpdatePaper(paperBeanNeed);
                    break;
                case MSG_TYPE_MEEDUPDATE_PAPER_NO: //不需要更新试卷
                    customDialogUtil.dismissDialog();
                    PaperBean paperBeanNoNeed = (PaperBean) msg.obj;
                    skip(new String[]{"paper_name", "c_id"}, new Serializable[]{MD5Encoder.getMD5Test(paperBeanNoNeed.p_id + ""), mCaption.id},
                            AnswerQuestionsActivity.class, false);
                    break;
            }
        }
    };

    /**
     * Asks whether to replace a saved paper. Cancel opens the saved copy as it is. Update deletes
     * the JSON stored under "paper" plus p_id and downloads mCaptionPaper again, so that field
     * must still point to the tapped paper.
     */
    private void needUpdatePaper(final PaperBean paperBeanNeed) {
        // 是否需要更新试卷
        new DialogFactory.TipDialogBuilder(this).message("试卷需要更新，更新试卷将删除该试卷的记录,是否更新？")
                .showCloseIcon(true).negativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        skip(new String[]{"paper_name", "c_id"}, new Serializable[]{MD5Encoder.getMD5Test(paperBeanNeed.p_id + ""), mCaption.id},
                                AnswerQuestionsActivity.class, false);
                    }
                }).positiveButton("更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JsonUtil.jsonDelete("paper" + paperBeanNeed.p_id);
                        getPaperByServer(mCaptionPaper);
                    }
                }).build().create();

    }

    @Override
    protected void initView(Bundle arg0) {
        super.initView(arg0);
        setContentView(R.layout.activity_chapters);
        ViewUtils.inject(this);
        // The "caption" extra must be present, because its group_name and id are read without a
        // null check.
        mCaption = (CaptionBean.Caption) getIntent().getSerializableExtra("caption");
        mTitleTv.setText(mCaption.group_name);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChaptersAdapter(this);
        mAdapter.setCallback(this);
        mRecyclerView.setAdapter(mAdapter);
        List<CaptionPaperBean.CaptionPaper> beans = CaptionPaperBean.get(this).getCaptionPapers(mCaption.id);
        // The empty view shows for both a null list and an empty one. setBeans still receives the
        // list, and the adapter reports zero rows for null.
        if (beans == null || beans.size() < 1) {
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.GONE);
        }

        mAdapter.setBeans(beans);

        // Created at the end of setup but before any tap can arrive. Every handler case and both
        // request methods depend on it.
        customDialogUtil = new CustomDialogUtil();

    }

    @Override
    public void onClickChapter(CaptionPaperBean.CaptionPaper paper) {
        // A user who is not logged in is sent to LoginActivity, and the tap ends here.
        if (mIsMustLogin()) return;
        mCaptionPaper = paper;
        PaperBean paperBean = null;
        // If the saved paper is missing, empty or fails to parse, paperBean stays null and the
        // paper is downloaded instead of checked.
        String jsonContent = JsonUtil.getHistoryJsonFromSD(MD5Encoder.getMD5Test(paper.p_id), false);
        if (!TextUtils.isEmpty(jsonContent))
            try {
                paperBean = JSON.parseObject(jsonContent, PaperBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        if (paperBean != null) {
            checkUpdatePaper(paperBean);
        } else {
            getPaperByServer(paper);
        }
    }

    // 请求服务器获取试卷内容、并进入答题
    private void getPaperByServer(CaptionPaperBean.CaptionPaper paper) {
        // The network check comes before showDialog, so with no connection only a toast appears
        // and no dialog is left open.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        }
        customDialogUtil.showDialog(context);
        new TestMaster(this).getPaper(paper.p_id,
                new CacheManager.SingleBeanResultObserver<PaperBean>() {

                    @Override
                    public void result(PaperBean paperBean) {
                        // The observer posts the result to mHandler so that the dialog and
                        // navigation run on the handler's thread.
                        Message msg = mHandler.obtainMessage(MSG_TYPE_GETPAPER);
                        msg.obj = paperBean;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void error() {
                        super.error();
                        mHandler.sendEmptyMessage(MSG_TYPE_GETPAPER_ERROR);
                    }

                }

        );
    }

    // 检查试卷是否需要更新
    private void checkUpdatePaper(final PaperBean paperBean) {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        }
        customDialogUtil.showDialog(this);
        String p_updatetime = paperBean.p_updatetime;
        // A saved paper with no update time is sent as "0".
        if (TextUtils.isEmpty(p_updatetime)) {
            p_updatetime = "0";
        }
        new TestMaster(this).checkUpdatePaper(paperBean.p_id + "",
                p_updatetime,
                new CacheManager.SingleBeanResultObserver<Integer>() {

                    @Override
                    public void result(Integer arg0) {
                        Message msg = mHandler.obtainMessage(MSG_TYPE_NEEDUPDATE_PAPER);
                        msg.obj = paperBean;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void error() {
                        super.error();
                        Message msg = mHandler.obtainMessage(MSG_TYPE_MEEDUPDATE_PAPER_NO);
                        msg.obj = paperBean;
                        mHandler.sendMessage(msg);
                    }
                });
    }


    @OnClick({R.id.llBack})
    public void buttonClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that no handler case runs against a finished activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true and starts LoginActivity when User.hasLogin is false; callers stop when it
     * returns true.
     */
    private boolean mIsMustLogin() {
        if (!User.hasLogin(User.mContext)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the practice history each time the screen comes back, so the rows reflect what
        // history_practice holds at that moment.
        mAdapter.refreshRecord();
    }

}
