/*
 * Shows a paged question-and-answer list for the profession cached under "TAB_HOMEPAGE". Each
 * onResume compares that profession's cid and the logged-in user id with the ones from the last
 * load, and reloads only when one of them has changed. Pull-to-refresh resets the page counter mP
 * to 0 and load-more increments it. mIsRefreshOrLoad records which indicator started the request,
 * so mHandler knows which one to close when the result posted from the network callback arrives.
 * Tapping an item opens its detail page for a result, and the returned like and answer counts
 * patch that item in place. The ask button opens the ask page for logged-in users and reloads the
 * list when that page returns OK.
 */
package com.torbetro.hpx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.AskQuestionActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.QuestionDetailActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.QuestionAnswerAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.QuestionAnswerBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

public class QuestionAnswerFragment extends BaseFragmentByCZ {

    /**
     * Views are bound by ButterKnife in initViewsAndEvents; the binding handle is kept in
     * mUnbinder.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.imgMarked)
    ImageView mImgMarked;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    Unbinder mUnbinder;

    private QuestionAnswerAdapter mAdapter;

    /**
     * REQUEST_CODE_REFRESH is used when returning from the ask page and reloads the list;
     * REQUEST_CODE_DATA is used when returning from detail and patches one item.
     */
    private static final int REQUEST_CODE_REFRESH = 0;
    private static final int REQUEST_CODE_DATA = 1;
    private static final int MSG_TYPE_DATA_S = 0;
    private static final int MSG_TYPE_DATA_E = 1;
    private HttpService52Util mHttpService52Util;
    private CustomDialogUtil mCustomDialogUtil;
    private String mLastCid;
    /**
     * Position of the last tapped item, used in onActivityResult to find the row to update.
     */
    private int mSelectPos;
    /**
     * mLastCid and mLastUid record the profession and user the current list was loaded for;
     * resfreshData compares against them.
     */
    private String mLastUid;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_fragment_question_answer;
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void lazyLoadGetDataMore(boolean isInitRefresh) {
        super.lazyLoadGetDataMore(isInitRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        resfreshData();
    }

    /**
     * Trace: the first resume with cid "5" loads, because mLastCid is null. A later resume with
     * the same cid after logging in as "u1" reloads, because the uid changed. After logging out,
     * uid is null and mLastUid is "u1", so it reloads again. The same cid and the same user cause
     * no request.
     */
    private void resfreshData() {
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
        String cid = null;
        if (lastProfession != null) {
            cid = lastProfession.cid;
        }
        String uid = null;
        if (User.hasLogin(mContext)) {
            uid = User.getInstance(mContext).getU_id();
        }
        if (!TextUtils.isEmpty(cid) && !cid.equals(mLastCid)) {
            mLastCid = cid;
            mLastUid = uid;
            getAskData();
        } else {
            if (!TextUtils.isEmpty(uid)) {
                if (!uid.equals(mLastUid)) {
                    mLastCid = cid;
                    mLastUid = uid;
                    getAskData();
                }
            } else {
                if (!TextUtils.isEmpty(mLastUid)) {
                    if (!mLastUid.equals(uid)) {
                        mLastCid = cid;
                        mLastUid = uid;
                        getAskData();
                    }
                }
            }
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        mUnbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; the first page fills it through replaceAll.
        mAdapter = new QuestionAnswerAdapter(mContext, null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int layoutPosition, int viewPosition) {
                mSelectPos = viewPosition;
                // The question id comes from the adapter item at the tapped view position.
                skipForResult(new String[]{"id"}, new Serializable[]{mAdapter.getItem(viewPosition).id}, QuestionDetailActivity.class, false, REQUEST_CODE_DATA);
            }
        });

        mCustomDialogUtil = new CustomDialogUtil();
        mHttpService52Util = new HttpService52Util(mContext);
        initSmartRefresh();
    }

    private void initSmartRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 0 so that the handler replaces the list
                // instead of appending.
                mP = 0;
                mIsRefreshOrLoad = 1;
                getAskData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsRefreshOrLoad = 2;
                mP++;
                // The footer is closed before the next page is requested; the handler closes it
                // again when the result arrives.
                mSmartRefreshLayout.finishLoadMore(true);
                getAskData();
            }
        });
        // The list ignores touches while either indicator is active.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
    }

    @OnClick({R.id.tvEmptyBtn, R.id.imgAsk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvEmptyBtn:
                // Retry reuses the current page counter.
                getAskData();
                break;
            case R.id.imgAsk:
                // Asking requires login; otherwise the login page is opened without a result code.
                if (User.hasLogin(mContext)) {
                    skipForResult(AskQuestionActivity.class, REQUEST_CODE_REFRESH);
                } else {
                    skip(LoginActivity.class, false);
                }
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA_S:
                    // Mode 1 closes the header, mode 2 closes the footer, and any other mode
                    // dismisses the dialog; the mode is then reset to 0.
                    if (mIsRefreshOrLoad == 1) {
                        mSmartRefreshLayout.finishRefresh(true);
                    } else if (mIsRefreshOrLoad == 2) {
                        mSmartRefreshLayout.finishLoadMore(true);
                    } else {
                        mCustomDialogUtil.dismissDialog();
                    }
                    mIsRefreshOrLoad = 0;
                    List<QuestionAnswerBean> list = (List<QuestionAnswerBean>) msg.obj;
                    mCustomDialogUtil.dismissDialog();
                    if (list != null && list.size() >= 1) {
                        // Page 0 replaces the list and shows it. A later page appends. An empty
                        // later page leaves the list unchanged, and an empty page 0 shows the
                        // no-questions state.
                        if (mP > 0) {
                            mAdapter.addAll(list);
                        } else {
                            setDefaultType(0);
                            mAdapter.replaceAll(list);
                        }
                    } else if (mP == 0) {
                        //说明没有数据
                        setDefaultType(1);
                    }
                    break;
                case MSG_TYPE_DATA_E:
                    if (mIsRefreshOrLoad == 1) {
                        mSmartRefreshLayout.finishRefresh(true);
                    } else if (mIsRefreshOrLoad == 2) {
                        mSmartRefreshLayout.finishLoadMore(true);
                    } else {
                        mCustomDialogUtil.dismissDialog();
                    }
                    mIsRefreshOrLoad = 0;
                    String err = (String) msg.obj;
                    // Only this exact network-failure text selects the no-network state; any other
                    // error shows the server-error state. Both states show the retry button.
                    if ("网络连接失败，请检查网络".equals(err)) {
                        setDefaultType(2);
                    } else {
                        setDefaultType(3);
                    }
                    break;
            }
        }
    };
    private int mP;
    /**
     * 0 is a plain load, 1 is pull-to-refresh, 2 is load-more.
     */
    private int mIsRefreshOrLoad = 0;//0默认，1下拉刷新，2加载更多

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Only queued messages of these two types are removed; the handler itself stays in
            // place.
            mHandler.removeMessages(MSG_TYPE_DATA_S);
            mHandler.removeMessages(MSG_TYPE_DATA_E);
        }
    }

    private void getAskData() {
        // Without a cached profession no request is sent: any active indicator is closed as failed
        // and a toast asks the user to choose a profession.
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
        if (lastProfession != null) {
            Map<String, Object> map = new HashMap<>();
            String tid = lastProfession.tid;
            map.put("typeid", tid);
            String cid = lastProfession.cid;
            map.put("classid", cid);
            // The page number is the zero-based mP, with 15 items requested per page.
            map.put("p", mP);
            map.put("pagesize", 15);
            mHttpService52Util.getDataByServiceNewReturnArray(map, "https://api.example/find/ask/AskList",
                    QuestionAnswerBean.class, new CacheManager.SingleBeanResultObserver() {
                        @Override
                        public void result(Object obj) {
                            Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_S);
                            msg.obj = obj;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void error(String error) {
                            super.error(error);
                            Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                            msg.obj = error;
                            mHandler.sendMessage(msg);
                        }
                    });
        } else {
            if (mIsRefreshOrLoad == 1) {
                mSmartRefreshLayout.finishRefresh(false);
            } else if (mIsRefreshOrLoad == 2) {
                mSmartRefreshLayout.finishLoadMore(false);
            }
            mIsRefreshOrLoad = 0;
            ToastUtil.showLong(mContext, "请先选择专业");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REFRESH
                && resultCode == Activity.RESULT_OK) {
            getAskData();
        } else if (requestCode == REQUEST_CODE_DATA
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Both counts default to 0 when the detail page did not return them, and they are
                // written to the item at mSelectPos.
                int zan = data.getIntExtra("zan", 0);
                int answer = data.getIntExtra("answer", 0);
                mAdapter.updataItemByPos(zan, answer, mSelectPos);
            }
        }
    }

    /**
     * tag 0 shows the list, 1 the no-questions state, 2 the no-network state, and any other value
     * the server-error state.
     */
    private void setDefaultType(int tag) {
        if (tag == 0) {//正常显示内容
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        } else if (tag == 1) {//暂无问答
            mRecyclerView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mImgMarked.setImageResource(R.mipmap.icon_no_ask);
            mTvEmpty.setText(R.string.marked_words_no_ask);
            mTvEmptyBtn.setVisibility(View.GONE);
        } else if (tag == 2) {//暂无网络
            mRecyclerView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mImgMarked.setImageResource(R.mipmap.marked_nonet);
            mTvEmpty.setText(R.string.marked_words_no_net);
            mTvEmptyBtn.setVisibility(View.VISIBLE);
        } else {//服务器异常
            mRecyclerView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mImgMarked.setImageResource(R.mipmap.marked_nonet);
            mTvEmpty.setText(R.string.service_request_exception);
            mTvEmptyBtn.setVisibility(View.VISIBLE);
        }
    }
}
