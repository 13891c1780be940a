/*
 * Shows the comments for a chapter video and lets a logged-in user post one. getComments requests
 * the list for a chapter's sid and chid, then after a 500 ms delay either fills the adapter and
 * shows the list, or shows the empty layout; either way it reports the count to the host through
 * IVideoComment. A send starts in onClick, which checks the text and the login before calling
 * sendComment. That request's callbacks only post messages to mHandler, and on success the handler
 * resets the input and reloads the stored chapter. The host comes from the weak reference set in
 * create, with getActivity() as the fallback.
 */
package com.torbetro.hpx.fragment.video;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.VideoCommentItemBean;
import com.torbetro.hpx.common.request.ChapterNetOprateMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.URLNewBaseUtil;
import com.torbetro.hpx.video_baijiayun.ICurrentPlayChapterVedioBean;
import com.torbetro.hpx.video_baijiayun.IVideoComment;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoComentsFragmentByCZ extends BaseFragmentByCZ implements View.OnClickListener, RefreshHandler.OnActionListener {

    private ChapterVedioBean chapterVedioBean;
    private ChapterNetOprateMaster chapterNetOprateMaster;
    private LinearLayout ll_empty;
    private CustomDialogUtil mCustomDialogUtil;
    private URLNewBaseUtil mUrlNewBaseUtil;

    /**
     * Holds the host only through a WeakReference, so the fragment does not keep it reachable.
     * attachedActivity() falls back to getActivity() when the reference is unset or cleared.
     */
    public static VideoComentsFragmentByCZ create(IVideoComment activity) {
        VideoComentsFragmentByCZ fragment = new VideoComentsFragmentByCZ();
        fragment.attachedActivityReference = new WeakReference<IVideoComment>(activity);
        return fragment;
    }

    @Override
    protected boolean autoRefresh() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_vedio_comments_by_cz;
    }


    @Override
    protected void initViewsAndEvents(View rootView) {
        chapterNetOprateMaster = new ChapterNetOprateMaster(mContext);

        // tv_show_comment_layout and rl_ccmment_layout_root are toggled as a pair. Tapping the
        // first reveals the input area, and a successful send swaps them back.
        tv_show_comment_layout = rootView.findViewById(R.id.tv_show_comment_layout);
        tv_show_comment_layout.setOnClickListener(this);

        rl_ccmment_layout_root = rootView.findViewById(R.id.rl_ccmment_layout_root);

        et_comment = (EditText) rootView.findViewById(R.id.et_comment);

        btn_send = rootView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        easy_recyclerview = (EasyRecyclerView) rootView.findViewById(R.id.easy_recyclerview);
        commentAdapter = new VideoCommentFragAdapter(mContext);
        easy_recyclerview.setAdapter(commentAdapter);
        // RefreshHandler drives the swipe layout and calls back into onRefresh and onLoadMore on
        // this fragment.
        refreshHandler = new RefreshHandler(swipeRefreshLayout);
        refreshHandler.setOnActionListener(this);
        ll_empty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        mCustomDialogUtil = new CustomDialogUtil();

        // getComments and sendComment also create this if it is still null, so they can run before
        // this method has.
        mUrlNewBaseUtil = new URLNewBaseUtil(getContext());

    }


    @Override
    protected void onLazyLoad() {
    }

    private static final int MSG_SEND_MESSAGE = 0;
    private static final int MSG_SEND_MESSAGE_FAIL = 1;
    /**
     * The send callbacks only post these message codes. Every view change after a send, including
     * closing the progress dialog, happens in handleMessage.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEND_MESSAGE:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(getActivity(), "发送成功", R.mipmap.dui, 1000L);
                    hideInputManager(mContext);
                    et_comment.setText("");
                    rl_ccmment_layout_root.setVisibility(View.GONE);
                    tv_show_comment_layout.setVisibility(View.VISIBLE);
                    // 刷新评论
                    getComments(chapterVedioBean);
                    break;
                case MSG_SEND_MESSAGE_FAIL:
                    mCustomDialogUtil.dismissDialog();
                    // msg.obj carries the error text from the send callback. A null or empty
                    // string falls back to the generic "发送失败".
                    String k = (String) msg.obj;
                    String msg_error = TextUtils.isEmpty(k) ? "发送失败" : k;
                    ToastUtil.showToast(getActivity(), msg_error, R.mipmap.cuo, 1000L);
                    break;
                default:
                    break;
            }
        }
    };

    private VideoCommentFragAdapter commentAdapter;

    private EasyRecyclerView easy_recyclerview;
    private RefreshHandler refreshHandler;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private WeakReference<IVideoComment> attachedActivityReference;

    /**
     * Used for count updates and by sendComment. Returns null when the weak reference is empty and
     * the current activity does not implement IVideoComment.
     */
    private IVideoComment attachedActivity() {
        IVideoComment activity = attachedActivityReference != null ? attachedActivityReference.get() : null;
        if (activity == null && getActivity() instanceof IVideoComment)
            activity = (IVideoComment) getActivity();
        return activity;
    }

    private void notifyCommentCount(int count) {
        IVideoComment activity = attachedActivity();
        // With no host, the count is dropped without notice.
        if (activity != null) activity.refreshCommentCount(count);
    }
    private EditText et_comment;
    private View btn_send;
    private View rl_ccmment_layout_root;
    private View tv_show_comment_layout;

    public void getComments(ChapterVedioBean chapterVedioBean) {
        // Stored before the null check, so onRefresh and the post-send reload reuse the last
        // requested chapter. A null argument clears it, and later refreshes then do nothing.
        this.chapterVedioBean = chapterVedioBean;
        if (chapterVedioBean == null) return;

        if (mUrlNewBaseUtil == null)
            mUrlNewBaseUtil = new URLNewBaseUtil(getContext());
        Map<String, String> params = new HashMap<String, String>();
        // The server's "vid" key is filled from the bean's sid field.
        params.put("vid", chapterVedioBean.sid);
        params.put("chid", chapterVedioBean.chid);
        mUrlNewBaseUtil.requestResult(params, "http://v5api.example/Video/getComments", VideoCommentItemBean.class, new CacheManager.SingleBeanResultObserver<Object>() {
            @Override
            public void result(final Object data) {
                // The view update runs 500 ms after the response, in both the data path and the
                // error path.
                MApplication.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 3 items: the adapter gets all 3, count 3 is reported, the
                        // list is shown and the empty layout hidden. If commentAdapter is null, a
                        // non-empty list changes nothing.
                        List<VideoCommentItemBean> commentItemBeans = (List<VideoCommentItemBean>) data;
                        if (commentItemBeans != null && commentItemBeans.size() > 0) {
                            if (commentAdapter != null) {
                                commentAdapter.set(commentItemBeans);
                                notifyCommentCount(commentItemBeans.size());
                                swipeRefreshLayout.setVisibility(View.VISIBLE);

                                ll_empty.setVisibility(View.GONE);
                            }
                        }
                        // The complement of the check above: a null or zero-size list shows the
                        // empty layout and reports 0.
                        if (commentItemBeans == null || commentItemBeans.size() <= 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            notifyCommentCount(0);
                        }
                    }
                }, 500);
            }

            @Override
            public void error(String k) {
                super.error();
                // A failed request looks the same as an empty list: count 0 and the empty layout.
                // Here the views are null-checked before use.
                MApplication.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        notifyCommentCount(0);
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setVisibility(View.GONE);
                        if (ll_empty != null)
                            ll_empty.setVisibility(View.VISIBLE);
                    }
                }, 500);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // The checks run in this order. First, zero-length text shows a toast and stops;
                // spaces alone pass TextUtils.isEmpty. Next, a logged-out user is sent to
                // LoginActivity and the text is kept. Only then is the comment sent.
                String comment_content = et_comment.getText().toString();
                if (TextUtils.isEmpty(comment_content)) {
                    Toast.makeText(mContext, "评论的内容不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!User.hasLogin(mContext)) {
                    skip("", "", LoginActivity.class, false);
                    return;
                }
                sendComment(comment_content);
                break;
            case R.id.tv_show_comment_layout:
                rl_ccmment_layout_root.setVisibility(View.VISIBLE);
                tv_show_comment_layout.setVisibility(View.GONE);
                break;
        }
    }

    private void sendComment(String comment_content) {
        // The target chapter comes from the host's fragment at index 0, which is cast to
        // ICurrentPlayChapterVedioBean, and not from the stored chapterVedioBean. The reload after
        // success still uses the stored field.
        ChapterVedioBean chapterVedioBean = ((ICurrentPlayChapterVedioBean) attachedActivity().getFragment(0)).getCurrentPlayChapterVedioBean();
        if (chapterVedioBean == null) {
            Toast.makeText(mContext, "系统异常，未找到评论目标!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUrlNewBaseUtil == null)
            mUrlNewBaseUtil = new URLNewBaseUtil(getContext());
        // Shown before the request; both handler cases dismiss it.
        mCustomDialogUtil.showDialog(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", User.getInstance(getContext()).getU_id());
        params.put("vid", chapterVedioBean.sid);
        params.put("chid", chapterVedioBean.chid);
        params.put("info", comment_content);
        // requestNoResult: the success payload is ignored, and only the fact of success is passed
        // to the handler.
        mUrlNewBaseUtil.requestNoResult(params, "http://v5api.example/Video/sendComment", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                mHandler.sendEmptyMessage(MSG_SEND_MESSAGE);
            }

            @Override
            public void error(String k) {
                super.error(k);
                // obtainMessage reuses a pooled Message, and the error text travels in obj.
                android.os.Message msg = mHandler.obtainMessage(MSG_SEND_MESSAGE_FAIL);
                msg.obj = k;
                mHandler.sendMessage(msg);
            }
        });

    }


    @Override
    public void onRefresh() {
        // The indicators are closed right after the request is started. The list itself changes at
        // least 500 ms later, through postDelay in getComments.
        getComments(chapterVedioBean);

        refreshHandler.finishRefresh();
        refreshHandler.finishLoadMore();
    }

    @Override
    public void onLoadMore() {
        refreshHandler.finishRefresh();
        refreshHandler.finishLoadMore();
    }
}
