/*
 * Lists a group's notices page by page and lets managers add or delete them. getData sends the
 * current page number and groupId to NoticeListPresenter, and resultView merges each returned page
 * into listAll, which backs the adapter. Pull-to-refresh, returning to the screen and a successful
 * delete reset pageNum to 0; load-more increments it, and a failed load moves it back. Tapping a
 * notice opens NoticeDetailActivity with the notice and the manager flag, and a delete asks for
 * confirmation before it reloads the list. Manager rights come from the extra isManager being "1".
 */
package im.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IAdapter.IMNoticeAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.DeleteNoticePresenter;
import com.torbetro.hpx.dataNet.presenter.NoticeListPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import im.entity.IMNoticeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @item 群公告
 */
public class NoticeListActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /* model -- */
    private List<IMNoticeInfo> listAll = new ArrayList<>();
    /* 公告 -- */
    private NoticeListPresenter presenter = new NoticeListPresenter(this);
    /**
     * Handles every list response, for the first page or a later one. Both branches stop the
     * refresh indicator, the load-more indicator and the loading dialog, so whichever of them
     * started the request ends.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            if (info.getCode().equals("200")) {
                // Holds only the newest page; refreshResult decides from pageNum and both lists
                // whether it is appended to listAll.
                list = (List<IMNoticeInfo>) info.getData();
                boolean flag = RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, list);
                if (flag) listAll.addAll(list);
                // With nothing loaded, the no-notice view stands in for the list; otherwise the
                // adapter is given listAll.
                if (listAll.size() == 0) adapter.setEmptyView(noDataView);
                else adapter.setNewData(listAll);
            } else if (pageNum > 0) {
                // A rejected page is not counted. For example, pageNum 3 drops back to 2, so the
                // next load-more asks for page 3 again; page 0 stays at 0.
                pageNum--;
            }
        }

        @Override
        public void onError(String message) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            // Same roll-back as for a rejected response.
            if (pageNum > 0) pageNum--;
        }
    };
    private List<IMNoticeInfo> list;
    /**
     * Reused for every request; getData overwrites page and groupId each time.
     */
    private Map<String, Object> mapParams = new HashMap<>();
    private int pageNum = 0;
    /* view -- */
    private IMNoticeAdapter adapter;
    /**
     * noDataView replaces the list when a load returns nothing, and netErrorView replaces it when
     * the device is offline with nothing loaded. Tapping either one triggers a refresh.
     */
    private View noDataView;
    private View netErrorView;
    /* 删除公告 -- */
    private Map<String, Object> mapNotice = new HashMap<>();
    private DeleteNoticePresenter deleteNoticePresenter = new DeleteNoticePresenter(this);
    private ResultView deleteResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            // After a delete the list reloads from page 0. The loading shown by deleteNotice is
            // dismissed by that reload's callbacks, or here when the delete is not accepted.
            if (info.getCode().equals("200")) {
                pageNum = 0;
                getData();
            } else {
                dismissLoading();
            }
        }

        @Override
        public void onError(String message) {
            dismissLoading();
        }
    };
    /**
     * Id of the notice whose delete icon was tapped, kept until the confirmation dialog answers; a
     * later tap overwrites it.
     */
    private int noticeId;
    private DialogUtils dialogUtils;
    public String groupId;

    public String isManager;

    @Override
    protected int loadView() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void progress() {

    }

    @Override
    protected void initView() {
        ivBack.setImageResource(R.mipmap.close3);
        isManager = getIntent().getStringExtra("isManager");
        groupId = getIntent().getStringExtra("groupId");
        tvTitle.setText("班级公告");
        tvRight.setText("添加群公告");
        // Only managers see the add-notice button.
        if (StringUtil.isNull(isManager) || !"1".equals(isManager)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }
        RefreshUtils.initRefresh(this, refreshLayout);
        DividerItemDecoration divide = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divide.setDrawable(getResources().getDrawable(R.drawable.shape_rv_divider_full_10));
        rvNotice.addItemDecoration(divide);
    }

    @Override
    protected void initData() {
        dialogUtils = new DialogUtils(this);
        // initAdapter must run before getData, which sets empty views on the adapter, and before
        // setAllEvent, which adds listeners to it.
        initAdapter();
        presenter.onCreate();
        presenter.attachView(resultView);
        //删除公告
        deleteNoticePresenter.onCreate();
        deleteNoticePresenter.attachView(deleteResultView);
        // The first load shows the loading dialog, and resultView dismisses it.
        showLoading();
        getData();
    }

    @Override
    protected void setAllEvent() {
        // Taps on a row's child views: the delete icon asks for confirmation with request code 0,
        // and any other child opens the detail screen.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IMNoticeInfo info = (IMNoticeInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        noticeId = info.getNotice_id();
                        dialogUtils.showOptionDialog("提示", "是否要删除该公告", "立即删除", "取消", 0);
                        break;
                    default:
                        goDetail(info);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IMNoticeInfo info = (IMNoticeInfo) adapter.getItem(position);
                goDetail(info);
            }
        });
        // Confirm deletes the notice last stored in noticeId; cancel does nothing and leaves
        // noticeId unchanged.
        dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
            @Override
            public void confirm(int requestCode) {
                deleteNotice(noticeId);
            }

            @Override
            public void cancel(int requestCode) {

            }
        });
    }

    private void goDetail(IMNoticeInfo info) {
        Intent intent = new Intent(this, NoticeDetailActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("isManager", isManager);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before loading; resultView rolls the number back if that page fails.
        ++pageNum;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 0;
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, SubmitNoticeActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
        }
    }

    private void initAdapter() {
        // The RecyclerView's parent is passed only for layout parameters; attachToRoot false
        // leaves the view unattached until it is set as an empty view.
        noDataView = getLayoutInflater().inflate(R.layout.include_no_notice, (ViewGroup) rvNotice.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
        TextView tvHint = noDataView.findViewById(R.id.tv_hint);
        // The hint invites only managers to post the first notice.
        if (StringUtil.isNull(isManager) || !"1".equals(isManager)) {
            tvHint.setText("当前没有公告");
        } else {
            tvHint.setText("当前没有公告\n\t发布本群第一条公告");
        }
        netErrorView = getLayoutInflater().inflate(R.layout.include_no_network, (ViewGroup) rvNotice.getParent(), false);
        netErrorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
        // The adapter is built on listAll itself, so appending to listAll and passing it to
        // setNewData updates that same list.
        adapter = new IMNoticeAdapter(R.layout.item_rv_im_notice, listAll);

        adapter.setIsManager(isManager);
        rvNotice.setAdapter(adapter);
    }

    private void getData() {
        // When the device is offline and nothing is loaded yet, the network error view is shown
        // and every indicator ends without a request. When it is offline but notices are already
        // shown, the request is still sent.
        if (!NetWorkStatusUtil.isNetworkAvailable(this) && listAll.size() == 0) {
            adapter.setEmptyView(netErrorView);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            return;
        }
        mapParams.put("page", pageNum);
        mapParams.put("groupId", groupId);
        presenter.getNoticeList(mapParams);
    }

    private void deleteNotice(int noticeId) {
        // The loading dialog stays up until deleteResultView, or the reload it starts, dismisses
        // it.
        mapNotice.put("noticeId", noticeId);
        deleteNoticePresenter.deleteNotice(mapNotice);
        showLoading();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning to this screen, for example from the detail or submit screen, reloads the
        // list from page 0.
        pageNum = 0;
        getData();
    }
}
