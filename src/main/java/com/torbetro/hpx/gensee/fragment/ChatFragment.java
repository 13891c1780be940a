/*
 * Shows a live session's public chat and sends the user's own messages through a Gensee Player,
 * with an emoji panel and a sensitive-word check. Incoming public messages and the local echo of
 * each sent message both become GeeseeChatBean objects posted to mHandler. The handler appends
 * them to mDates and the adapter on its own thread and scrolls to the end. onCreateView looks up
 * the views, then calls initView, which attaches the chat listener, and initExpressionLayout,
 * which builds the emoji pages. Changes in the emoji panel's visibility and in the soft keyboard
 * state are both reported to an optional OnAvatorListenter.
 */
package com.torbetro.hpx.gensee.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.MyClassRoomNetMaster;
import com.torbetro.hpx.adapter.GeesenChatAdapter;
import com.torbetro.hpx.adapter.MyChatViewPageAdapter;
import com.torbetro.hpx.bean.GeeseeChatBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.gensee.ExpressionResource;
import com.torbetro.hpx.gensee.GeeseeLiveActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SoftKeyboardStateHelper;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.cz_refactor.IDestroy;
import com.torbetro.hpx.util.sensitive_word_check.SensitivewordFilter;
import com.example.btsj.dpmodule_gensee.view.ChatExpressionAdapter;
import com.gensee.adapter.AbsGridViewAvatarAdapter;
import com.gensee.adapter.SelectAvatarInterface;
import com.gensee.chat.gif.SpanResource;
import com.gensee.entity.ChatMsg;
import com.gensee.player.OnChatListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The Player and the sensitive-word setup come in through constructor arguments, which is why this
 * lint check is suppressed. A fragment the system recreates has no Player: it shows an empty chat
 * and sends nothing.
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends Fragment implements IDestroy,
        View.OnClickListener, SelectAvatarInterface,
        ViewPager.OnPageChangeListener,
        SoftKeyboardStateHelper.SoftKeyboardStateListener {

    private View mView;

    /**
     * Null for a fragment built by the no-argument constructor; initView and the send path both
     * check it before use.
     */
    private Player mPlayer;

    private RecyclerView mRecyclerView;
    private GeesenChatAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<GeeseeChatBean> mDates;
    private TextView mTvSend;
    private ChatEditText mEtContent;
    private ImageView mImgAvator;
    /**
     * Own user info from the player, read once in initView; when it is null the chat id stays 0
     * and the display name stays the fixed "我".
     */
    private UserInfo mUserInfo;

    private OnAvatorListenter mOnAvatorListenter;

    private ViewPager mViewPage;
    private LinearLayout lyPageIndex;
    private LinearLayout lyExpression;
    /**
     * Despite the name, holds the number of emoji pages, which is the emoji count rounded up to
     * whole pages of 18.
     */
    private int nCountPerPage;

    /**
     * Read once when the object is constructed, and stamped onto the local echo of each message
     * this user sends.
     */
    private String iconPath = User.getInstance(getContext()).getUser_icon();
    /**
     * 敏感词
     */
    private SensitivewordFilter sensitivewordFilter;

    private SoftKeyboardStateHelper softKeyboardStateHelper;

    /**
     * Used by the system when it recreates the fragment.
     */
    public ChatFragment() {
        // Only the empty list is created here; the player stays null, so initView and send stop
        // early.
        mDates = new ArrayList<>();
    }

    /**
     * Each of the three player constructors stores the player and starts loading the
     * sensitive-word list, and none of them keeps its extra string arguments. Until the list
     * arrives, or when it comes back null, sensitivewordFilter stays null and sending skips the
     * word check.
     */
    public ChatFragment(GeeseeLiveActivity geeseeLiveActivity, Player player, String liveName) {
        this.mPlayer = player;
        mDates = new ArrayList<>();

        MyClassRoomNetMaster mMaster = new MyClassRoomNetMaster(geeseeLiveActivity);
        mMaster.getSensitive(new CacheManager.ResultObserver<String>() {
            @Override
            public void result(List<String> data) {
                if (data != null)
                    sensitivewordFilter = new SensitivewordFilter(data);
            }
        });
    }

    public ChatFragment(GeeseeLiveActivity geeseeLiveActivity, Player player, String liveName, String liveId) {
        this.mPlayer = player;
        mDates = new ArrayList<>();

        MyClassRoomNetMaster mMaster = new MyClassRoomNetMaster(geeseeLiveActivity);
        mMaster.getSensitive(new CacheManager.ResultObserver<String>() {
            @Override
            public void result(List<String> data) {
                if (data != null)
                    sensitivewordFilter = new SensitivewordFilter(data);
            }
        });
    }

    public ChatFragment(GeeseeLiveActivity geeseeLiveActivity, Player player, String liveName, String liveId, String which_enter) {
        this.mPlayer = player;
        mDates = new ArrayList<>();

        MyClassRoomNetMaster mMaster = new MyClassRoomNetMaster(geeseeLiveActivity);
        mMaster.getSensitive(new CacheManager.ResultObserver<String>() {
            @Override
            public void result(List<String> data) {
                if (data != null)
                    sensitivewordFilter = new SensitivewordFilter(data);
            }
        });
    }

    public void setOnAvatorListenter(OnAvatorListenter mOnAvatorListenter) {
        this.mOnAvatorListenter = mOnAvatorListenter;
    }

    /**
     * Built without an explicit Looper, so it runs on the thread that constructs the fragment;
     * chat callbacks post here, so mDates and the adapter are changed only on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Appends to mDates first so that size minus one is the new item's index; the
                    // adapter gets the same index, then the list scrolls to its last row.
                    GeeseeChatBean obj = (GeeseeChatBean) msg.obj;
                    mDates.add(obj);
                    mAdapter.addItemUpdate(obj, mDates.size() - 1);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued chat messages so that none reach the adapter after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the expression resources before onCreateView builds the emoji pages.
        ExpressionResource.initExpressionResource(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.imchat, null);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mTvSend = (TextView) mView.findViewById(R.id.tv_send);
        mTvSend.setOnClickListener(this);
        mEtContent = (ChatEditText) mView.findViewById(R.id.et_content);

        mViewPage = (ViewPager) mView.findViewById(R.id.viewpager);
        lyExpression = (LinearLayout) mView
                .findViewById(R.id.viewpageexpressionlinear);
        lyPageIndex = (LinearLayout) mView.findViewById(R.id.chatexpressaddimg);
        lyPageIndex.setVisibility(View.VISIBLE);

        mImgAvator = (ImageView) mView.findViewById(R.id.iv_avatar);
        mImgAvator.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles only between GONE and VISIBLE, so an INVISIBLE panel is left unchanged.
                // The listener is told directly here, without touching isShow.
                if (lyExpression.getVisibility() == View.GONE) {
                    lyExpression.setVisibility(View.VISIBLE);
                    if (mOnAvatorListenter != null) {
                        mOnAvatorListenter.avatorIsShow(true);
                    }
                } else if (lyExpression.getVisibility() == View.VISIBLE) {
                    lyExpression.setVisibility(View.GONE);
                    if (mOnAvatorListenter != null) {
                        mOnAvatorListenter.avatorIsShow(false);
                    }
                }
            }
        });
        // Both calls rely on the views looked up above, so they must come after those lookups.
        initView();
        initExpressionLayout();

        // Watches the chat root view so that the keyboard opening and closing reach
        // onSoftKeyboardOpened and onSoftKeyboardClosed.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(mView.findViewById(R.id.ll_chat_view));
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        return mView;
    }

    private void initView() {
        // The adapter is attached before the player check, so a fragment without a player still
        // shows an empty list.
        mAdapter = new GeesenChatAdapter(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        if (mPlayer == null) {
            return;
        }
        mUserInfo = mPlayer.getSelfInfo();
        if (mUserInfo != null) {
            // Passes the user's own chat id to the adapter; with no self info the adapter gets no
            // id at all.
            mAdapter.setId(mUserInfo.getChatId());
        }
        mPlayer.setOnChatListener(new OnChatListener() {
            @Override
            public void onChatWithPublic(ChatMsg chatMsg) {
                KLog.e("----", "---onChatWithPublic-获取时间-" + chatMsg.getTimeStamp() + "---手机本地时间--" + System.currentTimeMillis() + "----" + chatMsg.toString());
                // Stamps the message with the device clock rather than chatMsg.getTimeStamp(), so
                // the time shown is the local arrival time.
                GeeseeChatBean data = new GeeseeChatBean(chatMsg.getChatId(), chatMsg.getSender(), System.currentTimeMillis(), chatMsg.getRichText());
                // Hands the bean to mHandler under what 0, the only case it handles, instead of
                // changing the list inside the callback.
                Message msg = mHandler.obtainMessage(0);
                msg.obj = data;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onChatWithPerson(ChatMsg chatMsg) {
                // Private messages are only logged and never added to the list.
                KLog.e("----", "---onChatWithPerson--" + chatMsg.toString());
            }

            @Override
            public void onPublish(boolean b) {

            }

            @Override
            public void onRoomMute(boolean b) {

            }

            @Override
            public void onReconnection() {

            }

            @Override
            public void onMute(boolean b) {

            }

            @Override
            public void onChatcensor(String s, String s1) {

            }
        });
        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 将列表移动到指定位置。
     * 1.置顶
     * 2.滚动
     *
     * @param position 位置
     */
    private boolean move;
    /**
     * Example: with first visible row 5 and last visible row 12, a target of 8 is on screen, so
     * the view scrolls by the top of child 3 and row 8 reaches the top. A target past row 12 is
     * only brought into view, and move is set.
     */
    private void moveToPosition(int position) {
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // The child index is position minus firstItem because the children are counted from
            // the first visible row.
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(position);
            move = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:

                // The checks run in this order: network, empty text, sensitive words, player. Any
                // failure returns before anything is sent.
                if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.snakeBarToast(getActivity(), R.string.no_net_tip);
                    return;
                }

                // Trimmed so that text made only of spaces counts as empty.
                String strConent = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(strConent) || strConent.equals(" ")) {
                    ToastUtil.showToast(getActivity(), "内容不能为空", R.mipmap.cuo, 1000);
                    return;
                }
                /******************** START 敏感词 ****************************/

                if (sensitivewordFilter != null && sensitivewordFilter.isContaintSensitiveWord(mEtContent.getText().toString(), 1)) {
                    // 获取敏感词汇并返回
                    Set<String> wordset = sensitivewordFilter.getSensitiveWord(mEtContent.getText().toString(), 1);
                    // The filter runs on the untrimmed text with match type 1. Once it reports a
                    // hit, the send is abandoned even if the word set comes back empty; the dialog
                    // only lists the words.
                    if (wordset != null && wordset.size() > 0) {
                        DialogFactory.ListDialogBuilder builder = new DialogFactory.ListDialogBuilder(getContext());
                        builder.title("发送消息不能包括以下敏感词汇：").adapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, new ArrayList<>(wordset)))
                                .positiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .showCloseIcon(true)
                                .build().create();
                    }
                    return;
                }
                /******************** END 敏感词 ****************************/
                if (mPlayer == null) {
                    // A fragment with no player stops here, after the checks but before analytics
                    // and sending.
                    return;
                }

                MobclickAgent.onEvent(getContext(), "BTSJ_OPECLASS_C_04");

                // Chat id 0 is used when no self info was read.
                int id = 0;
                if (mUserInfo != null) {
                    id = mUserInfo.getChatId();
                }
                // The rich text is captured before the field is cleared at the end of this case,
                // so the echo built later in the callback still has it. finalId is the
                // effectively-final copy the anonymous callback needs.
                String mEtRichText = mEtContent.getRichText().toString();
                ChatMsg mChatMsg = new ChatMsg(mEtContent.getChatText().toString(), mEtRichText, 0, id + "");
                int finalId = id;
                mPlayer.chatToPublic(mChatMsg, new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean b, int i, String s) {
                        // Only a successful send is echoed locally, with the own name (or "我") and
                        // iconPath, through the same handler path as incoming messages.
                        if (b) {
                            String name = "我";
                            if (mUserInfo != null) {
                                name = mUserInfo.getName();
                            }
                            GeeseeChatBean data = new GeeseeChatBean(finalId, name, System.currentTimeMillis(), mEtRichText,ChatFragment.this.iconPath);
                            Message msg = mHandler.obtainMessage(0);
                            msg.obj = data;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
                // The input is cleared and the panel hidden right after the request is made,
                // without waiting for its result.
                mEtContent.setText("");
                lyExpression.setVisibility(View.GONE);
                if (mOnAvatorListenter != null) {
                    mOnAvatorListenter.avatorIsShow(false);
                }
                break;
        }
    }

    /**
     * 初始化表情界面
     *
     */
    private void initExpressionLayout() {
        // Example: 40 emojis give 40 % 18 = 4, so 40 / 18 + 1 = 3 pages; exactly 36 gives 2 pages.
        int nCount = SpanResource.getBrowMap(getContext()).keySet().toArray().length;
        if (nCount % 18 == 0) {
            nCountPerPage = nCount / 18;
        } else {
            nCountPerPage = nCount / 18 + 1;
        }
        ArrayList<View> pagerList = new ArrayList<View>();
        View mPagerView = null;
        ImageView index = null;
        // Builds twice as many pages as indicator dots. Page i shows the same slice as page i %
        // nCountPerPage, so with 3 slots the pager holds 6 pages and pages 3 to 5 repeat pages 0
        // to 2.
        for (int i = 0; i < nCountPerPage * 2; ++i) {
            mPagerView = LayoutInflater.from(getContext()).inflate(
                    R.layout.chat_gridview_expression_layout, null);
            // Only the first nCountPerPage pages add a dot, and the first dot starts focused to
            // match setCurrentItem(0) below.
            if (i < nCountPerPage) {
                index = new ImageView(getContext());
                if (i == 0) {
                    index.setBackgroundResource(R.drawable.chat_viewpage_fource);
                } else {
                    index.setBackgroundResource(R.drawable.chat_viewpage_unfource);
                }
                FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                mLayoutParams.setMargins(0, 10, 10, 10);
                index.setLayoutParams(mLayoutParams);
                lyPageIndex.addView(index);
            }
            // The start offset is 18 times the page's slot, so slot 2 begins at emoji 36.
            AbsGridViewAvatarAdapter avatorAdapter = new ChatExpressionAdapter(
                    getContext(), this, (i % nCountPerPage) * 18, 18 - ((i % nCountPerPage) * 18));
            GridView mGridView = (GridView) mPagerView
                    .findViewById(R.id.allexpressionGrid);
            mGridView.setAdapter(avatorAdapter);
            pagerList.add(mPagerView);
        }
        MyChatViewPageAdapter viewPageAdapter = new MyChatViewPageAdapter(pagerList);
        mViewPage.setVisibility(View.VISIBLE);
        mViewPage.setAdapter(viewPageAdapter);
        mViewPage.setCurrentItem(0);
        mViewPage.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Maps the selected page back to its slot, so with 3 slots, selecting page 4 focuses dot 1
        // and unfocuses the rest.
        for (int i = 0; i < lyPageIndex.getChildCount(); ++i) {
            ImageView mImageView = (ImageView) lyPageIndex.getChildAt(i);
            if (i == (arg0 % nCountPerPage)) {
                mImageView.setBackgroundResource(R.drawable.chat_viewpage_fource);
            } else {
                mImageView
                        .setBackgroundResource(R.drawable.chat_viewpage_unfource);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void selectAvatar(String avatarIndex, Drawable avatarDrawable) {
        // Inserts the emoji span at the start of the current selection, which is the cursor
        // position when nothing is selected.
        mEtContent
                .getText()
                .insert(mEtContent.getSelectionStart(),
                        SpanResource.convetToSpan(avatarIndex.toString(), getContext()));
    }

    /**
     * Holds the last state reported from keyboard events, so the listener hears each keyboard open
     * and each close once.
     */
    boolean isShow = false;

    @Override
    public void onSoftKeyboardOpened(int i) {
        // Repeated open events while the state is already shown are ignored; the avatar toggle
        // does not update this flag.
        if (mOnAvatorListenter != null && !isShow) {
            mOnAvatorListenter.avatorIsShow(true);
            isShow = true;
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        if (mOnAvatorListenter != null && isShow) {
            mOnAvatorListenter.avatorIsShow(false);
            isShow = false;
        }
    }

    /**
     * Told true when the keyboard or emoji panel appears, and false when it hides or a message is
     * sent.
     */
    public interface OnAvatorListenter {
        public void avatorIsShow(boolean b);
    }

    private int dy;
}
