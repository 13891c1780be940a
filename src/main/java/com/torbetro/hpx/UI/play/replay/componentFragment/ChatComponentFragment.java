/*
 * Shows the chat of a recorded live session in step with playback, and lets the viewer like the
 * lesson, send feedback and open a recommended course. The replay SDK hands over every chat
 * message at once through onChatMessage, which keeps the status "0" ones in mChatEntities. A
 * two-second Timer then compares the player position with each message's time and posts the
 * messages now due to the RecyclerView on the UI thread. It rebuilds the whole list when the
 * position moves backwards. The teacher-only checkbox and the course-recommendation panel are
 * driven by RxBus events, and the like and feedback calls go through ComponentHelper.
 */
package com.torbetro.hpx.UI.play.replay.componentFragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.livemodule.live.chat.OnChatComponentClickListener;
import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.livemodule.replay.DWReplayChatListener;
import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.livemodule.replay.chat.adapter.ReplayChatAdapter;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.torbetro.hpx.IBase.IBaseFragment;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.ComponentHelper;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.widgets.DrawableTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 回放聊天组件
 */
public class ChatComponentFragment extends IBaseFragment
        implements DWReplayChatListener {
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.cb_only_teacher)
    CheckBox cbOnlyTeacher;

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_recommend)
    ConstraintLayout llRecommend;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.iv_close_recommend)
    ImageView ivCloseRecommend;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_no_zan)
    ImageView ivNoZan;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_zan)
    DrawableTextView tvZan;
    @BindView(R.id.iv_zan_add)
    ImageView ivZanAdd;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_close_notice)
    ImageView ivCloseNotice;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    /**
     * 回放聊天是否跟随播放时间显示
     */
    private static final boolean REPLAY_CHAT_FOLLOW_TIME = true;
    private ComponentHelper componentHelper;
    private String liveId;
    private String liveType;
    private DialogUtils dialogUtils;
    private PlayDetailInfo playDetailInfo;
    private PlayDetailInfo.CustomListBean recommendBean;
    private RxBus bus = RxBus.getInstance();
    /**
     * Kept as the string "1" or "0" because that is what is posted on the "replay_only_teacher"
     * bus channel.
     */
    private String isOnlyTeacher = "0";
    /**
     * Both flags are only ever set to true in this class and are passed to ComponentHelper so it
     * can draw the like and dislike controls.
     */
    private boolean isZan = false;
    private boolean isNOZan = false;
    /**
     * Replaced by the detail info's course list in initView; the index received on
     * "show_recommend_course" picks an entry from it.
     */
    private List<PlayDetailInfo.CustomListBean> listCourse = new ArrayList<>();
    private Handler handler = new Handler();
    private Map<String, Object> mapFeedback;
    private Map<String, Object> mapZan;
    private Animation mAnimation;

    @Override
    protected void initView(View view) {
        // getArguments() must not be null; the keys "live_id", "liveType" and "info" are read
        // here.
        Bundle bundle = getArguments();
        liveId = bundle.getString("live_id");
        liveType = bundle.getString("liveType");
        playDetailInfo = bundle.getParcelable("info");
        llRecommend.setVisibility(View.GONE);
        ivCloseRecommend.setVisibility(View.VISIBLE);

        tvNotice.setSelected(true);
        // Without detail info the notice, like state and like count keep their layout defaults,
        // and listCourse stays empty, so every recommendation event is ignored.
        if (playDetailInfo == null) {
            return;
        }
        if (!StringUtil.isNull(playDetailInfo.getNotice())) {
            llNotice.setVisibility(View.VISIBLE);
            // The notice is repeated ten times with runs of spaces between the copies.
            tvNotice.setText(playDetailInfo.getNotice() + "                       " +
                    playDetailInfo.getNotice() + "                         " +
                    playDetailInfo.getNotice() + "                           " +
                    playDetailInfo.getNotice() + "                         " +
                    playDetailInfo.getNotice() + "                           " +
                    playDetailInfo.getNotice() + "                       " +
                    playDetailInfo.getNotice() + "                         " +
                    playDetailInfo.getNotice() + "                           " +
                    playDetailInfo.getNotice() + "                         " +
                    playDetailInfo.getNotice() + "                           "
            );
        } else {
            llNotice.setVisibility(View.GONE);
        }
        // A value of "1" marks feedback already given, so the dislike icon starts in its selected
        // state.
        if (!StringUtil.isNull(playDetailInfo.getIs_feedback()) && "1".equals(playDetailInfo.getIs_feedback())) {
            isNOZan = true;
            chooseNozan();
        }
        if (!StringUtil.isNull(playDetailInfo.getIs_zan()) && "1".equals(playDetailInfo.getIs_zan())) {
            isZan = true;
            chooseZan();
        }
        if (!StringUtil.isNull(playDetailInfo.getZannum())) {
            tvZan.setText(playDetailInfo.getZannum());
        }
        // Replaces the empty list created at construction.
        listCourse = playDetailInfo.getCustom_list();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.add_zan_anim);
        componentHelper = new ComponentHelper(getActivity());
        // Both batch lists must exist before startTimerTask below, because the timer task clears
        // and fills them on its first run.
        tempChatEntities = new ArrayList<>();
        mlistTeacher = new ArrayList<>();
        dialogUtils = new DialogUtils(getActivity(), true);
        rvChat.setLayoutManager(new LinearLayoutManager(mContext));
        mChatAdapter = new ReplayChatAdapter(mContext);
        rvChat.setAdapter(mChatAdapter);
        // Adapter clicks are forwarded only when an outside listener has been set through
        // setOnChatComponentClickListener.
        mChatAdapter.setOnChatcomponentClickListener(new ReplayChatAdapter.OnChatComponentClickListener() {
            @Override
            public void onChatComponentClick(View childView, Bundle bundle) {
                if (mChatComponentClickListener != null)
                    mChatComponentClickListener.onClickChatComponent(bundle);
            }
        });
        // Registering as the replay chat listener is what makes the SDK deliver messages to
        // onChatMessage.
        DWReplayCoreHandler coreHandler = DWReplayCoreHandler.getInstance();
        if (coreHandler != null) {
            coreHandler.setReplayChatListener(this);
        }
        // Resetting to 0 makes the first tick take the forward path and start from currentPos.
        lastChatTime = 0;
        startTimerTask();
    }

    @Override
    protected void setAllEvent() {
        dialogUtils.setFeedbackDialogOptionListener(new DialogUtils.DialogFeedbackDialogListener() {
            @Override
            public void confirm(String type, String content) {
                feedback(type, content);
            }
        });
        // The checkbox only posts to the bus; the subscriber set up in process() applies the
        // filter to the adapter, so any other subscriber on that channel is updated too.
        cbOnlyTeacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isOnlyTeacher = "1";
                } else {
                    isOnlyTeacher = "0";
                }
                bus.post("replay_only_teacher", isOnlyTeacher);
            }
        });
    }

    @Override
    protected void process() {
        // Both subscriptions deliver on the main thread because they touch views and the adapter.
        eventOnlyTeacher = bus.register("replay_only_teacher", String.class);
        eventOnlyTeacher.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if ("1".equals(s)) {
                    mChatAdapter.showTeacher(true);
                } else {
                    mChatAdapter.showTeacher(false);
                }
            }
        });
        eventShowCourse = bus.register("show_recommend_course", String.class);
        eventShowCourse.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!StringUtil.isNull(s)) {
                    // The string is an index into listCourse; for example "2" with three courses
                    // shows the third one, while "3" or more is ignored.
                    if (Integer.valueOf(s) < listCourse.size()) {
                        recommendBean = listCourse.get(Integer.valueOf(s));
                        if (!StringUtil.isNull(recommendBean.getThumb())) {
                            GlideHelper.loadNormalImage(getActivity(),recommendBean.getThumb(), ivImg);
                        }
                        tvTitle.setText(recommendBean.getD_title());
                        tvPrice.setText(recommendBean.getD_price());
                        llRecommend.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private OnChatComponentClickListener mChatComponentClickListener;

    /**
     * Optional; when it is null, adapter clicks are dropped.
     */
    public void setOnChatComponentClickListener(OnChatComponentClickListener mChatComponentClickListener) {
        this.mChatComponentClickListener = mChatComponentClickListener;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_chat_component;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = super.onCreateView(inflater, container, bundle);
        // The ButterKnife binding sets every @BindView field, so the views can only be used once
        // this has run; unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        bus.unregister("replay_only_teacher", eventOnlyTeacher);
        bus.unregister("show_recommend_course", eventShowCourse);
    }

    public void clearChatEntities() {
        mChatAdapter.clearChatData();
    }

    public void addChatEntities(ArrayList<ChatEntity> chatEntities) {
        mChatAdapter.add(chatEntities);
    }

    public void addChatTeacher(ArrayList<ChatEntity> chatEntities) {
        mChatAdapter.addTeacher(chatEntities);
    }

    /**
     * Auto-scroll starts only once the adapter holds 20 or more entries: with 19 the list stays
     * put, with 25 it jumps to position 24.
     */
    public void appendChatEntities(ArrayList<ChatEntity> chatEntities) {
        mChatAdapter.append(chatEntities);
        if (mChatAdapter.getChatListSize() < 20) {
            return;
        }
        rvChat.scrollToPosition(mChatAdapter.getChatListSize() - 1);
    }

    /**
     * Same 20-entry rule as appendChatEntities, using the adapter's chat list size.
     */
    public void appendChatEntitiesTeacher(ArrayList<ChatEntity> chatEntities) {
        mChatAdapter.appendTeacher(chatEntities);
        if (mChatAdapter.getChatListSize() < 20) {
            return;
        }
        rvChat.scrollToPosition(mChatAdapter.getChatListSize() - 1);
    }

    /**
     * Every replay message becomes a public, publisher-flagged entity; its time is stored as a
     * string and later parsed and compared with playback seconds.
     */
    private ChatEntity getReplayChatEntity(ReplayChatMsg msg) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserId(msg.getUserId());
        chatEntity.setUserName(msg.getUserName());
        chatEntity.setUserRole(msg.getUserRole());
        chatEntity.setPrivate(false);
        chatEntity.setPublisher(true);
        chatEntity.setMsg(msg.getContent());
        chatEntity.setTime(String.valueOf(msg.getTime()));
        chatEntity.setUserAvatar(msg.getAvatar());
        return chatEntity;
    }

    /**
     * Rebuilds the full list on each call and keeps only messages whose status is "0", in the
     * TreeSet's iteration order. Teacher and publisher messages also go into mlistTeacher as
     * separate ChatEntity instances, built by further calls to getReplayChatEntity. If an
     * exception occurs, the entries gathered before it are kept.
     */
    @Override
    public void onChatMessage(TreeSet<ReplayChatMsg> msgs) {

        ArrayList<ChatEntity> chatEntities = new ArrayList<>();
        try {
            Iterator<ReplayChatMsg> iterator = msgs.iterator();
            while (iterator.hasNext()) {
                ReplayChatMsg msg = iterator.next();
                if ("0".equals(msg.getStatus())) {
                    chatEntities.add(getReplayChatEntity(msg));
                    if ("publisher".equals(getReplayChatEntity(msg).getUserRole()) || "teacher".equals(getReplayChatEntity(msg).getUserRole())) {
                        mlistTeacher.add(getReplayChatEntity(msg));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timer task reads this field on its own thread at its next tick.
        mChatEntities = chatEntities;
    }


    /**
     * The scheduled task, if any; stopTimerTask cancels it and sets it back to null.
     */
    TimerTask timerTask;

    private ReplayChatAdapter mChatAdapter;
    private ArrayList<ChatEntity> mChatEntities = new ArrayList<>();
    /**
     * Per-tick batches: tempChatEntities holds the messages that became due and mlistTeacher the
     * teacher or publisher ones among them.
     */
    private ArrayList<ChatEntity> tempChatEntities;
    private ArrayList<ChatEntity> mlistTeacher;

    Timer timer = new Timer();
    int mChatInfoLength = 0;
    /**
     * lastChatTime is the playback second seen at the last active tick; currentPos is the index in
     * mChatEntities of the first message not yet shown.
     */
    int lastChatTime = 0;
    private int currentPos = 0;

    private void startTimerTask() {
        // Cancelling any earlier task first keeps a single task on the timer.
        stopTimerTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks with no core handler, no player, or a paused player return early, leaving
                // lastChatTime and currentPos unchanged.
                DWReplayCoreHandler coreHandler = DWReplayCoreHandler.getInstance();
                if (coreHandler == null) {
                    return;
                }
                if (coreHandler.getPlayer() == null) {
                    return;
                }
                DWReplayPlayer player = coreHandler.getPlayer();
                if (player == null) {
                    return;
                }
                if (!player.isPlaying()) {
                    return;
                }
                // The long division runs first, so the value is already whole seconds; for example
                // 125900 ms gives 125.
                int progress = Math.round(player.getCurrentPosition() / 1000L);
                // A position earlier than the last tick means a backward seek; forward seeks take
                // the else branch, which catches up by appending every message that is now due.
                if (progress < lastChatTime) {
                    // seek操作
                    tempChatEntities.clear();
                    mlistTeacher.clear();
                    // Rebuilds from scratch: every message timed at or before the new position.
                    // For example, after seeking from 300 s to 120 s with messages at 10, 90 and
                    // 150, the first two are kept and currentPos becomes 2.
                    for (ChatEntity entity : mChatEntities) {
                        if (TextUtils.isEmpty(entity.getTime())) {
                            continue;
                        }
                        if (progress >= Integer.valueOf(entity.getTime())) {
                            tempChatEntities.add(entity);
                            if ("publisher".equals(entity.getUserRole()) || "teacher".equals(entity.getUserRole())) {
                                mlistTeacher.add(entity);
                            }
                        }
                    }
                    currentPos = tempChatEntities.size();
                    lastChatTime = progress;
                    if (rvChat != null) {
                        // View work is posted to the RecyclerView's thread; the adapter is
                        // cleared, refilled with both lists, then scrolled smoothly to the last
                        // item.
                        rvChat.post(new Runnable() {
                            @Override
                            public void run() {
                                clearChatEntities();
                                addChatEntities(tempChatEntities);
                                addChatTeacher(mlistTeacher);
                                int chatListSize = mChatAdapter.getChatListSize();
                                if (chatListSize > 0) {
                                    rvChat.smoothScrollToPosition(chatListSize - 1);
                                }
                            }
                        });
                    }
                } else {
                    // 正常播放
                    tempChatEntities.clear();
                    mlistTeacher.clear();
                    // Scans from currentPos and adds every entry due by now. For example, with
                    // currentPos 2, times 150, 160 and 400 and progress 170, two are added and
                    // currentPos becomes 4. The index arithmetic assumes the entries are in
                    // ascending time order.
                    for (int i = currentPos; i < mChatEntities.size(); i++) {
                        ChatEntity entity = mChatEntities.get(i);
                        if (TextUtils.isEmpty(entity.getTime())) {
                            continue;
                        }
                        if (Integer.valueOf(entity.getTime()) <= progress) {
                            tempChatEntities.add(entity);
                            if ("publisher".equals(entity.getUserRole()) || "teacher".equals(entity.getUserRole())) {
                                mlistTeacher.add(entity);
                            }
                        }
                    }
                    currentPos += tempChatEntities.size();
                    lastChatTime = progress;
                    // A post is made only when the tick produced new entries, so idle ticks cost
                    // no UI work.
                    if (rvChat != null && tempChatEntities.size() > 0) {
                        rvChat.post(new Runnable() {
                            @Override
                            public void run() {
                                appendChatEntities(tempChatEntities);
                            }
                        });
                    }
                    if (rvChat != null && mlistTeacher.size() > 0) {
                        rvChat.post(new Runnable() {
                            @Override
                            public void run() {
                                appendChatEntitiesTeacher(mlistTeacher);
                            }
                        });
                    }

                }
            }
        };
        if (REPLAY_CHAT_FOLLOW_TIME) {
            // First run is immediate, then one run every 2000 ms on the Timer's own thread.
            timer.schedule(timerTask, 0L, 2000L);
        }
    }


    /**
     * Cancels only the task; the Timer thread stays alive, so startTimerTask can schedule a new
     * task.
     */
    public void stopTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Cancels the task and the Timer itself; with timer set to null, this fragment can no longer
     * schedule chat updates.
     */
    public void release() {
        stopTimerTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    @OnClick({R.id.iv_no_zan, R.id.tv_zan, R.id.iv_close_recommend, R.id.iv_chat, R.id.tv_send, R.id.tv_buy, R.id.iv_close_notice, 2131298058})
    public void onClick(View view) {
        // Liking and feedback need a logged-in user, sending is always refused in replay, and
        // buying uses the course last picked by a "show_recommend_course" event.
        switch (view.getId()) {
            case R.id.iv_close_notice:
                llNotice.setVisibility(View.GONE);
                break;
            case R.id.iv_no_zan:
                if (!User.hasLogin(getActivity())) {
                    ToastUtil.showShort(getActivity(), "登录后才能进行此操作哦~");
                    return;
                }
                dialogUtils.showFeedbackDialog();
                break;
            case R.id.tv_zan:
                if (!User.hasLogin(getActivity())) {
                    ToastUtil.showShort(getActivity(), "登录后才能进行此操作哦~");
                    return;
                }
                zan();
                break;
            case R.id.iv_close_recommend:
                llRecommend.setVisibility(View.GONE);
                break;
            case R.id.iv_chat:
            case R.id.tv_send:
                ToastUtils.showShort("直播回放不能发言哦！");
                break;
            case R.id.tv_buy:
                componentHelper.goBuyCourse(recommendBean);
                break;
            default:
                break;
        }
    }

    /**
     * The map is created once and reused, with all four keys overwritten on each submit; the
     * dislike flag is set before the request is handed to ComponentHelper.
     */
    private void feedback(String type, String content) {
        if (mapFeedback == null) {
            mapFeedback = new HashMap<>();
        }
        mapFeedback.put("type", type);
        mapFeedback.put("content", content);
        mapFeedback.put("pub_id", liveId);
        mapFeedback.put("live_type", liveType);
        isNOZan = true;
        componentHelper.feedback(mapFeedback, ivNoZan, tvZan, line, isZan, true);
    }

    /**
     * Marks the lesson as liked, sends live_id and live_type through ComponentHelper, then plays
     * the add animation and hides the image after 100 ms.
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
     * Sets the liked flag even when the views are not bound yet; the icon only changes once
     * ivNoZan and line are bound.
     */
    private void chooseZan() {
        isZan = true;
        if (ivNoZan == null) {
            return;
        }
        if (ivNoZan == null) {
            return;
        }
        if (line == null) {
            return;
        }
        tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.zan_blue_bg, 0, 0, 0);
    }

    /**
     * Filled with the recommended course's price when a recommendation is shown.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;

    Unbinder unbinder;
    private Observable<String> eventOnlyTeacher;
    private Observable<String> eventShowCourse;

    /**
     * Sets the dislike flag, then switches the dislike icon only when ivNoZan and line are bound.
     */
    private void chooseNozan() {
        isNOZan = true;
        if (ivNoZan == null) {
            return;
        }
        if (ivNoZan == null) {
            return;
        }
        if (line == null) {
            return;
        }
        ivNoZan.setImageResource(R.mipmap.no_zan_blue_bg);
    }
}
