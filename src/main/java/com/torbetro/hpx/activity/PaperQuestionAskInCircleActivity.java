/*
 * Lets the user post a question about a paper question to the study circle, optionally with a
 * reward. The view fields are filled by xUtils injection in initView, and clicks on send, close
 * and back reach onButtonClick through the @OnClick annotation. On send,
 * StudyCircleNetMaster.checkPublishConditions first returns a status code. Only code 200 goes on
 * to publishAsk, while codes 100 and 101 reset the reward input. After a successful publish the
 * screen clears the input, hides the reward panel and finishes after 500 ms. The reward panel
 * appears when the soft keyboard opens while the question field has focus.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.learn_circle.ParseEmojiMsgUtil;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.common.request.StudyCircleNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.SoftKeyboardStateHelper;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.PaperItemView;
import com.torbetro.hpx.view.PublishStateRewardView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PaperQuestionAskInCircleActivity extends BaseActivity {

    @ViewInject(R.id.paper_item_view)
    PaperItemView paper_item_view;

    @ViewInject(R.id.et_comment)
    EditText et_comment;

    @ViewInject(R.id.btn_send)
    View btn_send;

    @ViewInject(R.id.rl_ccmment_layout_root)
    View rl_ccmment_layout_root;

    @ViewInject(R.id.fl_pop_ask_paper_question_reward_wrapper)
    View fl_pop_ask_paper_question_reward_wrapper;

    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @ViewInject(R.id.publishStateRewardView)
    PublishStateRewardView publishStateRewardView;

    @ViewInject(R.id.root_view)
    View root_view;

    private PopWindowLoader popWindowLoader;

    private int[] location = new int[2];

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_ask_in_circle);
        // The annotated fields stay null until this runs, so it has to follow setContentView and
        // come before any of them is used below.
        ViewUtils.inject(this);

        // Created here and reused by both network calls in onButtonClick.
        studyCircleNetMaster = new StudyCircleNetMaster(this);

        tv_top_title.setText("提问");
        et_comment.setHint("请输入您要提问的内容");
        // Focus is tracked in et_commentHasFocus because the keyboard listener below cannot tell
        // on its own which field opened the keyboard.
        et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_commentHasFocus = hasFocus;
            }
        });
        new SoftKeyboardStateHelper(root_view)
                .addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        // The panel is shown only when the keyboard opened for the question field
                        // and the panel is not already shown. Closing the keyboard leaves it
                        // visible; only btn_close or a successful publish hides it.
                        if (et_commentHasFocus && !fl_pop_ask_paper_question_reward_wrapper.isShown()) {
                            fl_pop_ask_paper_question_reward_wrapper.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSoftKeyboardClosed() {

                    }
                });
        // The question bean and its title come from the intent extras data and title and are only
        // displayed by paper_item_view.
        QuestionBean question = (QuestionBean) getIntent().getSerializableExtra("data");
        String title = getIntent().getStringExtra("title");
        paper_item_view.fillData(title,question);
    }

    /**
     * Declared below initView but initialised when the object is constructed, so it is false
     * before any focus change.
     */
    private boolean et_commentHasFocus = false;

    private StudyCircleNetMaster studyCircleNetMaster;


    @OnClick({R.id.btn_send, R.id.btn_close, R.id.llBack})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                //发送
                if (publishStateRewardView.getViewOfEditTextInputRewardCount().getText().toString().isEmpty()) {
                    publishStateRewardView.setAskType(0);
                }
                // The check receives getRewardCount().toString(), but publishAsk below reads the
                // reward edit text directly, so the two values come from different sources.
                studyCircleNetMaster.checkPublishConditions(publishStateRewardView.getAskType(),
                        publishStateRewardView.getRewardCount().toString(), et_comment.getText().toString(), new CacheManager.SingleBeanResultObserver<Integer>() {
                            @Override
                            public void result(Integer s) {
                                // The Integer code is unboxed for the switch. Code -1 and any
                                // unknown code do nothing, 100 resets the reward text to 0.01, 101
                                // resets it to 1, and only 200 publishes. For example, a 100
                                // leaves the question unsent with the reward box now showing 0.01.
                                switch (s) {
                                    case -1:
                                        break;
                                    case 100:
                                        publishStateRewardView.getViewOfEditTextInputRewardCount().setText("0.01");
                                        break;
                                    case 101:
                                        publishStateRewardView.getViewOfEditTextInputRewardCount().setText("1");
                                        break;
                                    case 200:
                                        // The question text is converted by
                                        // ParseEmojiMsgUtil.convertToMsg, so the editable content
                                        // is not sent as plain getText().
                                        String string = ParseEmojiMsgUtil.convertToMsg(et_comment.getText(), PaperQuestionAskInCircleActivity.this);
                                        studyCircleNetMaster.publishAsk(publishStateRewardView.getAskType(),
                                                "", publishStateRewardView.getViewOfEditTextInputRewardCount().getText().toString(), string, null, new CacheManager.SingleBeanResultObserver<Boolean>() {
                                                    @Override
                                                    public void result(Boolean s) {
                                                        // A false result gives no feedback; only error()
                                                        // shows a message.
                                                        if (s) {
                                                            et_comment.setText("");
                                                            fl_pop_ask_paper_question_reward_wrapper.setVisibility(View.GONE);
                                                            // finish() runs 500 ms later through
                                                            // MApplication.postDelay, after the input has been
                                                            // cleared and the panel hidden.
                                                            MApplication.postDelay(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    finish();
                                                                }
                                                            }, 500);
                                                        }
                                                    }

                                                    @Override
                                                    public void error() {
                                                        ToastUtil.snakeBarToast(PaperQuestionAskInCircleActivity.this,"error");
                                                    }
                                                });
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                break;
            case R.id.btn_close:
                // Only hides the reward panel; the typed question and the reward value stay as
                // they are.
                fl_pop_ask_paper_question_reward_wrapper.setVisibility(View.GONE);
                break;
            case R.id.llBack:
                // Back closes the screen at once and drops any typed question.
                finish();
                break;
        }
    }

}
