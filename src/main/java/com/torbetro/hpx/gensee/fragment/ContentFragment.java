/*
 * Runs the chat panel of a live or replay class. Public messages from the Player and the user's
 * own sent messages go through mHandler into a RecyclerView adapter. The bottom bar switches
 * between the share/consult icons and the input/send controls as the soft keyboard and expression
 * panel open and close. setPlay must be called before the view is built, because initView reads
 * mPlayer and mNiceName and registers the chat listener on the player. Sending passes emptiness,
 * login, network, length and sensitive-word checks before chatToPublic is called, and expression
 * pages are built once from the gif span map with a matching page-indicator row.
 */
package com.torbetro.hpx.gensee.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.homeProfessional.MyClassRoomNetMaster;
import com.torbetro.hpx.adapter.GeeseeContentAdapter;
import com.torbetro.hpx.adapter.MyChatViewPageAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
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
 * 直播界面/回放界面聊天内容区
 */

public class ContentFragment extends BaseFragmentByCZ implements IDestroy,
        SelectAvatarInterface, ViewPager.OnPageChangeListener, SoftKeyboardStateHelper.SoftKeyboardStateListener, View.OnClickListener {

    private LinearLayout lyPageIndex;
    private LinearLayout lyExpression;

    private RecyclerView mRecyclerView;
    private Button mImgAvator;
    private Button mTvSend;
    private ImageView mImgZixun, mImgShare, mImgShowSmall, mImgOnTeacher;
    private LinearLayout mLlBottom;
    private ViewPager mViewPage;
    private ChatEditText mEditText;
    private UserInfo mUserInfo;
    private GeeseeContentAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Player mPlayer;
    private GeeseeLiveActivity mActivity;
    /**
     * Moves every new message onto the Looper of the thread that created the fragment, so the
     * player's chat callback and the send-result callback both update the adapter through one
     * path; message 0 appends at the end and scrolls to the new last row.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //新消息加入列表
                case 0:

                    ChatMsg bean = (ChatMsg) msg.obj;
                    mAdapter.addItemUpdate(bean, mAdapter.getItemCount());
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);

                    break;
            }
        }
    };
    /**
     * Despite the name, holds the number of expression pages: the expression count divided by 18,
     * rounded up. It is also the modulus that maps pager positions to indicator dots.
     */
    private int nCountPerPage;
    private String mNiceName;
    private SoftKeyboardStateHelper mHelper;
    /**
     * Stays null until the sensitive-word list arrives; while it is null, sendInfo skips the
     * sensitive-word check.
     */
    private SensitivewordFilter sensitivewordFilter;
    /**
     * Set on a keyboard-open report and cleared when the panel fully closes, so the activity's
     * small doc holder is closed and reshown only once per keyboard cycle.
     */
    private boolean isSoftShow = false;
    /**
     * Current state of the "only teacher" filter, toggled by imgOnlyTeacher and pushed to the
     * adapter.
     */
    private boolean isOnlyTeacher = false;

    /**
     * Stores the activity, player and display name, then starts an asynchronous fetch of the
     * sensitive-word list. It must run before initViewsAndEvents, since initView dereferences
     * mPlayer; a null result leaves sensitivewordFilter unset.
     */
    public void setPlay(GeeseeLiveActivity activity, Player player, String mNiceName) {
        this.mNiceName = mNiceName;
        this.mPlayer = player;
        this.mActivity = activity;
        MyClassRoomNetMaster mClassRoomNetMaster = new MyClassRoomNetMaster(activity);
        mClassRoomNetMaster.getSensitive(new CacheManager.ResultObserver<String>() {
            @Override
            public void result(List<String> data) {
                //初始化敏感词
                if (data != null)
                    sensitivewordFilter = new SensitivewordFilter(data);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void initViewsAndEvents(View mView) {
        ExpressionResource.initExpressionResource(mContext);
        mImgShare = (ImageView) mView.findViewById(R.id.imgShare);
        mImgShare.setOnClickListener(this);

        mImgZixun = (ImageView) mView.findViewById(R.id.imgZixun);
        mImgZixun.setOnClickListener(this);
        mTvSend = (Button) mView.findViewById(R.id.tvSend);
        mTvSend.setOnClickListener(this);
        mImgShowSmall = (ImageView) mView.findViewById(R.id.imgShowSmall);
        mImgShowSmall.setOnClickListener(this);
        mLlBottom = (LinearLayout) mView.findViewById(R.id.llBottom);
        mImgOnTeacher = (ImageView) mView.findViewById(R.id.imgOnlyTeacher);
        mImgOnTeacher.setOnClickListener(this);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        mEditText = (ChatEditText) mView.findViewById(R.id.etContent);
        mViewPage = (ViewPager) mView.findViewById(R.id.viewpager);
        lyExpression = (LinearLayout) mView.findViewById(R.id.viewpageexpressionlinear);
        lyPageIndex = (LinearLayout) mView.findViewById(R.id.chatexpressaddimg);
        lyPageIndex.setVisibility(View.VISIBLE);
        mImgAvator = (Button) mView.findViewById(R.id.iv_avatar);
        // Toggles the expression panel between GONE and VISIBLE and reports the new visibility to
        // the listener if one is set; a panel in INVISIBLE state is left unchanged.
        mImgAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lyExpression.getVisibility() == View.GONE) {
                    lyExpression.setVisibility(View.VISIBLE);
                    if (null != mOnAvatorListenter) {
                        mOnAvatorListenter.avatorIsShow(true);
                    }
                } else if (lyExpression.getVisibility() == View.VISIBLE) {
                    lyExpression.setVisibility(View.GONE);
                    if (null != mOnAvatorListenter) {
                        mOnAvatorListenter.avatorIsShow(false);
                    }
                }
            }
        });
        // initView needs mRecyclerView and initExpressionLayout needs lyPageIndex and mViewPage,
        // so both run only after the findViewById calls above.
        initView();
        initExpressionLayout();

        // Listens on the activity's decor view, so keyboard open and close events drive
        // onSoftKeyboardOpened and onSoftKeyboardClosed below.
        mHelper = new SoftKeyboardStateHelper(getActivity().getWindow().getDecorView());
        mHelper.addSoftKeyboardStateListener(ContentFragment.this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The text is trimmed, so whitespace-only input keeps the inactive send
                // background.
                String editStr = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(editStr)) {
                    mTvSend.setBackgroundResource(R.drawable.shape_live_noclick);
                } else {
                    mTvSend.setBackgroundResource(R.mipmap.icon_live_send);
                }
            }
        });
    }

    /**
     * Sets up the adapter and a vertical layout manager, then hooks the player's chat callbacks.
     * Only public chat reaches the list; private chat is only logged, and the remaining callbacks
     * do nothing.
     */
    private void initView() {
        mAdapter = new GeeseeContentAdapter(mContext);
        mAdapter.setName(mNiceName);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(mAdapter);

        // The self info supplies the chat id that sendInfo uses as the sender.
        mUserInfo = mPlayer.getSelfInfo();
        mPlayer.setOnChatListener(new OnChatListener() {
            @Override
            public void onChatWithPerson(ChatMsg chatMsg) {
                KLog.e("----", "---onChatWithPerson--" + chatMsg.toString());
            }

            @Override
            public void onChatWithPublic(ChatMsg chatMsg) {
                KLog.e("----", "---onChatWithPublic-获取时间-" + chatMsg.getTimeStamp() + "---类别---" + chatMsg.getSenderRole() + "---手机本地时间--" + System.currentTimeMillis() + "----" + chatMsg.toString());
                // Hands the message to mHandler instead of touching the adapter here, so the list
                // update runs on the handler's thread.
                Message message = mHandler.obtainMessage(0);
                message.obj = chatMsg;
                mHandler.sendMessage(message);

            }

            @Override
            public void onMute(boolean b) {
            }

            @Override
            public void onRoomMute(boolean b) {
            }

            @Override
            public void onReconnection() {
            }

            @Override
            public void onPublish(boolean b) {
            }

            @Override
            public void onChatcensor(String s, String s1) {
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_geesee_content;
    }

    /**
     * Builds the expression pager. Example: 40 expressions give 40 / 18 = 2 remainder 4, so 3
     * pages; the loop then inflates 6 page views, and only the first 3 iterations add an indicator
     * dot, with the first dot focused.
     */
    private void initExpressionLayout() {
        //初始化表情Layout
        int nCount = SpanResource.getBrowMap(getContext()).keySet().toArray().length;
        if (nCount % 18 == 0)
            nCountPerPage = nCount / 18;
        else
            nCountPerPage = nCount / 18 + 1;
        ArrayList<View> pagerList = new ArrayList<>();
        // Twice the page count is created, so the second half repeats the first half's grids, and
        // position % nCountPerPage maps both halves onto the same dots.
        for (int i = 0; i < nCountPerPage * 2; i++) {//创建表情选择页面
            View mPagerView = LayoutInflater.from(getContext()).inflate(R.layout.chat_gridview_expression_layout, null);
            if (i < nCountPerPage) {
                ImageView index = new ImageView(getContext());
                if (i == 0) {
                    index.setBackgroundResource(R.drawable.chat_viewpage_fource);
                } else {
                    index.setBackgroundResource(R.drawable.chat_viewpage_unfource);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 10, 10, 10);
                index.setLayoutParams(layoutParams);
                lyPageIndex.addView(index);

            }
            // The start index is the view's page number within its half times 18; for example,
            // view 4 with 3 pages starts at (4 % 3) * 18 = 18.
            AbsGridViewAvatarAdapter expressionAdapter = new ChatExpressionAdapter(getContext(), this, (i % nCountPerPage) * 18, 18 - (i % nCountPerPage) * 18);
            GridView mGridView = (GridView) mPagerView.findViewById(R.id.allexpressionGrid);
            mGridView.setAdapter(expressionAdapter);
            pagerList.add(mPagerView);
        }
        MyChatViewPageAdapter pagerAdapter = new MyChatViewPageAdapter(pagerList);
        mViewPage.setVisibility(View.VISIBLE);
        mViewPage.setAdapter(pagerAdapter);
        mViewPage.setCurrentItem(0);
        mViewPage.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Highlights the dot for the page within its half. With 3 pages, selecting position 4 focuses
     * dot 1 and clears the rest.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < lyPageIndex.getChildCount(); i++) {
            ImageView mImageView = (ImageView) lyPageIndex.getChildAt(i);
            if (i == position % nCountPerPage) {
                mImageView.setBackgroundResource(R.drawable.chat_viewpage_fource);
            } else {
                mImageView.setBackgroundResource(R.drawable.chat_viewpage_unfource);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Converts the chosen expression key into a span and inserts it at the cursor, so expressions
     * can be placed in the middle of existing text.
     */
    @Override
    public void selectAvatar(String s, Drawable drawable) {
        mEditText.getText().insert(mEditText.getSelectionStart(), SpanResource.convetToSpan(s.toString(), getContext()));
    }

    /**
     * Switches the bar to input mode and, only on the first open of a cycle, asks the activity to
     * close the small doc holder.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        KLog.e("-----", "----onSoftKeyboardOpened---" + keyboardHeightInPx);
        mImgZixun.setVisibility(View.GONE);
        mImgShare.setVisibility(View.GONE);
        mImgAvator.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.VISIBLE);
        if (!isSoftShow) {
            mActivity.onSmallDocHolderClosed(null);
            isSoftShow = true;
        }

    }

    /**
     * While the expression panel is still visible, the bar stays in input mode and isSoftShow
     * stays true, so the doc holder is reshown only once both the keyboard and the panel are
     * closed.
     */
    @Override
    public void onSoftKeyboardClosed() {
        KLog.e("-----------", "------onSoftKeyboardClosed-----");
        if (lyExpression.getVisibility() == View.VISIBLE) {
            mTvSend.setVisibility(View.VISIBLE);
            mImgZixun.setVisibility(View.GONE);
            mImgShare.setVisibility(View.GONE);
            mImgAvator.setVisibility(View.VISIBLE);

        } else {
            mTvSend.setVisibility(View.GONE);
            mImgZixun.setVisibility(View.VISIBLE);
            mImgShare.setVisibility(View.VISIBLE);
            mImgAvator.setVisibility(View.GONE);
            if (isSoftShow) {
                mActivity.onSmallDocHolderShow();
                isSoftShow = false;
            }
        }

    }

    /**
     * Checks run in this order, and each failure returns without clearing the input: empty text,
     * not logged in (mIsLogin shows a prompt), no network, more than 150 characters, then
     * sensitive words. On success the input is cleared and the expression panel closed at once,
     * but the message joins the list only when the player reports that the task succeeded.
     */
    private void sendInfo() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any check, so a rejected send still dismisses it.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
        String strConent = mEditText.getText().toString().trim();
        // Emptiness is tested first, so an empty send never triggers the login prompt.
        if (TextUtils.isEmpty(strConent) || mIsLogin())
            return;
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            //无网
            ToastUtil.snakeBarToast(getActivity(), R.string.no_net_tip);
            return;
        }
        //判断是否为" "或者""
        if (TextUtils.isEmpty(strConent) || strConent.equals(" ")) {
            ToastUtil.showToast(getActivity(), "内容不能为空", R.mipmap.cuo, 1000L);
            return;
        }
        // The limit counts the trimmed text, so exactly 150 characters is accepted.
        if (strConent.length() > 150) {
            ToastUtil.showToast(getActivity(), "发言字数超过最大限度", R.mipmap.cuo, 1000L);
            return;
        }

        // The same match type, 1, goes to both the check and the word lookup. Any hit returns
        // without sending, even when the returned set is empty and no dialog is built.
        if (null != sensitivewordFilter && sensitivewordFilter.isContaintSensitiveWord(strConent,
                1)) {//敏感词
            Set<String> set = sensitivewordFilter.getSensitiveWord(strConent, 1);
            if (null != set && set.size() > 0) {
                List<String> list = new ArrayList<>(set);
                new DialogFactory.ListDialogBuilder(getContext()).title("发送消息不能包括以下敏感词汇：")
                        .adapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, list))
                        .positiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                        .showCloseIcon(true).build().create();

            }
            return;
        }

        //友盟统计
        MobclickAgent.onEvent(getContext(), "BTSJ_OPECLASS_C_04");
        // Falls back to chat id 0 when self info is unavailable.
        int id = 0;
        if (mUserInfo != null) {
            id = mUserInfo.getChatId();
        }
        String mEtRichText = mEditText.getRichText().toString().trim();
        // Both the plain chat text and the rich text are trimmed before sending, and the chat id
        // is passed as a string.
        final ChatMsg chatMsg = new ChatMsg(mEditText.getChatText()
                .toString().trim(), mEtRichText,
                0, id + "");
        mPlayer.chatToPublic(chatMsg, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean b, int i, String s) {
                if (b) {
                    // Only a successful task adds the user's own message to the list, using the
                    // same handler path as received messages.
                    Message message = mHandler.obtainMessage(0);
                    message.obj = chatMsg;
                    mHandler.sendMessage(message);
                }
            }
        });
        mEditText.setText("");
        lyExpression.setVisibility(View.GONE);
        //也要通知activity 把表情那边也收回去
        if (null != mOnAvatorListenter)
            mOnAvatorListenter.avatorIsShow(false);
    }

    /**
     * Dispatches bottom-bar clicks; the share, consult and doc-holder actions are delegated to the
     * activity.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgShare:
                mActivity.shareLiveClass(v);
                break;
            case R.id.imgZixun:
                mActivity.mStartSobotChat();
                break;
            case R.id.imgOnlyTeacher:
                // The icon is set to the state the toggle is about to enter, then the flag flips
                // and the adapter filter follows it.
                if (!isOnlyTeacher) {
                    mImgOnTeacher.setImageResource(R.mipmap.icon_live_selected);
                } else {
                    mImgOnTeacher.setImageResource(R.mipmap.icon_live_unselect);
                }
                isOnlyTeacher = !isOnlyTeacher;
                mAdapter.setOnlyTeacher(isOnlyTeacher);
                break;
            case R.id.imgShowSmall:
                // Hides the restore button once the doc holder is shown again; showIcon makes it
                // visible.
                mActivity.onSmallDocHolderShow();
                mImgShowSmall.setVisibility(View.GONE);
                break;
            case R.id.tvSend:
                sendInfo();
                break;
        }
    }

    /**
     * Sets the restore button's image but keeps the button hidden until showIcon is called.
     */
    public void showSmallIcon(int id) {
        mImgShowSmall.setImageResource(id);
        mImgShowSmall.setVisibility(View.GONE);
    }

    public void showIcon() {
        mImgShowSmall.setVisibility(View.VISIBLE);
    }

    /**
     * Uses ChatFragment's listener type and may be null; every use in this class checks for null
     * first.
     */
    private ChatFragment.OnAvatorListenter mOnAvatorListenter;

    public void setOnAvatorListenter(ChatFragment.OnAvatorListenter onAvatorListenter) {
        mOnAvatorListenter = onAvatorListenter;
    }

    /**
     * Returns true when the user is not logged in, after showing a dialog whose positive button
     * opens LoginActivity; callers treat true as a signal to stop.
     */
    private boolean mIsLogin() {
        if (!User.hasLogin(mContext)) {
            new DialogFactory.TipDialogBuilder(mContext)
                    .message("登录后可与老师进行互动")
                    .positiveButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ContentFragment.this.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }).negativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).build().create();
            return true;
        }
        return false;
    }
}
