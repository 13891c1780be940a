/*
 * Loads pages of MyCommentBean items, 15 per request, into a RecyclerView, and lets each item be
 * deleted after a confirm dialog or opened in QuestionDetailActivity. Network callbacks only post
 * a Message to mHandler, and handleMessage does all the view work: it closes the refresh header,
 * the load-more footer or the progress dialog according to mIsRefreshOrLoad, then appends,
 * replaces or removes items and picks a placeholder through setDefaultType. The page index mP and
 * the mode flag mIsRefreshOrLoad are shared between the code that starts a request and the handler
 * that finishes it, so each entry point sets both before calling getMyComment. A first load runs
 * only while the adapter is empty.
 */
package com.torbetro.hpx.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.QuestionDetailActivity;
import com.torbetro.hpx.adapter.MyAnswerItemAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.MyCommentBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAnswerFragment extends BaseFragmentByCZ {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * 空数据时显示的默认图
     */
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    /**
     * 空数据时显示的默认图图片
     */
    @BindView(R.id.imgMarked)
    ImageView mImgMarked;
    /**
     * 空数据时显示的文字
     */
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    /**
     * 加载异常时显示的重试按钮
     */
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    /**
     * Blocking progress dialog, shown for plain loads, retries and deletes, and dismissed by the
     * handler.
     */
    private CustomDialogUtil mCustomDialogUtil;

    //网络框架
    private HttpService52Util mHttpService52Util;

    /**
     * Holds no data when created; its contents change only through replaceAll, addAll and remove
     * in the handler.
     */
    private MyAnswerItemAdapter mAdapter;

    //起始页
    private int mP;

    //成功
    private static final int MSG_TYPE_DATA_S = 0;
    //失败
    private static final int MSG_TYPE_DATA_E = 1;
    //删除成功
    private static final int MSG_TYPE_DEL_S = 2;
    //删除失败
    private static final int MSG_TYPE_DEL_E = 3;

    /**
     * Created without a Looper, so it uses the looper of the thread that constructs the fragment.
     * Network callbacks only fill in a Message and send it here, so every view change happens in
     * handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_TYPE_DATA_S:
                    // Closes whichever indicator the request used: mode 1 the refresh header, mode
                    // 2 the load-more footer, mode 0 the progress dialog.
                    if (mIsRefreshOrLoad == 1) {
                        mSmartRefreshLayout.finishRefresh(true);
                    } else if (mIsRefreshOrLoad == 2) {
                        mSmartRefreshLayout.finishLoadMore(true);
                    } else {
                        mCustomDialogUtil.dismissDialog();
                    }
                    // Resetting the mode to 0 makes the next plain request, such as a retry, show
                    // the progress dialog again in getMyComment.
                    mIsRefreshOrLoad = 0;
                    mCustomDialogUtil.dismissDialog();

                    // obj is the array parsed as MyCommentBean by getDataByServiceNewReturnArray;
                    // the cast is unchecked.
                    List<MyCommentBean> list = (List<MyCommentBean>) msg.obj;
                    // A null or empty first page shows the "no answers" placeholder, while an
                    // empty later page changes nothing. For example, with 15 items shown, a
                    // load-more with mP at 1 that returns nothing leaves the 15 items and keeps
                    // the placeholder hidden.
                    if (list == null || list.size() < 1) {
                        if (mP == 0) {
                            setDefaultType(1);
                        }
                        return;
                    }
                    // A later page is appended. Page 0 hides the placeholder and replaces the
                    // whole list, so a refresh drops every page loaded before it.
                    if (mP > 0) {
                        mAdapter.addAll(list);
                    } else {
                        setDefaultType(0);
                        mAdapter.replaceAll(list);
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
                    // A failed load-more steps mP back, so the next load-more asks for the same
                    // page again. For example, if page 2 fails, mP goes back to 1 and the next
                    // load-more requests 2. A failed refresh or plain load leaves mP at 0.
                    if (mIsRefreshOrLoad == 2 && mP > 0) {
                        mP--;
                    }
                    mIsRefreshOrLoad = 0;

                    String errorMsg = (String) msg.obj;
                    // Only an exact match with the network-failure message text picks placeholder
                    // 2. Any other error text picks the service-error placeholder. Both show the
                    // retry button.
                    if ("网络连接失败，请检查网络".equals(errorMsg)) {
                        setDefaultType(2);
                    } else {
                        setDefaultType(3);
                    }
                    break;
                case MSG_TYPE_DEL_S:
                    mCustomDialogUtil.dismissDialog();
                    // obj is the same item object passed to deleteAnswer, so the adapter removes
                    // exactly that entry. Removing the last one brings back the "no answers"
                    // placeholder.
                    MyCommentBean item = (MyCommentBean) msg.obj;
                    mAdapter.remove(item);
                    if (mAdapter.getItemCount() < 1) {
                        setDefaultType(1);
                    }
                    break;
                case MSG_TYPE_DEL_E:
                    mCustomDialogUtil.dismissDialog();
                    String delErrorMsg = (String) msg.obj;
                    // A failed delete only shows the server's message; the list is unchanged.
                    ToastUtil.showLong(mContext, delErrorMsg);
                    break;
            }

        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_fragment_my_answer;
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Runs on lazy load. It fetches page 0 only while the adapter is empty, so coming back to a
     * fragment that already lists items does not reload it.
     */
    @Override
    protected void lazyLoadGetDataMore(boolean isFirstCome) {
        super.lazyLoadGetDataMore(isFirstCome);
        if (mAdapter.getItemCount() <= 0) {
            mP = 0;
            getMyComment();
        }
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        ButterKnife.bind(this, rootView);

        // These helpers must exist before any request starts, because lazy load, the listeners and
        // the handler all use them.
        mCustomDialogUtil = new CustomDialogUtil();

        // HttpService52Util初始化
        mHttpService52Util = new HttpService52Util(mContext);

        // 列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyAnswerItemAdapter(mContext, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setMyAnswerListener(new MyAnswerItemAdapter.MyAnswerListener() {
            @Override
            public void deleteAnswer(MyCommentBean item, int pos) {
                // Deleting needs confirmation. The positive button shows the dialog and sends "id"
                // = item.id; the negative button only closes the prompt.
                DialogFactory.TipDialogBuilder builder = new DialogFactory.TipDialogBuilder(mContext);
                builder.message("确认删除？")
                        .positiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCustomDialogUtil.showDialog(mContext);
                                Map<String, Object> params = new HashMap<>();
                                params.put("id", item.id);
                                mHttpService52Util.getDataByServiceReturnData(params, "https://api.example/find/ask/delComment", new CacheManager.SingleBeanResultObserver() {
                                    @Override
                                    public void result(Object obj) {
                                        Message msg = mHandler.obtainMessage(MSG_TYPE_DEL_S);
                                        // The clicked item travels with the message, so the
                                        // handler removes that object and no position can shift in
                                        // between.
                                        msg.obj = item;
                                        mHandler.sendMessage(msg);
                                    }

                                    @Override
                                    public void error(String errorMsg) {
                                        super.error(errorMsg);
                                        Message msg = mHandler.obtainMessage(MSG_TYPE_DEL_E);
                                        msg.obj = errorMsg;
                                        mHandler.sendMessage(msg);
                                    }
                                });
                            }
                        })
                        .negativeButton("取消", null)
                        .create();
            }

            @Override
            public void lookQuestion(MyCommentBean item, int pos) {
                // Opens the question with the item's askid under the key "id".
                skip("id", item.askid, QuestionDetailActivity.class, false);
            }
        });
        mTvEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always restarts at page 0. The handler has already reset the mode to 0,
                // so the progress dialog appears.
                mP = 0;
                getMyComment();
            }
        });
        // smartRefreshLayout
        initSmartRefresh();
    }

    private void initSmartRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mP = 0;
                // Mode 1 makes getMyComment skip the progress dialog and makes the handler close
                // the header.
                mIsRefreshOrLoad = 1;
                mSmartRefreshLayout.finishRefresh(true);
                getMyComment();
            }
        });
        // 设置 加载监听事件
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves mP to the next page and is marked 2 so the handler stops the footer.
                mP++;
                mIsRefreshOrLoad = 2;
                mSmartRefreshLayout.finishLoadMore(true);
                getMyComment();
            }
        });
        // 加载和刷新的时候不能滑动
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
    }

    private void getMyComment() {
        // Only mode 0 shows the blocking dialog; pull-to-refresh and load-more rely on their own
        // header and footer.
        if (mIsRefreshOrLoad == 0) {
            mCustomDialogUtil.showDialog(mContext);
        }
        Map<String, Object> params = new HashMap<>();
        // "p" carries mP as the caller left it: 0 for the first page, then one higher for each
        // load-more. "pagesize" is fixed at 15.
        params.put("p", mP);
        params.put("pagesize", 15);
        // A success posts MSG_TYPE_DATA_S with the parsed list, and a failure posts
        // MSG_TYPE_DATA_E with the error text.
        mHttpService52Util.getDataByServiceNewReturnArray(params, "https://api.example/find/ask/myComment", MyCommentBean.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_S);
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                msg.obj = errorMsg;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // A null token removes every pending message, so none reaches handleMessage and the
            // bound views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 空数据默认图的显示，0：有数据，1：暂无数据，2：网络错误，其他：服务请求异常
     */
    private void setDefaultType(int type) {
        // Type 0 only hides the placeholder and leaves the RecyclerView as it is. Type 1 hides the
        // retry button because empty data is not an error. Type 2 and every other value differ
        // only in their text.
        if (type == 0) {
            mLlEmpty.setVisibility(View.GONE);
        } else if (type == 1) {
            mLlEmpty.setVisibility(View.VISIBLE);

            mImgMarked.setImageResource(R.mipmap.icon_no_my_answer);
            mTvEmpty.setText(R.string.marked_words_no_my_answer);
            mTvEmptyBtn.setVisibility(View.GONE);

        } else if (type == 2) {
            mLlEmpty.setVisibility(View.VISIBLE);

            mImgMarked.setImageResource(R.mipmap.marked_nonet);
            mTvEmpty.setText(R.string.marked_words_no_net);
            mTvEmptyBtn.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);

            mImgMarked.setImageResource(R.mipmap.marked_nonet);
            mTvEmpty.setText(R.string.service_request_exception);
            mTvEmptyBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0-普通加载；1-下拉刷新；2-加载更多
     */
    private int mIsRefreshOrLoad = 0;
}
