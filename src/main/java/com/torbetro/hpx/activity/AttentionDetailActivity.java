/*
 * Shows a paged list of content items for one followed subject, whose id, name and image arrive as
 * Intent extras. onCreate binds the views, wires the SmartRefreshLayout listeners and the
 * adapter's click callback, reads the cached profession, and then calls getData for page 0.
 * getData asks FindContentMaster for a page and posts the result or the error to mHandler. On the
 * main thread, mHandler calls loadData or setDefaultType and closes whichever indicator
 * mIsRefreshOrLoad says was opened. mP is the next page to request and moves forward only after a
 * page that brought items.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSONObject;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.FindContentAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.FindContentBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.FindContentMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.MobCountUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionDetailActivity extends BaseActivity {
    private FindContentMaster mFindContentMaster;
    /**
     * mId, mName and mImg come from the Intent. mTName, mCName, mTid and mCid come from the last
     * profession cached under "TAB_HOMEPAGE" and stay null when none is cached.
     */
    private String mId,mName,mImg,mTName,mCName,mTid,mCid;
    private CustomDialogUtil mCustomDialogUtil;
    private FindContentAdapter mAdapter;
    /**
     * Page index sent with each request. Pull-to-refresh and the empty-page button reset it to 0,
     * and loadData increments it after each non-empty page.
     */
    private int mP;

    private static final int MSG_TYPE_DATA_S = 0;
    private static final int MSG_TYPE_DATA_E = 1;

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
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    /**
     * Created during construction with the no-argument Handler, so it uses the activity's main
     * looper. The request callbacks post here, which keeps all view changes on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_TYPE_DATA_S:
                    FindContentBean data = (FindContentBean) msg.obj;
                    loadData(data);
                    // Closes the indicator that matches how the request started: the dialog for an
                    // initial load, the header for pull-down, the footer for load-more. Resetting
                    // to 0 means the next plain request shows the dialog again.
                    if(mIsRefreshOrLoad == 0)
                        mCustomDialogUtil.dismissDialog();
                    else if(mIsRefreshOrLoad == 1)
                        mSmartRefreshLayout.finishRefresh();
                    else
                        mSmartRefreshLayout.finishLoadMore();
                    mIsRefreshOrLoad = 0;
                    break;
                case MSG_TYPE_DATA_E://网络请求失败
                    if(mIsRefreshOrLoad == 0)
                        mCustomDialogUtil.dismissDialog();
                    else if(mIsRefreshOrLoad == 1)
                        mSmartRefreshLayout.finishRefresh();
                    else
                        mSmartRefreshLayout.finishLoadMore();
                    mIsRefreshOrLoad = 0;
                    String msgObj = (String) msg.obj;
                    // Only this exact network-failure text selects the no-network page (type 2).
                    // Any other error text, including null, selects the request-exception page
                    // (type 3).
                    if ("网络连接失败，请检查网络".equals(msgObj)) {
                        setDefaultType(2);
                    } else {
                        setDefaultType(3);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initSmartRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {// 刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts from page 0, so loadData rebuilds the whole list instead of
                // appending.
                mP = 0;
                mIsRefreshOrLoad = 1;
                getData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps mP, which loadData already advanced after the last non-empty
                // page.
                mIsRefreshOrLoad = 2;
                getData();
            }
        });
        // Content is disabled while refreshing or loading, so taps can't hit rows that are about
        // to be replaced or extended.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
    }

    /**
     * Records which UI started the current request. getData reads it to decide whether to show the
     * dialog, and mHandler reads it to decide what to close.
     */
    private int mIsRefreshOrLoad = 0; //0：正常启动, 1:下拉刷新, 2:加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons are requested because the bar is colored white on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_attention_detail);
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();
        mFindContentMaster = new FindContentMaster(this);

        initSmartRefresh();
        mTvTitle.setText("关注");

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mName = intent.getStringExtra("name");
        mImg = intent.getStringExtra("img");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts without data; loadData fills it through replaceAll or addDataAll.
        mAdapter = new FindContentAdapter(this,null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new FindContentAdapter.FindContentClickListener() {
            @Override
            public void skipArticleDetail(FindContentBean.ContentBean info, int pos) {
                // Without a network the tap stops here, before the click is reported or the row is
                // updated.
                if (!NetWorkStatusUtil.isNetworkAvailable(AttentionDetailActivity.this)) {
                    ToastUtil.showLong(AttentionDetailActivity.this, "请先连接网络");
                    return;
                }
                mFindContentMaster.findArticleClick(info.id);
                // The same params map is sent as the "findartcle" MobCountUtils event and also
                // serialized to JSON as the "json" extra for ActionURLActivity.
                Map params = new HashMap<>();
                params.put("BTSJ-project-name", mTName);
                params.put("BTSJ-professional-name", mCName);
                params.put("BTSJ-article-title", info.article_title);
                params.put("BTSJ-belongs-article", info.column_name);
                params.put("BTSJ-upload-time", info.create_time);
                params.put("BTSJ-content-change", info.article_tags);
                MobCountUtils.mobCountObject(AttentionDetailActivity.this, "findartcle", params);

                // Passes info.read_num and the tapped row's position so the adapter can update
                // that row in place without a reload.
                mAdapter.updateItemByPos(info.read_num, pos);
                String u_id;
                // A logged-in user's query starts with "u_id=<id>", for example
                // "u_id=42&id=7&tid=...". Otherwise it begins directly with "&id=".
                if (User.hasLogin(AttentionDetailActivity.this)) {
                    u_id = "u_id=" + User.getInstance(AttentionDetailActivity.this).getU_id();
                } else {
                    u_id = "";
                }
                // The two arrays are parallel: each key takes the value at the same index, giving
                // id, page address, params JSON, tid and cid.
                skip(new String[]{"id", "url", "json", "tid", "cid"},
                        new Serializable[]{info.id, "http://m.findpage.example/app/app_find.html?" +
                                u_id + "&id=" + info.id + "&tid=" + mTid +
                                "&cid=" + mCid,
                                new JSONObject(params).toString(),
                                 mTid, mCid}, ActionURLActivity.class, false);
            }

            @Override
            public void skipAttentionMore() {

            }

            @Override
            public void skipToAttentionDetail(FindContentBean.FollowBean bean) {

            }
        });
        // Supplies the names for the analytics params and the tid/cid passed to the detail page.
        // It is read here, before any data or taps arrive.
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
        if (lastProfession != null) {
            mCName = lastProfession.cname;
            mTName = lastProfession.tname;
            mTid = lastProfession.tid;
            mCid = lastProfession.cid;
        }
        getData();
    }

    /**
     * Only an initial load or a retry (mIsRefreshOrLoad 0) shows the blocking dialog; refresh and
     * load-more already show their own header or footer.
     */
    private void getData() {
        if(mIsRefreshOrLoad == 0)
            mCustomDialogUtil.showDialog(AttentionDetailActivity.this);
        // Both callbacks post a Message instead of touching views, so loadData and setDefaultType
        // always run on mHandler's thread.
        mFindContentMaster.getFindCintentData(mP, mId, new CacheManager.SingleBeanResultObserver() {

            @Override
            public void result(Object model) {
                Message obtain = mHandler.obtainMessage(MSG_TYPE_DATA_S);
                obtain.obj = model;
                mHandler.sendMessage(obtain);
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                Message obtain = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                obtain.obj = msg;
                mHandler.sendMessage(obtain);
            }
        });
    }

    /**
     * On page 0 the list is rebuilt as a built-in header row (image_type 5, the subject name and
     * its one image) followed by the page's items; later pages are appended. Example: a first page
     * of 10 items gives 11 rows and sets mP to 1. An empty first page keeps only the header row,
     * shows "no articles" and leaves mP at 0.
     */
    private void loadData(FindContentBean bean){
        if(mP == 0){
            List<FindContentBean.ContentBean> result = new ArrayList<>();
            FindContentBean.ContentBean contentBean = new FindContentBean.ContentBean();
            contentBean.image_type = 5;
            contentBean.column_name = mName;
            List<String> temp = new ArrayList<>();
            temp.add(mImg);
            contentBean.images = temp;
            result.add(contentBean);

            if(bean != null && bean.result != null && bean.result.size() >= 1) {
                setDefaultType(0);
                result.addAll(bean.result);
                mP ++;
            }else
                setDefaultType(1);
            mAdapter.replaceAll(result);

        }else if(bean != null && bean.result != null && bean.result.size() > 0){
            mAdapter.addDataAll(bean.result);
            mP++;
        }
    }

    @OnClick({R.id.imgBack,R.id.tvEmptyBtn})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgBack:
                finish();
                break;
            // mIsRefreshOrLoad is back to 0 after every handled result, so this retry of page 0
            // shows the dialog.
            case R.id.tvEmptyBtn:
                mP = 0;
                getData();
                break;
        }
    }

    @Override
    protected boolean getDoBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending result messages so none reach loadData or setDefaultType after the
        // activity is destroyed.
        if(mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * 设置默认页
     * @param type  0：有数据，1：暂无文章，2：没网络，3：加载异常
     */
    private void setDefaultType(int type) {
        // Type 0 shows only the list and hides the notice.
        if (type == 0) {
            mLlEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else if(type == 1){
            // Type 1 keeps the list visible under the notice, so the header row built by loadData
            // stays on screen. It also hides the retry button.
            mLlEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mImgMarked.setImageResource(R.mipmap.icon_no_find);
            mTvEmpty.setText("暂无文章");
            mTvEmptyBtn.setVisibility(View.GONE);
        } else if (type == 2) {
            // Types 2 and 3 hide the list and offer the retry button; they differ only in the text
            // shown.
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
