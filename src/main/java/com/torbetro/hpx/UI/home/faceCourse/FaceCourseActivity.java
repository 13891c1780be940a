/*
 * Shows face-to-face course areas as tabs, each backed by a FaceCourseFragment tied to one area's
 * province id. initData loads the last saved province and coordinates and attaches resultView to
 * the presenter. progress then requests the tabs with those values, or with empty ones when
 * nothing was saved. resultView builds the tabs and selects the province the server returns.
 * Picking a province in LocationFilterActivity re-queries, and onDestroy writes the choices back
 * to SPUtil for the next visit.
 */
package com.torbetro.hpx.UI.home.faceCourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IAdapter.TabPagerAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.filter.LocationFilterActivity;
import com.torbetro.hpx.bean.FaceCourseTabInfo;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.FaceCourseTabPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.StringUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.jimmy.common.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sobot.chat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceCourseActivity extends IBaseActivity {

    private static final int REQUEST_PERMISSION_LOCATION = 1;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_no_course)
    LinearLayout llNoCourse;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tv_change_location)
    TextView tvChangeLocation;
    @BindView(R.id.vp)
    ViewPager vp;
    private List<Fragment> listFragments = new ArrayList<>();
    private List<String> listBars = new ArrayList<>();
    private TabPagerAdapter adapter;
    /**
     * Reused for every request. Each getData call overwrites all five keys, so no value from an
     * earlier call survives.
     */
    private Map<String, Object> mapParams = new HashMap<String, Object>();
    private String lat = "";
    private String lon = "";
    private String latLastSelect = "";
    private String lonLastSelect = "";
    private String provinceSelect = "";
    private String provinceLocation = "";
    private String provinceDefault = "全部";
    private DialogUtils dialogUtils;
    /**
     * Read from SPUtil in initData; a non-empty value makes progress reuse the saved selection.
     */
    private String provinceLastSelected;
    private String provinceLastLocation;
    /**
     * Built with this activity when the field is set. onCreate and attachView are called in
     * initData, and onDestroy stops it and clears the reference.
     */
    private FaceCourseTabPresenter presenter = new FaceCourseTabPresenter(this);
    private FaceCourseTabInfo faceCourseTabInfo;
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            dismissLoading();
            // Only code "200" builds tabs. Any other code just dismisses the loading indicator.
            if (result.getCode().equals("200")) {
                faceCourseTabInfo = ((FaceCourseTabInfo) result.getData());
                // With no areas, the no-course panel is shown, the location button is hidden and
                // tab building is skipped, so tabs from an earlier result stay as they were.
                if (faceCourseTabInfo.getArea_list().size() == 0) {
                    llNoCourse.setVisibility(View.VISIBLE);
                    tvChangeLocation.setVisibility(View.GONE);
                    return;
                }
                // initTab must come first, because switchTabBar selects a page in the ViewPager
                // that initTab gives its adapter.
                initTab();
                switchTabBar(faceCourseTabInfo.getProvince());
                // When is_early is "1", a toast explains the match. It says "by current location"
                // when a location province exists and none was saved before, and "by your choice"
                // when the picked province differs from the server's. Otherwise the location label
                // shows the server's province.
                if (!StringUtil.isNull(faceCourseTabInfo.getIs_early()) && "1".equals(faceCourseTabInfo.getIs_early())) {
                    if (!StringUtil.isNull(provinceLocation) && StringUtil.isNull(provinceLastLocation)) {
                        ToastUtil.showToast(FaceCourseActivity.this, "已根据当前位置为您匹配距离最近的面授班次");
                    } else if (!StringUtil.isNull(provinceSelect) && !provinceSelect.equals(faceCourseTabInfo.getProvince())) {
                        ToastUtil.showToast(FaceCourseActivity.this, "已根据当前选择为您匹配距离最近的面授班次");
                    }
                } else {
                    tvChangeLocation.setText(faceCourseTabInfo.getProvince());
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissLoading();
            com.torbetro.hpx.util.ToastUtil.showShort(FaceCourseActivity.this, error);
        }
    };

    private String lonSelect = "";
    private String latSelect = "";

    @Override
    protected int loadView() {
        return R.layout.activity_face_course;
    }

    @Override
    protected void initView() {
        tvTitle.setText("面授课");
    }

    @Override
    protected void initData() {
        latLastSelect = SPUtil.getString(getApplicationContext(), "latitude_select", "");
        lonLastSelect = SPUtil.getString(getApplicationContext(), "longitude_select", "");
        provinceLastLocation = SPUtil.getString(getApplicationContext(), "province_location", "");
        provinceLastSelected = SPUtil.getString(getApplicationContext(), "province_selected", "");
        dialogUtils = new DialogUtils(this);
        presenter.onCreate();
        presenter.attachView(resultView);
    }

    @Override
    protected void setAllEvent() {
        dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
            @Override
            public void confirm(int position) {
                // Confirm queries with the current location values. Cancel falls back to the saved
                // selection and shows the loading indicator.
                getData(lon, lat, provinceLocation);
            }

            @Override
            public void cancel(int position) {
                getData(lonLastSelect, latLastSelect, provinceLastSelected);
                showLoading();
            }
        });
    }

    @Override
    protected void progress() {
        // With a saved province, the saved coordinates go with it. Otherwise all three values are
        // empty strings.
        if (!StringUtil.isNull(provinceLastSelected)) {
            getData(lonLastSelect, latLastSelect, provinceLastSelected);
            showLoading();
        } else {
            getData("", "", "");
            showLoading();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    @OnClick({R.id.iv_back, R.id.tv_change_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_change_location:
                Intent intent = new Intent(FaceCourseActivity.this, LocationFilterActivity.class);
                intent.putExtra("province", tvChangeLocation.getText().toString());
                // 4097 is matched in onActivityResult, together with result code 4098 from the
                // filter screen.
                startActivityForResult(intent, 4097);
                break;
        }
    }

    private void getData(String lon, String lat, String province) {
        // Being offline blocks the request only when nothing has loaded yet. Once
        // faceCourseTabInfo is set, the request goes to the presenter anyway.
        if (!NetWorkStatusUtil.isNetworkAvailable(this) && faceCourseTabInfo == null) {
            ToastUtils.showShortToast(this, "请检查您的网络");
            dismissLoading();
            return;
        }
        // tid and cid come from SPUtil, with "11" and "4" used when they are not stored.
        mapParams.put("tid", SPUtil.getString(this,"tid","11"));
        mapParams.put("cid",SPUtil.getString(this,"cid","4"));
        mapParams.put("lng", lon);
        mapParams.put("lat", lat);
        mapParams.put("province", province);
        presenter.faceCourseTabList(mapParams);
    }

    /**
     * Rebuilds tabs from scratch, with one fragment per area. A tab title and its fragment share
     * the same index, which switchTabBar's position lookup relies on.
     */
    private void initTab() {
        listBars.clear();
        listFragments.clear();
        for (int i = 0; i < faceCourseTabInfo.getArea_list().size(); i++) {
            listBars.add(faceCourseTabInfo.getArea_list().get(i).getProvince());
            FaceCourseFragment fragment = new FaceCourseFragment();
            fragment.setProvinceId(faceCourseTabInfo.getArea_list().get(i).getId());
            listFragments.add(fragment);
        }
        // A fresh adapter is made on every result. vp and tabLayout are attached only when binding
        // has set both.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), listFragments, listBars);
        if (null != vp && null != tabLayout) {
            vp.setAdapter(adapter);
            tabLayout.setViewPager(vp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this bind call, the @BindView fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's 4098 result is handled. The picked province and coordinates are
        // kept for onDestroy whether or not a new query follows.
        if (requestCode == 4097 && resultCode == 4098) {
            provinceSelect = data.getStringExtra("provinceSelect");
            data.getStringExtra("provinceIdSelect");
            latSelect = data.getStringExtra("latSelect");
            lonSelect = data.getStringExtra("lonSelect");
            // A new query runs only when the label is non-empty and differs from the pick, so
            // choosing the province already shown does nothing.
            if (!StringUtil.isNull(tvChangeLocation.getText().toString()) && !tvChangeLocation.getText().toString().equals(provinceSelect) ) {
                tvChangeLocation.setText(provinceSelect);
                getData(lonSelect, latSelect, provinceSelect);
                showLoading();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped before the state below is saved.
        presenter.onStop();
        presenter = null;
        // Saves state for the next visit. The selected province falls back to the location
        // province when that is non-empty. Coordinates are stored only when they parse above 0, so
        // "0" or a negative value leaves the earlier ones in place.
        if (!StringUtil.isNull(provinceLocation)) {
            SPUtil.saveString(getApplicationContext(), "province_location", provinceLocation);
        }

        if (!StringUtil.isNull(provinceSelect)) {
            SPUtil.saveString(getApplicationContext(), "province_selected", provinceSelect);
        } else if (!StringUtil.isNull(provinceLocation)) {
            SPUtil.saveString(getApplicationContext(), "province_selected", provinceLocation);
        }

        if (!StringUtil.isNull(latSelect) && Double.valueOf(latSelect) > 0) {
            SPUtil.saveString(getApplicationContext(), "latitude_select", latSelect);
        }

        if (!StringUtil.isNull(lonSelect) && Double.valueOf(lonSelect) > 0) {
            SPUtil.saveString(getApplicationContext(), "longitude_select", lonSelect);
        }
    }

    /**
     * The label is first set to the requested province, or to the server's province when none was
     * requested. The selected tab is the first area with the same province name, and 0 when none
     * matches. For example, with areas A, B, C, asking for "B" selects index 1, while asking for
     * "D" selects index 0 and leaves the label at "D".
     */
    private void switchTabBar(String province) {
        tvChangeLocation.setText(province);
        int position = 0;
        if (null != faceCourseTabInfo) {
            if (StringUtil.isNull(province)) {
                province = faceCourseTabInfo.getProvince();
            }
            for (int i = 0; i < faceCourseTabInfo.getArea_list().size(); i++) {
                if (province.equals(faceCourseTabInfo.getArea_list().get(i).getProvince())) {
                    position = i;
                    tvChangeLocation.setText(faceCourseTabInfo.getArea_list().get(i).getProvince());
                    break;
                }
            }
        }

        // Needs the adapter set by initTab, which resultView calls before this method.
        vp.setCurrentItem(position);
    }

}
