/*
 * Shows a paged list of discovery content for one column id inside a pull-to-refresh list, with an
 * empty or error panel when there is nothing to show. Each load goes through getData, whose
 * callback posts the result to mHandler. The handler passes data to loadData, closes whichever
 * progress UI started the load, and picks an error panel on failure. mP is the page counter shared
 * by every load path: refresh, retry and the first lazy load set it to 0 so the list is replaced,
 * while load-more keeps it so results are appended. Taps on list items come back through the
 * adapter listener and open detail, login or recommendation screens.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ActionURLActivity;
import com.torbetro.hpx.activity.AttentionDetailActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.FindContentAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.FindContentBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.FindContentMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.MobCountUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host must call setListener to receive follow-state changes and the more-columns tap; with no
 * listener those events are dropped.
 */
public class FindContentFragment extends BaseFragmentByCZ {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.imgMarked)
    ImageView mImgMarked;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    Unbinder mUnbinder;

    public FindToRecommendListener mListener;
    private FindContentAdapter mAdapter;
    private FindContentMaster mFindContentMaster;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Next page index to request; 0 means the result replaces the list. It is only incremented
     * after a page that yields items, so an empty page is requested again on the next load-more.
     */
    private int mP;
    /**
     * Column id read from the fragment arguments and sent with every page request.
     */
    private String mId;
    private String mName;//用于标识是关注
    private String mTid;//分类id
    private String mCid;//专业id
    private String mTName;//体系名称
    private String mCName;//专业名称

    /**
     * Message codes: a success message carries a FindContentBean in obj, a failure message carries
     * the error text.
     */
    private static final int MSG_TYPE_DATA_S = 0;
    private static final int MSG_TYPE_DATA_E = 1;
    /**
     * Request callbacks are passed through this handler so the list, dialog and refresh layout are
     * only touched in handleMessage. The no-argument constructor binds it to the looper of the
     * thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA_S:
                    FindContentBean obj = (FindContentBean) msg.obj;
                    loadData(obj);
                    // Ends the progress UI that matches how this load began, then resets the mode
                    // to 0 so a later load that sets no mode (first load, retry) takes the dialog
                    // branch.
                    if (mIsRefreshOrLoad == 0) {
                        mCustomDialogUtil.dismissDialog();
                    } else if (mIsRefreshOrLoad == 1) {
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    mIsRefreshOrLoad = 0;
                    break;
                case MSG_TYPE_DATA_E:
                    if (mIsRefreshOrLoad == 0) {
                        mCustomDialogUtil.dismissDialog();
                    } else if (mIsRefreshOrLoad == 1) {
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    mIsRefreshOrLoad = 0;
                    String error = (String) msg.obj;
                    // Only the exact network-failure text from the request layer shows the
                    // no-network panel; any other error text shows the service-error panel. Both
                    // panels offer the retry button.
                    if ("网络连接失败，请检查网络".equals(error)) {
                        setDefaultType(2);
                    } else {
                        setDefaultType(3);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_find_content_fragment;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void lazyLoadGetDataMore(boolean isFirstTime) {
        super.lazyLoadGetDataMore(isFirstTime);
        // Reloads the system and profession names and ids from the home tab's cached last
        // profession on every lazy load; they feed the analytics map and the article URL. If
        // nothing is cached, the previous values stay.
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
        if (lastProfession != null) {
            mCName = lastProfession.cname;
            mTName = lastProfession.tname;
            mTid = lastProfession.tid;
            mCid = lastProfession.cid;
        }
        // Requests the first page only while the list is empty, so returning to a filled tab does
        // not refetch; refreshData handles updates instead.
        if (mAdapter != null && mAdapter.getItemCount() < 1) {
            mP = 0;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only when something is already shown. mAdapter is created in
        // initViewsAndEvents, which must run before this.
        if(mAdapter.getItemCount()>0){
            refreshData();
        }
    }

    public void setListener(FindToRecommendListener listener) {
        mListener = listener;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        mUnbinder = ButterKnife.bind(this, rootView);
        initSmartRefresh();
        // The "id" and "name" arguments are read once here; mName decides in refreshData whether
        // this is the attention tab.
        mId = (String) FragmentUtil.getSerializable(FindContentFragment.this, "id");
        mName = (String) FragmentUtil.getSerializable(FindContentFragment.this, "name");
        mCustomDialogUtil = new CustomDialogUtil();
        mFindContentMaster = new FindContentMaster(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; loadData fills it.
        mAdapter = new FindContentAdapter(mContext, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new FindContentAdapter.FindContentClickListener() {
            @Override
            public void skipToAttentionDetail(FindContentBean.FollowBean followBean) {
                // Keys and values are paired by position, so both arrays must keep the same order
                // and length.
                String[] key = new String[]{"id", "name", "img"};
                Serializable[] value = new Serializable[]{followBean.column_id, followBean.column_name, followBean.column_img};
                skip(key, value, AttentionDetailActivity.class, false);
            }

            @Override
            public void skipAttentionMore() {
                if (mListener != null) {
                    mListener.skipRecommend();
                }
            }

            @Override
            public void skipArticleDetail(FindContentBean.ContentBean contentBean, int position) {
                // Opening an article offline is blocked before any read counter or analytics call
                // changes.
                if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
                    ToastUtil.showLong(mContext, "请先连接网络");
                    return;
                }
                // Guests get a limited number of reads. With the stored counter at 0, 1 or 2 the
                // read goes ahead and the counter becomes 1, 2 or 3. Once it reads 3, the login
                // prompt shows and the article does not open.
                if (!User.hasLogin(mContext)) {
                    int i = SPUtil.getShareIntData("NOLOGIN_READ_FIND_NEW");

                    if (i > 2) {
                        loginTip();
                        return;
                    }
                    SPUtil.setShareIntData("NOLOGIN_READ_FIND_NEW", i + 1);
                }
                // Updates the tapped row's read count locally and reports the click to the server
                // before opening the article.
                mAdapter.updateItemByPos(contentBean.read_num, position);
                mFindContentMaster.findArticleClick(contentBean.id);
                // The analytics map is sent to MobCountUtils and is also passed to the article
                // screen as a JSON string under "json".
                Map<String, Object> map = new HashMap();
                map.put("BTSJ-project-name", mTName);
                map.put("BTSJ-professional-name", mCName);
                map.put("BTSJ-article-title", contentBean.article_title);
                map.put("BTSJ-belongs-article", contentBean.column_name);
                map.put("BTSJ-upload-time", contentBean.create_time);
                map.put("BTSJ-content-change", contentBean.article_tags);
                MobCountUtils.mobCountObject(mContext, "findartcle", map);
                String[] key = new String[]{"id", "url", "json", "tid", "cid"};
                // The article URL carries the article id and the cached tid and cid. If no
                // profession was cached, Java string concatenation appends them as "null".
                StringBuilder url = new StringBuilder("http://m.app-host.example/app/app_find.html" + "?id=" + contentBean.id+"&tid="+mTid+"&cid="+mCid);
                // u_id is added only for logged-in users.
                if (User.hasLogin(mContext)) {
                    url.append( "&u_id=" + User.getInstance(mContext).getU_id());
                }
                Serializable[] value = new Serializable[]{contentBean.id, url.toString(), new JSONObject(map).toString(),mTid,mCid};

                skip(key, value, ActionURLActivity.class, false);

            }
        });
    }

    private void initSmartRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 0 so loadData replaces the list; load-more
                // keeps mP so its results are appended.
                mP = 0;
                mIsRefreshOrLoad = 1;
                getData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsRefreshOrLoad = 2;
                getData();
            }
        });
        //刷新和加载时禁止操作内容
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
    }

    /**
     * On page 0 it rebuilds the whole list. For example, 2 followed columns and 5 results give 6
     * rows: first a synthetic row with image_type 0 that holds the follow list, then the 5
     * articles. Later pages only append their results.
     */
    private void loadData(FindContentBean contentBean) {

        if (mP == 0) {
            if (contentBean == null) {
                setDefaultType(1);
                return;
            }
            // The listener receives the follow state and this tab's name on every first-page load,
            // including refreshes.
            if (mListener != null) {
                mListener.changeAttention(contentBean.is_follow, mName);
            }
            List<FindContentBean.ContentBean> beanList = new ArrayList<>();
            if (contentBean.follow_coloum != null && contentBean.follow_coloum.size() > 0) {
                FindContentBean.ContentBean contentBean1 = new FindContentBean.ContentBean();
                contentBean1.image_type = 0;
                contentBean1.follows = contentBean.follow_coloum;
                beanList.add(contentBean1);
            }
            if (contentBean.result != null && contentBean.result.size() > 0) {
                beanList.addAll(contentBean.result);
            }
            // A first page with neither follows nor results shows the no-article panel and leaves
            // mP at 0.
            if (beanList.size() < 1) {
                setDefaultType(1);
                return;
            }
            setDefaultType(0);
            mAdapter.replaceAll(beanList);
            mP++;
        } else {
            // A missing or empty later page changes nothing, so mP stays the same and the next
            // load-more requests the same page.
            if (contentBean == null || contentBean.result == null || contentBean.result.size() < 1) {
                return;
            }
            mAdapter.addDataAll(contentBean.result);
            mP++;
        }
    }

    /**
     * Retry from the empty panel reloads page 0. mIsRefreshOrLoad is not set here; after any
     * finished load it is already 0, so the dialog branch ends this load.
     */
    @OnClick({R.id.tvEmptyBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvEmptyBtn:
                mP = 0;
                getData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops result messages still in the queue so they are not handled after the fragment is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds a two-button tip: the positive button only closes it, and the negative button opens
     * LoginActivity.
     */
    private void loginTip() {
        new DialogFactory.TipDialogBuilder(mContext)
                .message("登录查看全部内容")
                .positiveButton("暂不登录", null)
                .negativeButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        skip(LoginActivity.class, false);
                    }
                })
                .build().create();
    }

    /**
     * Requests page mP for column mId. Both callbacks only post a message to mHandler, so all UI
     * work happens in handleMessage.
     */
    private void getData() {
        mFindContentMaster.getFindCintentData(mP, mId, new CacheManager.SingleBeanResultObserver<FindContentBean>() {
            @Override
            public void result(FindContentBean findContentBean) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_S);
                msg.obj = findContentBean;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                Message msgE = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                msgE.obj = msg;
                mHandler.sendMessage(msgE);
            }
        });
    }

    /**
     * When the shared find-attention flag is set, every tab reloads page 0. A non-attention tab
     * also sets IS_REFRESH_TAB_ATTENTION so the attention tab reloads when it next resumes, while
     * the attention tab clears it. With the find flag unset, only the attention tab reloads, and
     * only if its own flag is set, which it clears first. This method does not clear the find
     * flag.
     */
    public void refreshData() {
        if (SPUtil.getShareBooleanData("IS_REFRESH_FIND_ATTENTION")) {
            if ("关注".equals(mName)) {
                SPUtil.setShareBooleanData("IS_REFRESH_TAB_ATTENTION", false);
            } else {
                SPUtil.setShareBooleanData("IS_REFRESH_TAB_ATTENTION", true);
            }
            mP = 0;
            getData();
        } else if ("关注".equals(mName)) {
            if (SPUtil.getShareBooleanData("IS_REFRESH_TAB_ATTENTION")) {
                SPUtil.setShareBooleanData("IS_REFRESH_TAB_ATTENTION", false);
                mP = 0;
                getData();
            }
        }

    }

    /**
     * type 0 hides the panel, and 1 shows the no-article panel without a retry button. 2 shows the
     * no-network panel and 3 (or any other value) shows the service-error panel, both with retry.
     */
    private void setDefaultType(final int type) {
        if (type == 0) {
            mLlEmpty.setVisibility(View.GONE);
        } else if (type == 1) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mImgMarked.setImageResource(R.mipmap.icon_no_find);
            mTvEmpty.setText(R.string.marked_words_no_article);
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
     * Records which UI started the current load, so mHandler can end it: 0 the dialog, 1 the
     * refresh header, 2 the load-more footer.
     */
    private int mIsRefreshOrLoad = 0;// 0：默认；1是下拉刷新；2是加载更多

    /**
     * Implemented by the host. skipRecommend answers the more-columns row, and changeAttention
     * receives is_follow and this tab's name on every first-page load.
     */
    public interface FindToRecommendListener {
        void skipRecommend();

        void changeAttention(int isFollow, String name);
    }
}
