/*
 * Handles the actions on the paper-result page: sharing the score, reviewing wrong answers,
 * retaking or starting the paper, and opening the answer record page. Every action reads the
 * TestPaperResultModule held in a field, which comes from a constructor or
 * setTestPaperResultModule, and uses the attachedActivity inherited from BaseHandlerModule.
 * Sharing first builds a score message, then asks ShareHelper for the link details, then opens the
 * OnekeyShare panel. Share results and lookup failures are posted to sharedResultHandler, which
 * shows a toast. Reviewing wrong answers before they are loaded needs setQuestionNetMaster to have
 * been called, and onDestroy drops any pending share messages.
 */
package com.torbetro.hpx.tab3_study;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.QuestionActivityNew;
import com.torbetro.hpx.base.BaseHandlerModule;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.share.PaperShareInfo;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.tab5_my.activity.MyPaperRecordActivityByCZ;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 页面事件响应器
 */

public class TestPaperResultEventHandler extends BaseHandlerModule{

    private static final String TAG = "TestPaperResultEventHan";
    /**
     * The template takes the paper title and then an integer score; share uses it when
     * right_percent is at least 60.
     */
    private final String SHARE_STR_HIGH = "我在示例学堂《%1$s》中获得%2$d分，快来挑战我吧！";
    private final String SHARE_STR_LOW = "我在示例学堂《%1$s》中获得%2$d分，快来安抚一下我受伤的心灵吧！";
    private QuestionNetMaster  questionNetMaster;
    private TestPaperResultModule testPaperResultModule;
    /**
     * When true, reExam finishes the current activity after it starts the new attempt.
     */
    private boolean closeSelfWhenReanswer;

    /**
     * Same as the one-argument constructor, but also records whether the page closes on retake;
     * isFromHomeComment is reset to false here and can be set afterwards through the public field.
     */
    public TestPaperResultEventHandler(TestPaperResultModule testPaperResultModule, boolean closeSelfWhenReanswer) {
        this(testPaperResultModule);
        this.closeSelfWhenReanswer = closeSelfWhenReanswer;
        isFromHomeComment=false;

    }

    public TestPaperResultEventHandler(TestPaperResultModule testPaperResultModule) {
        this.testPaperResultModule = testPaperResultModule;
        closeSelfWhenReanswer = false;
        isFromHomeComment=false;

    }
    /**
     * Passed to the retake screen as the "isHomeComment" extra; both constructors start it as
     * false.
     */
    public boolean isFromHomeComment;

    @Override
    public void init(Activity attachedActivity) {
        super.init(attachedActivity);

    }

    /**
     * This must be set before seeErrorSubjectAnswers runs with no cached wrong items, because that
     * path calls getErrList on it.
     */
    public void setQuestionNetMaster(QuestionNetMaster questionNetMaster) {
        this.questionNetMaster = questionNetMaster;
    }

    public void share(View view) {
        String shareinfo = "";
        // Picks the template by percentage. For example, 75 uses the high template and 59 uses the
        // low one.
        if(testPaperResultModule.getRight_percent() >= 60){
            // The score is the count of correct questions: total 20, errors 3, unanswered 2 gives
            // 15.
            shareinfo = String.format(SHARE_STR_HIGH,testPaperResultModule.getP_title(),(testPaperResultModule.getTotal_count()-testPaperResultModule.getError_count()-testPaperResultModule.getNot_do_count()));
        }else{
            shareinfo = String.format(SHARE_STR_LOW, testPaperResultModule.getP_title(), (testPaperResultModule.getTotal_count() - testPaperResultModule.getError_count() - testPaperResultModule.getNot_do_count()));
        }
        Log.i(TAG, "share: 试卷分享的内容 ："+shareinfo);
        // Copied into a final local so the anonymous listener can capture it.
        final String finalShareinfo = shareinfo;
        ShareHelper.getInstance().getPaperResultShareInfoNew(attachedActivity, new ParseListener<PaperShareInfo>() {
            @Override
            public void onError() {
                // A failed lookup goes through the same handler code as a failed share, so the
                // user sees the same error toast.
                sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
            }

            @Override
            public void onSuccess(PaperShareInfo paperShareInfo) {
                // Only the text is replaced with the score message; the link, title and logo from
                // the lookup are kept for showShare.
                paperShareInfo.setShareinfo(finalShareinfo);
                showShare(paperShareInfo.getDefaultInstance());
            }
        });
    }

    /**
     * Fills the share panel from the ShareInfo. The link URL serves as the title link, the content
     * URL and the site URL, and the share title also serves as the site name.
     */
    private void showShare(ShareInfo shareInfo) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(shareInfo.getSharetitle());
        // titleUrl 标题跳转链接
        oks.setTitleUrl(shareInfo.getLinkurl());
        // text是分享文本
        oks.setText(shareInfo.getShareinfo());
        //网络图片地址

        oks.setImageUrl(shareInfo.getLinklogo());
        // url 分享链接
        oks.setUrl(shareInfo.getLinkurl());
        // comment是我对这条分享的评论
        oks.setComment("示例学堂试卷棒棒的");
        // site是分享此内容的网站名称
        oks.setSite(shareInfo.getSharetitle());
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareInfo.getLinkurl());

        // Success, error and cancel are each turned into a handler message rather than handled
        // here.
        oks.setCallback(oneKeyShareCallBack);
        oks.show(attachedActivity);
    }

    /**
     * Message codes read by sharedResultHandler; any other code falls through the switch without a
     * toast.
     */
    private final int SHARED_SUCCESS = 0,SHARED_ERROR = 1,SHARED_CANCEL = 2;

   /**
    * A Handler built without an explicit Looper is bound to the looper of the thread that
    * constructs this object, so the toasts run there whichever thread posted the message.
    */
   private Handler sharedResultHandler = new Handler(){
       @Override
       public void handleMessage(Message msg) {
           switch (msg.what){
               case SHARED_SUCCESS:
                   Toast.makeText(attachedActivity, "恭喜您，分享成功！", Toast.LENGTH_SHORT).show();
                   break;
               case SHARED_ERROR:
                   Toast.makeText(attachedActivity, "分享异常，请重新分享！", Toast.LENGTH_SHORT).show();
                   break;
               case SHARED_CANCEL:
                   Toast.makeText(attachedActivity, "您已经取消了分享，请重新分享！", Toast.LENGTH_SHORT).show();
                   break;
           }
       }
   };

    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.i(TAG, "onComplete: platform:"+platform.getName());
            sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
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

    /**
     * Opens the wrong-answer review. If the items are not cached yet, they are requested first and
     * the page opens from the observer; if they are already cached, the page opens at once. A null
     * module makes this a no-op.
     */
    public void seeErrorSubjectAnswers(View view) {
        if (testPaperResultModule == null)
            return;
        // Fetches only when the paper id is known and nothing is cached. The result is stored in
        // the module, so later clicks skip the request.
        if (testPaperResultModule.pid != null && testPaperResultModule.errorQuestionItems == null) {
            questionNetMaster.getErrList(testPaperResultModule.pid, new CacheManager.ResultObserver<QuestionBean>() {
                @Override
                public void result(List<QuestionBean> errorSubjectAnswers) {
                    testPaperResultModule.errorQuestionItems = errorSubjectAnswers;
                    // The review page needs both the list and reAnswerPaperParams, because
                    // gotoShowAnswerPage reads the title from the params.
                    if (errorSubjectAnswers != null && testPaperResultModule.reAnswerPaperParams != null){
                        gotoShowAnswerPage();
                    }
                }

                @Override
                public void error() {
                    ToastUtil.snakeBarToast(attachedActivity,"无法请求到错题");
                }
            });
        }
        // This covers items cached by an earlier click; opening after a fresh request is done in
        // the observer above.
        if (testPaperResultModule != null && testPaperResultModule.errorQuestionItems != null) {
            if (testPaperResultModule != null && testPaperResultModule.reAnswerPaperParams != null) {
                gotoShowAnswerPage();
            }
        }
    }

    /**
     * Callers have already checked that reAnswerPaperParams and errorQuestionItems are non-null.
     * The list casts throw ClassCastException at runtime if the List implementations are not
     * Serializable.
     */
    private void gotoShowAnswerPage() {
        Intent intent = new Intent();
        intent.putExtra("position", 0);
        intent.putExtra("p_title",testPaperResultModule.reAnswerPaperParams.p_title);
        intent.putExtra("qustionItems", (Serializable) testPaperResultModule.errorQuestionItems);
        intent.putExtra("uAnswerList", (Serializable)  testPaperResultModule.uAnswerList);
        intent.setClass(attachedActivity, QuestionShowAnswerActivityByCZ.class);
        attachedActivity.startActivity(intent);
    }

    /**
     * Starts a new attempt from reAnswerPaperParams. Null params do nothing, and a null or empty
     * paperid shows a toast instead of navigating.
     */
    public void reExam(View view) {
        if (testPaperResultModule == null){
            return;
        }
        TestPaperResultModule.ReAnswerPaperParams reAnswerPaperParams = testPaperResultModule.reAnswerPaperParams;
        if (reAnswerPaperParams != null) {
            if (reAnswerPaperParams.paperid == null || "".equals(reAnswerPaperParams.paperid)) {
                ToastUtil.snakeBarToast(attachedActivity,"你还没有答过试卷哦，赶紧去答题吧");
            }else{
                Intent intent = new Intent();
                intent.putExtra("paperid", testPaperResultModule.reAnswerPaperParams.paperid );// 参数 ：试卷id
                intent.putExtra("p_title", testPaperResultModule.reAnswerPaperParams.p_title);// 参数 ：试卷的标题
                // The params hold p_time as an int, so it is converted to a String here; startExam
                // passes the module's p_time, which is already a String.
                intent.putExtra("p_time", String.valueOf(testPaperResultModule.reAnswerPaperParams.p_time));// 参数 ：考试时间
                intent.putExtra("show_analysis", testPaperResultModule.getShow_analysis());//是否在答题的时候显示解析 1 是显示
                intent.putExtra("is_remind", testPaperResultModule.is_remind);
                intent.putExtra("pass_info", testPaperResultModule.pass_info);
                intent.putExtra("nopass_info", testPaperResultModule.nopass_info);
                intent.putExtra("good_info", testPaperResultModule.good_info);
                intent.putExtra("isHomeComment",isFromHomeComment);
                intent.setClass(attachedActivity, QuestionActivityNew.class);
                attachedActivity.startActivity(intent);
                // Finishing after startActivity takes the result page off the back stack, so Back
                // from the new attempt does not return to it.
                if (closeSelfWhenReanswer) {
                    attachedActivity.finish();
                }
            }
        }
    }

    /**
     * Unlike reExam, this reads the module's own pid and title and adds answer_mode 101. There is
     * no null check, so a module must already be set.
     */
    public void startExam(View view) {
        Intent intent = new Intent();
        intent.putExtra("paperid",testPaperResultModule.pid);// 参数 ：试卷id
        intent.putExtra("p_title", testPaperResultModule.getP_title());// 参数 ：试卷的标题
        intent.putExtra("p_time", testPaperResultModule.p_time);// 参数 ：考试时间
        intent.putExtra("show_analysis", testPaperResultModule.getShow_analysis());//是否在答题的时候显示解析 1 是显示
        intent.putExtra("answer_mode", 101);//参数 ：答题模式
        intent.putExtra("is_remind", testPaperResultModule.is_remind);
        intent.putExtra("pass_info", testPaperResultModule.pass_info);
        intent.putExtra("nopass_info", testPaperResultModule.nopass_info);
        intent.putExtra("good_info", testPaperResultModule.good_info);
        intent.setClass(attachedActivity, QuestionActivityNew.class);
        attachedActivity.startActivity(intent);
    }


    /**
     * Returns true when the user is not logged in, after opening LoginActivity; returns false when
     * logged in.
     */
    private boolean mIsLogin() {
        if (!User.hasLogin(attachedActivity)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    public void gotoMyAnsweredRecordPage(View view) {
        skip(MyPaperRecordActivityByCZ.class,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all queued share messages so no toast is shown after the page is destroyed.
        sharedResultHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Replacing the module changes what every later action reads, including any fetch observer
     * that is still pending.
     */
    public void setTestPaperResultModule(TestPaperResultModule testPaperResultModule) {
        this.testPaperResultModule = testPaperResultModule;
    }
}
