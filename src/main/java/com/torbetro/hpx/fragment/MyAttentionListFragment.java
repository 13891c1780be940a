/*
 * Lists the columns returned by FindAttentionMaster.getAttentionList, lets each one be followed or
 * unfollowed in place, and opens a column in AttentionDetailActivity only when it is followed.
 * Requests go through FindAttentionMaster, and their callbacks post Messages to mHandler, which
 * dismisses the progress dialog and updates the placeholder or the adapter. A follow toggle hands
 * the tapped position and item through mPos and mFindFollowBean to attenttion, which captures them
 * before the request so the handler gets that tap's values. The whole list reloads on every lazy
 * load, on retry and on return from the detail screen.
 */
package com.torbetro.hpx.fragment;

import android.content.Intent;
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
import butterknife.OnClick;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.AttentionDetailActivity;
import com.torbetro.hpx.adapter.AttentionListAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.FindFollowBean;
import com.torbetro.hpx.common.request.FindAttentionMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.MobCountUtils;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAttentionListFragment extends BaseFragmentByCZ {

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
    private CustomDialogUtil mCustomDialogUtil;

    private FindAttentionMaster mMaster;
    private AttentionListAdapter mAdapter;

    /**
     * Request code for the detail screen. It shares the value 0 with MSG_TYPE_DATA_S, but the two
     * are used in separate channels.
     */
    private static final int REQUEST_TYPE_REFRESH = 0;
    //成功
    private static final int MSG_TYPE_DATA_S = 0;
    //失败
    private static final int MSG_TYPE_DATA_E = 1;
    //关注成功
    private static final int MSG_TYPE_ATTENTION_S = 2;
    //关注失败
    private static final int MSG_TYPE_ATTENTION_E = 3;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_TYPE_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    List<FindFollowBean> list = (List<FindFollowBean>) msg.obj;
                    // There is no paging here. Each success replaces the whole list, and a null or
                    // empty result shows the "no followed columns" placeholder.
                    if (list != null && list.size() > 0) {
                        setDefaultType(0);
                        mAdapter.replaceAll(list);
                    } else {
                        setDefaultType(1);
                    }
                    break;
                case MSG_TYPE_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String errorMsg = (String) msg.obj;
                    if ("网络连接失败，请检查网络".equals(errorMsg)) {
                        setDefaultType(2);
                    } else {
                        setDefaultType(3);
                    }
                    break;
                case MSG_TYPE_ATTENTION_S:
                    mCustomDialogUtil.dismissDialog();
                    FindFollowBean bean = (FindFollowBean) msg.obj;
                    // Sets the IS_REFRESH_FIND_ATTENTION preference to true after every successful
                    // toggle, whether following or unfollowing.
                    SPUtil.setShareBooleanData("IS_REFRESH_FIND_ATTENTION", true);
                    // Flips the local state without reloading: 1 becomes 0 with a toast, and any
                    // other value becomes 1 with no toast.
                    if (bean.is_follow == 1) {
                        ToastUtil.showShort(mContext, "已取消关注");
                        bean.is_follow = 0;
                    } else {
                        bean.is_follow = 1;
                    }
                    // The message carries the position and item of the tap that sent this request.
                    mAdapter.updataPos(msg.arg1, bean);
                    break;
                case MSG_TYPE_ATTENTION_E:
                    mCustomDialogUtil.dismissDialog();
                    String attentionErrorMsg = (String) msg.obj;
                    ToastUtil.showLong(mContext, attentionErrorMsg);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_attention_list;
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Unlike the guarded first load in MyAnswerFragment, this fetches the full list on every lazy
     * load.
     */
    @Override
    protected void lazyLoadGetDataMore(boolean isFirstCome) {
        super.lazyLoadGetDataMore(isFirstCome);
        getDataList();
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        ButterKnife.bind(this, rootView);

        mCustomDialogUtil = new CustomDialogUtil();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMaster = new FindAttentionMaster(mContext);
        mAdapter = new AttentionListAdapter(mContext, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new AttentionListAdapter.AttentionListener() {
            @Override
            public void attention(int pos, FindFollowBean item) {
                // The analytics event with the column name fires only when following, that is when
                // is_follow is not 1.
                if (item.is_follow != 1) {
                    Map<String, Object> prarms = new HashMap<>();
                    prarms.put("BTSJ-button-name", item.column_name);
                    MobCountUtils.mobCountObject(mContext, "focus-on", prarms);
                }
                // These fields carry the tap into attenttion, which copies them straight away.
                mPos = pos;
                mFindFollowBean = item;
                attenttion();
            }

            @Override
            public void skipDetail(FindFollowBean item) {
                // Only followed columns open the detail screen, with id, name and img. It starts
                // for result with code 0, so returning reloads the list.
                if (item.is_follow == 1) {
                    String[] keys = new String[]{"id", "name", "img"};
                    Serializable[] values = new Serializable[]{item.column_id, item.column_name, item.column_img};
                    skipForResult(keys, values, AttentionDetailActivity.class, false, REQUEST_TYPE_REFRESH);
                } else {
                    ToastUtil.showLong(mContext, "请先关注");
                }
            }
        });
    }

    private FindFollowBean mFindFollowBean;

    /**
     * Bound to the retry button by the ButterKnife binding class.
     */
    @OnClick({R.id.tvEmptyBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvEmptyBtn:
                getDataList();
                break;
        }
    }

    private void getDataList() {
        // The dialog shows for every list load, including reloads after the detail screen.
        mCustomDialogUtil.showDialog(mContext);
        mMaster.getAttentionList(new CacheManager.SingleBeanResultObserver() {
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

    // 记录位置，在回调后更改
    private int mPos;

    // 进行关注与取消关注的请求
    private void attenttion() {
        // Copying into finals ties this callback to this tap's row and item, even if another tap
        // overwrites mPos and mFindFollowBean before the response arrives.
        final int pos = mPos;
        final FindFollowBean bean = mFindFollowBean;
        mMaster.attention(bean.is_follow, bean.column_id, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                // arg1 carries the position and obj carries the item, which the handler flips and
                // redraws.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_TYPE_ATTENTION_S, pos, 0, bean));
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                Message msg = mHandler.obtainMessage(MSG_TYPE_ATTENTION_E);
                msg.obj = errorMsg;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 0 whatever the resultCode; data is not read.
        if (requestCode == REQUEST_TYPE_REFRESH) {
            getDataList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 空数据默认图的显示，0：有数据，1：暂无栏目，2：网络错误，其他：服务请求异常
     */
    private void setDefaultType(int type) {
        // Unlike the placeholder in MyAnswerFragment, every state here also toggles the
        // RecyclerView, so the list and the placeholder are never visible together.
        if (type == 0) {
            mLlEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            mImgMarked.setImageResource(R.mipmap.icon_no_find);
            mTvEmpty.setText("暂无关注的栏目");
            mTvEmptyBtn.setVisibility(View.GONE);

        } else if (type == 2) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            mImgMarked.setImageResource(R.mipmap.marked_nonet);
            mTvEmpty.setText(R.string.marked_words_no_net);
            mTvEmptyBtn.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            mImgMarked.setImageResource(R.mipmap.marked_nonet);
            mTvEmpty.setText(R.string.service_request_exception);
            mTvEmptyBtn.setVisibility(View.VISIBLE);
        }
    }
}
