/*
 * Shows a live class's public chat, with a text and emoji input, a scrolling notice bar, a
 * rotating recommended-course card and like/feedback buttons. Chat callbacks from the live SDK
 * arrive through DWLiveChatListener once initChat has registered this fragment with
 * DWLiveCoreHandler. Each callback is moved to the main thread by runOnUiThread, turned into a
 * ChatEntity by getChatEntity and appended by addChatEntity. Approved text messages are also fed
 * to a BarrageLayout when one has been set. initData must run before setAllEvent, process and any
 * click, because it creates componentHelper and dialogUtils. process starts the course timer and
 * two RxBus subscriptions, which onDestroyView and onDestroy release.
 */
package com.torbetro.hpx.UI.play.live.componentFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bokecc.livemodule.live.DWLiveChatListener;
import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.chat.adapter.EmojiAdapter;
import com.bokecc.livemodule.live.chat.adapter.LivePublicChatAdapter;
import com.bokecc.livemodule.live.chat.barrage.BarrageLayout;
import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.livemodule.live.chat.util.BaseOnItemTouch;
import com.bokecc.livemodule.live.chat.util.EmojiUtil;
import com.bokecc.livemodule.live.chat.util.OnClickListener;
import com.bokecc.livemodule.live.chat.util.SoftKeyBoardState;
import com.bokecc.livemodule.utils.ChatImageUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.BanChatBroadcast;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.torbetro.hpx.IBase.IBaseFragment;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.ComponentHelper;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.widgets.DrawableTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implementing DWLiveChatListener lets initChat pass this fragment itself to DWLiveCoreHandler as
 * the chat callback target.
 */
public class LiveChatFragment extends IBaseFragment implements DWLiveChatListener  {

    private static final String TAG = "LiveChatFragment";
    /**
     * ButterKnife binds these views in onCreateView, and they stay valid only until
     * unbinder.unbind() runs in onDestroyView.
     */
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.cb_only_teacher)
    CheckBox cbOnlyTeacher;
    @BindView(R.id.et_input)
    EditText etInput;// 输入框
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.gv_emoji)
    GridView gvEmoji;

    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_close_notice)
    ImageView ivCloseNotice;

    @BindView(R.id.iv_close_recommend)
    ImageView ivCloseRecommend;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy)
    TextView tvBuy;

    @BindView(R.id.tv_zan)
    DrawableTextView tvZan;
    @BindView(R.id.iv_no_zan)
    ImageView ivNoZan;
    @BindView(R.id.iv_zan_add)
    ImageView ivZanAdd;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;

    @BindView(R.id.ll_recommend)
    ConstraintLayout llRecommend;

    Unbinder unbinder;


    /**
     * Holds "1" when only teacher messages are wanted and "0" otherwise; this string is the
     * payload posted on the "replay_only_teacher" topic.
     */
    private String isOnlyTeacher="0";// 是否只显示老师
    /**
     * Mirrors the keyboard state last reported by SoftKeyBoardState, so showEmoji and hideEmoji
     * can tell whether the keyboard is still on screen.
     */
    private boolean isSoftInput = false;
    /**
     * Set by showEmoji when the keyboard is open; the keyboard listener then shows the emoji grid
     * once the keyboard has closed, and clears this flag.
     */
    private boolean isEmoji = false;
    /**
     * True while gvEmoji is visible; hideEmoji and onBackPressed do nothing when it is false.
     */
    private boolean isEmojiShow = false;
    private InputMethodManager mImm;// 输入法管理
    private LivePublicChatAdapter mChatAdapter;// 公聊适配器
    private SoftKeyBoardState mSoftKeyBoardState;
    /**
     * Makes onHistoryChatMessage accept only the first non-empty history batch; initChat resets
     * it.
     */
    private boolean hasLoadedHistoryChat;
    /**
     * hideChatLayout acts only while this is true and sets it back to false.
     */
    private boolean isChat = false; //是否正在聊天

    /**
     * Upper bound on the input length, enforced both in afterTextChanged and before each emoji is
     * inserted.
     */
    private short maxInput = 150;// 最大输入字数
    private BarrageLayout barrageLayout;
    private ComponentHelper componentHelper;
    private DialogUtils dialogUtils;

    /**
     * Both Observable handles are kept so onDestroyView can unregister the same instances that
     * process registered.
     */
    private Observable<String> eventOnlyTeacher;
    private RxBus bus = RxBus.getInstance();
    private Observable<String> eventAnnouncement;
    private String liveId;
    private String liveType;
    /**
     * isZan and isNOZan are handed to componentHelper on each like or feedback request, so it
     * knows which of the two states is already chosen.
     */
    private boolean isZan = false;//是否点赞
    private boolean isNOZan = false;
    private Map<String, Object> mapFeedback;//意见反馈数据
    private Map<String, Object> mapZan;//点赞
    private PlayDetailInfo playDetailInfo;
    private Animation mAnimation;

    /**
     * -------------推荐课程-------------------
     */
    private Timer timerCourse = new Timer();
    // 轮询推荐课程，在投放时间内显示，过期后隐藏
    private TimerTask timerTaskCourse = new TimerTask() {
        // Runs on the Timer thread, first at once and then every mPeriod ms, once process() has
        // scheduled it. It walks listCourse with times in epoch seconds. An index other than the
        // current one becomes current when start < now < end; its card is then filled on the UI
        // thread and the scan stops. For the current index, the card is hidden once now > end.
        // Example: timestart "100", timeend "200" is shown when now is 150 and hidden on the first
        // run after 200.
        @Override
        public void run() {
            // initView replaces listCourse with getCustom_list(), which can be null, so a null
            // list is skipped.
            if(listCourse==null){
                return;
            }
            for (int i = 0; i < listCourse.size();i++) {
                    PlayDetailInfo.CustomListBean bean = listCourse.get(i);
                    // A missing start or end stays 0, so with both missing end > start fails and
                    // that course is never shown. A value that is not a number makes Long.valueOf
                    // throw inside run.
                    long start=0,end=0;
                    if (!StringUtil.isNull(bean.getTimestart())){
                        start = Long.valueOf(bean.getTimestart());
                    }
                    if (!StringUtil.isNull(bean.getTimeend())){
                        end = Long.valueOf(bean.getTimeend());
                    }

                    // Timestamps are compared in seconds, so timestart and timeend must be epoch
                    // seconds, not milliseconds.
                    long nowSecond = System.currentTimeMillis()/1000;
                    // position is never reset to -1, so an expired current course is not picked
                    // again by this branch while it stays current; another course in its window
                    // can still take over.
                    if (position != i) {
                        if (end>start&&nowSecond >start  && nowSecond <end) {
                            position = i;

                            // Stored in the field both for the UI runnable below and for the
                            // tv_buy click, which buys whichever course was last shown.
                            recommendBean = listCourse.get(position);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The timer keeps running after onDestroyView until onDestroy
                                    // cancels it, so the bound views may already be null here.
                                    if (llRecommend == null) {
                                        return;
                                    }
                                    if (!StringUtil.isNull(recommendBean.getThumb())) {
                                        GlideHelper.loadNormalImage(getActivity(), recommendBean.getThumb(), ivImg);
                                    }
                                    tvTitle.setText(recommendBean.getD_title());
                                    tvPrice.setText(recommendBean.getD_price());
                                    llRecommend.setVisibility(View.VISIBLE);
                                }
                            });
                            break;
                        }
                    } else {
                        if (position == i) {
                            ConstraintLayout recommendLayout = llRecommend;
                            // The card is hidden only when it is actually visible, so a card
                            // closed by the user does not queue another runnable every period.
                            if (nowSecond>end && recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (llRecommend != null) {
                                            llRecommend.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                break;
                            }
                        }
                    }
            }
        }
    };
    private PlayDetailInfo.CustomListBean recommendBean;

    private List<PlayDetailInfo.CustomListBean> listCourse = new ArrayList<>();

    private int mProgressPeriod;
    /**
     * Poll interval of 30000 ms: a course appears or disappears up to 30 s after its window opens
     * or closes.
     */
    private int mPeriod = 30000;

    // 当前显示的推荐课程索引
    private int position = -1;

    /**
     * The base class inflates the layout from loadView(); the views are bound here, before
     * initView and the other setup steps touch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinds the views and drops both bus subscriptions; the course timer is left to onDestroy,
     * which is why its runnables check llRecommend for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        bus.unregister("replay_only_teacher",eventOnlyTeacher);
        bus.unregister("show_announcement",eventAnnouncement);
    }

    /**
     * Cancels both the Timer and the task and nulls them, so the scheduled runs stop for good when
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerCourse != null) {
            timerCourse.cancel();
            timerCourse = null;
        }
        if (timerTaskCourse != null) {
            timerTaskCourse.cancel();
            timerTaskCourse = null;
        }
    }

    /**
     * Requires non-null arguments carrying "live_id", "liveType" and the parcelable "info". The
     * first two are reused later as request parameters by zan and feedback.
     */
    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        liveId = bundle.getString("live_id");
        liveType = bundle.getString("liveType");
        playDetailInfo =  bundle.getParcelable("info");

        /**
         * -------------------推荐课程控件 --------------------
         */
        llRecommend.setVisibility(View.GONE);
        // The card starts hidden, and only the course timer makes it visible; the close button
        // stays available whenever it is shown.
        ivCloseRecommend.setVisibility(View.VISIBLE);

        /**
         * -----------------公告----------------------
         */
        tvNotice.setSelected(true);
        // Without an info object the notice, like state and course list are not set up, so
        // listCourse keeps its empty default and no course is ever shown.
        if (playDetailInfo == null)
            return;

        if (!StringUtil.isNull(playDetailInfo.getNotice())) {
            llNotice.setVisibility(View.VISIBLE);
            // The notice is repeated ten times, with runs of spaces between copies, to build one
            // long strip for the selected (scrolling) TextView.
            tvNotice.setText(playDetailInfo.getNotice() + "                       " + playDetailInfo.getNotice() + "                         " +
                    playDetailInfo.getNotice() + "                           " + playDetailInfo.getNotice() + "                         " +
                    playDetailInfo.getNotice() + "                           " + playDetailInfo.getNotice() + "                       " +
                    playDetailInfo.getNotice() + "                         " + playDetailInfo.getNotice() + "                           " +
                    playDetailInfo.getNotice() + "                         " + playDetailInfo.getNotice() + "                           ");
        } else {
            llNotice.setVisibility(View.GONE);
        }

        // "1" marks feedback already given, so the no-like icon starts in its selected form.
        if (!StringUtil.isNull(playDetailInfo.getIs_feedback()) &&
                "1".equals(playDetailInfo.getIs_feedback())) {
            isNOZan = true;
            chooseNozan();
        }

        if (!StringUtil.isNull(playDetailInfo.getIs_zan()) &&
                "1".equals(playDetailInfo.getIs_zan())) {
            isZan = true;
            chooseZan();
        }
        // The like count string is shown as given; with no value, the layout's default text stays.
        if (!StringUtil.isNull(playDetailInfo.getZannum())) {
            tvZan.setText(playDetailInfo.getZannum());
        }

        /**
         * ------------------获取轮播课程-------------------
         */
        listCourse = playDetailInfo.getCustom_list();

    }


    /**
     * componentHelper, dialogUtils and mAnimation are created before initChat; setAllEvent,
     * onClick and zan depend on them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        componentHelper = new ComponentHelper(getActivity());
        dialogUtils = new DialogUtils(getActivity(), true);
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.add_zan_anim);
        //初始化聊天module
        initChat();
    }

    @Override
    protected void setAllEvent(){
        // Confirming the feedback dialog sends the chosen type and the typed reason straight to
        // feedback().
        dialogUtils.setFeedbackDialogOptionListener(new DialogUtils.DialogFeedbackDialogListener() {
            @Override
            public void confirm(String currChoose, String inputCause) {
                feedback(currChoose, inputCause);
            }
        });
        // Toggling posts "1" or "0" on the bus. The subscriber in process calls onShowTeacher on
        // every event without reading the payload.
        cbOnlyTeacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 公聊显示 只聊老师
                if (isChecked) {
                    isOnlyTeacher = "1";
                } else {
                    isOnlyTeacher = "0";
                }
                bus.post("replay_only_teacher",isOnlyTeacher);
            }
        });
    }

    @Override
    protected void process() {
        // Delay 0, so the first course check runs immediately and then every 30 s.
        timerCourse.schedule(timerTaskCourse, 0, mPeriod);

        // Events are handled on the main thread, so the adapter is only touched from the UI
        // thread.
        eventOnlyTeacher = bus.register("replay_only_teacher", String.class);
        eventOnlyTeacher.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (mChatAdapter!= null)
                            mChatAdapter.onShowTeacher();
                    }
                });
        // Each non-empty announcement replaces the notice with six spaced copies and shows the
        // bar; an empty or null one is ignored, so it cannot hide the bar.
        eventAnnouncement=bus.register("show_announcement", String.class);
        eventAnnouncement.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(!StringUtil.isNull(s)){
                            llNotice.setVisibility(View.VISIBLE);
                            tvNotice.setText(s + "                        " +
                                    s + "                        " +
                                    s + "                        " +
                                    s + "                        " +
                                    s + "                        " +
                                    s);
                        }
                    }
                });
    }


    /**
     * One handler for every clickable control, dispatched by view id.
     */
    @OnClick({R.id.iv_close_notice, R.id.iv_close_recommend, R.id.tv_buy, R.id.tv_zan, R.id.iv_no_zan, R.id.iv_emoji, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_notice:
                llNotice.setVisibility(View.GONE);
                break;
            case R.id.iv_close_recommend:
                llRecommend.setVisibility(View.GONE);
                break;
            case R.id.tv_buy:
                // recommendBean is whatever course the timer last showed; it is still null if no
                // course has been shown yet.
                componentHelper.goBuyCourse(recommendBean);
                break;
            case R.id.tv_zan:
                // Liking and feedback both need a logged-in user; otherwise a toast is shown and
                // nothing is sent.
                if (!User.hasLogin(getActivity())) {
                    ToastUtil.showShort(getActivity(), "登录后才能进行此操作哦~");
                    return;
                }
                zan();
                break;
            case R.id.iv_no_zan:
                if (!User.hasLogin(getActivity())) {
                    ToastUtil.showShort(getActivity(), "登录后才能进行此操作哦~");
                    return;
                }
                dialogUtils.showFeedbackDialog();
                break;
            case R.id.iv_emoji:
                // When the grid is open, it is closed, the input is focused with the cursor at the
                // end, and the soft keyboard is toggled back, so the emoji button switches between
                // grid and keyboard.
                if (isEmojiShow) {
                    hideEmoji();
                    etInput.requestFocus();
                    etInput.setSelection(etInput.getEditableText().length());
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    showEmoji();
                }
                break;
            case R.id.tv_send:
                // Text is trimmed before the empty check, so input made only of spaces counts as
                // empty. The sent message is not added to the list here; clearChatInput only
                // empties the box and hides the keyboard.
                String input = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    toastOnUiThread("聊天内容不能为空");
                    return;
                }
                DWLive.getInstance().sendPublicChatMsg(input);
                clearChatInput();
                break;
        }
    }

    /**
     * Builds the chat list and input handling, then registers this fragment as the SDK chat
     * listener last, so callbacks only arrive once mChatAdapter exists.
     */
    public void initChat() {
        hasLoadedHistoryChat = false;
        mImm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        rvChat.setLayoutManager(new LinearLayoutManager(mContext));
        mChatAdapter = new LivePublicChatAdapter(mContext);
        rvChat.setAdapter(mChatAdapter);
        rvChat.addOnItemTouchListener(new BaseOnItemTouch(rvChat,
                new OnClickListener() {
                    @Override
                    public void onClick(RecyclerView.ViewHolder vh) {
                        // The adapter position of the tapped row is used to index
                        // getChatEntities(), so the list and the adapter must stay in the same
                        // order.
                        int position = rvChat.getChildAdapterPosition(vh.itemView);
                        ChatEntity chatMessage = mChatAdapter.getChatEntities().get(position);
                        // Private chat opens only for a non-null role other than "student" and
                        // "unknow"; any other tap is just logged.
                        if (chatMessage.getUserRole() != null
                                && !"student".equals(chatMessage.getUserRole())
                                && !"unknow".equals(chatMessage.getUserRole())) {
                            DWLiveCoreHandler handler = DWLiveCoreHandler.getInstance();
                            if (handler != null) {
                                handler.jump2PrivateChat(chatMessage);
                            }
                        } else {
                            Log.w(TAG, "只支持和主讲、助教、主持人进行私聊");
                        }
                    }
                }));
        // Any touch on the list closes the keyboard and the emoji grid; returning false lets the
        // list still scroll.
        rvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        initChatView();

        DWLiveCoreHandler handler = DWLiveCoreHandler.getInstance();
        if (handler != null) {
            handler.setDwLiveChatListener(this);
        }
    }

    /**
     * Wires the input box and the emoji grid, then starts watching the keyboard through
     * onSoftInputChange.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initChatView() {
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input closes the emoji grid, so the keyboard and the grid are not
                // shown together.
                hideEmoji();
                return false;
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 160 characters shows the toast, keeps the first 150 and puts
                // the cursor at 150. The setText call runs this watcher again with 150 characters,
                // which passes the check.
                String temp = etInput.getText().toString();
                if (temp.length() > maxInput) {
                    Toast.makeText(mContext, "字数超过" + maxInput + "字", Toast.LENGTH_SHORT).show();
                    etInput.setText(temp.substring(0, maxInput));
                    etInput.setSelection(maxInput);
                }
                // The send button is clickable only while the box has text; tv_send's click
                // handler also rejects empty input itself.
                if (temp.length() > 0) {
                    tvSend.setClickable(true);
                } else {
                    tvSend.setClickable(false);
                }
            }
        });
        // The grid shows EmojiUtil.imgs, and its last cell is used as a delete key, not an emoji.
        EmojiAdapter mAdapter = new EmojiAdapter(mContext);
        mAdapter.bindData(EmojiUtil.imgs);
        gvEmoji.setAdapter(mAdapter);
        gvEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (etInput == null) {
                    return;
                }
                // Each insert reserves 8 characters. Example: with 143 characters, 143 + 8 = 151 >
                // 150, so the toast is shown; this check also runs before the delete cell.
                if (etInput.getText().length() + 8 > maxInput) {
                    toastOnUiThread("字符数超过" + maxInput + "字");
                } else {
                    // The last index deletes one entry from the input; every other index inserts
                    // the emoji at that position.
                    if (position == EmojiUtil.imgs.length - 1) {
                        EmojiUtil.deleteInputOne(etInput);
                    } else {
                        EmojiUtil.addEmoji(mContext, etInput, position);

                    }
                }
            }
        });
        onSoftInputChange();
    }

    /**
     * Drives the keyboard and emoji state machine. When the keyboard closes, either the deferred
     * emoji grid is shown or hideChatLayout runs; when it opens, the grid is hidden.
     */
    private void onSoftInputChange() {
        mSoftKeyBoardState = new SoftKeyBoardState(rlRoot, false);
        mSoftKeyBoardState.setOnSoftKeyBoardStateChangeListener(
                new SoftKeyBoardState.OnSoftKeyBoardStateChangeListener() {
                    @Override
                    public void onChange(boolean isSoftKeyBoardOpen) {
                        isSoftInput = isSoftKeyBoardOpen;
                        if (!isSoftInput) {
                            // isEmoji is set only by showEmoji, so the grid appears here only as
                            // the second step of a request made while the keyboard was open.
                            if (isEmoji) {
                                gvEmoji.setVisibility(View.VISIBLE);
                                isEmojiShow = true;
                                isEmoji = false;
                            } else {
                                hideChatLayout();

                            }
                        } else {
                            hideEmoji();
                        }
                    }
                });
    }

    /**
     * Clears focus from the input and stops it taking focus on touch, only while isChat is true.
     */
    public void hideChatLayout() {
        if (isChat) {
            // 隐藏聊天布局
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(300);
            etInput.setFocusableInTouchMode(false);
            etInput.clearFocus();
            isChat = false;
        }
    }

    /**
     * While the keyboard is open, showing the grid is deferred: the flag is set and the keyboard
     * is hidden, and the keyboard listener shows the grid once it has closed. Otherwise the grid
     * is shown at once.
     */
    public void showEmoji() {
        if (isSoftInput) {
            isEmoji = true;
            etInput.clearFocus();
            mImm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        } else {
            gvEmoji.setVisibility(View.VISIBLE);
            isEmojiShow = true;
        }
    }

    /**
     * Has no effect unless the grid is showing; the chat list is made visible again only when the
     * keyboard is also closed.
     */
    public void hideEmoji() {
        if (isEmojiShow) {
            gvEmoji.setVisibility(View.GONE);
            isEmojiShow = false;
            if (!isSoftInput) {
                rvChat.setVisibility(View.VISIBLE);
            }
        }
    }

    public void clearChatInput() {
        etInput.setText("");
        hideKeyboard();
    }

    /**
     * Closes both the emoji grid and the soft keyboard, so callers need only one call to clear the
     * input area.
     */
    public void hideKeyboard() {
        hideEmoji();
        mImm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    /**
     * Returns true only when the emoji grid was open and has just been closed, and false
     * otherwise.
     */
    public boolean onBackPressed() {
        if (isEmojiShow) {
            hideEmoji();
            hideChatLayout();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能：添加一条聊天记录
     */
    public void addChatEntity(final ChatEntity chatEntity) {
        // Scrolls to the newest row only when there are at least two rows. Example: after the
        // first message the count is 1 and 1 - 1 > 0 is false, so there is no scroll.
        mChatAdapter.add(chatEntity);
        if (mChatAdapter.getItemCount() - 1 > 0) {
            rvChat.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    /**
     * 功能：改变聊天状态
     */
    public void changeChatStatus(String status, ArrayList<String> chatIds) {
        // Passes the status and the affected chat ids on to the adapter, which updates the
        // matching rows.
        mChatAdapter.changeStatus(status, chatIds);
    }

    /**
     * 功能：初始化聊天消息实体
     */
    private ChatEntity getChatEntity(final ChatMessage chatMessage) {
        // Copies the SDK message into a list entity. Private is the inverse of isPublic, and
        // publisher is true when the sender id equals the current viewer's id. The message's user
        // id must be non-null for the equals call.
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setChatId(chatMessage.getChatId());
        chatEntity.setUserId(chatMessage.getUserId());
        chatEntity.setUserName(chatMessage.getUserName());
        chatEntity.setPrivate(!chatMessage.isPublic());
        chatEntity.setUserRole(chatMessage.getUserRole());
        if (chatMessage.getUserId().equals(
                DWLive.getInstance().getViewer().getId())) {
            chatEntity.setPublisher(true);
        } else {
            chatEntity.setPublisher(false);
        }
        chatEntity.setMsg(chatMessage.getMessage());
        chatEntity.setTime(chatMessage.getTime());
        chatEntity.setUserAvatar(chatMessage.getAvatar());
        chatEntity.setStatus(chatMessage.getStatus());
        return chatEntity;
    }



    /**
     * 功能：显示系统公告
     */
    private void showBroadcastMsg(final BroadCastMsg msg) {
        // A null broadcast is dropped. Otherwise it becomes a public entity with empty user
        // fields, status "0" and a "系统消息: " prefix, built on the UI thread.
        if (msg == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatEntity chatEntity = new ChatEntity();
                chatEntity.setChatId(msg.getId());
                chatEntity.setIsBroadcast(true);
                chatEntity.setUserId("");
                chatEntity.setUserName("");
                chatEntity.setPrivate(false);
                chatEntity.setPublisher(true);
                chatEntity.setMsg(String.format("系统消息: %s", msg.getContent()));
                chatEntity.setTime("");
                chatEntity.setStatus("0");
                chatEntity.setUserAvatar("");
                addChatEntity(chatEntity);
            }
        });
    }

    /**
     * 功能：接受历史聊天数据
     */
    @Override
    public void onHistoryChatMessage(final ArrayList<ChatMessage> historyChats) {
        // Only the first non-empty batch is taken; a null or empty batch does not set the flag, so
        // a later non-empty one still loads.
        if (hasLoadedHistoryChat) {
            return;
        }
        if (historyChats == null || historyChats.size() == 0) {
            return;
        }
        hasLoadedHistoryChat = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < historyChats.size(); i++) {
                    // Barrage gets only non-image messages with status "0", and only when a
                    // barrage layout was set; every history message still goes into the list.
                    // Unlike live messages, history has no orientation check.
                    if (barrageLayout != null) {
                        if (!ChatImageUtils.isImgChatMessage(historyChats.get(i).getMessage())) {
                            // 非图片聊天信息 加载到弹幕上
                            if ("0".equals(historyChats.get(i).getStatus()))
                                barrageLayout.addNewInfo(historyChats.get(i).getMessage());
                        }
                    }
                    ChatEntity chatEntity = getChatEntity(historyChats.get(i));
                    addChatEntity(chatEntity);
                }
            }
        });

    }

    /**
     * 功能：接收到一条聊天数据
     */
    @Override
    public void onPublicChatMessage(final ChatMessage msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Live messages reach the barrage only in landscape, and only when non-image and
                // status "0"; the list always gets the message.
                if (barrageLayout != null) {
                    if (!ChatImageUtils.isImgChatMessage(msg.getMessage())) {
                        // 非图片聊天信息
                        if ("0".equals(msg.getStatus()) &&
                                getContext().getResources().getConfiguration().orientation
                                        == Configuration.ORIENTATION_LANDSCAPE) {
                            barrageLayout.addNewInfo(msg.getMessage());
                        }
                    }
                }
                ChatEntity chatEntity = getChatEntity(msg);
                addChatEntity(chatEntity);
            }
        });
    }


    /**
     * 功能：接受聊天状态指令
     */

    @Override
    public void onChatMessageStatus(final String msgStatusJson) {
        // Expects JSON such as {"status":"1","chatIds":["a","b"]}. A missing key or bad JSON
        // throws JSONException, which is printed, and no row changes.
        if (TextUtils.isEmpty(msgStatusJson)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(msgStatusJson);
                    // 操作指令
                    String status = json.getString("status");
                    // 操作的聊天
                    JSONArray chatIdArray = json.getJSONArray("chatIds");
                    ArrayList<String> chatIds = new ArrayList<>();
                    for (int i = 0; i < chatIdArray.length(); i++) {
                        chatIds.add(chatIdArray.getString(i));
                    }
                    changeChatStatus(status, chatIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 功能：接受一条系统禁言消息
     */
    @Override
    public void onSilenceUserChatMessage(final ChatMessage msg) {
        // A silence notice is shown as an ordinary chat row built from the message fields.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatEntity chatEntity = getChatEntity(msg);
                addChatEntity(chatEntity);
            }
        });

    }

    /**
     * 功能：被禁言通知 type：1:个人被禁言  2:全员被禁言
     */
    @Override
    public void onBanChat(int type) {
        // Bans are only logged: type 1 for this user, type 2 for everyone; the input stays
        // enabled.
        if (type == 1) {
            Log.i(TAG, "个人被禁言");
        } else if (type == 2) {
            Log.i(TAG, "全员被禁言");
        }
    }

    /**
     * 功能：被解除禁言通知 type：1:解除个人禁言  2:解除全员禁言
     */
    @Override
    public void onUnBanChat(int type) {
        if (type == 1) {
            Log.i(TAG, "解除个人禁言");
        } else if (type == 2) {
            Log.i(TAG, "解除全员被禁言");
        }
    }

    /**
     * 功能：接受一条公告消息
     */
    @Override
    public void onBroadcastMsg(BroadCastMsg msg) {
        // This overload forwards to showBroadcastMsg, which adds the notice to the chat list.
        showBroadcastMsg(msg);
    }

    /**
     * Passing null stops all barrage feeding, because both message callbacks check barrageLayout
     * for null.
     */
    public void setBarrageLayout(BarrageLayout barrageLayout) {
        this.barrageLayout = barrageLayout;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_live_chat;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }



    /**
     * Returns true when the user is NOT logged in, after building a login prompt whose positive
     * button opens LoginActivity; returns false for a logged-in user.
     */
    private boolean mIsLogin() {
        if (!User.hasLogin(getActivity())) {
            new DialogFactory.TipDialogBuilder(getActivity())
                    .message("登录后可与老师进行咨询")
                    .positiveButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    })
                    .negativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).build().create();
            return true;
        }
        return false;
    }


    /**
     * Off the main thread, the toast is posted to the main looper; on it, the toast is shown at
     * once.
     */
    public void toastOnUiThread(final String msg) {
        if (!checkOnMainThread()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        } else {
            showToast(msg);
        }
    }

    /**
     * On the main thread the runnable runs synchronously, before this method returns; from any
     * other thread it is posted to the main looper and runs later.
     */
    public void runOnUiThread(Runnable runnable) {
        if (!checkOnMainThread()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Empty or null messages are dropped without a toast.
     */
    private void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected boolean checkOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * 课程点赞
     */
    private Handler handler = new Handler();

    /**
     * The request map is reused and overwritten on each tap. The +1 image is shown with its
     * animation and set to GONE 100 ms later through the field handler, which posts to the looper
     * of the thread that created the fragment.
     */
    private void zan() {
        if (mapZan == null) {
            mapZan = new HashMap<>();
        }
        isZan = true;
        mapZan.put("live_id", liveId);
        mapZan.put("live_type", liveType);
        componentHelper.zanCourse(mapZan, ivNoZan, tvZan, line, isZan, isNOZan);
        ivZanAdd.setVisibility(View.VISIBLE);
        ivZanAdd.startAnimation(mAnimation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivZanAdd.setVisibility(View.GONE);
            }
        }, 100);

    }

    /**
     * Marks the like as chosen and switches tvZan to the blue icon; the icon changes only when
     * ivNoZan and line are bound.
     */
    private void chooseZan() {
        isZan = true;
        if (ivNoZan != null) {
            if (ivNoZan != null && line != null) {
                tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.zan_blue_bg, 0, 0, 0);
            }
        }
    }


    /**
     * Marks feedback as given and switches ivNoZan to its blue icon, under the same binding check
     * as chooseZan.
     */
    private void chooseNozan() {
        isNOZan = true;
        if (ivNoZan != null) {
            if (ivNoZan != null && line != null) {
                ivNoZan.setImageResource(R.mipmap.no_zan_blue_bg);
            }
        }
    }

    /**
     * 意见反馈
     */
    private void feedback(String currChoose, String inputCause) {
        // Sends the live id under "pub_id", whereas zan sends it as "live_id". The final argument
        // is passed as true, which matches isNOZan as set just above.
        if (mapFeedback == null) {
            mapFeedback = new HashMap<>();
        }
        mapFeedback.put("type", currChoose);
        mapFeedback.put("content", inputCause);
        mapFeedback.put("pub_id", liveId);
        mapFeedback.put("live_type", liveType);
        isNOZan = true;
        componentHelper.feedback(mapFeedback, ivNoZan, tvZan, line, isZan, true);
    }




    @Override
    public void HDBanChatBroadcastWithData(BanChatBroadcast banChatBroadcast) {

    }

    @Override
    public void onBanDeleteChat(String s) {

    }

    /**
     * This String overload does nothing; only the BroadCastMsg overload adds notices to the chat
     * list.
     */
    @Override
    public void onBroadcastMsg(String s) {

    }

    @Override
    public void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> arrayList) {

    }

    @Override
    public void onBroadcastMsgDel(String s) {

    }
}
