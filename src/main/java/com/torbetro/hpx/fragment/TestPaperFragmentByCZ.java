/*
 * Lists test papers in a vertical RecyclerView and, on each tap, decides whether to open the
 * paper, ask the user to log in, or require a share first. BaseClassChooseFragment2 drives loading
 * through getParamsBuilder and the layout, adapter, divider and UI hooks. onItemClick picks the
 * gate, and goToQuestionActivity builds the launch intent. When a share is required, share fetches
 * share info and showShare builds a OnekeyShare sheet wired to oneKeyShareCallBack. The callback
 * posts a code to sharedResultHandler, which on success opens the paper recorded in
 * currentPosition. That field is the only state carried from the tap to the later share result.
 */
package com.torbetro.hpx.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.QuestionActivityNew;
import com.torbetro.hpx.adapter.TestPaperAdapter_New;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.BaseClassChooseFragment2;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.professional_classification.UIController;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnStudyPage;
import com.torbetro.hpx.share.PaperShareInfo;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.tab3_study.activity.ExamPrepareActivity;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.study_circle.DividerLine;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.HashMap;

public class TestPaperFragmentByCZ extends BaseClassChooseFragment2<TestPaperBean> {
    /**
     * Index of the paper waiting on a share. The share dialog sets it, and the handler reads it on
     * success. It starts at 0.
     */
    private int currentPosition = 0;
    /**
     * Message codes (what values) shared by the share callbacks and sharedResultHandler.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;

    /**
     * A Handler built with no Looper argument uses the creating thread's Looper. The callbacks
     * only post codes here, so toasts and activity launches happen on that thread.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A result arriving after the fragment is gone is dropped, as onDestroy drops queued ones.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case SHARED_SUCCESS:
                    Toast.makeText(context, "恭喜您，分享成功！", Toast.LENGTH_SHORT).show();
                    // Storing -1 makes the "answered_paper_count <= 1" check in onItemClick pass
                    // (-1 <= 1), so later taps open papers without another share.
                    SPUtil.saveInt(context, "answered_paper_count", -1);
                    // The position is resolved against the adapter's current list when the message
                    // is handled, not when the user tapped.
                    TestPaperBean bean=mAdapter.getmData().get(currentPosition);
                    goToQuestionActivity(bean,choosedAnswerMode);
                    break;
                case SHARED_ERROR:
                    Toast.makeText(context, "分享异常，请重新分享！", Toast.LENGTH_SHORT).show();
                    break;
                case SHARED_CANCEL:
                    Toast.makeText(context, "您已经取消了分享，请重新分享！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    @Override
    protected RecyclerView.LayoutManager getLayoutManager( Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected BaseEasyRecyclerViewAdapter<TestPaperBean> getAdapter( Context context) {
        return new TestPaperAdapter_New(context);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration( Context context) {
        DividerLine divider=new DividerLine(1);
        // Rows are separated by a 16-unit divider in the grayBg colour.
        divider.setSize(16);
        divider.setColor(getResources().getColor(R.color.grayBg));
        return divider;
    }

    @Override
    protected UIController getUIController() {
        //title-标识、UI显示与事件处理
        int type=SelfTestingFragment.positionMarkTestType;
        String title="";
        switch (type){
            case 1:
                title="历年真题";
                break;
            case 2:
                title="模拟考试";
                break;
            case 3:
                title="考点练习";
                break;
            case 4:
                title="结业自测";
                break;
            case 5:
                title="分班自测";
                break;
            default:
                title="题库练习";
                break;
        }
        return new UIController.Builder()
                .showBackButton(true)
                .showIncludeTitle(true)
                .title(title)
                .professionChooseHandler(new ProfessionChooseHandlerOnStudyPage(context))
                .build();
    }

    @Override
    protected DataRequester.Builder getParamsBuilder() {
        // The base class calls this for each list request. sid is the paper type, and tid, cid and
        // currentPage come from the base class and are read at call time, so each page request
        // carries the current values.
        return new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://v52.paper-service.example/index.php?g=apps&m=paper&a=getPaperAndroid")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("sid", SelfTestingFragment.positionMarkTestType+"")
                .addParams("tid", tid+"")
                .addParams("cid", cid+"")
                .addParams("p", currentPage+"");
    }


    @Override
    public void onItemClick(View view, int position) {
        TestPaperBean bean=mAdapter.getmData().get(position);
        // For a VIP paper, a guest only gets a login prompt. A logged-in user whose is_student is
        // "0" is not turned away here but drops to the general checks below.
        if(bean.is_vip==1){
            if(!User.hasLogin(context)){
                new DialogFactory.TipDialogBuilder(context)
                        .message("此为VIP课程,请您先登录!")
                        .negativeButton("取消",null)
                        .positiveButton("登录",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                skip(LoginActivity.class, false);
                            }
                        }).create().show();
                return;
            }
            if(User.getInstance(getActivity()).is_student.equals("0")){
                //没有权限
            }else{
                goToQuestionActivity(bean,choosedAnswerMode);
                return;
            }
        }
        // A logged-in user whose is_student is not "0" always opens the paper. Otherwise the
        // stored count decides. It defaults to 0 when unset, so 0 or -1 opens the paper, while 2
        // shows the share prompt. This method never changes the count.
        if(User.hasLogin(context)&&!User.getInstance().is_student.equals("0")){
            goToQuestionActivity(bean,choosedAnswerMode);
            return;
        }else if(SPUtil.getInt(context, "answered_paper_count",0)<=1){
            KLog.i("点击了试卷");
            goToQuestionActivity(bean,choosedAnswerMode);
        }else{
            new DialogFactory.TipDialogBuilder(context)
                    .message("分享一次，畅想做题!")
                    .negativeButton("取消",null)
                    .positiveButton("分享", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The share completes asynchronously, so the tapped position is kept
                            // in a field for the handler to use.
                            currentPosition=position;
                            share();
                        }
                    }).create().show();
        }
    }

    /**
     * Copies the paper's fields into extras, along with the caller's answer mode. Type 2 routes to
     * ExamPrepareActivity, and every other type routes to QuestionActivityNew.
     */
    private void goToQuestionActivity(TestPaperBean bean,int answerModeTest) {
        Intent intent = new Intent();
        intent.putExtra("paperid", bean.p_id);
        intent.putExtra("p_title", bean.p_title);
        intent.putExtra("p_time", bean.p_time);
        intent.putExtra("show_analysis", bean.show_analysis);
        intent.putExtra("answer_mode", answerModeTest);
        intent.putExtra("tname", bean.tname);
        intent.putExtra("qualified", bean.qualified);
        intent.putExtra("is_remind", bean.is_remind);
        intent.putExtra("pass_info", bean.pass_info);
        intent.putExtra("nopass_info", bean.nopass_info);
        intent.putExtra("good_info", bean.good_info);
        KLog.i("paperid = " + bean.p_id);
        KLog.i("p_title = " + bean.p_title);
        // These statics are set before startActivity so the target screen reads them on start.
        QuestionActivityNew.ENTER_PAGE = QuestionActivityNew.ENTER_PAGE_OF_PAPER_DATABASE;
        //全局变量，记录试卷类型（1历年、2模拟、3考点、4结业、5分班）
        if (SelfTestingFragment.positionMarkTestType == 2) {
            intent.setClass(context, ExamPrepareActivity.class);
        } else {
            intent.setClass(context, QuestionActivityNew.class);
        }
        SelfTestingFragment.allowSeeAnswerAfterSubmitScore=false;
        startActivity(intent);
    }
    /**
     * Runs asynchronously in two steps: fetch the share content, then show the share sheet. A
     * failed fetch is reported as SHARED_ERROR through the handler, like a failed share.
     */
    public void share() {
        TestPaperBean bean= mAdapter.getmData().get(currentPosition);
        final String paperTitle = bean.p_title;

        ShareHelper.getInstance().getPaperResultShareInfoNew(context, new ParseListener<PaperShareInfo>() {
            @Override
            public void onError() {
                sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
            }

            @Override
            public void onSuccess(PaperShareInfo shareInfo) {
                showShare(shareInfo.getDefaultInstance());
            }
        });
    }
    private void showShare(ShareInfo shareInfo) {
        OnekeyShare oks = new OnekeyShare();
        // SSO is disabled for authorization on this sheet.
        oks.disableSSOWhenAuthorize();

        // Every field comes from shareInfo, and its link URL is reused as the title URL, the
        // content URL and the site URL. The comment text is fixed.
        oks.setTitle(shareInfo.getSharetitle());
        oks.setTitleUrl(shareInfo.getLinkurl());
        oks.setText(shareInfo.getShareinfo());

        oks.setImageUrl(shareInfo.getLinklogo());
        oks.setUrl(shareInfo.getLinkurl());
        oks.setComment("题海学堂试卷棒棒的");
        oks.setSite(shareInfo.getSharetitle());
        oks.setSiteUrl(shareInfo.getLinkurl());
        // The callback must be set before show so every outcome reaches sharedResultHandler.
        oks.setCallback(oneKeyShareCallBack);
        oks.show(context);
    }
    /**
     * Maps each share outcome to a single message code and leaves all UI work to the handler.
     */
    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {
        public void onComplete(Platform platform, int action, HashMap<String, Object> resultMap) {
            Log.i(TAG,"onComplete: platform:"+platform.getName());
            sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
        }

        public void onError(Platform platform, int action, Throwable t) {
            Log.e(TAG,"onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();

        }

        public void onCancel(Platform platform, int action) {
            Log.i(TAG,"onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending share results so none are handled after the fragment is destroyed.
        sharedResultHandler.removeCallbacksAndMessages(null);
    }
}
