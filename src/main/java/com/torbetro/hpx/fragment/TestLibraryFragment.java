/*
 * A home tab that shows the chapter list and practice entry points for the currently chosen
 * profession, and lets the user switch profession. The chosen profession is read from CacheManager
 * under the key "TAB_HOMEPAGE" and delivered through mHandler to onUpdateProfession, which fills
 * both title views, the MainActivity cid/tid and the adapter. The same path runs when the
 * profession is picked in the inline list, when a local broadcast reports a choice made elsewhere,
 * and when the login state changes on resume. The click and adapter callbacks check for a
 * profession, and some also require a login, before they open the matching screen. Receivers are
 * registered in initViewsAndEvents and unregistered in onDestroy.
 */
package com.torbetro.hpx.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.IdentityChooseActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.MessageListActivity;
import com.torbetro.hpx.activity.ProfessionChoiceActivity;
import com.torbetro.hpx.activity.QuestionCollectionActivity;
import com.torbetro.hpx.activity.TestLibraryVIPActivity;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.CaptionBean;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.PaperDayBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AnswerQuestionMaster;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.tab1_home.AnswerQuestionsActivity;
import com.torbetro.hpx.tab1_home.ChaptersActivity;
import com.torbetro.hpx.tab1_home.ChooseProfessionAdapter;
import com.torbetro.hpx.tab5_my.activity.MyNoticeActivityByCZ;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sobot.SobotModule;

/**
 * Listens to its own views, the chapter adapter's entry callbacks and the inline profession
 * picker's callbacks; all UI work runs on the main thread.
 */
public class TestLibraryFragment extends BaseFragmentByCZ implements View.OnClickListener, TestLibraryAdapter.Callback, ChooseProfessionAdapter.Callback {
    private static final String TAG = "TestLibrary";
    private RecyclerView mRecyclerView;
    private View mBack;
    private RecyclerView mChooseProfessionView;
    private TextView mTitleTv, mTv_profession;
    /**
     * Written only by getDate as the whole number of days to or from the exam.
     */
    private int day;
    private ImageView mImg_message;

    private RelativeLayout mRl_suspend_title;


    /**
     * Stays null until the first UPDATE_TITLE message is handled, so every callback that needs a
     * cid checks it first and sends the user to ProfessionChoiceActivity when it is missing.
     */
    private SubjectBean.ProfessionBean mProfessionBean;
    private TestLibraryAdapter mAdapter;
    private ChooseProfessionAdapter mChooseProfessionAdapter;
    private LinearLayout mTitleWrapperll;
    private BroadcastReceiver mTitleUpdateReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mMessageUpdateReceiver;
    private MainActivity mMainActivity;
    /**
     * Starts false, so the first onResume with a logged-in user differs from it and reloads the
     * cached profession once.
     */
    private boolean mIsLogin;

    @Override
    protected void onLazyLoad() {

    }

    private TextView tv_message_num;

    /**
     * Created without an explicit Looper, so it binds to the thread that builds the fragment;
     * posting through it makes profession updates run later, in message order, rather than inside
     * the caller.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // UPDATE_TITLE and UPDATE_TITLE_HAND_REFRESH do the same work; obj must be a
            // SubjectBean.ProfessionBean, or the cast fails.
            switch (msg.what) {
                case MSG_TYPE.UPDATE_TITLE: {
                    onUpdateProfession((SubjectBean.ProfessionBean) msg.obj);
                }
                break;
                case MSG_TYPE.UPDATE_TITLE_HAND_REFRESH: {
                    onUpdateProfession((SubjectBean.ProfessionBean) msg.obj);
                }
                break;
                // Only closes the loading dialog; nothing else on screen changes.
                case MSG_TYPE.GET_DATA_FAILURE: {
                    LoadingDialog.dismissProgressDialog();
                }
                break;
            }
        }
    };
    private SobotModule sobotModule;


    /**
     * Called by the base fragment with the inflated layout; it must finish before any callback or
     * onResume, because they use the adapters, views and mLocalBroadcastManager set up here.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        sobotModule = new SobotModule(mContext);
        // The cast assumes the host is MainActivity; onUpdateProfession writes cid and tid into
        // it.
        mMainActivity = (MainActivity) getActivity();
        mBack = view.findViewById(R.id.llBack);
        // The back control is hidden because this screen is a tab, not a pushed page.
        mBack.setVisibility(View.GONE);
        initTitleViewsAndEvents(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TestLibraryAdapter(getActivity());
        mAdapter.setCallback(this);
        mRecyclerView.setAdapter(mAdapter);
        mChooseProfessionView = (RecyclerView) view.findViewById(R.id.choose_profession);
        mChooseProfessionView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChooseProfessionAdapter = new ChooseProfessionAdapter(getActivity());
        mChooseProfessionAdapter.setCallback(this);
        mChooseProfessionView.setAdapter(mChooseProfessionAdapter);

        //消息
        ImageView imgMessage = (ImageView) view.findViewById(R.id.tv_top_save_img);
        imgMessage.setImageResource(R.mipmap.email);
        imgMessage.setVisibility(View.VISIBLE);
        imgMessage.setOnClickListener(this);

        //咨询
        view.findViewById(R.id.imgZixun).setOnClickListener(this);

        mTv_profession = (TextView) view.findViewById(R.id.tv_profession);
        mTv_profession.setOnClickListener(this);

        mImg_message = (ImageView) view.findViewById(R.id.img_message);
        mImg_message.setOnClickListener(this);

        mRl_suspend_title = (RelativeLayout) view.findViewById(R.id.rl_suspend_title);
        tv_message_num = (TextView) view.findViewById(R.id.tv_message_num_test);

        // The unread badge is filled from the shared MApplication.mMsgCount; the same show-or-hide
        // rule repeats in the message receiver and in onResume.
        if (MApplication.mMsgCount == 0) {
            tv_message_num.setVisibility(View.GONE);
        } else {
            tv_message_num.setText(MApplication.mMsgCount + "");
            tv_message_num.setVisibility(View.VISIBLE);
        }

        // Switches the floating title bar between transparent and opaque depending on how far the
        // list has scrolled past its first item.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The value is RecyclerView.NO_POSITION (-1) when nothing is laid out, which also
                // lands in the "< 1" branch.
                int position_first = layoutManager.findFirstVisibleItemPosition();
                if (position_first < 1) {
                    View itemView_first = layoutManager.findViewByPosition(0);
                    View itemView = layoutManager.findViewByPosition(position_first);
                    // Both views can be null while items are off screen or not yet bound; the bar
                    // then stays transparent.
                    if (mAdapter.getItemCount() > 1 && itemView_first != null && itemView != null) {
                        int height_first = itemView_first.getHeight();
                        // Example: a first item 500 px tall gives moveheight (int)(500 * 0.56) =
                        // 280.
                        int moveheight = (int) Math.abs(height_first * 0.56);
                        int height = Math.abs(itemView.getTop());
                        // Continuing the example, a top of -300 gives height 300 > 280, so the bar
                        // turns opaque; at -200 it stays transparent.
                        if (height > moveheight) {
                            mRl_suspend_title.setBackgroundResource(R.color.background_new);
                        } else {
                            mRl_suspend_title.setBackgroundResource(R.color.transparent);
                        }
                    } else {
                        mRl_suspend_title.setBackgroundResource(R.color.transparent);
                    }
                } else {
                    // Once the first item has fully left the screen, the bar is always opaque.
                    mRl_suspend_title.setBackgroundResource(R.color.background_new);
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_test_library;
    }

    @Override
    public void onClick(View v) {
        // Handles the views registered in initViewsAndEvents; ids with no case do nothing.
        switch (v.getId()) {
            case R.id.tv_profession: {
                MobclickAgent.onEvent(getContext(), "BTSJ_AGAIN_C_01");
                skip("tag", "TAB_HOMEPAGE", ProfessionChoiceActivity.class, false);
            }
            break;
            case R.id.img_message: {
                // mIsMustLogin opens the login screen itself when it returns true, so the branch
                // only needs to skip the action.
                if (!mIsMustLogin()) {
                    MobclickAgent.onEvent(mContext, "BTSJ_NOT_C_01");
                    skip(MessageListActivity.class, false);
                }
            }
            break;
            // No listener is set on this view here, so this case runs only if a listener is
            // attached elsewhere.
            case R.id.choose_profession: {
                mChooseProfessionView.setVisibility(View.INVISIBLE);
            }
            break;
            // The consult action starts SobotModule with the current User and four empty strings.
            case R.id.imgZixun: {
                if (!mIsMustLogin()) {
                    User user = User.getInstance();
                    //咨询
                    sobotModule.startConfigureMethod(user, "", "", "", "");
                }
            }
            break;
            case R.id.tv_top_save_img: {
                skip(MyNoticeActivityByCZ.class, false);
            }
            break;
        }
    }

    /**
     * Requires a login and a profession. It then loads the first daily paper for the profession's
     * cid and opens AnswerQuestionsActivity with it.
     */
    @Override
    public void onClickDayTest() {
        if (!mIsMustLogin()) {
            if (mProfessionBean == null) {
                skip("tag", "TAB_HOMEPAGE", ProfessionChoiceActivity.class, false);
            } else {
                // Only index 0 of the day list is used; a null or empty list shows the "no data
                // yet" toast instead of making a request.
                List<PaperDayBean.DayBean> data_day = PaperDayBean.get(getContext()).getData(mProfessionBean.cid);
                if (data_day != null && data_day.size() > 0) {
                    final String pid = data_day.get(0).id;
                    final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
                    customDialogUtil.showDialog(getActivity());
                    AnswerQuestionMaster master = new AnswerQuestionMaster(getContext());
                    // The observer may be called off the main thread, so both result and error hop
                    // back through MApplication.runOnUiThread before they touch the dialog or show
                    // a toast.
                    master.getDayTestPaper(pid, new CacheManager.SingleBeanResultObserver<PaperBean>() {
                        @Override
                        public void result(final PaperBean data) {
                            MApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog is dismissed on both the success and the error
                                    // path, so it cannot stay open after a reply.
                                    customDialogUtil.dismissDialog();
                                    if (data != null) {
                                        skip(new String[]{"title", "paper", "turn_type"},
                                                new Serializable[]{"每日一练", data, "1"}, AnswerQuestionsActivity.class, false);
                                    } else {
                                        ToastUtil.showToast(getActivity(), "暂无数据，请稍后重试", R.mipmap.cuo, 1000L);
                                    }
                                }
                            });
                        }

                        @Override
                        public void error(final String errMsg) {
                            super.error(errMsg);
                            MApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    customDialogUtil.dismissDialog();
                                    // An empty or null message falls back to a fixed toast text;
                                    // otherwise the server text is shown as is.
                                    if (TextUtils.isEmpty(errMsg)) {
                                        ToastUtil.showToast(getActivity(), "数据异常，请稍后重试", R.mipmap.cuo, 1000L);
                                    } else {
                                        ToastUtil.showToast(getActivity(), errMsg, R.mipmap.cuo, 1000L);
                                    }
                                }
                            });

                        }
                    });
                } else {
                    ToastUtil.showToast(getActivity(), "暂无数据，敬请期待", R.mipmap.cuo, 1000L);
                }
            }
        }
    }


    /**
     * Needs only a login; no profession is passed to the wrong-answer screen.
     */
    @Override
    public void onClickIncorrect() {
        if (!mIsMustLogin()) {
            skip(new String[]{"title"}, new Serializable[]{"错题本"}, AnswerQuestionsActivity.class, false);
        }
    }

    @Override
    public void onClickBookmark() {
        if (!mIsMustLogin()) {
            skip(new String[]{"title"}, new Serializable[]{"考题收藏"}, QuestionCollectionActivity.class, false);
        }
    }

    /**
     * Unlike the VIP entry, this one does not require a login; it only needs a profession for the
     * cid.
     */
    @Override
    public void onClickSimulate() {
        if (mProfessionBean == null) {
            skip("tag", "TAB_HOMEPAGE", ProfessionChoiceActivity.class, false);
        } else {
            skip(new String[]{"title", "cid", "content"},
                    new Serializable[]{"押题模拟", mProfessionBean.cid, "simulate_paper_captions"},
                    TestLibraryVIPActivity.class, false);
        }
    }

    /**
     * Same launch as the simulation entry, but behind the login check and with the
     * "vip_caption_papers" content key.
     */
    @Override
    public void onClickVIP() {
        if (!mIsMustLogin()) {
            if (mProfessionBean == null) {
                skip("tag", "TAB_HOMEPAGE", ProfessionChoiceActivity.class, false);
            } else {
                skip(new String[]{"title", "cid", "content"},
                        new Serializable[]{"VIP题库", mProfessionBean.cid, "vip_caption_papers"},
                        TestLibraryVIPActivity.class, false);
            }
        }
    }

    /**
     * Does not require a login; it uses the "history_caption_papers" content key.
     */
    @Override
    public void onClickHistory() {
        if (mProfessionBean == null) {
            skip("tag", "TAB_HOMEPAGE", ProfessionChoiceActivity.class, false);
        } else {
            skip(new String[]{"title", "cid", "content"},
                    new Serializable[]{"历年真题", mProfessionBean.cid, "history_caption_papers"},
                    TestLibraryVIPActivity.class, false);
        }
    }

    /**
     * Passes the chosen Caption object as the single extra to ChaptersActivity.
     */
    @Override
    public void onClickCaption(CaptionBean.Caption caption) {
        skip(new String[]{"caption"}, new Serializable[]{caption}, ChaptersActivity.class, false);
    }

    @Override
    public void onClickChooseProffession() {
        skip("tag", "TAB_HOMEPAGE", ProfessionChoiceActivity.class, false);
    }

    @Override
    public void onClickMessage() {
        MobclickAgent.onEvent(mContext, "BTSJ_NOT_C_01");
        skip(MyNoticeActivityByCZ.class, false);
    }

    /**
     * Called from the inline picker. It updates this tab, saves the choice and broadcasts it.
     */
    @Override
    public void onClickProfession(SubjectBean.ProfessionBean professionBean) {
        // The update is queued, not applied at once, so mProfessionBean still holds the old value
        // until the handler runs.
        mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
        // Saved before the broadcast, because this fragment's own receiver rereads the cache on
        // that action.
        CacheManager.getInstance(getContext()).saveProfession(professionBean, "TAB_HOMEPAGE");
        Intent successIntent = new Intent(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE);
        // The extra holds tid at index 0 and cid at index 1; the receiver reads index 1.
        successIntent.putExtra("title", new String[]{professionBean.tid, professionBean.cid});
        mLocalBroadcastManager.sendBroadcast(successIntent);
        mChooseProfessionView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClickMore() {
        MobclickAgent.onEvent(mContext, "BTSJ_SPE_C_01");
        skip("tag", "TAB_HOMEPAGE", IdentityChooseActivity.class, false);
        mChooseProfessionView.setVisibility(View.INVISIBLE);
    }

    /**
     * Wires the title area, which toggles the inline picker, and registers the two local
     * receivers. It also posts the cached profession so the screen is filled at startup.
     */
    private void initTitleViewsAndEvents(View parent) {
        mTitleTv = (TextView) parent.findViewById(R.id.tv_top_title);
        ImageView rightTitleIv = (ImageView) parent.findViewById(R.id.iv_right_title);
        rightTitleIv.setVisibility(View.VISIBLE);
        rightTitleIv.setImageResource(R.drawable.white_down_arrows);
        mTitleWrapperll = (LinearLayout) parent.findViewById(R.id.rl_title_wrapper);
        // A tap hides the picker when it is visible; otherwise it builds up to three alternatives
        // from the current profession's group.
        mTitleWrapperll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mChooseProfessionView.getVisibility() == View.VISIBLE) {
                    mChooseProfessionView.setVisibility(View.INVISIBLE);
                } else {
                    // With no current profession there is nothing to compare against, so the full
                    // identity chooser opens instead.
                    if (mProfessionBean == null) {
                        skip("tag", "TAB_HOMEPAGE", IdentityChooseActivity.class, false);
                        return;
                    }
                    SubjectBean subjectBean = SubjectBean.get(getContext());
                    List<String> types = subjectBean.getTypes();
                    List<SubjectBean.ProfessionBean> professionList = null;
                    // The inner break leaves only the inner loop, so when several types contain
                    // the profession, the last one found wins.
                    for (String type : types) {
                        List<SubjectBean.ProfessionBean> list = subjectBean.getProfessions(type);
                        for (SubjectBean.ProfessionBean bean : list) {
                            if (mProfessionBean.equals(bean)) {
                                professionList = list;
                                break;
                            }
                        }
                    }
                    // A group of one or two has at most one alternative, so the picker is shown
                    // only for groups of three or more; smaller groups open the chooser.
                    if (professionList != null && professionList.size() > 2) {
                        List<SubjectBean.ProfessionBean> choiceList = new ArrayList<>();
                        int count = 0;
                        for (SubjectBean.ProfessionBean bean : professionList) {
                            if (!bean.equals(mProfessionBean)) {
                                count++;
                                choiceList.add(bean);
                            }

                            // Example: group [A, B, C, D, E] with current B gives choices [A, C,
                            // D]; the current profession never counts toward the three.
                            if (count >= 3) {
                                break;
                            }
                        }
                        mChooseProfessionAdapter.setBeans(choiceList);
                        mChooseProfessionView.setVisibility(View.VISIBLE);
                    } else {
                        skip("tag", "TAB_HOMEPAGE", IdentityChooseActivity.class, false);
                    }
                }
            }

        });
        // The same manager registers the receivers here and unregisters them in onDestroy.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Handles profession choices from either page. It also receives this fragment's own
        // broadcast from onClickProfession.
        mTitleUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String[] title = intent.getStringArrayExtra("title");
                if (HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE.equals(action) ||
                        HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE.equals(action)) {
                    // index 1 is the cid under the layout used in onClickProfession. When a cached
                    // profession exists, the queued UPDATE_TITLE then overwrites this text with
                    // its cname.
                    mTitleTv.setText(title[1]);
                }
                // The profession is always reread from the cache instead of the extras, so the
                // cache must be saved before the broadcast is sent.
                SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
                if (professionBean != null) {
                    mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
                    //切换行业时友盟事件 id有区分
                    if (!TextUtils.isEmpty(professionBean.tid)) {
                        // A default analytics id is logged unless tid matches one of the listed
                        // values; an empty or null tid logs nothing.
                        String eventId = "BTSJ_SPENURSE_C";
                        if (professionBean.tid.equals("2")) {
                            eventId = "BTSJ-DRUGPRA_C_1";
                        } else if (professionBean.tid.equals("11")) {
                            eventId = "BTSJ-NURSEPRA_C_1";
                        } else if (professionBean.tid.equals("10")) {
                            eventId = "BTSJ-DOCTORPRA_C_1";
                        } else if (professionBean.tid.equals("3")) {
                            eventId = "BTSJ_TITLE_C_1";
                        } else if (professionBean.tid.equals("14")) {
                            eventId = "BTSJ_DOCTORPUBMED_C_1";
                        } else if (professionBean.tid.equals("15")) {
                            eventId = "BTSJ_DOCTORORGAN_C_1";
                        }
                        MobclickAgent.onEvent(mContext, eventId);
                    }
                }
            }
        };
        // One receiver instance is registered for two actions, so a single unregister call in
        // onDestroy removes both.
        mLocalBroadcastManager.registerReceiver(mTitleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
        mLocalBroadcastManager.registerReceiver(mTitleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE));
        // Fills the screen at startup from the cache; with no cached profession the views keep
        // their layout defaults and mProfessionBean stays null.
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        if (professionBean != null) {
            mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
        }
        // Refreshes the unread badge when "message_update_action" arrives, using the shared count
        // rather than anything in the intent.
        mMessageUpdateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (tv_message_num != null) {
                    if (MApplication.mMsgCount == 0) {
                        tv_message_num.setVisibility(View.GONE);
                    } else {
                        tv_message_num.setText(MApplication.mMsgCount + "");
                        tv_message_num.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mMessageUpdateReceiver, new IntentFilter("message_update_action"));
    }

    /**
     * Requires mProfessionBean to be set; it is called only from onUpdateProfession, after the
     * assignment.
     */
    private void loadData() {
        SpannableString spannableTitle = new SpannableString(mProfessionBean.cname);
        mAdapter.setTitle(spannableTitle);
    }

    /**
     * The single place where the current profession changes; it runs on the handler thread and
     * fills the titles, the host activity, the share texts and the adapter.
     */
    private void onUpdateProfession(SubjectBean.ProfessionBean professionBean) {
        mProfessionBean = professionBean;
        // MainActivity keeps its own copy of cid and tid, which this call keeps in step with the
        // tab.
        mMainActivity.cid = mProfessionBean.cid;
        mMainActivity.tid = mProfessionBean.tid;
        String tv_professionname = mProfessionBean.cname;

        mTv_profession.setText(tv_professionname);
        mTitleTv.setText(tv_professionname);

        // The share texts are static ShareInfo fields, so the latest profession shown here sets
        // them for the whole app.
        ShareInfo.STABLE_TITLE = "云学堂" + tv_professionname + "app免费学!";
        ShareInfo.STABLE_CONTENT = "2019" + tv_professionname + "视频课件、题库全免费，400+课时，10000+试题全在云学堂app!";
        CaptionBean captionBean = CaptionBean.get(getContext());
        // The chapter list is replaced from the CaptionBean data for the new cid before the title
        // is set in loadData.
        mAdapter.setBeans(captionBean.getCaptions(professionBean.cid));
        loadData();
    }


    /**
     * Builds a countdown line from the "exam_date" JSON, whose data object maps cid to an exam
     * time in epoch seconds; it needs mProfessionBean set.
     */
    private String getDate() {
        long end = 0;
        try {
            String jsonFromSD = JsonUtil.getJsonFromSD("exam_date");
            JSONObject jsonObject = new JSONObject(jsonFromSD);
            String data = jsonObject.getString("data");
            JSONObject jsonObject1 = new JSONObject(data);
            String cid = mProfessionBean.cid;
            // optLong gives 0 when the cid is missing, and a JSONException also leaves end at 0;
            // both make the method return null.
            end = jsonObject1.optLong(cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("0".equals(end + "")) {
            return null;
        }
        long now = (System.currentTimeMillis() / 1000);
        // The difference is made positive, so a past exam also counts as a number of days away.
        long l = end - now;
        if (l < 0) {
            l = -l;
        }
        // Integer division drops partial days: 200000 seconds is 200000 / 86400 = 2 days.
        int day = (int) (l / 60 / 60 / 24);
        this.day = day;
        return "距离" + mProfessionBean.cname + "考试还有" + day + "天";
    }

    /**
     * 是否需要立刻登录
     *
     * @return true - 需要立刻登录
     */
    private boolean mIsMustLogin() {
        // Has a side effect: when the user is not logged in it opens LoginActivity before it
        // returns true.
        if (!User.hasLogin(mContext)) {
            readyGo(LoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * Refreshes progress records and the badge on every return to the tab, and reloads the
     * profession only when the login state flipped since the last resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // mAdapter must already exist; initViewsAndEvents runs before the first resume.
        mAdapter.refreshRecord();
        if (tv_message_num != null) {
            if (MApplication.mMsgCount == 0) {
                tv_message_num.setVisibility(View.GONE);
            } else {
                tv_message_num.setText(MApplication.mMsgCount + "");
                tv_message_num.setVisibility(View.VISIBLE);
            }
        }

        //更新登录内容
        boolean isLogin = User.hasLogin(mContext);
        // Comparing with the stored flag makes the reload run once per login or logout, not on
        // every resume.
        if (mIsLogin != isLogin) {
            mIsLogin = isLogin;
            updata();
        }


    }

    /**
     * Unregisters both receivers so broadcasts no longer reach the destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mTitleUpdateReceiver);
        mLocalBroadcastManager.unregisterReceiver(mMessageUpdateReceiver);
    }

    /**
     * Public so other code can ask for a reload. It posts the cached profession and does nothing
     * when the cache is empty.
     */
    public void updata() {
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        if (professionBean != null) {
            mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
        }
    }
    /**
     * The what codes for mHandler; UPDATE_TITLE is the one posted throughout this class.
     */
    private interface MSG_TYPE {
        int UPDATE_TITLE = 0;
        int FILL_UI = 1;
        int GET_DATA_FAILURE = 2;
        int UPDATE_TITLE_HAND_REFRESH = 100;
    }
}
