/*
 * Shows a paged list of comments for the item named by the "sid" argument and lets a signed-in
 * user post a new one. The list request and the post request both go through HttpService52Util,
 * and their callbacks only wrap results in Message objects for mHandler, which does all the view
 * work. mCurrientPager is shared state: refresh resets it to 0, load-more increments it, and the
 * handler reads it to choose between showing the empty view, replacing the rows or appending to
 * them. Nulling mHandler in onDestroy makes late callbacks return without posting.
 */
package com.torbetro.hpx.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.adapter.PayClassCommentAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.PayCommendBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//课程详情-评价
public class PayClassCommentFragment extends BaseFragmentByCZ implements RefreshHandler.OnActionListener, View.OnClickListener {

    private SuperSwipeRefreshLayout mRefreshLayout;
    /**
     * Zero-based page index sent as "p"; page 0 replaces the list, while any later page appends to
     * it.
     */
    private int mCurrientPager = 0;
    private String mSid;
    private RecyclerView mRecyclerView;
    private PayClassCommentAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    private HttpService52Util mHttpService52Util;
    private RelativeLayout mRlEmpty;

    private EditText et_comment;

    private View tv_show_comment_layout;
    /**
     * Comment input area that stays hidden until the prompt view is tapped; onClick swaps the
     * visibility of the two views.
     */
    private View rl_ccmment_layout_root;
    private View btn_send;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pay_class_comment;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        mSid = FragmentUtil.getString(this, "sid");
        mCustomDialogUtil = new CustomDialogUtil();
        mHttpService52Util = new HttpService52Util(getContext());
        initView(view);
    }


    private void initView(View view) {
        mRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        new RefreshHandler(mRefreshLayout).setOnActionListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        tv_show_comment_layout = view.findViewById(R.id.tv_show_comment_layout);
        tv_show_comment_layout.setOnClickListener(this);

        rl_ccmment_layout_root = view.findViewById(R.id.rl_ccmment_layout_root);

        et_comment = (EditText) view.findViewById(R.id.et_comment);
        // Filters run in array order, so a rejected insertion is dropped before the 100-character
        // cap is applied to what remains.
        et_comment.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(100)});

        btn_send = view.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        view.findViewById(R.id.rlComment).setVisibility(View.VISIBLE);

        mRlEmpty = (RelativeLayout) view.findViewById(R.id.tv_empty);
        ImageView img_marked = ((ImageView) view.findViewById(R.id.img_marked));
        img_marked.setImageResource(R.mipmap.marked_no_course);
        TextView tv_empty_txt = ((TextView) view.findViewById(R.id.tv_empty_txt));
        tv_empty_txt.setText("暂无评价");
    }


    @Override
    protected void onLazyLoad() {

    }

    /**
     * The first page is fetched only when the base class fires this lazy hook, not in
     * initViewsAndEvents.
     */
    @Override
    protected void lazyLoadGetData() {
        super.lazyLoadGetData();
        getData();
    }

    /**
     * Requests page mCurrientPager for mSid. Without network it toasts and returns before the
     * dialog is shown, so no message ever reaches the handler for that call.
     */
    private void getData() {

        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getActivity(), R.string.no_net_tip);
            return;
        }

        mCustomDialogUtil.showDialog(getActivity());

        // The page number is sent as a string; page 2, for example, becomes "2".
        Map map = new HashMap<>();
        map.put("custom_id", mSid);
        map.put("p", "" + mCurrientPager);
        mHttpService52Util.getDataByServiceNewReturnArray(map, "https://api.course-app.example/Course/Custom/commentList", PayCommendBean.class, new CacheManager.SingleBeanResultObserver() {

            @Override
            public void result(Object data) {
                // mHandler is set to null in onDestroy, so a response that arrives after that is
                // dropped here.
                if (null == mHandler) {
                    return;
                }
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA);
                msg.obj = data;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String error) {
                super.error(error);
                if (null == mHandler) {
                    return;
                }
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                msg.obj = error;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is cleared at once; the dialog shown by getData signals progress
        // instead.
        mRefreshLayout.setRefreshing(false);
        mCurrientPager = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        mRefreshLayout.setLoadMore(false);
        // The counter is incremented before fetching, so the handler sees the new value; after
        // page 0, this call requests page 1 and its rows are appended.
        mCurrientPager++;
        getData();
    }

    /**
     * Message codes. The network callbacks post these so that all view updates run in
     * handleMessage, on the looper the handler was created with.
     */
    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;
    private final int MSG_TYPE_SEND_COMMENT = 2;
    private final int MSG_TYPE_SEND_ERROR = 3;
    private final int MSG_TYPE_REFRESH = 4;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA:
                    mCustomDialogUtil.dismissDialog();
                    List<PayCommendBean> data = (List<PayCommendBean>) msg.obj;
                    // A null or empty page 0 switches to the empty view. An empty later page only
                    // shows the "no more data" toast and keeps the existing rows.
                    if (null == data || data.size() <= 0) {
                        if (mCurrientPager == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            mRlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showToast(getActivity(), "没有更多数据了", R.mipmap.cuo, 1000);
                        }
                        return;
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRlEmpty.setVisibility(View.GONE);
                    // The first non-empty result creates the adapter. After that, page 0 replaces
                    // all rows and any other page appends.
                    if (null == mAdapter) {
                        mAdapter = new PayClassCommentAdapter(data, getContext());
                        mRecyclerView.setAdapter(mAdapter);
                    } else if (mCurrientPager == 0) {
                        mAdapter.updataAll(data);
                    } else {
                        mAdapter.addData(data);
                    }
                    break;
                case MSG_TYPE_DATA_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    // An error changes the views only on page 0; a failed later page leaves the
                    // current list on screen.
                    if (mCurrientPager == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        mRlEmpty.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_TYPE_SEND_COMMENT:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(getActivity(), "发送成功", R.mipmap.dui, 1000);
                    et_comment.setText("");
                    //模拟点击刷新
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH, 1000);
                    break;
                case MSG_TYPE_SEND_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(getActivity(), (String) msg.obj, R.mipmap.cuo, 1000);
                    break;
                case MSG_TYPE_REFRESH:
                    getData();
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_show_comment_layout://显示评论
                rl_ccmment_layout_root.setVisibility(View.VISIBLE);
                tv_show_comment_layout.setVisibility(View.GONE);
                break;
            case R.id.btn_send://发送评论
                // Checks run in this order: network, non-empty text, login. A logged-out user is
                // sent to LoginActivity, and the typed text stays in the field.
                if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showShort(getActivity(), R.string.no_net_tip);
                    return;
                }
                final String toString = et_comment.getText().toString();
                // Only an empty string is rejected here; text made only of spaces passes this
                // check.
                if (TextUtils.isEmpty(toString)) {
                    Toast.makeText(mContext, "评论的内容不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean hasLogin = User.hasLogin(mContext);
                if (!hasLogin) {
                    skip("", "", LoginActivity.class, false);
                    return;
                }
                sendComment(toString);

                break;
        }
    }

    /**
     * Posts the text with the current user's u_id and mSid. On success the handler clears the
     * field and schedules a reload; on error it shows the returned message as a toast.
     */
    private void sendComment(String comment) {
        mCustomDialogUtil.showDialog(getActivity());
        Map<String, Object> map = new HashMap<>();
        map.put("u_id", User.getInstance(getContext()).getU_id());
        map.put("custom_id", mSid);
        map.put("content", comment);
        mHttpService52Util.getDataByServiceReturnData(map, "https://api.course-app.example/Course/Custom/commentdoPost", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                if (null == mHandler) {
                    return;
                }
                mHandler.sendEmptyMessage(MSG_TYPE_SEND_COMMENT);
            }

            @Override
            public void error(String error) {
                super.error(error);
                if (null == mHandler) {
                    return;
                }
                Message msg = mHandler.obtainMessage(MSG_TYPE_SEND_ERROR);
                msg.obj = error;
                mHandler.sendMessage(msg);
            }

        });

    }

    /**
     * If the inserted text contains any character in the pattern's ranges, the filter returns ""
     * and discards the whole inserted chunk, not just the matching characters. Returning null
     * keeps the input unchanged.
     */
    InputFilter inputFilter = new InputFilter() {

        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the new source text is scanned, so text already in dest is never checked again.
            Matcher emojiMatcher = emoji.matcher(source);

            if (emojiMatcher.find()) {
                ToastUtil.showToast(getActivity(),"不能输入表情",R.mipmap.cuo,1000);
                return "";
            }
            return null;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all messages also cancels a pending delayed refresh. The null field is what
        // both sets of network callbacks test before they post.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
