/*
 * Shows a list of recommended courses from a PlayDetailInfo, first taken from the fragment
 * arguments and then from a fresh getPubDetail response. Each time the fragment becomes visible,
 * initView reads live_id and info, adds a divider, renders what it has through initData and sends
 * a request for live_id. A successful reply with a non-empty list replaces playDetailInfo and
 * renders again. Tapping a child view of an item hands that item to ComponentHelper.goBuyCourse.
 */
package com.torbetro.hpx.UI.play.replay.componentFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.IAdapter.RecommemdCourseAdapter;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.ComponentHelper;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.request.PubDetailRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseComponentFragment extends BaseFragment {

  Unbinder unbinder;
  @BindView(R.id.rv_course)
  RecyclerView rvCourse;
  @BindView(R.id.no_data)
  LinearLayout noData;
  private PlayDetailInfo playDetailInfo;
  private List<PlayDetailInfo.CustomListBean> listData = new ArrayList<>();
  private RecommemdCourseAdapter adapter;
  private String liveId;

  private ComponentHelper componentHelper;

  /**
   * Arguments must be present with live_id set; a missing info only leads to the empty state.
   */
  protected void initView() {
    Bundle bundle = getArguments();
    liveId = bundle.getString("live_id");
    playDetailInfo = bundle.getParcelable("info");
    DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
    decoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_divider_gray_full));
    rvCourse.addItemDecoration(decoration);
    initData();
    getData();
  }

  private void getData() {
    PubDetailRequest request = new PubDetailRequest();
    request.setLive_id(liveId);
    makeRequest(request);
  }

  /**
   * Both branches toggle noData and rvCourse as a pair, so exactly one of them is shown. The list
   * branch builds a new adapter on each call, replacing any earlier one on the RecyclerView.
   */
  protected void initData() {
    componentHelper = new ComponentHelper(getActivity());
    if (playDetailInfo != null && playDetailInfo.getCustom_list().size() > 0) {
      noData.setVisibility(View.GONE);
      rvCourse.setVisibility(View.VISIBLE);
      listData = playDetailInfo.getCustom_list();
      adapter = new RecommemdCourseAdapter(R.layout.item_rv_recommend_course, listData);
      rvCourse.setAdapter(adapter);
    } else {
      noData.setVisibility(View.VISIBLE);
      rvCourse.setVisibility(View.GONE);
    }
    setAllEvent();
  }

  protected void setAllEvent() {
    // adapter stays null until a non-empty list has been shown once, so in the empty case no item
    // listener is set.
    if (adapter != null) {
      adapter.setOnItemChildClickListener(
          (BaseQuickAdapter adapter, View view, int position) -> {
            PlayDetailInfo.CustomListBean bean =
                (PlayDetailInfo.CustomListBean) adapter.getItem(position); // 获取点击的item
            componentHelper.goBuyCourse(bean);
          });
    }
  }

  /**
   * Loading is tied to visibility rather than to view creation, so the arguments are read and the
   * request is sent again each time the fragment is shown.
   */
  @Override protected void onFragmentVisibleChange(boolean isVisible) {
    super.onFragmentVisibleChange(isVisible);
    if (isVisible) {
      initView();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_course_component, null);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void handleSuccessResponse(String url, BaseResponseEntity s) {
    // Only the getPubDetail reply is handled. An empty list still replaces playDetailInfo but
    // skips initData, so the screen keeps its previous state.
    if (url.equals("/course/course/getPubDetail")) {
      playDetailInfo = (PlayDetailInfo) s;
      if (playDetailInfo != null && playDetailInfo.getCustom_list().size() > 0) {
        initData();
      }
    }
  }
}
