/*
 * Runs a paged quiz screen. Question JSON comes from the fragment arguments, or from
 * DoDoConfig.sTempData, and is parsed into AnswerBean objects, one per ViewPager page. The referer
 * code, mode and pager type read in onBindView decide several things: how the list is built,
 * whether the elapsed-seconds timer and submit button appear, which store (AnswerSpUtil or
 * AnswerSpEveryDayUtil) keeps selections, and which server call runs on exit. Pages report
 * selections through EventBus events, which are graded and written back to the store. onPause
 * saves the elapsed time and resume page. Back or submit then posts results and may open a report
 * screen.
 */
package dodo.module.answer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.utils.AnswerSpEveryDayUtil;
import com.torbetro.hpx.utils.AnswerSpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dodo.config.DoDoConfig;
import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.dialog.options.DialogOptions;
import dodo.core.util.timer.BaseTimerTask;
import dodo.core.util.timer.ITimerListener;
import dodo.module.answer.adapter.AnswerPagerAdapter;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.answer.event.AnswerFavoriteEvent;
import dodo.module.answer.event.LocationAnswerIndexEvent;
import dodo.module.answer.event.SwitchPageEvent;
import dodo.module.answer.event.UpdateMyAnswerEvent;
import dodo.module.card.AnswerCardDelegate;
import dodo.module.event.NotifyRefreshDataEvent;
import dodo.module.report.ReportDelegate;
import dodo.module.report.SimpleReportDelegate;
import dodo.view.dialog.callback.ICancel;
import dodo.view.dialog.callback.IConfirm;
import dodo.view.dialog.more.DoDoMoreDialog;
import dodo.view.dialog.submit.DoDoSaveRecordDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the toolbar and navigation views, and as the ITimerListener given
 * to BaseTimerTask, whose ticks arrive in onTimer.
 */
public class AnswerDelegate extends DoDoDelegate implements View.OnClickListener, ITimerListener {

    private static final String TAG = "AnswerDelegate";

    /**
     * Loading dialog shown while onBindView parses the question data; autoUploadAnswer also
     * dismisses it before finishing the activity.
     */
    protected AlertDialog progressDialog;

    /**
     * Bundle keys read in onBindView; callers put values under these keys before passing the
     * Bundle to create().
     */
    public static final String ARGS_JSON = "args_json";
    public static final String ARGS_TIME = "args_time";//传进来的计时
    public static final String ARGS_MODE = "args_mode";
    public static final String ARGS_POSITION = "args_position";
    public static final String ARGS_COURSE_ID = "args_course_id";
    public static final String ARGS_COURSE_PID = "args_course_pid";
    public static final String ARGS_CARD_FLAG = "args_card_flag";
    public static final String ARGS_PAGER_TYPE = "args_pager_type";
    public static final String ARGS_CHID = "args_chid";
    public static final String ARGS_LIVE_ID = "args_live_id";
    public static final String ARGS_VIDEO_ID = "args_video_id";
    public static final String ARGS_ROOM_ID = "args_room_id";
    public static final String ARGS_FREE_NUM = "args_free_num";
    public static final String ARGS_IS_BUY = "args_is_buy";
    /**
     * Same string that onBindView uses as a literal when reading the day value, both from the
     * arguments and from SPUtil.
     */
    public static final String TODAT = "today";

    /**
     * Compared with mMode, which defaults to -1 when ARGS_MODE is absent; a mode decides how
     * handleData(String) prepares the list and can override whether the timer runs.
     */
    public static final int MODE_WRONG_ANALYSIS = 6301;//错题重做后的查看解析
    public static final int MODE_ALL_ANALYSIS = 6302;//普通的查看解析
    public static final int MODE_DO_AGAIN = 6303;//普通的重头开始做题
    public static final int MODE_CONTINUE = 6304;//普通的基础题库等的继续做题

    /**
     * Passed to startForResult when opening AnswerCardDelegate and matched again in
     * onFragmentResult.
     */
    public static final int REQUEST_CODE_ANSWER_CARD = 626;

    /**
     * Pager types; 0 means unset, and initPagerType or handleData() then derive one from the
     * referer. The type picks the resume store, whether answers show at once, and what the exit
     * dialog does.
     */
    public static final int TYPE_EVERYDAY_TEST = 1;
    public static final int TYPE_AI_PAPER = 2;
    public static final int TYPE_PAST = 3;
    public static final int TYPE_SECTION = 4;
    public static final int TYPE_SIMULATE = 5;
    public static final int TYPE_WRONG = 6;
    public static final int TYPE_COLLECT = 7;
    public static final int TYPE_CLASS_WORK = 8;

    /**
     * Page order of the pager. handleData(String) may replace the whole list before the adapter is
     * created; after that it is only changed in place or through removal in deleteAnswer.
     */
    private List<AnswerBean> mDataList = new ArrayList<>();

    private ViewPager mViewPager;
    private ImageView mIvBack, mIvFavorite, mIvCard, mIvMore, mIvDelete;
    private TextView mTvTime;
    private RelativeLayout mContainer;
    private LinearLayout mContainerLast;
    private LinearLayout mContainerNext;

    private int mMode;
    /**
     * Stays null when no timer was started, so stopTimer is harmless in that case.
     */
    private Timer mTimer = null;
    private int mFrom;//1:每日一练, 3:智能推荐
    /**
     * False for past, simulate and class-work papers, so their beans are parsed with over set to
     * false; the flag is also handed to AnswerPagerAdapter.
     */
    private boolean mAutoShowAnswer;
    private int mPagerType;
    /**
     * Maps question id to the selected option indexes; filled by handleData() and sent as "qids".
     * A repeated id keeps only its last bean's selection.
     */
    private Map<String, List<Integer>> mResults = new HashMap<>();
    /**
     * Same mapping as mResults, but filled by handleData2() for the final submission through
     * submitAnswer2.
     */
    private Map<String, List<Integer>> mResults2 = new HashMap<>();
    private int mCollectionNum;//收藏的题目数量
    /**
     * Counts seconds, not milliseconds: formatTime multiplies by 1000 and onTimer adds one per
     * tick. It starts from ARGS_TIME or a saved value.
     */
    private int mCountDownMills = 0;
    /**
     * Set by submit() when at least one question is over; this decides whether the exit dialog
     * appears.
     */
    boolean needShowDialog = false;

    /**
     * Taken from the first bean's pid; mPID + mChID prefixes every storage key for this paper.
     */
    private String mPID = "";
    private String mChID = "";
    /**
     * -1 means none. handleData() sets it to the first unfinished index for the server's "pos",
     * and onPause sets it to the last finished index as the resume page.
     */
    private int mAnswerPotision = -1;
    /**
     * Chooses SimpleReportDelegate over ReportDelegate after submitAnswer2, and is sent as "type"
     * 1 (true) or 2 (false).
     */
    private boolean mSimpleCard;
    /**
     * When 1, initViewPager opens at ARGS_POSITION and ignores any saved resume page.
     */
    private int cardFlag;
    /**
     * Day value from the arguments; 0 skips the day check in onBindView.
     */
    private int today;
    /**
     * Set once submitAnswer2 succeeds and both stores are cleared, so onPause does not write
     * progress back into them.
     */
    private boolean isSubmitAnswer = false;

    private ViewPager.OnPageChangeListener mOnPageChangListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Free-question gate for section papers not bought. With freeNum 5, selecting position
            // 5 (the sixth page) gives 5 < 6 and shows the buy dialog, while position 4 gives 5 <
            // 5 and passes. A freeNum of -1 or 0 turns the gate off. The early return leaves the
            // arrows unchanged.
            if (mPagerType == TYPE_SECTION && !isBuy && freeNum > 0 && freeNum < position + 1) {
                showBuyDialog();
                return;
            }
            // The first page hides the previous arrow and the last page hides the next arrow;
            // middle pages show both.
            if (position == 0) {
                mContainerLast.setVisibility(View.GONE);
                mContainerNext.setVisibility(View.VISIBLE);
            } else if (position == mDataList.size() - 1) {
                mContainerLast.setVisibility(View.VISIBLE);
                mContainerNext.setVisibility(View.GONE);
            } else {
                mContainerLast.setVisibility(View.VISIBLE);
                mContainerNext.setVisibility(View.VISIBLE);
            }


            // Keeps the toolbar favourite icon in step with the bean on the newly selected page.
            mIvFavorite.setSelected(mDataList.get(position).isFavorite());
            // For referer 12 outside full analysis, progress is uploaded with finish 1 on pages 0,
            // 5, 10 and so on, without closing the screen.
            if (position % 5 == 0) {
                if (mFrom == 12 && mMode != MODE_ALL_ANALYSIS) {
                    autoUploadAnswer(1, false);
                }
            }
        }
    };
    /**
     * Raw question JSON, taken from ARGS_JSON or from DoDoConfig.sTempData.
     */
    private String mJson;
    /**
     * Created lazily by showBuyDialog and reused on later calls.
     */
    CustomDialogUitl customDialogUitl;
    /**
     * Read from SPUtil keys "tk_is_buy" and "tk_free_num" (default -1); both feed the gate in
     * onPageSelected.
     */
    private boolean isBuy;
    private int freeNum;
    private TextView tvSubmitAnswer;

    /**
     * handleData() first refreshes mResults, mPID and the other submit fields. The method then
     * posts the course id, the paper id from the arguments, the finish flag, elapsed seconds and
     * the answer map. On success with finish 3 it opens ReportDelegate with the response and the
     * serialized list. With close true it dismisses the loading dialog and finishes the activity.
     * Any other case changes nothing on screen.
     */
    private void autoUploadAnswer(int finish, final boolean close) {
        handleData();
        // handleData() reads mDataList.get(0), so this needs a non-empty list.
        RestClient.builder().url("https://api.quizapp.example/exam/offlineCourseExam/saveQuestionsResult").param("course_id", mCourseId).param("paper_id", getArguments().getString(ARGS_COURSE_PID, "")).param("finish", finish).param("use_time", mCountDownMills).param("qids", mResults).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                if (finish == 3) {
                    getSupportDelegate().start(ReportDelegate.create(response, JSONArray.toJSONString(mDataList), mFrom, TYPE_SECTION, mChID, mLiveId,mRoomId,mVideoId));
                } else {
                    if (close) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        getProxyActivity().finish();
                    }
                }
            }
        }).failure().request().build().post();

    }

    /**
     * Ids read from the arguments and passed on to the card and report screens.
     */
    private String mCourseId;
    private String mLiveId;
    private String mVideoId;
    private String mRoomId;

    /**
     * Factory; the Bundle becomes the fragment arguments, which onBindView reads with the ARGS_
     * keys.
     */
    public static AnswerDelegate create(Bundle bundle) {
        AnswerDelegate fragment = new AnswerDelegate();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_answer;
    }


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Reads all arguments, builds the loading dialog, then posts the parse and pager setup so they
     * run later on the main thread while the dialog is showing.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // While logged out, each opening of this screen adds one to the counter
        // "un_login_answer_test".
        if (!User.hasLogin(MApplication.getContext())) {
            int num = SPUtil.getInt(getActivity().getApplicationContext(), "un_login_answer_test", 0);
            SPUtil.saveInt(getActivity().getApplicationContext(), "un_login_answer_test", ++num);
        }
        dialogUtils = new DialogUtils(getActivity());
        mJson = getArguments().getString(ARGS_JSON);
        today = getArguments().getInt("today");
        isBuy = SPUtil.getBoolean(getActivity(), "tk_is_buy", false);
        freeNum = SPUtil.getInt(getActivity(), "tk_free_num", -1);
        // Fallback source for the JSON; the static holder is emptied after reading, so a later
        // screen without ARGS_JSON does not reuse the same data.
        if (TextUtils.isEmpty(mJson)) {
            mJson = DoDoConfig.sTempData;
            DoDoConfig.sTempData = "";
        }
        // Day rollover for the everyday store. With stored day 3 and argument 4, the store is
        // cleared and 4 is saved; with argument 3 nothing changes.
        if (today != 0) {
            int tempToday = SPUtil.getInt(getContext(), "today", 0);
            if (today != tempToday) {
                removeSpEveryDayAnswer();
                SPUtil.saveInt(getContext(), "today", today);
            }
        }
        // Referer code; there is no ARGS_ constant for it, and 0 is used when it is absent.
        mFrom = getArguments().getInt("args_referer");
        mMode = getArguments().getInt(ARGS_MODE, -1);
        int position = getArguments().getInt(ARGS_POSITION, 0);
        cardFlag = getArguments().getInt(ARGS_CARD_FLAG, 0);
        mPagerType = getArguments().getInt(ARGS_PAGER_TYPE, 0);
        mCountDownMills = getArguments().getInt(ARGS_TIME, 0);
        mChID = getArguments().getString(ARGS_CHID, "");
        mLiveId = getArguments().getString(ARGS_LIVE_ID, "");
        mVideoId = getArguments().getString(ARGS_VIDEO_ID, "");
        mRoomId = getArguments().getString(ARGS_ROOM_ID, "");
        mCourseId = getArguments().getString(ARGS_COURSE_ID, "");

        // Forces day mode and the default size for this screen; onDestroy clears both.
        DoDoConfig.setNightMode(false);
        DoDoConfig.setSizeMode(0);
        // Must run before mAutoShowAnswer is set, because that flag depends on the derived pager
        // type. For example, referer 2 with no pager type gives TYPE_PAST, so answers stay hidden.
        initPagerType();
        if (mPagerType == TYPE_PAST || mPagerType == TYPE_SIMULATE || mPagerType == TYPE_CLASS_WORK) {
            mAutoShowAnswer = false;
        } else {
            mAutoShowAnswer = true;
        }
        // At this point mDataList has not been parsed yet, so initViews sees an empty list.
        initViews();
        // Closes any earlier dialog before the field is pointed at a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new DialogFactory.LoginDialogBuilder(requireContext()).message("正在加载")
                .imageViewId(R.drawable.jiazai)
                .hasAnimation(true)
                .build()
                .create();
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // An exception from show() is printed and setup goes on.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIvBack.post(new Runnable() {
            @Override
            public void run() {
                // Parsing comes first because it sets mPID from the first bean, and every key
                // below is built from mPID + mChID.
                handleData(mJson);
                AnswerSpUtil.ANSWER_ID = mPID + mChID;
                // A non-zero saved elapsed time replaces ARGS_TIME. For everyday tests the
                // everyday store is read afterwards and, if non-zero, wins.
                int mills = (int) AnswerSpUtil.get(getContext(), Constants.ANSWER_MILLS + mPID + mChID, 0);
                if (mills != 0) {
                    mCountDownMills = mills;
                }
                if (mPagerType == TYPE_EVERYDAY_TEST) {
                    mills = (int) AnswerSpEveryDayUtil.get(getContext(), Constants.ANSWER_MILLS + mPID + mChID, 0);
                    if (mills != 0) {
                        mCountDownMills = mills;
                    }
                }
                // initEvents reads the current bean's favourite flag, so the list must already be
                // parsed; the pager is built right after.
                initEvents();
                initViewPager(position);

                //按来源决定是否计时
                boolean hasTimer = false;
                // Referer decides timing. 10 times the session but hides the clock and favourite
                // icon; 5 shows delete, hides the answer card and has no timer; unlisted referers
                // have no timer.
                switch (mFrom) {
                    case 10:
                        hasTimer = true;
                        mTvTime.setVisibility(View.GONE);
                        mIvFavorite.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 7:
                    case 9:
                    case 12:
                        hasTimer = true;
                        break;
                    case 5://错题
                        mIvDelete.setVisibility(View.VISIBLE);
                        mIvCard.setVisibility(View.GONE);
                        break;
                }

                //模式优先于来源，未指定模式时按来源处理
                boolean hasAllTimer;
                // A mode overrides the referer: both analysis modes never time, redo and continue
                // always do. For example, referer 5 with MODE_CONTINUE still gets a timer.
                switch (mMode) {
                    case MODE_ALL_ANALYSIS:
                    case MODE_WRONG_ANALYSIS:
                        hasAllTimer = false;
                        break;
                    case MODE_DO_AGAIN:
                    case MODE_CONTINUE:
                        hasAllTimer = true;
                        break;
                    default:
                        hasAllTimer = hasTimer;
                        break;
                }
                // Without a timer the clock and the submit button are hidden as well.
                if (hasAllTimer) {
                    initTimer();
                } else {
                    mTvTime.setVisibility(View.GONE);
                    tvSubmitAnswer.setVisibility(View.GONE);
                }
                // Gates submit(): when false, back simply pops this screen.
                mNeedSubmit = hasAllTimer;

                switch (mPagerType) {
                    case TYPE_EVERYDAY_TEST:
                    case TYPE_PAST:
                    case TYPE_SECTION:
                    case TYPE_SIMULATE:
                        break;
                }
                switch (mFrom) {
                    case 1:
                        break;
                }
                progressDialog.dismiss();
            }
        });
        // The live-id check picks five guide pages or four, skipping the fourth layout. Both
        // branches use the label guide1, so NewbieGuide treats them as the same guide.
        if (StringUtil.isNull(mLiveId)) {
            NewbieGuide.with(getActivity())
                    .setLabel("guide1")
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.layout_guide_qustion_bank1))
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.layout_guide_qustion_bank2))
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.layout_guide_qustion_bank3))
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.layout_guide_qustion_bank4))
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.layout_guide_qustion_bank5))
                    .show();
        } else {
            NewbieGuide.with(getActivity())
                    .setLabel("guide1")
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.layout_guide_qustion_bank1))
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.layout_guide_qustion_bank2))
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.layout_guide_qustion_bank3))
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.layout_guide_qustion_bank5))
                    .show();
        }

    }

    /**
     * Only fills a pager type when the arguments gave 0. Referers 1, 2, 3, 4, 5, 6 and 9 map to a
     * type; any other referer stays at 0.
     */
    private void initPagerType() {
        if (mPagerType != 0) {
            return;
        }
        switch (mFrom) {
            case 1:
                mPagerType = TYPE_EVERYDAY_TEST;
                break;
            case 2:
                mPagerType = TYPE_PAST;
                break;
            case 3:
                mPagerType = TYPE_AI_PAPER;
                break;
            case 4:
                mPagerType = TYPE_SIMULATE;
                break;
            case 5:
                mPagerType = TYPE_WRONG;
                break;
            case 6:
                mPagerType = TYPE_COLLECT;
                break;
            case 9:
                mPagerType = TYPE_SECTION;
                break;
        }
    }

    /**
     * Looks up all views with $; the arrow visibility is set from the list size at call time.
     */
    private void initViews() {
        mIvBack = $(R.id.iv_back);
        mTvTime = $(R.id.tv_time);
        mIvFavorite = $(R.id.iv_favorite);
        mIvCard = $(R.id.iv_card);
        mIvMore = $(R.id.iv_more);
        mIvDelete = $(R.id.iv_delete);
        mViewPager = $(R.id.viewpager);
        tvSubmitAnswer = $(R.id.tv_submit_answer);
        mContainerLast = $(R.id.ll_last_problem);
        mContainerNext = $(R.id.ll_next_problem);
        mContainer = $(R.id.rl_container);

        // A single question hides both arrows; otherwise the previous arrow starts hidden, since
        // the pager usually opens on an earlier page.
        if (mDataList.size() == 1) {
            mContainerLast.setVisibility(View.GONE);
            mContainerNext.setVisibility(View.GONE);
        } else {
            mContainerLast.setVisibility(View.GONE);
        }
    }

    /**
     * Wires click handlers and sets the favourite icon for the current page; the empty check
     * avoids get on an empty list.
     */
    private void initEvents() {
        mIvBack.setOnClickListener(this);
        mIvFavorite.setOnClickListener(this);
        mIvCard.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mContainerLast.setOnClickListener(this);
        mContainerNext.setOnClickListener(this);

        if (mDataList.size() > 0) {
            mIvFavorite.setSelected(mDataList.get(mViewPager.getCurrentItem()).isFavorite());
        }
        // Handles the dialog opened by the submit button. On confirm, referer 12 uploads with
        // finish 3 (which opens the report) and every other referer calls submitAnswer2. Cancel
        // leaves the screen as it is.
        dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
            @Override
            public void confirm(int id) {
                if (mFrom == 12) {
                    autoUploadAnswer(3, false);
                } else {
                    submitAnswer2();
                }
                switch (mPagerType) {
                    case TYPE_EVERYDAY_TEST:
                    case TYPE_PAST:
                    case TYPE_SECTION:
                    case TYPE_SIMULATE:
                        break;
                }
                switch (mFrom) {
                    case 1:
                        break;
                }
            }

            @Override
            public void cancel(int id) {
                switch (mPagerType) {
                    case TYPE_EVERYDAY_TEST:
                    case TYPE_PAST:
                    case TYPE_SECTION:
                    case TYPE_SIMULATE:
                        break;
                }
                switch (mFrom) {
                    case 1:
                        break;
                }
            }

        });

    }

    /**
     * Builds a fresh adapter over mDataList; deleteAnswer calls this again after removing a
     * question.
     */
    private void initViewPager(int position) {

        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new AnswerPagerAdapter(getChildFragmentManager(), mDataList, mAutoShowAnswer, mPagerType));
        mViewPager.addOnPageChangeListener(mOnPageChangListener);

        // The resume page is read from the store that matches the pager type, under
        // ANSWER_VIEWPAGE_POSITION + mPID + mChID; -1 when absent.
        int positionSave;
        if (mPagerType == TYPE_EVERYDAY_TEST) {
            positionSave = (int) AnswerSpEveryDayUtil.get(getContext(), Constants.ANSWER_VIEWPAGE_POSITION + mPID + mChID, -1);
        } else {
            positionSave = (int) AnswerSpUtil.get(getContext(), Constants.ANSWER_VIEWPAGE_POSITION + mPID + mChID, -1);
        }
        // After a delete this rule still holds: unless cardFlag is 1, a saved page above 0 takes
        // precedence over the index passed in.
        if (cardFlag == 1) {
            mViewPager.setCurrentItem(position, false);
        } else {
            // A saved page after the first wins. A missing entry (-1), a saved -1 or a saved 0
            // falls back to the position passed in the arguments.
            if (positionSave > 0) {
                mViewPager.setCurrentItem(positionSave, false);
            } else {
                mViewPager.setCurrentItem(position, false);
            }
        }
    }

    /**
     * Schedules a tick with no initial delay and then every 1000 ms; BaseTimerTask receives this
     * delegate as its listener.
     */
    private void initTimer() {
        mTimer = new Timer();
        BaseTimerTask task = new BaseTimerTask(this);
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * The four modes parse straight into AnswerBean and then apply a pass of their own: reset for
     * redo, all-over for full analysis, wrong-only for wrong analysis, saved selections for
     * continue. Any other mode maps each raw JSON object field by field and then restores saved
     * selections.
     */
    private void handleData(String htmlJson) {
        try {
            JSONArray modelArr;

            if (mMode == MODE_DO_AGAIN) {
                mDataList = JSON.parseArray(htmlJson, AnswerBean.class);
                restoreData();
                return;
            } else if (mMode == MODE_ALL_ANALYSIS) {
                mDataList = JSON.parseArray(htmlJson, AnswerBean.class);
                setAllAnalysis();
                return;
            } else if (mMode == MODE_WRONG_ANALYSIS) {
                mDataList = JSON.parseArray(htmlJson, AnswerBean.class);
                setWrongAnalysis();
                return;
            } else if (mMode == MODE_CONTINUE) {
                mDataList = JSON.parseArray(htmlJson, AnswerBean.class);
                int size = mDataList.size();
                for (int i = 0; i < size; i++) {
                    if (!mAutoShowAnswer) {
                        mDataList.get(i).setOver(false);
                    }
                }
                getSpSelectAnswer();
                return;
            } else {
                modelArr = JSON.parseArray(htmlJson);
            }

            // An empty array stands in when parsing yields null, so the loop runs zero times.
            if (modelArr == null) {
                modelArr = new JSONArray();
            }

            int size = modelArr.size();
            for (int i = 0; i < size; i++) {
                JSONObject object = modelArr.getJSONObject(i);
                List<AnswerBean> list = new ArrayList<>();
                try {
                    // Nested sub-questions are built with getAnswerBean. A failure inside stops
                    // adding children for this item, but the parent is still created with those
                    // already added.
                    JSONArray listJson = object.getJSONArray("list");
                    if (listJson != null) {
                        for (int j = 0; j < listJson.size(); j++) {
                            list.add(getAnswerBean(listJson.getJSONObject(j)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String id = object.getString("qid");
                String type = object.getString("qtype");
                // A missing is_duo reads as 0 and so counts as single choice.
                boolean isSingle = object.getIntValue("is_duo") == 0;
                String title = object.getString("qtitle");
                List<String> optionList = new ArrayList<>();
                try {
                    optionList = JSON.parseArray(object.getJSONArray("options").toJSONString(), String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // "answer" is required; when it is missing the call throws, the outer catch ends
                // parsing, beans already added stay, and saved selections are not restored.
                List<Integer> answerIndexList = JSON.parseArray(object.getJSONArray("answer").toJSONString(), Integer.class);

                List<Integer> myAnswerIndexList = new ArrayList<>();
                // Only referer 12 preloads the server's "select" array as the user's answer; for
                // that referer the key must be present.
                if (mFrom == 12 && ((JSONArray) object.get("select")).size() > 0) {
                    myAnswerIndexList.addAll(JSON.parseArray(object.getString("select"), Integer.class));
                }

                String analysis = object.getString("analy");
                String numberAll = object.getString("totalNum");
                String rate = object.getString("rate");
                // Stays null when falseSelect is missing or fails to parse.
                List<Integer> wrongIndexList = null;
                try {
                    wrongIndexList = JSON.parseArray(object.getJSONArray("falseSelect").toJSONString(), Integer.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String numberSelf = object.getString("peopleTotalNum");

                String numberError = object.getString("peopleFalse");
                String ability = object.getString("chname");
                String source = object.getString("source");
                String isShowCount = object.getString("is_show_data");
                // Only is_col equal to 1 marks the question as a favourite.
                boolean isFavorite = object.getIntValue("is_col") == 1;
                String mid = object.getString("mid");
                String url = object.getString("sound_url");
                String ccid = object.getString("video_id");
                String videoAnalysis = object.getString("video_analy");
                String chid = object.getString("chid");
                String frequency = object.getString("frequency");
                String update_time = object.getString("update_time");
                String knowledge = object.getString("knowledge");
                String pid = object.getString("pid");
                List<String> rids = new ArrayList<>();
                if (object.getJSONArray("rid") != null) {
                    rids = JSON.parseArray(object.getJSONArray("rid").toJSONString(), String.class);
                }
                AnswerBean bean = new AnswerBean();
                bean.setId(id);
                bean.setType(type);
                bean.setSingleChoice(isSingle);
                bean.setTitle(title);
                bean.setOptions(optionList);
                bean.setAnswerIndexs(answerIndexList);
                bean.setMyAnswerIndexs(myAnswerIndexList);
                bean.setAnalysis(analysis);
                bean.setAllCount(numberAll);
                bean.setRate(rate);
                bean.setWrongOptionIndexs(wrongIndexList);
                bean.setMyCount(numberSelf);
                bean.setWrongCount(numberError);
                bean.setAbility(ability);
                bean.setSource(source);
                bean.setIsShowCount(isShowCount);
                bean.setFavorite(isFavorite);
                bean.setVideo_analy(videoAnalysis);
                bean.setMid(mid);
                bean.setUrl(url);
                bean.setCcid(ccid);
                bean.setList(list);
                bean.setFrequency(frequency);
                bean.setKnowledge(knowledge);
                bean.setUpdate_time(update_time);
                bean.setChid(chid);
                bean.setPid(pid);
                bean.setRids(rids);
                // Needs type, rids, mid and the single-choice flag set first, since getRealType
                // reads all four.
                bean.setRealType(getRealType(bean));
                // Status 0 is unanswered; compareAnswer results later set 1 for correct and 2 for
                // wrong.
                bean.setStatus(0);
                if (!mAutoShowAnswer) {
                    bean.setOver(false);
                }
                mDataList.add(bean);
            }
            // Applies saved selections now that mDataList holds every parsed question.
            getSpSelectAnswer();

        } catch (Exception e) {
            return;
        }
    }

    /**
     * Same mapping as the inline loop for one nested question, minus the sub-list, frequency,
     * knowledge and update time.
     */
    private AnswerBean getAnswerBean(JSONObject object) {
        String id = object.getString("qid");
        String type = object.getString("qtype");
        boolean isSingle = object.getIntValue("is_duo") == 0;
        String title = object.getString("qtitle");
        List<String> optionList = new ArrayList<>();
        try {
            optionList = JSON.parseArray(object.getJSONArray("options").toJSONString(), String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Integer> answerIndexList = JSON.parseArray(object.getJSONArray("answer").toJSONString(), Integer.class);

        List<Integer> myAnswerIndexList = new ArrayList<>();
        if (mFrom == 12 && ((JSONArray) object.get("select")).size() > 0) {
            myAnswerIndexList.addAll(JSON.parseArray(object.getString("select"), Integer.class));
        }
        String analysis = object.getString("analy");
        String numberAll = object.getString("totalNum");
        String rate = object.getString("rate");
        List<Integer> wrongIndexList = null;
        try {
            wrongIndexList = JSON.parseArray(object.getJSONArray("falseSelect").toJSONString(), Integer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String numberSelf = object.getString("peopleTotalNum");
        String numberError = object.getString("peopleFalse");
        String ability = object.getString("chname");
        String source = object.getString("source");
        String isShowCount = object.getString("is_show_data");
        boolean isFavorite = object.getIntValue("is_col") == 1;
        String mid = object.getString("mid");
        String url = object.getString("sound_url");
        String ccid = object.getString("video_id");
        String videoAnalysis = object.getString("video_analy");
        String chid = object.getString("chid");
        String pid = object.getString("pid");
        List<String> rids = new ArrayList<>();
        if (object.getJSONArray("rid") != null) {
            rids = JSON.parseArray(object.getJSONArray("rid").toJSONString(), String.class);
        }
        AnswerBean bean = new AnswerBean();
        bean.setId(id);
        bean.setType(type);
        bean.setSingleChoice(isSingle);
        bean.setTitle(title);
        bean.setOptions(optionList);
        bean.setAnswerIndexs(answerIndexList);
        bean.setMyAnswerIndexs(myAnswerIndexList);
        bean.setAnalysis(analysis);
        bean.setAllCount(numberAll);
        bean.setRate(rate);
        bean.setWrongOptionIndexs(wrongIndexList);
        bean.setMyCount(numberSelf);
        bean.setWrongCount(numberError);
        bean.setAbility(ability);
        bean.setSource(source);
        bean.setIsShowCount(isShowCount);
        bean.setFavorite(isFavorite);
        bean.setVideo_analy(videoAnalysis);
        bean.setMid(mid);
        bean.setUrl(url);
        bean.setCcid(ccid);
        bean.setChid(chid);
        bean.setPid(pid);
        bean.setRids(rids);
        bean.setRealType(getRealType(bean));
        bean.setStatus(0);
        if (!mAutoShowAnswer) {
            bean.setOver(false);
        }
        return bean;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Keeps only wrong answers (status 2), marked over so their analysis shows. Statuses [1, 2, 0,
     * 2] leave two questions. The list is refilled in place, keeping the same list object.
     */
    private void setWrongAnalysis() {
        List<AnswerBean> list = new ArrayList<>();
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            AnswerBean bean = mDataList.get(i);
            if (bean.getStatus() == 2) {
                bean.setOver(true);
                list.add(bean);
            }
        }
        mDataList.clear();
        mDataList.addAll(list);
    }

    /**
     * Marks every question over so each page shows its answer and analysis.
     */
    private void setAllAnalysis() {
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            AnswerBean bean = mDataList.get(i);
            bean.setOver(true);
        }
    }

    /**
     * Clears each selection list in place, so every bean needs a non-null, mutable selection list.
     */
    private void restoreData() {
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            AnswerBean bean = mDataList.get(i);
            bean.getMyAnswerIndexs().clear();
            bean.setOver(false);
            bean.setStatus(0);
        }
    }

    /**
     * Selections are stored as Gson JSON under ANSWER_SELECT + mPID + mChID + question id. An
     * empty string parses to null and is skipped. AI papers restore nothing, and everyday tests
     * use the everyday store.
     */
    private void getSpSelectAnswer() {
        if (mPagerType == TYPE_EVERYDAY_TEST || mPagerType == TYPE_AI_PAPER) {
        } else {
            if (mDataList.size() <= 0) {
                return;
            }
            mPID = mDataList.get(0).getPid();
            AnswerSpUtil.ANSWER_ID = mPID + mChID;
            for (int i = 0; i < mDataList.size(); i++) {
                String str = (String) AnswerSpUtil.get(getContext(), Constants.ANSWER_SELECT + mPID + mChID + mDataList.get(i).getId(), "");
                List<Integer> list = new Gson().fromJson(str, new TypeToken<List<Integer>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    mDataList.get(i).setMyAnswerIndexs(list);
                    // Past, class-work and simulate papers are graded straight from the saved
                    // selection, without the over flag. Other types restore the over flag and
                    // grade only questions that are over, resetting the rest to 0.
                    if (mPagerType == TYPE_PAST || mPagerType == TYPE_CLASS_WORK || mPagerType == TYPE_SIMULATE) {
                        mDataList.get(i).setStatus(compareAnswer(mDataList.get(i)) ? 1 : 2);
                    } else {
                        boolean isOver = (boolean) AnswerSpUtil.get(getContext(), Constants.ANSWER_OVER + mPID + mChID + mDataList.get(i).getId(), false);
                        mDataList.get(i).setOver(isOver);
                        if (mDataList.get(i).isOver()) {
                            mDataList.get(i).setStatus(compareAnswer(mDataList.get(i)) ? 1 : 2);
                        } else {
                            mDataList.get(i).setStatus(0);
                        }
                    }
                }
            }
        }
        // Everyday tests repeat the same restore against AnswerSpEveryDayUtil, with mPID again
        // taken from the first bean.
        if (mPagerType == TYPE_EVERYDAY_TEST) {
            if (mDataList.size() <= 0) {
                return;
            }
            mPID = mDataList.get(0).getPid();
            for (int i = 0; i < mDataList.size(); i++) {
                String str = (String) AnswerSpEveryDayUtil.get(getContext(), Constants.ANSWER_SELECT + mPID + mChID + mDataList.get(i).getId(), "");
                List<Integer> list = new Gson().fromJson(str, new TypeToken<List<Integer>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    mDataList.get(i).setMyAnswerIndexs(list);
                    if (mPagerType == TYPE_PAST || mPagerType == TYPE_CLASS_WORK || mPagerType == TYPE_SIMULATE) {
                        mDataList.get(i).setStatus(compareAnswer(mDataList.get(i)) ? 1 : 2);
                    } else {
                        boolean isOver = (boolean) AnswerSpEveryDayUtil.get(getContext(), Constants.ANSWER_OVER + mPID + mChID + mDataList.get(i).getId(), false);
                        mDataList.get(i).setOver(isOver);
                        if (mDataList.get(i).isOver()) {
                            mDataList.get(i).setStatus(compareAnswer(mDataList.get(i)) ? 1 : 2);
                        } else {
                            mDataList.get(i).setStatus(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops every saved selection, over flag, time and position in AnswerSpUtil.
     */
    private void removeSpAnswer() {
        AnswerSpUtil.clear(getContext());
    }

    private void removeSpEveryDayAnswer() {
        AnswerSpEveryDayUtil.clear(getContext());
    }

    /**
     * Checks are ordered. An empty type gives 4. Non-empty rids give 1. Certain keywords in the
     * type or a non-empty mid give 2. Otherwise multiple choice gives 3 and single choice gives 0.
     * Because the single-choice flag is always true or false, 4 is reached only for an empty type.
     * For example, a non-empty type with no rids, empty mid and is_duo 1 gives 3.
     */
    private int getRealType(AnswerBean bean) {
        if (TextUtils.isEmpty(bean.getType())) {
            return 4;
        }
        if (bean.getRids() != null && bean.getRids().size() > 0) {
            return 1;
        }
        if (bean.getType().contains("综合分析") || !TextUtils.isEmpty(bean.getMid())) {
            return 2;
        } else if (bean.getType().contains("多项") || (!bean.isSingleChoice())) {
            return 3;
        } else if (bean.getType().contains("最佳") || bean.isSingleChoice()) {
            return 0;
        } else {
            return 4;
        }
    }

    /**
     * Back goes through submit(). The card opens AnswerCardDelegate with the serialized list and
     * elapsed time. The favourite icon toggles by the bean's current flag, and the arrows move one
     * page with animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                submit();
                break;
            case R.id.iv_card:
                getSupportDelegate().startForResult(AnswerCardDelegate.create(JSONArray.toJSONString(mDataList), mCountDownMills, mFrom, mMode, mPagerType, mChID, mLiveId,mRoomId,mVideoId), REQUEST_CODE_ANSWER_CARD);
                break;
            case R.id.iv_more:
                showMoreTip();
                break;
            case R.id.iv_favorite:

                AnswerBean bean = mDataList.get(mViewPager.getCurrentItem());
                if (bean.isFavorite()) {
                    removeFavorite(bean);
                } else {
                    addFavorite(bean);
                }
                break;
            case R.id.iv_delete:
                deleteAnswer();
                break;
            case R.id.ll_last_problem:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                break;
            case R.id.ll_next_problem:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                break;
            default:
                break;
        }
    }

    /**
     * The index is captured before the request, so the success handler removes the question that
     * was showing when delete was tapped. Removing the last question pops the screen. Otherwise
     * the arrows are adjusted and the pager is rebuilt near the same index.
     */
    private void deleteAnswer() {
        int position = mViewPager.getCurrentItem();
        RestClient.builder().url("https://api.quizapp.example/yixue/wrong/cancelMistakeQuestion").param("qid", mDataList.get(position).getId()).param("pid", mDataList.get(position).getPid()).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.snakeBarToast(getContext(), "删除成功");
                mDataList.remove(position);
                if (mDataList.size() == 0) {
                    pop();
                } else {
                    if (mDataList.size() == 1) {
                        mContainer.setVisibility(View.GONE);
                    } else {
                        mContainerLast.setVisibility(View.GONE);
                    }
                    initViewPager(position);
                    mIvFavorite.setSelected(mDataList.get(mViewPager.getCurrentItem()).isFavorite());
                }
            }
        }).failure().request().build().post();
    }

    /**
     * Opens the more-options dialog at the top end without dimming the background.
     */
    private void showMoreTip() {
        DoDoMoreDialog.builder().gravity(Gravity.TOP | Gravity.END).backgroundDimEnabled(false).context(getActivity()).build().show();
    }

    /**
     * Undoes onBindView's setup: the page listener, the timer, and the forced night and size
     * modes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangListener);
        }
        stopTimer();
        DoDoConfig.clearNightMode();
        DoDoConfig.clearSizeMode();
    }

    /**
     * Timer ticks are posted to the UI thread. The current value is shown before it is
     * incremented, so a start of 65 shows 00:01:05 and the next tick shows 00:01:06.
     */
    @Override
    public void onTimer() {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTvTime != null) {
                    mTvTime.setText(formatTime(mCountDownMills));
                    mCountDownMills++;
                }
            }
        });
    }

    /**
     * Cancelling and clearing the field means a second call does nothing.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Seconds become epoch milliseconds formatted in GMT, so 3725 gives 01:02:05. HH wraps at a
     * day, so 90000 gives 01:00:00.
     */
    private String formatTime(long mills) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(new Date(mills * 1000L));
    }

    /**
     * Turns an option index into a letter: 0 gives A, 2 gives C.
     */
    private String getPreFix(int index) {
        int i = 'A';
        return String.valueOf((char) (i + index));
    }

    /**
     * EventBus is registered only between onStart and onStop, so events posted while stopped never
     * reach this screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Event positions index mDataList. A non-empty selection marks the question over and grades
     * it; an empty one resets it to 0. The result is stored in AnswerSpUtil for normal papers and
     * in the everyday store for everyday tests; AI papers keep it only in memory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMyAnswerEvent(UpdateMyAnswerEvent event) {
        //刷新答案
        AnswerBean bean = mDataList.get(event.getPosition());
        bean.setMyAnswerIndexs(event.getMyAnswerIndexs());
        bean.setOver(event.getMyAnswerIndexs().size() > 0);
        if (bean.isOver()) {
            bean.setStatus(compareAnswer(bean) ? 1 : 2);
        } else {
            bean.setStatus(0);
        }
        if (mPagerType == TYPE_EVERYDAY_TEST || mPagerType == TYPE_AI_PAPER) {
        } else {
            Gson gson = new Gson();
            String str = gson.toJson(event.getMyAnswerIndexs());

            AnswerSpUtil.put(getContext(), Constants.ANSWER_SELECT + mPID + mChID + bean.getId(), str);
            AnswerSpUtil.put(getContext(), Constants.ANSWER_OVER + mPID + mChID + bean.getId(), bean.isOver());
        }
        if (mPagerType == TYPE_EVERYDAY_TEST) {
            Gson gson = new Gson();
            String str = gson.toJson(event.getMyAnswerIndexs());
            AnswerSpEveryDayUtil.put(getContext(), Constants.ANSWER_SELECT + mPID + mChID + bean.getId(), str);
            AnswerSpEveryDayUtil.put(getContext(), Constants.ANSWER_OVER + mPID + mChID + bean.getId(), bean.isOver());
        }
    }

    /**
     * Compares position by position, so order matters: answer [0, 2] against selection [2, 0] is
     * wrong, and any size difference is wrong.
     */
    private boolean compareAnswer(AnswerBean bean) {
        List<Integer> answerIndexs = bean.getAnswerIndexs();
        List<Integer> myAnswerIndexs = bean.getMyAnswerIndexs();
        int answerSize = answerIndexs.size();
        int myAnswerSize = myAnswerIndexs.size();
        if (answerSize != myAnswerSize) {
            return false;
        }
        for (int i = 0; i < answerSize; i++) {
            if (answerIndexs.get(i) != myAnswerIndexs.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the selection as letters joined by commas, for example [0, 2] as "A,C". Status is 1
     * when nothing is selected and 0 otherwise. On success it flags the bean on the page showing
     * at that moment, then updates the icon and posts an AnswerFavoriteEvent.
     */
    private void addFavorite(final AnswerBean bean) {

        List<Integer> indexs = bean.getMyAnswerIndexs();
        int indexSize = indexs.size();
        String answerStr = "";
        for (int i = 0; i < indexSize; i++) {
            if (i == indexSize - 1) {
                answerStr += getPreFix(indexs.get(i));
            } else {
                answerStr += getPreFix(indexs.get(i)) + ",";
            }
        }
        RestClient.builder().url("https://api.quizapp.example/yixue/collect/collectQuestion").param("qid", bean.getId()).addCid().param("status", indexSize == 0 ? 1 : 0).param("answer", answerStr).param("pid", bean.getPid()).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                mDataList.get(mViewPager.getCurrentItem()).setFavorite(true);
                mIvFavorite.setSelected(true);
                EventBus.getDefault().post(new AnswerFavoriteEvent(mViewPager.getCurrentItem(), true));
                ToastUtil.snakeBarToast(getContext(), "收藏成功");
            }
        }).failure().request().build().post();
    }

    /**
     * Mirror of addFavorite: on success it clears the flag on the current page's bean, updates the
     * icon and posts the event with false.
     */
    private void removeFavorite(AnswerBean bean) {
        RestClient.builder().url("https://api.quizapp.example/yixue/collect/cancelCollectQuestion").param("qid", bean.getId()).addCid().param("pid", bean.getPid()).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                mDataList.get(mViewPager.getCurrentItem()).setFavorite(false);
                mIvFavorite.setSelected(false);
                EventBus.getDefault().post(new AnswerFavoriteEvent(mViewPager.getCurrentItem(), false));
                ToastUtil.snakeBarToast(getContext(), "已取消收藏");
            }
        }).failure().request().build().post();
    }

    /**
     * Only result code -1 is handled. Reflection sets ViewPager's private mFirstLayout so the next
     * setCurrentItem is placed as on a first layout. The finally block moves to the chosen page
     * even when reflection fails.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ANSWER_CARD:
                int position = data.getInt(ARGS_POSITION);
                try {
                    Field firstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
                    firstLayout.setAccessible(true);
                    firstLayout.set(mViewPager, true);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mViewPager.setCurrentItem(position, false);
                }
                break;
        }
    }

    /**
     * Jumps without animation to a page chosen elsewhere, skipping the jump when that page is
     * already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationAnswerIndexEvent(LocationAnswerIndexEvent event) {
        int position = event.getPosition();
        if (position == mViewPager.getCurrentItem()) {
            return;
        }
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * Always consumes the back press and routes it through submit().
     */
    @Override
    public boolean onBackPressedSupport() {
        submit();
        return true;
    }

    //点击返回键的时候根据模式进行不同的操作

    private boolean mNeedSubmit = false;

    /**
     * Every question with a selection is marked over first. The exit dialog appears only if at
     * least one question is over; otherwise the screen pops. Normal papers save progress on
     * confirm (referer 12 through autoUploadAnswer, others through submitAnswer). Everyday and AI
     * papers just finish the activity without posting.
     */
    private void submit() {
        if (!mNeedSubmit) {
            pop();
            return;
        }
        needShowDialog = false;
        for (AnswerBean bean : mDataList) {
            if (bean.getMyAnswerIndexs().size() > 0) {
                bean.setOver(true);
            }
            if (bean.isOver()) {
                needShowDialog = true;
            }
        }
        if (!needShowDialog) {
            pop();
            return;
        }
        if(mPagerType != TYPE_EVERYDAY_TEST && mPagerType != TYPE_AI_PAPER){
            DialogOptions options =new DialogOptions().context(getContext());

            DoDoSaveRecordDialog.builder("确定要退出吗？\n退出后将为您保存做题记录").confirm(new IConfirm() {
                @Override
                public void onConfirm() {
                    if (mFrom == 12) {
                        if (mMode != MODE_ALL_ANALYSIS) {
                            autoUploadAnswer(1, true);
                        }
                    } else {
                        submitAnswer();
                    }
                    switch (mPagerType) {
                        case TYPE_EVERYDAY_TEST:
                        case TYPE_PAST:
                        case TYPE_SECTION:
                        case TYPE_SIMULATE:
                            break;
                    }
                    switch (mFrom) {
                        case 1:
                            break;
                    }
                }
            }).cancel(new ICancel() {
                @Override
                public void onCancel() {
                    switch (mPagerType) {
                        case TYPE_EVERYDAY_TEST:
                        case TYPE_PAST:
                        case TYPE_SECTION:
                        case TYPE_SIMULATE:
                            break;
                    }
                    switch (mFrom) {
                        case 1:

                            break;
                    }
                }
            }).options(options).build().show();
        }else{
            DialogOptions options =new DialogOptions().context(getContext());
            DoDoSaveRecordDialog.builder("是否退出答题").confirm(new IConfirm() {
                @Override
                public void onConfirm() {
                    getProxyActivity().finish();
                }

            }).cancel(new ICancel() {
                @Override
                public void onCancel() {
                    switch (mPagerType) {
                        case TYPE_EVERYDAY_TEST:
                        case TYPE_PAST:
                        case TYPE_SECTION:
                        case TYPE_SIMULATE:
                            break;
                    }
                    switch (mFrom) {
                        case 1:
                            break;
                    }
                }
            }).options(options).build().show();

        }

    }

    /**
     * Sends is_set 0 together with mResults and the first unfinished index. On success referers 2,
     * 4 and 7 post a NotifyRefreshDataEvent before popping. A failure is ignored, and the screen
     * stays open.
     */
    private void submitAnswer() {
        handleData();
        RestClient.builder().url("https://api.quizapp.example/yixue/paper/saveResult").addCid().addSid(getActivity()).param("use_time", mCountDownMills).param("qids", mResults).param("collectionNum", mCollectionNum).param("type", mSimpleCard ? 1 : 2).param("pid", mPID).param("chid", mChID).param("paper_type", mPagerType).param("pos", mAnswerPotision).param("live_id", mLiveId).param("is_set", 0).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                if (mFrom == 2 || mFrom == 4 || mFrom == 7) {
                    EventBus.getDefault().post(new NotifyRefreshDataEvent());
                }
                pop();
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure(int code, String msg) {
            }
        }).request().build().post();
    }

    /**
     * Final submission with is_set 1 and mResults2. On success both stores are cleared and the
     * report opens. The simple report replaces this screen through startWithPop, while
     * ReportDelegate is started on top of it.
     */
    private void submitAnswer2() {
        handleData2();
        RestClient.builder().url("https://api.quizapp.example/yixue/paper/saveResult").addCid().addSid(getActivity()).param("use_time", mCountDownMills).param("qids", mResults2).param("collectionNum", mCollectionNum).param("type", mSimpleCard ? 1 : 2).param("pid", mPID).param("chid", mChID).param("live_id", mLiveId).param("paper_type", mPagerType).param("pos", mAnswerPotision).param("is_set", 1).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                isSubmitAnswer = true;
                removeSpAnswer();
                removeSpEveryDayAnswer();
                if (mSimpleCard) {
                    getSupportDelegate().startWithPop(SimpleReportDelegate.create(JSONArray.toJSONString(mDataList), mFrom, mLiveId));
                } else {
                    getSupportDelegate().start(ReportDelegate.create(response, JSONArray.toJSONString(mDataList), mFrom, mPagerType, mChID, mLiveId,mRoomId,mVideoId));
                }
            }
        }).failure().request().build().post();
    }

    /**
     * Builds mResults, counts favourites and finds the first unfinished question. Over flags
     * [true, false, false] give 1; all over gives -1. It reads mDataList.get(0), so the list must
     * not be empty. The referer switch then sets mSimpleCard, fills a pager type still at 0, and
     * for referers 1 and 3 forces pid and chid to "0".
     */
    private void handleData() {
        int firstUnfinish = -1;//第一个未完成的index
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            AnswerBean bean = mDataList.get(i);
            String key = bean.getId();
            List<Integer> myAnswerIndexs = bean.getMyAnswerIndexs();
            mResults.put(key, myAnswerIndexs);
            if (bean.isFavorite()) {
                mCollectionNum++;
            }
            if (!bean.isOver() && firstUnfinish == -1) {
                firstUnfinish = i;
            }
        }
        mAnswerPotision = firstUnfinish;
        String ids = mDataList.get(0).getPid();
        mPID = ids;
        // A first-bean pid other than "0" resets the chapter id to "0" for the request.
        if (!TextUtils.equals("0", ids)) {
            mChID = "0";
        }
        switch (mFrom) {
            case 9:
                if (mPagerType == 0) {
                    mPagerType = TYPE_SECTION;
                }
                break;
            case 11:
                mSimpleCard = true;
                if (mPagerType == 0) {
                    mPagerType = TYPE_SECTION;
                }
                break;
            case 1:
                mSimpleCard = true;
                if (mPagerType == 0) {
                    mPagerType = TYPE_EVERYDAY_TEST;
                }
                mPID = "0";
                mChID = "0";
                break;
            case 2:
                if (mPagerType == 0) {
                    mPagerType = TYPE_PAST;
                }
                break;
            case 3:
                mSimpleCard = true;
                if (mPagerType == 0) {
                    mPagerType = TYPE_AI_PAPER;
                }
                mPID = "0";
                mChID = "0";
                break;
            case 4:
                if (mPagerType == 0) {
                    mPagerType = TYPE_SIMULATE;
                }
                break;
            case 5:
                if (mPagerType == 0) {
                    mPagerType = TYPE_WRONG;
                }
                break;
            case 6:
                if (mPagerType == 0) {
                    mPagerType = TYPE_COLLECT;
                }
                break;
            default:
                mSimpleCard = false;
                break;
        }

    }

    /**
     * Same pass as handleData() but into mResults2. Its switch only sets mSimpleCard; referers 2,
     * 4 and 9 keep the current value.
     */
    private void handleData2() {
        int firstUnfinish = -1;//第一个未完成的index
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            AnswerBean bean = mDataList.get(i);
            String key = bean.getId();
            List<Integer> myAnswerIndexs = bean.getMyAnswerIndexs();
            mResults2.put(key, myAnswerIndexs);
            if (bean.isFavorite()) {
                mCollectionNum++;
            }
            if (!bean.isOver() && firstUnfinish == -1) {
                firstUnfinish = i;
            }
        }
        mAnswerPotision = firstUnfinish;
        String ids = mDataList.get(0).getPid();
        mPID = ids;
        if (!TextUtils.equals("0", ids)) {
            mChID = "0";
        }

        switch (mFrom) {
            case 3:
                mSimpleCard = true;
                break;
            case 2:
            case 4:
            case 9:
                break;
            case 1:
                mSimpleCard = true;
                break;
            default:
                mSimpleCard = false;
                break;
        }

    }

    /**
     * Moves to the next page after 300 ms unless the last page is showing; the position is
     * captured before the delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchPageEvent(SwitchPageEvent event) {
        int currentPosition = mViewPager.getCurrentItem();
        if (currentPosition == mDataList.size() - 1) {
            return;
        }
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(currentPosition + 1, true);
            }
        }, 300);
    }


    /**
     * Selections are marked over, and every over question both saves the time and moves
     * mAnswerPotision to its index, so the last one wins: over at 0 and 3 gives 3. With none over
     * and a position of 0 or less, the saved time is removed. AI papers save nothing here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isSubmitAnswer) {
            return;
        }
        if (mPagerType != TYPE_EVERYDAY_TEST && mPagerType != TYPE_AI_PAPER) {
            boolean alreadyOverd = false;
            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                AnswerBean bean = mDataList.get(i);
                if (bean.getMyAnswerIndexs().size() > 0) {
                    bean.setOver(true);
                }
                if (bean.isOver()) {
                    alreadyOverd = true;
                    AnswerSpUtil.put(getContext(), Constants.ANSWER_MILLS + mPID + mChID, mCountDownMills);
                    mAnswerPotision = i;
                }
            }
            if (!alreadyOverd && mAnswerPotision <= 0) {
                AnswerSpUtil.remove(getContext(), Constants.ANSWER_MILLS + mPID + mChID);
            }
            // Saved even when -1, which on reopen falls back to the position passed in.
            AnswerSpUtil.put(getContext(), Constants.ANSWER_VIEWPAGE_POSITION + mPID + mChID, mAnswerPotision);
        }
        // Everyday tests repeat the same saving against AnswerSpEveryDayUtil, including a -1
        // position.
        if (mPagerType == TYPE_EVERYDAY_TEST) {
            boolean alreadyOverd = false;
            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                AnswerBean bean = mDataList.get(i);
                if (bean.getMyAnswerIndexs().size() > 0) {
                    bean.setOver(true);
                }
                if (bean.isOver()) {
                    alreadyOverd = true;
                    AnswerSpEveryDayUtil.put(getContext(), Constants.ANSWER_MILLS + mPID + mChID, mCountDownMills);
                    mAnswerPotision = i;
                }
            }
            if (!alreadyOverd && mAnswerPotision <= 0) {
                AnswerSpEveryDayUtil.remove(getContext(), Constants.ANSWER_MILLS + mPID + mChID);
            }
            AnswerSpEveryDayUtil.put(getContext(), Constants.ANSWER_VIEWPAGE_POSITION + mPID + mChID, mAnswerPotision);
        }
    }

    /**
     * Binds the ButterKnife fields and click handler to the inflated view from the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Releases the bindings made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A visible next arrow means the last page is not showing, so the dialog warns that the paper
     * is unfinished. The id 1 reaches the listener set in initEvents.
     */
    @OnClick(R.id.tv_submit_answer)
    public void onViewClicked() {
        String content;
        if (mContainerNext.getVisibility() == View.VISIBLE) {
            content = "题目还没做完，确定交卷吗？";
        } else {
            content = "确定交卷吗？";
        }
        dialogUtils.showOptionDialog("提示", content, "交卷", "取消", 1);
    }

    /**
     * Created in onBindView; the listener set in initEvents handles the submit dialog.
     */
    private DialogUtils dialogUtils;

    /**
     * Reuses one dialog. It hides the buy button, shows the confirm text and cannot be cancelled,
     * so the only way out is confirm, which finishes the activity. It is shown only when not
     * already visible, then stretched to full screen.
     */
    private void showBuyDialog() {
        if (customDialogUitl == null) {
            customDialogUitl = new CustomDialogUitl(requireActivity(), R.layout.ad_buy_testq);
        }
        ImageView buyBt = customDialogUitl.findViewById(R.id.buyBt);
        TextView affirm = customDialogUitl.findViewById(R.id.affirm);
        TextView tipTv = customDialogUitl.findViewById(R.id.tip_tv);
        buyBt.setVisibility(View.GONE);
        affirm.setVisibility(View.VISIBLE);
        tipTv.setGravity(Gravity.CENTER);
        tipTv.setText("免费试题做完\n请返回购买解锁所有试题");
        customDialogUitl.setCancelable(false);
        affirm.setOnClickListener(v -> {
            customDialogUitl.dismiss();
            requireActivity().finish();
        });
        if (customDialogUitl != null && !customDialogUitl.isShowing()) {
            customDialogUitl.show();
            customDialogUitl.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
