/*
 * Shows one paged tab of a record list in a single-column RecyclerView. The page loads on first
 * lazy visibility and on a RefreshRecordEvent of matching type. requestData resets paging and
 * replaces the adapter data through a reused RecordDataConverter, while onLoadMoreRequested
 * fetches later pages with a fresh converter and appends them. mPage is shared by both paths as
 * the next page to request. mFrom, derived from the URL in onCreate, drives the adapter, click
 * handling and the empty-state text.
 */
package dodo.module.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.record.adapter.RecordAdapter;
import dodo.module.record.data.RecordDataConverter;
import dodo.module.record.event.RefreshRecordEvent;
import dodo.module.record.listener.RecordItemClickListener;
import dodo.module.record.view.DoDoLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordContentDelegate extends DoDoDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String ARGS_URL = "args_url";

    private static final String ARGS_TYPE = "args_type";

    /**
     * Page size sent with every request; a load-more page with exactly this many entities means
     * more may follow.
     */
    private static final int PAGE_COUNT = 20;

    /**
     * Next page number to request; requestData resets it to 0 and each request post-increments it,
     * so the first load sends p=0 and leaves 1 for the first load-more.
     */
    private int mPage = 0;

    private RecordAdapter mAdapter = null;

    private RecordDataConverter mDataConverter = null;

    private RecyclerView mRecyclerView = null;

    private GridLayoutManager mLayoutManager = null;

    private String mUrl = null;

    /**
     * 5, 6 or 7 depending on the URL; stays 0 for any other URL.
     */
    private int mFrom;

    private int mType;

    /**
     * Set on the first non-empty response, so load-more is configured only once per fragment
     * instance.
     */
    private boolean mInitLoadMore;

    private View mNoDataView = null;

    private View mNoNetView = null;

    private View mNoProblemView = null;

    /**
     * onCreate reads both arguments, and switching on a null URL throws, so instances should be
     * built here.
     */
    public static RecordContentDelegate create(String url, int type) {
        final Bundle args = new Bundle();
        args.putString(ARGS_URL, url);
        args.putInt(ARGS_TYPE, type);
        final RecordContentDelegate delegate = new RecordContentDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        mUrl = args.getString(ARGS_URL);
        mType = args.getInt(ARGS_TYPE);
        // 根据接口地址确定来源页面
        switch (mUrl) {
            case "https://api.exam-study.example/yixue/wrong/mistakeList":
                mFrom = 5;
                break;
            case "https://api.exam-study.example/yixue/collect/collectList":
                mFrom = 6;
                break;
            case "https://api.exam-study.example/yixue/paper/getRecord":
                mFrom = 7;
                break;
            default:
                break;
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_record_content;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        initViews();
        initRecyclerView();
        initAdapter();
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) $(R.id.recyclerview);
    }

    private void initRecyclerView() {
        // One span, so the grid behaves as a plain vertical list.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Assumes the default item animator is still installed; change animations are turned off
        // so rebinding an item does not cross-fade.
        final DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    /**
     * Starts the adapter on an empty list and inflates the empty views up front, so requestData
     * can swap them in without inflating each time.
     */
    private void initAdapter() {
        final ArrayList<MulEntity> data = new ArrayList<>();
        mAdapter = RecordAdapter.create(data, getParentDelegate());
        mAdapter.setFrom(mFrom);
        mAdapter.setType(mType);
        mAdapter.bindToRecyclerView(mRecyclerView);

        mNoDataView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_data,
                mRecyclerView, false);

        mNoNetView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_net,
                mRecyclerView, false);

        mNoProblemView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_net,
                mRecyclerView, false);

        // Retry on the failure and no-network views reloads from page 0 through requestData.
        mNoDataView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        mNoNetView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        mAdapter.setOnItemClickListener(RecordItemClickListener.create(getParentDelegate(), mFrom));

        // Only mNoProblemView gets text specific to the source, and its retry button is hidden
        // because an empty result is not an error.
        switch (mFrom) {
            case 5:
                ((TextView) mNoProblemView.findViewById(R.id.tv_content)).setText("暂无错题");
                break;
            case 6:
                ((TextView) mNoProblemView.findViewById(R.id.tv_content)).setText("暂无收藏试题");
                break;
            case 7:
                ((TextView) mNoProblemView.findViewById(R.id.tv_content)).setText("还未进行练习，快去做题吧！");
                break;
            default:
                break;
        }
        mNoProblemView.findViewById(R.id.tv_retry).setVisibility(View.GONE);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        requestData();
    }

    private void requestData() {
        // Without network the no-network view replaces any loaded rows; setNewData(null) empties
        // the list so that the empty view appears.
        if (!NetWorkStatusUtil.isNetworkAvailable(ActivityUtils.getTopActivity())) {
            mAdapter.setEmptyView(mNoNetView);
            mAdapter.setNewData(null);
            return;
        }

        // Reset before the request is built: p uses the post-increment, so this sends 0 and leaves
        // mPage at 1.
        mPage = 0;
        RestClient.builder()
                .url(mUrl)
                .addCid()
                .param("type", mType)
                .param("p", mPage++)
                .param("pageSize", PAGE_COUNT)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("gfhgdhfghfghfgfhgh", response);
                        // A blank body or a literal "[]" counts as no records and shows
                        // mNoProblemView instead of being converted.
                        if (!TextUtils.isEmpty(response) && !TextUtils.equals(response, "[]")) {
                            if (!mInitLoadMore) {
                                mInitLoadMore = true;
                                // For sources 5 and 6 with type 1, load-more is only switched on
                                // and this delegate is not registered as its listener; every other
                                // combination gets the listener, the custom footer and no click on
                                // the end footer.
                                if ((mFrom == 5 || mFrom == 6) && mType == 1) {
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    mAdapter.setOnLoadMoreListener(RecordContentDelegate.this, mRecyclerView);
                                    mAdapter.setLoadMoreView(new DoDoLoadMoreView());
                                    mAdapter.enableLoadMoreEndClick(false);
                                }
                            }
                            handleData(response);
                        } else {
                            mAdapter.setEmptyView(mNoProblemView);
                            mAdapter.setNewData(null);
                            mPage = 0;
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure(int code, String msg) {
                // A failed first page shows the retry view and resets paging, so the next attempt
                // starts from 0 again.
                mAdapter.setEmptyView(mNoDataView);
                mAdapter.setNewData(null);
                mPage = 0;
            }
        })
                .request()
                .build()
                .post();
    }

    /**
     * Reuses one converter across refreshes, clearing it first so earlier entities are not carried
     * into the new list. After the data is replaced, load-more is disabled when the rows don't
     * fill the screen, and mNoDataView becomes the empty view for a response that converts to
     * nothing.
     */
    private void handleData(String response) {
        if (mDataConverter == null) {
            mDataConverter = new RecordDataConverter();
        } else {
            mDataConverter.clearData();
        }

        mDataConverter.setJsonData(response);
        mDataConverter.setFrom(mFrom);
        mDataConverter.setType(mType);
        final ArrayList<MulEntity> lessons = mDataConverter.convert();
        mAdapter.setNewData(lessons);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setEmptyView(mNoDataView);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onStart() {
        // Registered only between onStart and onStop, so refresh events posted while the page is
        // stopped are missed.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRecordEvent(RefreshRecordEvent event) {
        // Events carry a tab type; pages of other types ignore them, so only the matching tab
        // reloads from page 0.
        if (event.getType() != mType) {
            return;
        }
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!NetWorkStatusUtil.isNetworkAvailable(ActivityUtils.getTopActivity())) {
            ToastUtil.showShort(ActivityUtils.getTopActivity(), R.string.no_net_tip);
            mAdapter.loadMoreComplete();
            return;
        }
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RestClient.builder()
                        .url(mUrl)
                        .addCid()
                        .param("type", mType)
                        .param("p", mPage++)
                        .param("pageSize", PAGE_COUNT)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // An empty body is treated as a failure and rolled back like one.
                                if (TextUtils.isEmpty(response)) {
                                    ToastUtil.showShort(ActivityUtils.getTopActivity(),
                                            "数据加载失败，请稍后重试");
                                    mAdapter.loadMoreComplete();
                                    mPage--;
                                } else {
                                    final RecordDataConverter dataConverter = new RecordDataConverter();
                                    dataConverter.setJsonData(response);
                                    dataConverter.setFrom(mFrom);
                                    dataConverter.setType(mType);
                                    final List<MulEntity> lessons = dataConverter.convert();
                                    final int indexSize = lessons.size();
                                    // An empty converted page ends loading with the end footer
                                    // hidden; mPage is not rolled back on this path.
                                    if (indexSize <= 0) {
                                        mAdapter.loadMoreEnd(true);
                                        return;
                                    } else {
                                        mAdapter.addData(lessons);
                                    }
                                    // A full page of 20 means another may exist, and anything
                                    // shorter is the last page: 20 items keeps loading open, 13
                                    // ends it.
                                    if (indexSize == PAGE_COUNT) {
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.loadMoreEnd(true);
                                    }
                                }
                            }
                        }).failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShort(ActivityUtils.getTopActivity(),
                                "数据加载失败，请稍后重试");
                        mAdapter.loadMoreComplete();
                        mPage--;
                    }
                })
                        .request()
                        .build()
                        .post();
            }
        }, 520);
    }
}
