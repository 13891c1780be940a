/*
 * Shows the daily listening list and, when opened with a play id and an audio URL, starts that
 * audio and scrolls the list to its entry. onBindView reads the arguments, sets up the views, the
 * single-column list and the adapter, then posts the list request. A successful reply is converted
 * into rows, and only once the rows are in place does handleLocation locate the playing item and
 * register the scroll and player listeners. Without a network, or on a failed request, the list is
 * cleared so that an empty view with a retry button shows, and the player is stopped when the
 * screen is destroyed.
 */
package dodo.module.listen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.util.NetWorkStatusUtil;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.DataConverter;
import dodo.module.listen.adapter.EverydayListenAdapter;
import dodo.module.listen.data.EverydayListenDataConverter;
import dodo.module.listen.listen.EverydayListenItemChildClickListener;
import dodo.module.listen.listen.EverydayListenItemClickListener;
import dodo.module.question.bean.TestBankEverydayListenBean;
import dodo.util.DoDoPlayer;

import java.util.ArrayList;

public class EverydayListenDelegate extends DoDoDelegate {

    private ImageView mIvBack;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private EverydayListenAdapter mAdapter;
    private DataConverter mDataConverter;
    private View mNoDataView = null;
    private View mNoNetView = null;

    /**
     * Set when the target lay below the visible rows; the scroll listener then makes one more move
     * to mToPosition once scrolling stops.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * -1 means there is no item to play or scroll to.
     */
    private int mPlayID = -1;
    private String mUrl = null;

    public static final String ARGS_PLAY_ID = "args_play_id";
    public static final String ARGS_URL = "args_url";

    public static EverydayListenDelegate create(Bundle bundle) {
        final EverydayListenDelegate delegate = new EverydayListenDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_everyday_listen;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Arguments must have been set, as create does; a missing key leaves the play id at -1.
        mPlayID = getArguments().getInt(ARGS_PLAY_ID, -1);
        mUrl = getArguments().getString(ARGS_URL);
        initViews();
        initEvents();
        // The RecyclerView needs its layout manager before initAdapter binds the adapter to it,
        // and the adapter must exist before requestData sets empty views or data.
        initRecyclerView();
        initAdapter(mPlayID);
        requestData();
    }

    private void initViews() {
        mIvBack = $(R.id.iv_back);
        mRecyclerView = $(R.id.recyclerview);
    }

    private void initEvents() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initAdapter(int playID) {
        // No delegate is passed; the click listeners are created without one as well.
        mAdapter = EverydayListenAdapter.create(new ArrayList<>(), null);
        mAdapter.setPlayID(playID);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Inflated against the list for its layout params but not attached; the adapter shows it
        // only once it is set as the empty view and the data is empty.
        mNoDataView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_data, mRecyclerView,
                false);
        mNoNetView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_net, mRecyclerView,
                false);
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
        mAdapter.setOnItemClickListener(EverydayListenItemClickListener.create());
        mAdapter.setOnItemChildClickListener(EverydayListenItemChildClickListener.create());
    }

    private void requestData() {
        final boolean netWorkAvailable = NetWorkStatusUtil.isNetworkAvailable(ActivityUtils.getTopActivity());
        if (!netWorkAvailable) {
            mAdapter.setEmptyView(mNoNetView);
            // Clearing the data makes the adapter show the empty view just set.
            mAdapter.setNewData(null);
            return;
        }
        // On success the rows are loaded before handleLocation runs, because getPlayPosition
        // searches the adapter's data.
        RestClient.builder()
                .url("https://api.exam-app.example/exam/Every_sound/soundList")
                .addCid()
                .addTid()
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        handleData(response);
                        handleLocation();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        mAdapter.setEmptyView(mNoDataView);
                        mAdapter.setNewData(null);
                    }
                })
                .request()
                .build()
                .post();
    }

    private void handleData(String response) {
        mDataConverter = new EverydayListenDataConverter();
        mAdapter.setNewData(mDataConverter.setJsonData(response).convert());
        // Playback starts only when both a play id and a non-empty URL came in the arguments.
        if (mPlayID != -1 && !TextUtils.isEmpty(mUrl)) {
            DoDoPlayer.getInstance()
                    .url(mUrl)
                    .play();
            // The play id is set again after the new data has replaced the old rows.
            mAdapter.setPlayID(mPlayID);
            // Reports the listen with sound_id; no success or failure callback is attached.
            RestClient.builder().url("https://api.exam-app.example/exam/Every_sound/listenSound")
                    .param("sound_id", mPlayID)
                    .build()
                    .post();
            MApplication.runOnUiThread(mAdapter.getRunnable());
        }
    }

    private void handleLocation() {
        if (mPlayID == -1) {
            return;
        }
        // Posted so the move runs after the list has laid out the new rows; before that there are
        // no child views to measure.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                smoothMoveToPosition(mRecyclerView, getPlayPosition());
            }
        });
        // Completes the move started in the third case of smoothMoveToPosition, once the first
        // scroll has come to rest.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
            }
        });
        // The listener only logs a name for each player status.
        DoDoPlayer.getInstance().setOnStatusChangedListener(new DoDoPlayer.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(int statue) {
                String statueDesc = null;
                switch (statue) {
                    case 0:
                        statueDesc = "STATUS_IDLE";
                        break;
                    case 1:
                        statueDesc = "STATUS_PREPARING";
                        break;
                    case 2:
                        statueDesc = "STATUS_PREPARED";
                        break;
                    case 3:
                        statueDesc = "STATUS_PLAYING";
                        break;
                    case 4:
                        statueDesc = "STATUS_PAUSED";
                        break;
                    case 5:
                        statueDesc = "STATUS_STOPPED";
                        break;
                    case 6:
                        statueDesc = "STATUS_COMPLETED";
                        break;
                    case 7:
                        statueDesc = "STATUS_DESTROY";
                        break;
                    default:
                        statueDesc = "未知状态";
                        break;
                }
                LogUtils.d("DoDoPlayer", statueDesc);
            }
        });
    }

    /**
     * Linear search by id; if no row matches, 0 is returned and the list moves to the top.
     */
    private int getPlayPosition() {
        int position = 0;
        final int size = mAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            final TestBankEverydayListenBean bean = (TestBankEverydayListenBean) mAdapter.getData().get(i).getBean();
            if (mPlayID == bean.getId()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Three cases, taking visible rows 5 to 12: target 3 lies above, so the list scrolls until it
     * appears; target 8 is visible, so the list scrolls by the top of child 8 - 5 = 3, bringing it
     * to the top edge; target 20 lies below, so the list scrolls until it appears at the bottom
     * and the flag makes the idle listener call again, which then takes the second case and aligns
     * it to the top.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player so audio does not go on after the screen is gone.
        DoDoPlayer.getInstance().stop();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }
}
