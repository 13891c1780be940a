/*
 * Shows recommended courses for the profession last chosen on the home tab. Each onResume or
 * pull-to-refresh calls getData, which sends that profession's tid and cid to the recommend
 * endpoint and splits the returned list across two grids and one large featured card. Results
 * arrive through an observer and are applied on the UI thread after the progress dialog closes.
 * Tapping a grid item or the featured card goes through skipByPosition, which opens
 * PayClassCCActivity with the course's id, title, thumbnail and collect/learn flags.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.CourseRecommendClassAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ClassHomepageBean;
import com.torbetro.hpx.common.request.ShopNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.NiceSwipeRefreshLayout;
import com.torbetro.hpx.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendCourseActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView tv_title, tv_price, tv_title_top;
    private ImageView imageView;
    private LinearLayout llback;
    private NoScrollGridView noScrollGridView_up, noScrollGridView_down;
    private CourseRecommendClassAdapter classAdapterUp, classAdapterDown;
    private RelativeLayout rl_recommend_big;
    protected ShopNetMaster shopNetMaster;
    /**
     * Course shown in the featured card. The click handler uses it only when non-null, which first
     * happens after a response with five or more items has set it.
     */
    private ClassHomepageBean.RecommendCourseBean bean;
    private NiceSwipeRefreshLayout refreshLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_recommend_course);
        tv_title_top = findViewById(R.id.tv_top_title);
        tv_title_top.setText("精品课程");
        llback = findViewById(R.id.llBack);
        noScrollGridView_up = findViewById(R.id.gridView_recommend_up);
        noScrollGridView_down = findViewById(R.id.gridView_recommend_down);
        imageView = findViewById(R.id.img_recommend);
        tv_title = findViewById(R.id.tv_course_video_title);
        tv_price = findViewById(R.id.tv_course_price);
        rl_recommend_big = findViewById(R.id.rl_recommend_big);
        // Hidden until a response supplies a fifth course to feature.
        rl_recommend_big.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Both grids use the same adapter type; getData fills them with different slices of one
        // response.
        classAdapterUp = new CourseRecommendClassAdapter(this);
        classAdapterDown = new CourseRecommendClassAdapter(this);
        noScrollGridView_up.setAdapter(classAdapterUp);
        noScrollGridView_down.setAdapter(classAdapterDown);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here fetches the data again each time the screen returns to the foreground,
        // not only on first open.
        getData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_recommend_big.setOnClickListener(this);
        llback.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        noScrollGridView_down.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The course is looked up in the adapter of the grid that was tapped, since the
                // two grids hold different slices.
                skipByPosition(classAdapterDown.getItem(position));
            }
        });
        noScrollGridView_up.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                skipByPosition(classAdapterUp.getItem(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.llBack:
                finish();
                break;
            case R.id.rl_recommend_big:
                if(bean!=null){
                    skipByPosition(bean);
                }
                break;
        }
    }

    private void getData() {
        // Stops the pull-to-refresh spinner first, so it ends even when the network check or the
        // missing-profession case returns without a request.
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        if(!NetWorkStatusUtil.isNetworkAvailable(this)){
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        }
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
        // With no cached profession nothing is requested and the screen keeps its current
        // contents.
        if(lastProfession!=null) {
            CustomDialogUtil customDialogUtil = new CustomDialogUtil();
            customDialogUtil.showDialog(this);

            Map<String,Object> params = new HashMap<>();
            params.put("tid", lastProfession.tid);
            params.put("cid",lastProfession.cid);
            HttpService52Util serviceUtil = new HttpService52Util(this);
            // The response is expected as an array of RecommendCourseBean and reaches result as a
            // List.
            serviceUtil.getDataByServiceNewReturnArray(params, "https://api.example/Course/Course/getRecommendCourse", ClassHomepageBean.RecommendCourseBean.class, new CacheManager.SingleBeanResultObserver() {
                @Override
                public void result(Object result) {
                    // The result is posted to the UI thread before any view or adapter is touched.
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            customDialogUtil.dismissDialog();
                            List<ClassHomepageBean.RecommendCourseBean> resultBean = (List<ClassHomepageBean.RecommendCourseBean>) result;
                            // Split by count: with fewer than 5 items all go to the upper grid and
                            // there is no featured card. With exactly 5, items 0 to 3 fill the
                            // upper grid and item 4 becomes the card. With more, items from 5
                            // onward also fill the lower grid. For 7 items: upper gets 0 to 3, the
                            // card gets 4, lower gets 5 and 6. A null list only closes the dialog.
                            if (null != resultBean && resultBean.size() < 5) {
                                rl_recommend_big.setVisibility(View.GONE);
                                classAdapterUp.notificationAll(resultBean);
                                classAdapterDown.notificationAll(new ArrayList<ClassHomepageBean.RecommendCourseBean>());
                            } else if (null != resultBean && resultBean.size() == 5) {
                                // subList's end index is exclusive, so this takes indices 0 to 3
                                // and leaves index 4 for the featured card.
                                classAdapterUp.notificationAll(resultBean.subList(0, 4));//此处取四个
                                classAdapterDown.notificationAll(new ArrayList<ClassHomepageBean.RecommendCourseBean>());
                                RecommendCourseActivity.this.bean = resultBean.get(4);
                                rl_recommend_big.setVisibility(View.VISIBLE);
                                // Falls back to a bundled default image when the course has no
                                // thumbnail URL.
                                if (!TextUtils.isEmpty(bean.getThumb())) {
                                    ImageLoader.getInstance().displayImage(bean.getThumb(), imageView);
                                } else {
                                    imageView.setImageResource(R.mipmap.default_open_course);
                                }
                                tv_price.setText(bean.getD_price());
                                tv_title.setText(bean.getD_title());

                            } else if (null != resultBean && resultBean.size() > 5) {
                                classAdapterUp.notificationAll(resultBean.subList(0, 4));
                                // Starts at 5, skipping index 4, which is shown in the featured
                                // card instead.
                                classAdapterDown.notificationAll(resultBean.subList(5, resultBean.size()));
                                RecommendCourseActivity.this.bean = resultBean.get(4);
                                rl_recommend_big.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(bean.getThumb())) {
                                    ImageLoader.getInstance().displayImage(bean.getThumb(), imageView);
                                } else {
                                    imageView.setImageResource(R.mipmap.default_open_course);
                                }
                                tv_price.setText(bean.getD_price());
                                tv_title.setText(bean.getD_title());
                            }
                        }
                    });
                }

                @Override
                public void error(String msg) {
                    // After the dialog closes, the request's error message is shown in a toast for
                    // 1000 ms.
                    super.error(msg);
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            customDialogUtil.dismissDialog();
                            ToastUtil.showToast(RecommendCourseActivity.this, msg, R.mipmap.cuo, 1000L);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }
    /**
     * Every course opens the same screen. whereOpenMeTag 2 and isFromHomePage true are fixed
     * values; the other extras come from the bean.
     */
    private void skipByPosition(ClassHomepageBean.RecommendCourseBean bean){
        Intent intent = new Intent();
        intent.putExtra("sid", bean.getD_id());
        intent.putExtra("title", bean.getD_title());
        intent.putExtra("whereOpenMeTag", 2);
        intent.putExtra("isFromHomePage", true);
        intent.putExtra("is_collect", bean.getIs_collect());
        intent.putExtra("is_learn", bean.getIs_learn());
        intent.putExtra("url", bean.getThumb());
        intent.setClass(this, PayClassCCActivity.class);
        startActivity(intent);
    }
}
