/*
 * Lets the user pick a province from a sectioned list that begins with two fixed header rows,
 * current location and hot cities, followed by entries fetched through ProvinceListPresenter.
 * initData adds those two headers, sets up the RecyclerView, adapter and section decoration, then
 * requests the list. resultView appends the fetched sections and fills the side letter index from
 * every row after the headers. Because of the headers, positions in the index and the list differ
 * by 2, and both the scroll listener and onIndexChanged apply that offset. A pick that differs
 * from the incoming province is returned with result code 4098 before the screen closes.
 */
package com.torbetro.hpx.UI.filter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IAdapter.ProvinceListAdapter;
import com.torbetro.hpx.IAdapter.decoration.SectionItemDecoration;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ProvinceInfo;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.ProvinceListPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.widgets.SideIndexBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择(省份选择)
 */

public class LocationFilterActivity extends IBaseActivity implements SideIndexBar.OnIndexTouchedChangedListener {

    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rv_province) RecyclerView rvProvince;
    @BindView(R.id.bar_index) SideIndexBar barIndex;
    @BindView(R.id.cp_overlay) TextView cpOverlay;
    private LinearLayoutManager mManager;
    /**
     * Shared with the adapter and the section decoration; indexes 0 and 1 are the header rows
     * added in initData, and fetched sections follow.
     */
    private List<ProvinceInfo.ListBean> listData = new ArrayList<>();
    private List<ProvinceInfo.HotBean> listHot = new ArrayList<>();
    private ProvinceListAdapter adapter;
    private ProvinceListPresenter presenter = new ProvinceListPresenter(this);
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo data) {
            dismissLoading();
            if (data.getCode().equals("200")) {
                ProvinceInfo info = (ProvinceInfo) data.getData();
                // Appends after the two headers, so a response with 20 sections gives 22 rows and
                // 20 index letters.
                listData.addAll(info.getList());
                adapter.updateData(listData, info.getHot());
                List<String> letters = new ArrayList<>();
                for (int i = 0; i < listData.size(); i++) {
                    if (i == 0 || i == 1) {//定位和热门城市不加入侧栏
                        continue;
                    }
                    letters.add(listData.get(i).getSection());
                }
                // The index bar, its overlay and its listener are set up only if at least one
                // section came back.
                if (letters.size() > 0) {
                    barIndex.refreshUI(letters);
                    barIndex.setOverlayTextView(cpOverlay).setOnIndexChangedListener(LocationFilterActivity.this);
                }
            }
        }

        @Override
        public void onError(String msg) {
            dismissLoading();
            ToastUtil.showShort(LocationFilterActivity.this, msg);
        }
    };
    /**
     * Replaced by the "province" extra in initView and compared with the picked province.
     */
    private String mProvince="";
    /**
     * Fallback coordinates used when a picked item has no latitude.
     */
    private String latLocation="";
    private String lonLocation="";

    @Override
    protected void initView() {
        tvTitle.setText("位置");
        mProvince = getIntent().getStringExtra("province");

    }

    @Override
    protected void initData() {

        // These two rows must stay first: the adapter, the decoration and both index offsets rely
        // on it.
        listData.add(new ProvinceInfo.ListBean("当前/最近定位"));
        listData.add(new ProvinceInfo.ListBean("热门城市"));
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvProvince.setLayoutManager(mManager);
        rvProvince.setHasFixedSize(true);
        rvProvince.addItemDecoration(new SectionItemDecoration(this, listData), 0);
       // The location row starts with a text meaning "locating..." and the incoming province.
       adapter = new ProvinceListAdapter(this, listData, listHot,"定位中...",mProvince);
        rvProvince.setAdapter(adapter);
        getData();

    }

    @Override
    protected void setAllEvent() {

        adapter.setListener(new ProvinceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String province,String provinceId, String lat, String lon) {
                // A null or empty province closes the screen without a result; picking the same
                // province also closes without setResult, so the caller sees no change.
                if (!StringUtil.isNull(province)){
                    if (!mProvince.equals(province)){
                        Intent intent = new Intent();
                        intent.putExtra("provinceSelect", province);
                        intent.putExtra("provinceIdSelect", provinceId);
                        // When the item has no latitude, both coordinates come from the fallbacks,
                        // so lat and lon are never taken from different sources.
                        if (StringUtil.isNull(lat)){
                            lat=latLocation;
                            lon=lonLocation;
                        }
                        intent.putExtra("latSelect",lat);
                        intent.putExtra("lonSelect",lon);
                        // The caller must check result code 4098 to read the provinceSelect,
                        // provinceIdSelect, latSelect and lonSelect extras.
                        setResult(4098, intent);
                    }

                }

                finish();
            }
        });

        rvProvince.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Takes the adapter position of the topmost visible child; for example, position 5
                // moves the index to entry 3.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        rvProvince.getChildAt(0).getLayoutParams();
                int position = layoutParams.getViewAdapterPosition();
                if (position >=2) {//屏蔽当前定位和热门城市对侧边栏的影响
                    barIndex.setSmoothTo(position-2);
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void progress() {

    }

    @Override
    protected int loadView() {
        return R.layout.activity_location_filter;

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }


    /**
     * 获取省份列表
     */
    private void getData() {
        // The view is attached before the request so the reply reaches resultView; the loading
        // dialog is dismissed by either callback.
        presenter.onCreate();
        presenter.attachView(resultView);
        presenter.getProvinceList();
        showLoading();
    }

    @Override
    public void onIndexChanged(String letter, int position) {
        if (mManager != null) {
            // Index entry 0 maps to list row 2, and an offset of 0 puts that section's row at the
            // top.
            mManager.scrollToPositionWithOffset(position+2,0);//屏蔽当前定位和热门城市对侧边栏的影响
        }
    }

    /**
     * Pull-to-refresh callbacks are unused; the list is loaded once.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
}
