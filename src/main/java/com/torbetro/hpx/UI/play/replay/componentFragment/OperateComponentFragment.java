/*
 * Backs a panel of extra actions for a live page: switching between video and document, opening
 * classwork, sending feedback and reading the notice. The arguments supply the live id and type,
 * the notice text, a PlayDetailInfo and whether the page is a public course. initView uses them to
 * decide whether the classwork entry shows. initData creates the helpers, attaches resultView to a
 * PlayDetailPresenter, and requests fresh play details and the operation list. Feedback goes
 * through a dialog whose confirm callback sends the data through ComponentHelper.
 */
package com.torbetro.hpx.UI.play.replay.componentFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torbetro.hpx.IBase.IBaseFragment;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.ComponentHelper;
import com.torbetro.hpx.activity.StudyTestListActivity;
import com.torbetro.hpx.adapter.LiveMoreOperationAdapter;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.PlayDetailPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class OperateComponentFragment extends IBaseFragment {

  @BindView(R.id.tv_change_screen) TextView tvChangeScreen;
  @BindView(R.id.tv_feedback) TextView tvFeedback;
  @BindView(R.id.tv_notice) TextView tvNotice;
  @BindView(R.id.tv_classwork) TextView tvClasswork;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  Unbinder unbinder;

  private String liveId;
  private String liveType;
  private String announcement; // 公告
  private PlayDetailInfo playDetailInfo;
  private boolean isFromPublicCourse;

  private RxBus bus = RxBus.getInstance();
  private DialogUtils dialogUtils;

  private LiveMoreOperationAdapter adapter;

  private HashMap<String, Object> mapFeedback;

  private ComponentHelper componentHelper;

  private Timer timerCourse = new Timer();
  private PlayDetailPresenter playDetailPresenter;

  /**
   * A reply with code "200" replaces playDetailInfo. Any other code, or an error, leaves the
   * previous value, and nothing on screen is redrawn from the new value.
   */
  private ResultView resultView = new ResultView() {
    @Override
    public void onSuccess(ResultInfo s) {
      if (s.getCode().equals("200")) {
        playDetailInfo = (PlayDetailInfo) s.getData();
      }
    }

    @Override
    public void onError(String code) {

    }
  };

  private Map<String, Object> mapParams = new HashMap<>();

  @Override
  protected int loadView() {
    return R.layout.fragment_operate;
  }

  @Override
  protected void initView(View view) {
    Bundle bundle = getArguments();
    liveId = bundle.getString("live_id");
    liveType = bundle.getString("liveType");
    announcement = bundle.getString("announcement");
    playDetailInfo = bundle.getParcelable("info");
    isFromPublicCourse = bundle.getBoolean("isFromPublicCourse");
    // This first setting only lasts when no PlayDetailInfo was passed, since the return below
    // skips everything after it.
    if (isFromPublicCourse) {
      tvClasswork.setVisibility(View.GONE);
    } else {
      tvClasswork.setVisibility(View.VISIBLE);
    }
    if (playDetailInfo == null) {
      return;
    }
    // Classwork stays visible only when is_show_homework is "1" and the page is a public course.
    // For example, "1" on a non-public course, or any other value, gives INVISIBLE, which still
    // keeps its space in the layout.
    if (!StringUtil.isNull(playDetailInfo.getIs_show_homework())
            && "1".equals(playDetailInfo.getIs_show_homework())) {
      if (isFromPublicCourse) {
        tvClasswork.setVisibility(View.VISIBLE);
      } else {
        tvClasswork.setVisibility(View.INVISIBLE);
      }
    } else {
      tvClasswork.setVisibility(View.INVISIBLE);
    }
    // The adapter is created only when a PlayDetailInfo was passed in the arguments.
    adapter=new LiveMoreOperationAdapter();
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    componentHelper = new ComponentHelper(getActivity());
    // setAllEvent sets its listener on the dialogUtils created here, so it must be called after
    // initData.
    dialogUtils = new DialogUtils(getContext(), true);
    playDetailPresenter = new PlayDetailPresenter(getActivity());
    playDetailPresenter.onCreate();
    // The presenter is created, started and given resultView before getData sends its request.
    playDetailPresenter.attachView(resultView);
    getData();
    getMoreOperation();
  }

  @Override protected void process() {

  }

  @Override
  protected void setAllEvent() {
    dialogUtils.setFeedbackDialogOptionListener(new DialogUtils.DialogFeedbackDialogListener() {
      @Override
      public void confirm(String type, String content) {
        feedback(type, content);
      }
    });
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater,container,savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {

  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {

  }

  @OnClick({ R.id.tv_change_screen, R.id.tv_classwork, R.id.tv_feedback, R.id.tv_notice }) public void
          onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_change_screen:
        // The switch request is broadcast on the shared RxBus with value "0" instead of being
        // acted on here, so whichever listener owns the video and document views handles it.
        bus.post("switch_video_doc", "0");
        break;
      case R.id.tv_classwork: {// 课堂作业
        Intent intent = new Intent(getActivity(), StudyTestListActivity.class);
        intent.putExtra("isClassOver", true);
        startActivity(intent);
      }
      break;
      case R.id.tv_feedback: { // 反馈
        // Logged-out users get a toast and the dialog never opens, so feedback can only be sent
        // while signed in.
        if (!User.hasLogin(getActivity())) {
          ToastUtil.showShort(getActivity(), "登录后才能进行此操作哦~");
          return;
        }
        dialogUtils.showFeedbackDialog();
        break;
      }
      case R.id.tv_notice: { // 公告
        if (!StringUtil.isNull(announcement)) {
          dialogUtils.showNoticeDialog(announcement);
        } else {
          ToastUtil.showShort(getActivity(), "暂无公告");
        }
        break;
      }
    }
  }

  /**
   * The map is created once and reused. Each call overwrites type, content and pub_id, so no value
   * from an earlier submission remains.
   */
  private void feedback(String type, String content) {
    if (mapFeedback == null) {
      mapFeedback = new HashMap<>();
    }
    mapFeedback.put("type", type);
    mapFeedback.put("content", content);
    mapFeedback.put("pub_id", liveId);
    componentHelper.feedback(mapFeedback, null, null, null, true, true);
  }

  private void getData() {
    // mapParams is also reused; live_id and live_type are overwritten on each call.
    mapParams.put("live_id", liveId);
    mapParams.put("live_type", liveType);
    playDetailPresenter.playDetail(mapParams);
  }

  private void getMoreOperation() {
    componentHelper.getMoreOperation(adapter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling and then nulling the timer makes a repeated onDestroy skip this block; the
    // presenter is stopped after it.
    if (timerCourse != null) {
      timerCourse.cancel();
      timerCourse = null;
    }
    playDetailPresenter.onStop();
  }
}
