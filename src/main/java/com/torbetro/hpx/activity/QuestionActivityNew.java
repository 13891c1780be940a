/*
 * Runs one question paper either as a timed test, whose answers are scored and submitted, or as
 * untimed practice, which just closes when the user finishes. initView reads the launch extras and
 * wires the pager, the answer-card drawer and a local broadcast receiver. initData builds the
 * countdown timer and calls getListData, whose response parserData turns into qustionItems plus a
 * parallel list of empty uAnswerList builders, matched by index. Each answer rebuilds the card
 * through getAnswerCard and analyzeAnswerCard. Submission runs directSubmitMyAnswer, then
 * calSubmitParams, then analyseAnswerResult, then one of two net masters, and then opens a score
 * screen.
 */
package com.torbetro.hpx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.adapter.QuestionPagerAdapter;
import com.torbetro.hpx.adapter.UAnswerStateAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.HomeCommentQuestionSubmitResultBean;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.bean.QuestionSubmitParamsBean;
import com.torbetro.hpx.bean.QuestionSubmitResultBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.tab3_study.activity.HomeCommentScoreActivityByCZ;
import com.torbetro.hpx.tab3_study.activity.ScoreActivityByCZ;
import com.torbetro.hpx.util.ActivityCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.MyStringUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.DownTimer;
import com.torbetro.hpx.view.LazyViewPager;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one paper: the pager shows questions, the sliding drawer holds the answer card, and
 * the countdown timer runs only in test mode.
 */
public class QuestionActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * The two answer modes compared against currentMode. MODE_WITH_ANSWER is practice, with the
     * title "练习模式", and MODE_NO_ANSWER is test, with the title "测试模式".
     */
    public static final int MODE_WITH_ANSWER = 100;
    public static final int MODE_NO_ANSWER = 101;
    private static final String TAG = "QuestionActivity";
    public static final String REFRESH_CURRENT_INDEX = "QUESTIONACTIVITY_REFRESH_CURRENT_INDEX";
    public static int ENTER_PAGE = -1;
    public static int ENTER_PAGE_OF_PAPER_DATABASE;
    public static int ENTER_PAGE_OF_PAPER_ANSWER_RECORD_DETAIL = 1;

    private QuestionNetMaster questionNetMaster;
    private HomePageNetMaster homePageNetMaster;

    /**
     * Set in parserData to the number of questions, so each question is worth one point toward it.
     */
    private int totalScore;
    /**
     * Reset and recounted by calSubmitParams. Each correct answer adds one, so after a submit
     * score and true_count hold the same value.
     */
    int score = 0;
    int true_count = 0;
    private int not_do_count;
    private int error_count;

    long startTime;
    long endTime;

    /**
     * One StringBuilder per question, matched by index with qustionItems. The builders go to the
     * pager adapter, and getAnswerCard, calSubmitParams and getCondition read them back with
     * toString().
     */
    List<StringBuilder> uAnswerList = null;
    private List<QuestionBean> qustionItems = new ArrayList<>();

    /**
     * Holds the wrongly answered questions from the latest analyzeAnswerCard call. It is passed to
     * the score screen as "errorQuestionItems".
     */
    private List<QuestionBean> errorQuestionItems = new ArrayList<>();

    /**
     * Comma-separated examid values of every question that was not answered correctly, rebuilt by
     * calSubmitParams for the submit request.
     */
    StringBuilder errorAnswerBuilder = new StringBuilder();
    String jsonString;

    private DownTimer timer;

    Context context;

    String p_title;
    String p_id;

    private int show_analysis;
    private int p_time;
    /**
     * Per-question status codes written by calSubmitParams: "1" for correct, "0" for unanswered,
     * "2" for wrong. analyseAnswerResult consumes them.
     */
    ArrayList<String> answerCardList = new ArrayList<>();
    private String pass_info;
    private String nopass_info;
    private String good_info;
    private int is_remindAfterSubmit;

    private LazyViewPager vpager_questions;
    private QuestionPagerAdapter questionPagerAdapter;
    private LinearLayout llBack;
    TextView tv_top_title;
    private TextView tv_total_questions;
    private TextView tv_current_position_navigation;
    TextView tv_guess;
    private boolean isHomeComment;

    /**
     * Timer-driven state. initData sets BEFORE, each tick sets ON, a tap on the time label toggles
     * between ON and PAUSE, and the end of the countdown sets FINISH.
     */
    enum TestState {
        BEFORE,
        ON,
        FINISH,
        PAUSE
    }

    private TestState myTestState = TestState.BEFORE;
    private TextView tv_wrong_count;
    private TextView tv_right_count;
    private TextView tv_answer_card;
    private Button btn_submit_my_answer;
    private TextView tv_space_time;
    private SlidingDrawer slide_question_index;

    private TextView tv_current_position;
    TextView tv_paper_name;
    private TextView tv_paper_name_on_slide_draw;

    private long exitTime = 0;
    private BroadcastReceiver broadcastReceiver;

    QuestionBean questionBean;
    private UAnswerStateAdapter uAnswerStateAdapter;
    TextView tv_question_title;
    /**
     * Reused buffer returned by getAnswerCard. The UAnswerStateAdapter receives this same list
     * object on every refresh.
     */
    private List<String> drawerAnswerCardList;
    /**
     * Index of the page last selected in the pager, updated in onPageSelected.
     */
    private int currentPosition = 0;
    private LocalBroadcastManager localBroadcastManager;
    private View rootViewWithData;
    private View emptyView;
    /**
     * Replaced by the "answer_mode" extra in initView, and forced back to test mode when
     * show_analysis is 2.
     */
    private int currentMode = MODE_NO_ANSWER;//默认是无答案模式

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        questionNetMaster = new QuestionNetMaster(this);
        homePageNetMaster = new HomePageNetMaster(this);

        Intent intent = getIntent();
        p_id = intent.getStringExtra("paperid");
        p_title = intent.getStringExtra("p_title");
        show_analysis = intent.getIntExtra("show_analysis", 2);
        // p_time arrives as a String extra holding minutes. Integer.parseInt throws
        // NumberFormatException if the extra is missing or not a whole number, so callers must
        // always supply it.
        p_time = Integer.parseInt(intent.getStringExtra("p_time"));
        is_remindAfterSubmit = intent.getIntExtra("is_remind", 0);
        pass_info = intent.getStringExtra("pass_info");
        nopass_info = intent.getStringExtra("nopass_info");
        good_info = intent.getStringExtra("good_info");
        isHomeComment = intent.getBooleanExtra("isHomeComment", false);
        currentMode = intent.getIntExtra("answer_mode", MODE_NO_ANSWER);

        // When show_analysis is 2 (also the default if the extra is absent), a prompt is built
        // that offers to quit or continue, and the requested mode is overridden to test mode
        // whatever answer_mode said.
        if (show_analysis == 2) {
            new DialogFactory.TipDialogBuilder(this)
                    .message("此试卷无法进入练习模式,您确认继续答题吗?")
                    .negativeButton("退出答题", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).positiveButton("继续答题", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            currentMode = MODE_NO_ANSWER;
        }
        KLog.i("onCreate调用了.....");
        setContentView(R.layout.aty_question_new);
        context = this;
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        btn_submit_my_answer = (Button) findViewById(R.id.btn_submit_my_answer);
        tv_space_time = (TextView) findViewById(R.id.tv_space_time);
        tv_current_position_navigation = (TextView) findViewById(R.id.tv_current_position_navigation);
        tv_answer_card = (TextView) findViewById(R.id.tv_answer_card);
        // The title and the submit-button text depend on the mode. In practice mode the button
        // reads "完成本次学习", and onClick then just finishes the screen.
        if (MODE_NO_ANSWER == currentMode) {
            tv_top_title.setText("测试模式");
        } else if (MODE_WITH_ANSWER == currentMode) {
            tv_top_title.setText("练习模式");
            btn_submit_my_answer.setText("完成本次学习");
        }
        tv_current_position = (TextView) findViewById(R.id.tv_current_position);
        findViewById(R.id.tv_answer_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrCloseSliderQuestion();
            }
        });
        tv_paper_name = (TextView) findViewById(R.id.tv_paper_name);
        tv_paper_name_on_slide_draw = (TextView) findViewById(R.id.tv_paper_name_on_slide_draw);
        tv_guess = (TextView) findViewById(R.id.tv_guess);
        tv_total_questions = (TextView) findViewById(R.id.tv_total_questions);
        tv_question_title = (TextView) findViewById(R.id.tv_question_title);
        vpager_questions = (LazyViewPager) findViewById(R.id.pager_questions);
        vpager_questions.setOffscreenPageLimit(0);
        questionPagerAdapter = new QuestionPagerAdapter(this, show_analysis, vpager_questions);
        questionPagerAdapter.setAnswerMode(currentMode);
        vpager_questions.setAdapter(questionPagerAdapter);
        // Keeps the header counters in step with the visible page. For example, selecting index 4
        // of 20 questions shows "5 / 共20道题" and "5/20".
        vpager_questions.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // currentPosition and questionBean are updated before the labels, because the
                // labels read questionBean.e_probability from the newly selected question.
                currentPosition = arg0;
                questionPagerAdapter.gotoIndexQuestion(arg0);
                questionBean = qustionItems.get(arg0);
                tv_guess.setText(questionBean.e_probability + "%的老师觉得会考");
                tv_total_questions.setText((arg0 + 1) + " / 共" + qustionItems.size() + "道题");
                tv_current_position_navigation.setText((arg0 + 1) + "/" + qustionItems.size());
            }
        });
        //点击某道题目选择答案之后进行回调 , 更新答题状态
        questionPagerAdapter.setOnQuestionAnsweredListener(new QuestionPagerAdapter.OnQuestionAnsweredListener() {
            @Override
            public void onQuestionAnswered(int position) {
                // Rebuilds the whole answer card after every answer and recounts it. ints holds
                // {correct, wrong, unanswered}, so the "已答" count is the question total minus
                // ints[2].
                questionBean = qustionItems.get(position);
                List<String> answerCard = getAnswerCard();
                uAnswerStateAdapter.set(answerCard);
                int[] ints = analyzeAnswerCard(answerCard);
                tv_right_count.setText("已答" + (qustionItems.size() - ints[2]));
                tv_wrong_count.setText("未答" + ints[2]);

                // In test mode, once nothing is left unanswered, the method returns early. For a
                // paper whose e_exam_type is "0" it first shows the "can submit" hint and toggles
                // the drawer. The last-question handling below is skipped in either case.
                if (currentMode == MODE_NO_ANSWER && ints[2] == 0) {
                    //只有普通试卷才提示"您已答完了所有题目,可以交卷了"
                    if ("0".equals(questionBean.e_exam_type)) {
                        ToastUtil.snakeBarToast(context, "您已答完所有的题目，可以交卷了!");
                        openOrCloseSliderQuestion();
                    }
                    return;
                }

                // When the last question is answered while others are still open, a type "0" paper
                // toggles the answer card. Other paper types instead relabel the card button as a
                // submit or finish entry and recolour it.
                if (position == qustionItems.size() - 1) {
                    if ("0".equals(questionBean.e_exam_type)) {//普通试卷
                        openOrCloseSliderQuestion();
                    } else {//非普通试卷
                        if (currentMode == MODE_NO_ANSWER) {
                            tv_answer_card.setText("答题卡/交卷");
                        } else {
                            tv_answer_card.setText("答题卡/完成");
                        }
                        tv_answer_card.setTextColor(getResources().getColor(R.color.topBack_normal));
                    }
                }
            }
        });
        slide_question_index = (SlidingDrawer) findViewById(R.id.slide_question_index);

        EasyRecyclerView drawerAnswerCard = (EasyRecyclerView) findViewById(R.id.easy_recyclerview);
        final ImageView icon_slide_draw_handle = (ImageView) findViewById(R.id.icon_slide_draw_handle);
        tv_wrong_count = (TextView) findViewById(R.id.tv_title_noanswerr_count);
        tv_right_count = (TextView) findViewById(R.id.tv_title_right_count);
        // The answer card is a 5-column grid. Each cell shows one status string from getAnswerCard
        // for the question at the same index.
        GridLayoutManager gm = new GridLayoutManager(this, 5);
        drawerAnswerCard.setLayoutManager(gm);
        uAnswerStateAdapter = new UAnswerStateAdapter(this);
        drawerAnswerCard.setAdapter(uAnswerStateAdapter);
        uAnswerStateAdapter.set(getAnswerCard());
        if (MODE_NO_ANSWER == currentMode) {
            uAnswerStateAdapter.setAnswerMode(MODE_NO_ANSWER);
        } else if (MODE_WITH_ANSWER == currentMode) {
            uAnswerStateAdapter.setAnswerMode(MODE_WITH_ANSWER);
        }
        //答题卡点击事件
        uAnswerStateAdapter.setOnItemClickListener(new EasyRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a card cell jumps the pager to that question and closes the drawer,
                // which fires the close listener that restores the mode title.
                vpager_questions.setCurrentItem(position);
                slide_question_index.close();
            }
        });
        // The handle icon is rotated by 180 degrees on each open and each close, so it returns to
        // its starting angle after a full cycle. The title switches to "答题卡" while the drawer is
        // open.
        slide_question_index.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                icon_slide_draw_handle.animate().rotationBy(180);
                tv_top_title.setText("答题卡");

            }
        });
        slide_question_index.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                icon_slide_draw_handle.animate().rotationBy(180);
                if (MODE_NO_ANSWER == currentMode) {
                    tv_top_title.setText("测试模式");
                } else if (MODE_WITH_ANSWER == currentMode) {
                    tv_top_title.setText("练习模式");
                }

            }
        });

        rootViewWithData = findViewById(R.id.root_view_with_data);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.btn_refresh_data).setOnClickListener(this);
        // At this point the data view is shown with a "1/0" counter. The timer is still null
        // because only initData creates it, so nothing starts counting yet.
        showDataView();

        // Other screens can move the pager by sending REFRESH_CURRENT_INDEX with an int "index"
        // extra. The receiver is unregistered in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields -1, and any negative index is ignored.
                int index = intent.getIntExtra("index", -1);
                if (index >= 0) {
                    questionPagerAdapter.gotoIndexQuestion(index);
                }
            }
        };
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter(REFRESH_CURRENT_INDEX));
    }

    //打开或关闭答题卡
    private void openOrCloseSliderQuestion() {
        // Toggles the drawer and sets the title directly, so the title is right even before the
        // drawer listeners run.
        if (slide_question_index.isOpened()) {
            slide_question_index.close();
            if (MODE_NO_ANSWER == currentMode) {
                tv_top_title.setText("测试模式");
            } else if (MODE_WITH_ANSWER == currentMode) {
                tv_top_title.setText("练习模式");
            }
        } else {
            slide_question_index.open();
            tv_top_title.setText("答题卡");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        llBack.setOnClickListener(this);
        uAnswerList = new ArrayList<>();

        tv_paper_name.setText(p_title);
        tv_paper_name_on_slide_draw.setText(p_title);

        // The countdown runs for p_time minutes converted to milliseconds and ticks once per
        // second. For example, p_time 30 gives 30*60*1000 = 1,800,000 ms.
        timer = new DownTimer();
        timer.setTotalTime(p_time * 60 * 1000);
        timer.setIntervalTime(1000L);
        timer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onFinish() {
                // With p_time of 0 or less the countdown has nothing to show, so no "time is up"
                // dialog appears, but the state still becomes FINISH.
                if (p_time > 0) {
                    snakeBarToast("考试时间到");
                    // The dialog is created with false and offers only "交卷", which cancels the
                    // timer and submits the current answers.
                    new DialogFactory.TipDialogBuilder(QuestionActivityNew.this)
                            .message("考试时间到")
                            .negativeButton("交卷", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    timer.cancel();
                                    dialog.dismiss();
                                    directSubmitMyAnswer();
                                }
                            }).create(false);
                    tv_space_time.setText("考试时间到");
                }
                myTestState = TestState.FINISH;
            }

            @Override
            public void onInterval(long time) {
                Log.i(TAG, "onInterval: " + time);
                if (p_time > 0) {
                    tv_space_time.setText(DateUtil.calculatTime(time));
                }
                myTestState = TestState.ON;
                // The time label turns red once the value passed in drops to 60,000 ms (one
                // minute) or below. The colour check avoids resetting the colour on every tick.
                if (time <= 1000 * 60) {
                    if (tv_space_time.getCurrentTextColor() != Color.RED) {
                        tv_space_time.setTextColor(Color.RED);
                    }
                }
            }
        });

        // Starts the network load. parserData then calls showDataView, which starts the timer in
        // test mode now that it exists.
        getListData(p_id);

        // startTime is the reference for the elapsed seconds sent on submit. It is taken here,
        // before the questions have finished loading.
        startTime = System.currentTimeMillis();
        Log.i(TAG, "initData: ptime= " + p_time);
        myTestState = TestState.BEFORE;
    }

    @Override
    protected void setListener() {
        super.setListener();
        btn_submit_my_answer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A single click handler serves the refresh button, the submit button and the back area,
        // which are registered in initView, initData and setListener.
        switch (v.getId()) {
            case R.id.btn_refresh_data://刷新数据
                getListData(p_id);
                break;
            case R.id.btn_submit_my_answer://提交答案
                // In practice mode nothing is scored or submitted, and the button just closes the
                // screen.
                if (MODE_WITH_ANSWER == currentMode) {
                    finish();
                    return;
                }
                directSubmitMyAnswer();
                break;
            case R.id.llBack:
                doubleClickExit();
                break;
            // Pause and resume only apply while a real countdown exists (p_time > 0). The label
            // shows "继续考试" while paused, and the next timer tick rewrites it.
            case R.id.tv_space_time:
                if (myTestState == TestState.ON) {
                    if (p_time > 0) {
                        myTestState = TestState.PAUSE;
                        tv_space_time.setText("继续考试");
                        timer.pause();
                    }
                } else if (myTestState == TestState.PAUSE) {
                    if (p_time > 0) {
                        myTestState = TestState.ON;
                        timer.resume();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取答题卡信息
     */
    private List<String> getAnswerCard() {
        // Rebuilds the status list in place: "1" when the whitespace-stripped answer matches
        // e_result according to MyStringUtil.isEqualIgnoreOrder, "0" when the raw answer string is
        // empty, and "2" otherwise.
        if (drawerAnswerCardList == null) {
            drawerAnswerCardList = new ArrayList<>();
        }
        // The list is cleared first, so add(i, ...) with an increasing i behaves like an append,
        // and the result has exactly one entry per question.
        drawerAnswerCardList.clear();
        String rightAnswer, uAnswers;
        for (int i = 0; i < qustionItems.size(); i++) {
            rightAnswer = qustionItems.get(i).e_result;
            uAnswers = uAnswerList.get(i).toString();
            KLog.i("正确答案rightAnswer:" + rightAnswer + ",用户答案uAnswers:" + uAnswers);
            // Both sides go through StringUtils.deleteWhitespace before the comparison, so spaces
            // in e_result or in the stored answer do not affect the match.
            if (MyStringUtil.isEqualIgnoreOrder(StringUtils.deleteWhitespace(qustionItems.get(i).e_result),
                    StringUtils.deleteWhitespace(uAnswerList.get(i).toString()))) {
                drawerAnswerCardList.add(i, "1");
            } else {
                // This check runs on the raw string, so an answer made only of whitespace counts
                // as "2" here. calSubmitParams, by contrast, strips whitespace first and records
                // such an answer as "0".
                if (TextUtils.isEmpty(uAnswers)) {
                    drawerAnswerCardList.add(i, "0");
                } else {
                    drawerAnswerCardList.add(i, "2");
                }
            }
        }
        return drawerAnswerCardList;
    }

    //统计答题卡中答对("1")/答错("2")/未答(其他)的数目,并记录答错的题目
    private int[] analyzeAnswerCard(List<String> uAnswer) {
        // errorQuestionItems is rebuilt on every call, so it always reflects the card passed in.
        // For example, the card ["1","2","0","1"] returns {2,1,1} and stores the question at index
        // 1.
        errorQuestionItems.clear();
        // Slots: [0] correct ("1"), [1] wrong ("2"), [2] everything else, which callers treat as
        // unanswered.
        int[] temp = {0, 0, 0};
        for (int i = 0; i < uAnswer.size(); i++) {
            if (uAnswer.get(i).equals("1")) {
                temp[0]++;
            } else if (uAnswer.get(i).equals("2")) {
                temp[1]++;
                errorQuestionItems.add(qustionItems.get(i));
            } else {
                temp[2]++;
            }
        }
        return temp;
    }

    /**
     * 直接提交问题
     */
    private void directSubmitMyAnswer() {
        // If the user is not logged in, a prompt to exit or log in is built. Execution still
        // continues into the scoring below, but the score screen is only started once
        // User.hasLogin is true.
        if (!User.hasLogin(context)) {
            new DialogFactory.TipDialogBuilder(this).message("您尚未登录,无法提交试卷和保存学习记录!")
                    .negativeButton("退出答题", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).positiveButton("立即登录", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            skip(LoginActivity.class, false);
                        }
                    }).create();
        }
        //统计分析答题卡答案, 记录错误答案, 记录对错总数目, 记录答题用时
        boolean b = calSubmitParams();
        // calSubmitParams returns true only when there are no questions. In that case it has
        // already shown a hint, and the submit is abandoned.
        if (b) {
            return;
        }
        // Converts the freshly built answerCardList into the error_count and not_do_count fields
        // that go into the request and the score screen.
        analyseAnswerResult(answerCardList);
        User instance = User.getInstance();
        // "0" is sent as the user id when no one is logged in.
        String userIdStr = User.hasLogin(context) ? instance.getU_id() : "0";
        // The adapter's farthest index picks the question whose examid is sent, together with that
        // index as a 1-based position. For example, index 7 is sent as "8".
        int currentPageItemIndex = questionPagerAdapter.getFarestIndex();
        QuestionBean currentIemBean = qustionItems.get(currentPageItemIndex);
        // isHomeComment picks the endpoint wrapper and the score screen. Both branches send
        // identical parameters, and the home-comment branch adds "mes", "custom" and "shop_book"
        // extras taken from its response.
        if (!isHomeComment) {
            questionNetMaster.submit(new QuestionSubmitParamsBean(userIdStr,
                            qustionItems.get(0).paperid,
                            String.valueOf(score),
                            String.valueOf(true_count),
                            MD5Encoder.getMD5(),
                            errorAnswerBuilder.toString(),
                            ((endTime - startTime) / 1000) + "",
                            String.valueOf(not_do_count),
                            String.valueOf(error_count),
                            currentIemBean.examid,
                            String.valueOf(currentPageItemIndex + 1),
                            getCondition()),
                    new CacheManager.SingleBeanResultObserver<QuestionSubmitResultBean>() {
                        @Override
                        public void result(QuestionSubmitResultBean bean) {
                            // Result 0 opens the score screen, 301 shows a storage-failure toast,
                            // and any other code does nothing, leaving the progress dialog as it
                            // is.
                            switch (bean.result) {
                                case 0://保存考分数据成功
                                    // Any ScoreActivityByCZ already open is closed before the new
                                    // one starts, so only one score screen stays in the stack.
                                    ActivityCollector.finish(context, ScoreActivityByCZ.class);
                                    LoadingDialog.dismissProgressDialog();
                                    Intent scoreIntent = new Intent();
                                    scoreIntent.putExtra("p_title", p_title);
                                    scoreIntent.putExtra("paperid", qustionItems.get(0).paperid);
                                    scoreIntent.putExtra("totalScore", totalScore);
                                    scoreIntent.putExtra("score", score);
                                    scoreIntent.putExtra("show_analysis", show_analysis);
                                    scoreIntent.putExtra("error_count", error_count);
                                    scoreIntent.putExtra("not_do_count", not_do_count);
                                    // used_time comes from the timer's own passed time. The
                                    // request instead uses the wall-clock difference endTime -
                                    // startTime.
                                    scoreIntent.putExtra("used_time", timer.getPassedTime());
                                    scoreIntent.putExtra("p_time", p_time);
                                    scoreIntent.putExtra("my_pm", bean.data.my_pm);
                                    scoreIntent.putExtra("total_pm", bean.data.total_pm);
                                    scoreIntent.putExtra("bfb", bean.data.bfb);
                                    scoreIntent.putExtra("qustionItems", (Serializable) qustionItems);
                                    scoreIntent.putExtra("errorQuestionItems", (Serializable) errorQuestionItems);
                                    scoreIntent.putExtra("is_remind", is_remindAfterSubmit);
                                    scoreIntent.putExtra("pass_info", pass_info);
                                    scoreIntent.putExtra("nopass_info", nopass_info);
                                    scoreIntent.putExtra("good_info", good_info);
                                    // The answers are copied into plain Strings because
                                    // putStringArrayListExtra needs an ArrayList<String>, not
                                    // StringBuilders.
                                    ArrayList<String> uAnswers = new ArrayList<>();
                                    for (int i = 0; i < uAnswerList.size(); i++) {
                                        uAnswers.add(i, uAnswerList.get(i).toString());
                                        KLog.i("传递的string集合", uAnswers.get(i));
                                    }
                                    scoreIntent.putStringArrayListExtra("uAnswerList", uAnswers);
                                    scoreIntent.setClass(QuestionActivityNew.this, ScoreActivityByCZ.class);
                                    // The score screen opens only for a logged-in user. Otherwise
                                    // this screen stays open after a successful save.
                                    if (User.hasLogin(context)) {
                                        finish();
                                        startActivity(scoreIntent);
                                    }
                                    break;
                                case 301://保存考分数据数据库失败
                                    ToastUtil.showShort(context, "考分入库失败");
                                    LoadingDialog.dismissProgressDialog();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else {
            // Same request as the branch above, but sent through homePageNetMaster and answered
            // with HomeCommentQuestionSubmitResultBean.
            homePageNetMaster.submit(new QuestionSubmitParamsBean(userIdStr,
                            qustionItems.get(0).paperid,
                            String.valueOf(score),
                            String.valueOf(true_count),
                            MD5Encoder.getMD5(),
                            errorAnswerBuilder.toString(),
                            ((endTime - startTime) / 1000) + "",
                            String.valueOf(not_do_count),
                            String.valueOf(error_count),
                            currentIemBean.examid,
                            String.valueOf(currentPageItemIndex + 1),
                            getCondition()),
                    new CacheManager.SingleBeanResultObserver<HomeCommentQuestionSubmitResultBean>() {
                        @Override
                        public void result(HomeCommentQuestionSubmitResultBean bean) {
                            // The same result handling as the other branch: 0 shows scores, 301
                            // reports the failure, and other codes are ignored.
                            switch (bean.result) {
                                case 0://保存考分数据成功
                                    ActivityCollector.finish(context, ScoreActivityByCZ.class);
                                    LoadingDialog.dismissProgressDialog();
                                    Intent scoreIntent = new Intent();
                                    scoreIntent.putExtra("p_title", p_title);
                                    scoreIntent.putExtra("paperid", qustionItems.get(0).paperid);
                                    scoreIntent.putExtra("totalScore", totalScore);
                                    scoreIntent.putExtra("score", score);
                                    scoreIntent.putExtra("show_analysis", show_analysis);
                                    scoreIntent.putExtra("error_count", error_count);
                                    scoreIntent.putExtra("not_do_count", not_do_count);
                                    scoreIntent.putExtra("used_time", timer.getPassedTime());
                                    scoreIntent.putExtra("p_time", p_time);
                                    scoreIntent.putExtra("my_pm", bean.data.my_pm);
                                    scoreIntent.putExtra("total_pm", bean.data.total_pm);
                                    scoreIntent.putExtra("bfb", bean.data.bfb);
                                    scoreIntent.putExtra("qustionItems", (Serializable) qustionItems);
                                    scoreIntent.putExtra("errorQuestionItems", (Serializable) errorQuestionItems);
                                    scoreIntent.putExtra("is_remind", is_remindAfterSubmit);
                                    scoreIntent.putExtra("pass_info", pass_info);
                                    scoreIntent.putExtra("nopass_info", nopass_info);
                                    scoreIntent.putExtra("good_info", good_info);
                                    // These extras exist only in the home-comment response. The
                                    // two id lists are cast to Serializable so they can travel in
                                    // the Intent.
                                    scoreIntent.putExtra("mes", bean.data.mes);
                                    KLog.i("------书籍-----" + bean.data.custom_ids);
                                    scoreIntent.putExtra("custom", (Serializable) bean.data.custom_ids);
                                    scoreIntent.putExtra("shop_book", (Serializable) bean.data.shop_book_ids);
                                    ArrayList<String> uAnswers = new ArrayList<>();
                                    for (int i = 0; i < uAnswerList.size(); i++) {
                                        uAnswers.add(i, uAnswerList.get(i).toString());
                                        KLog.i("传递的string集合", uAnswers.get(i));
                                    }
                                    scoreIntent.putStringArrayListExtra("uAnswerList", uAnswers);
                                    scoreIntent.setClass(QuestionActivityNew.this,
                                            HomeCommentScoreActivityByCZ.class);
                                    // As in the other branch, the home-comment score screen starts
                                    // only when the user is logged in.
                                    if (User.hasLogin(context)) {
                                        finish();
                                        startActivity(scoreIntent);
                                    }
                                    break;
                                case 301://保存考分数据数据库失败
                                    ToastUtil.showShort(context, "考分入库失败");
                                    LoadingDialog.dismissProgressDialog();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    //计算未答题数目和答错题目数目用于提交考分使用
    private void analyseAnswerResult(List<String> answerCardList) {
        // Local counters shadow the fields and are copied over at the end, so the fields change
        // only after the whole list has been counted.
        int error_count = 0;
        int not_do_count = 0;
        for (int i = 0; i < answerCardList.size(); i++) {
            // Each entry must be a number string. calSubmitParams only ever writes "0", "1" or
            // "2". For example, ["1","0","2","0"] gives not_do_count 2 and error_count 1.
            int status = Integer.parseInt(answerCardList.get(i));
            switch (status) {
                case 0://未答
                    not_do_count++;
                    break;
                case 1://回答正确
                    break;
                case 2://回答错误
                    error_count++;
                    break;
                default:
                    break;
            }
        }
        this.error_count = error_count;
        this.not_do_count = not_do_count;
    }

    //清空结果数据, 重新计算提交参数
    private boolean calSubmitParams() {
        // Stops the countdown and fixes endTime. Because of this, a failed or abandoned submit
        // still leaves the timer cancelled.
        endTime = System.currentTimeMillis();
        timer.cancel();
        answerCardList.clear();
        score = 0;
        true_count = 0;
        errorAnswerBuilder.delete(0, errorAnswerBuilder.length());
        answerCardList.clear();
        // With no questions loaded, it returns true so that directSubmitMyAnswer stops before
        // anything else.
        if (qustionItems.size() <= 0) {
            ToastUtil.snakeBarToast(this, "没有找到要提交的题目");
            return true;
        }
        String rightAnswer;
        String uAnswers;
        for (int i = 0; i < qustionItems.size(); i++) {
            rightAnswer = qustionItems.get(i).e_result;
            uAnswers = uAnswerList.get(i).toString();
            KLog.i("正确答案rightAnswer:" + rightAnswer + ",用户答案uAnswers:" + uAnswers);
            // Uses the same match rule as getAnswerCard. A correct answer adds one to both score
            // and true_count.
            if (MyStringUtil.isEqualIgnoreOrder(StringUtils.deleteWhitespace(qustionItems.get(i).e_result),
                    StringUtils.deleteWhitespace(uAnswerList.get(i).toString()))) {
                answerCardList.add(i, "1");
                score++;
                true_count++;
            } else {
                // Whitespace is stripped before the emptiness test, so an answer made only of
                // spaces is recorded as unanswered, "0".
                if (TextUtils.isEmpty(StringUtils.deleteWhitespace(uAnswers))) {
                    answerCardList.add(i, "0");
                } else {
                    answerCardList.add(i, "2");
                }
                //统计记录未答的和答错的题目Id,以逗号分隔
                if (errorAnswerBuilder.length() > 0) {
                    // Both unanswered and wrong questions are listed. For example, examids 11, 12
                    // and 13 with only 12 correct give "11,13".
                    errorAnswerBuilder.append(",");
                }
                errorAnswerBuilder.append(qustionItems.get(i).examid);
            }
        }
        return false;
    }

    private void getListData(String p_id) {
        // Without a network the method returns after a toast. No progress dialog is shown and the
        // current views are left unchanged.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        // The progress dialog shown here is dismissed in onSuccess when the body is non-empty, in
        // onFailure, and again in parserData's finally block.
        LoadingDialog.showProgress(this, "题目正在加载中,请稍等...", new boolean[]{true});
        RequestParams params = new RequestParams();
        KLog.i("试卷页面p_id:" + p_id);
        // The request is a GET with two query parameters: the token from MD5Encoder.getMD5() and
        // the paper id.
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        params.addQueryStringParameter("p_id", p_id);

        HttpUtils_2 httpUtils = new HttpUtils_2();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "https://v52.exam-service.example/index.php?g=apps&m=paper&a=getExams", params,
                new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> result) {

                jsonString = result.result;
                Log.i(TAG, "考题答案: ");
                KLog.json(jsonString);
                // A non-zero "result" value or a JSON parse error switches to the empty view,
                // whose refresh button calls getListData again.
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject obj = new JSONObject(jsonString);
                        // "result" is read as a string and then parsed. A non-numeric value throws
                        // NumberFormatException, which the JSONException handler does not catch.
                        int code = Integer.parseInt(obj.getString("result"));
                        KLog.i("结果码:" + code);
                        if (code != 0) {
                            showEmptyView();
                        } else {
                            if (!jsonString.isEmpty()) {
                                parserData(jsonString);
                            } else {
                                showEmptyView();
                            }
                        }

                    } catch (JSONException e) {
                        showEmptyView();
                        e.printStackTrace();
                    } finally {
                        LoadingDialog.dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On a transport failure only a toast is shown. The data or empty view is not
                // switched.
                KLog.i(arg1);
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showLong(context, "请求考题失败");
            }
        });
    }

    /**
     * 解析试题数据
     */
    private void parserData(String result) {

        // Only qustionItems is cleared here, and one new builder per question is appended to
        // uAnswerList, which is the list that gets handed to the adapter.
        qustionItems.clear();
        try {
            JSONObject jsonobject = new JSONObject(result);
            JSONArray jsonarray = jsonobject.getJSONArray("data");
            // totalScore is the question count, matching the one-point-per-correct-answer scoring
            // in calSubmitParams.
            totalScore = jsonarray.length();
            Log.i(TAG, "总共题目数量：" + totalScore);
            for (int i = 0; i < jsonarray.length(); i++) {
                QuestionBean qb = new QuestionBean();
                JSONObject obj = jsonarray.getJSONObject(i);
                qb.addtime = obj.getString("addtime");
                qb.e_analyze = obj.getString("e_analyze");
                qb.e_answer_count = obj.getString("e_answer_count");

                // Option A is required and throws if absent. B to D are read with optString and
                // set only when non-empty.
                JSONObject mjsonobject = obj.getJSONObject("e_answer");
                qb.eanswer = qb.new Eanswer();
                qb.eanswer.setA(mjsonobject.getString("A"));
                String b = mjsonobject.optString("B");
                if (b != null && !TextUtils.isEmpty(b)) {
                    qb.eanswer.setB(b);
                }
                String c = mjsonobject.optString("C");
                if (c != null && !TextUtils.isEmpty(c)) {
                    qb.eanswer.setC(c);
                }
                String d = mjsonobject.optString("D");
                if (d != null && !TextUtils.isEmpty(d)) {
                    qb.eanswer.setD(d);
                }
                // E to H are read only when e_answer_count is 5 to 8. For example, 6 adds E and F.
                // Any other count adds nothing beyond A to D.
                switch (Integer.parseInt(qb.e_answer_count)) {
                    case 5:
                        qb.eanswer.setE(mjsonobject.getString("E"));
                        break;
                    case 6:
                        qb.eanswer.setE(mjsonobject.getString("E"));
                        qb.eanswer.setF(mjsonobject.getString("F"));
                        break;
                    case 7:
                        qb.eanswer.setE(mjsonobject.getString("E"));
                        qb.eanswer.setF(mjsonobject.getString("F"));
                        qb.eanswer.setG(mjsonobject.getString("G"));
                        break;
                    case 8:
                        qb.eanswer.setE(mjsonobject.getString("E"));
                        qb.eanswer.setF(mjsonobject.getString("F"));
                        qb.eanswer.setG(mjsonobject.getString("G"));
                        qb.eanswer.setH(mjsonobject.getString("H"));
                        break;
                }
                qb.e_classid = obj.getString("e_classid");
                qb.e_exam_type = obj.getString("e_exam_type");
                qb.e_fenzhi = obj.getString("e_fenzhi");
                qb.e_good = obj.getString("e_good");
                qb.e_id = obj.getString("e_id");
                qb.e_probability = obj.getString("e_probability");
                qb.e_result = obj.getString("e_result");

                qb.e_status = obj.getString("e_status");
                qb.e_title = obj.getString("e_title");
                qb.e_typeid = obj.getString("e_typeid");
                qb.examid = obj.getString("examid");
                qb.id = obj.getString("id");
                qb.paperid = obj.getString("paperid");

                // A question is added only after all of its fields are read. If a JSONException
                // interrupts parsing, the questions before the bad one stay loaded.
                qustionItems.add(qb);
                StringBuilder s = new StringBuilder();
                uAnswerList.add(s);
            }
            // Increments the stored "answered_paper_count" each time a paper loads. A stored value
            // of -1 leaves the counter untouched.
            int isrecpaper = SPUtil.getInt(this, "answered_paper_count", 0);
            if (isrecpaper != -1) {
                isrecpaper++;
                SPUtil.saveInt(this, "answered_paper_count", isrecpaper);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            LoadingDialog.dismissProgressDialog();
        }
        // Runs even after a parse error. It shows the data view and starts the timer in test mode.
        showDataView();
        KLog.i("集合大小" + qustionItems.size());
        if (qustionItems.size() > 0) {
            tv_total_questions.setText("1 / 共" + qustionItems.size() + "道题");
        }
        // The adapter receives the question list and the answer builders. The pager is reset to
        // the first question, and the answer card is rebuilt from fresh statuses.
        questionPagerAdapter.set(qustionItems, uAnswerList);
        questionPagerAdapter.set(p_title);
        vpager_questions.setCurrentItem(0);
        uAnswerStateAdapter.set(getAnswerCard());
    }

    /**
     * The counter text reads "1/n" for the current question total, for example "1/0" before any
     * data has loaded.
     */
    private void showDataView() {
        rootViewWithData.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        tv_current_position_navigation.setText("1/" + qustionItems.size());
        // The countdown starts only after initData has created the timer, and never in practice
        // mode.
        if (timer != null && currentMode != MODE_WITH_ANSWER) {
            timer.start();
        }
    }

    /**
     * Hides the question views behind the empty view, which holds the refresh button.
     */
    private void showEmptyView() {
        rootViewWithData.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the system does not close the screen directly.
        // doubleClickExit decides whether and how to leave.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            doubleClickExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //返回时关闭答题卡,或根据答题模式和登录状态弹出退出确认
    private void doubleClickExit() {
        // An open answer card is closed first. Only a back press with the drawer already closed
        // reaches the exit dialogs.
        if (slide_question_index.isOpened()) {
            slide_question_index.close();
        } else {
            // Counts the unanswered questions for the test-mode message. For example, 20 questions
            // with 5 open read "您已回答了15道题,还有5道题未作答".
            int[] ints = analyzeAnswerCard(getAnswerCard());
            // Test mode offers submit or exit to a logged-in user, and exit or login otherwise.
            // Practice mode offers a study-record notice, or a warning that nothing will be saved.
            if (currentMode == MODE_NO_ANSWER) {
                if (User.hasLogin(this)) {
                    new DialogFactory.TipDialogBuilder(context)
                            .message("您已回答了" + (qustionItems.size() - ints[2]) + "道题,还有" + ints[2] + "道题未作答,确定要退出吗?")
                            .showCloseIcon(false)
                            .negativeButton("交卷", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    directSubmitMyAnswer();
                                    dialog.dismiss();
                                }
                            })
                            .positiveButton("退出", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).create();
                } else {
                    new DialogFactory.TipDialogBuilder(this).message("您尚未登录,无法提交试卷和保存学习记录!")
                            .negativeButton("退出答题", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).positiveButton("立即登录", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    skip(LoginActivity.class, false);
                                }
                            }).create();
                }

            } else if (currentMode == MODE_WITH_ANSWER) {
                if (User.hasLogin(this)) {
                    new DialogFactory.ColorTipDialogBuilder(context)
                            .message("退出当前学习,可以在\"学习记录\"中查看您的学习记录", "学习记录")
                            .negativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .positiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    dialog.dismiss();
                                }
                            })
                            .create();
                } else {
                    new DialogFactory.TipDialogBuilder(context)
                            .message("您尚未登录,退出将无法保存学习记录!")
                            .negativeButton("直接退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .positiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Uses request code 106, which onActivityResult checks to
                                    // close this screen.
                                    skipForResult(LoginActivity.class, 106);
                                }
                            })
                            .create();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initView and the timer built in initData.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        timer.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the practice-mode login prompt closes this screen, whatever the result
        // code.
        if (106 == requestCode) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a JSON-style object text that maps each answered question's examid to the user's raw
     * answer. For example, examid 11 answered "AB" and examid 13 answered "C" give
     * {"11":"AB","13":"C"}.
     */
    private String getCondition() {
        List<String> list = new ArrayList<>();
        String rightAnswer;
        String uAnswers;
        for (int i = 0; i < qustionItems.size(); i++) {
            rightAnswer = qustionItems.get(i).e_result;
            uAnswers = uAnswerList.get(i).toString();
            // Questions with an empty answer are left out, so a paper with no answers produces
            // "{}".
            if (!uAnswers.isEmpty()) {
                list.add("\"" + qustionItems.get(i).examid + "\":\"" + uAnswers + "\"");
            }
        }
        // The first entry is added without a comma and each later entry with a leading comma, so
        // the braces enclose a plain comma-separated list.
        String jsonString = "{";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                jsonString += list.get(i);
            } else {
                jsonString += "," + list.get(i);
            }
        }
        jsonString += "}";
        return jsonString;
    }
}
