/*
 * Shows one list in a RecyclerView: either a series-course list or a play-detail list of related
 * courses, switching to an empty view when the result has no items. initView reads the course info
 * back from the fragment arguments and picks the request from getIs_about(). A positive value goes
 * through getPubAbout, SeriesCoursePresenter and resultView1, drawn with CourseSectionsAapter. Any
 * other value goes through getPubDir, PlayDetailPresenter and resultView, drawn with
 * AboutCourseAdapter. Each callback acts only when the result code is "200".
 */
package com.torbetro.hpx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.AboutCourseAdapter;
import com.torbetro.hpx.adapter.CourseSectionsAapter;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.PlayDetailPresenter;
import com.torbetro.hpx.dataNet.presenter.SeriesCoursePresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.CourseDetailEntity;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailRightFragment extends Fragment {
    private RecyclerView recycler;
    private PlayDetailPresenter playDetailPresenter;
    private List<HomePublicCourseInfo> listCourseReplay;
    /**
     * Receives the playDetail answer started in getPubDir. It puts the custom list into a new
     * AboutCourseAdapter that replaces the placeholder one, then shows either the list or the
     * empty view.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            if (info.getCode().equals("200")) {//相关课程
                List<PlayDetailInfo.CustomListBean> custom_list = ((PlayDetailInfo) info.getData()).getCustom_list();
                AboutCourseAdapter aboutCourseAdapter = new AboutCourseAdapter(getActivity());
                recycler.setAdapter(aboutCourseAdapter);
                aboutCourseAdapter.setData(custom_list);
                // The count is read after setData, so it reflects the returned list; zero items
                // show the empty view with the "no related courses" text.
                if (aboutCourseAdapter.getItemCount() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                    tvEmpty.setText("暂无相关课程");
                } else {
                    llEmpty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);

                }
            }
        }

        // Failures of the play-detail request show nothing, unlike resultView1, which toasts the
        // message.
        @Override
        public void onError(String errorMsg) {

        }
    };
    private TextView tvEmpty;
    private LinearLayout llEmpty;
    private HomePublicCourseInfo info;
    /**
     * getPubAbout replaces this instance with a fresh presenter before any series request is made.
     */
    private SeriesCoursePresenter presenter = new SeriesCoursePresenter(getActivity());
    private List<HomePublicCourseInfo> listAll = new ArrayList<>();
    private ResultView resultView1 = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            if (info.getCode().equals("200")) {//课程列表
                // The cast assumes the series-course result carries a List of HomePublicCourseInfo
                // as its data.
                listCourseReplay = (List<HomePublicCourseInfo>) info.getData();

                CourseSectionsAapter sectionsAapter = new CourseSectionsAapter(getActivity());

                sectionsAapter.setData(listCourseReplay);
                recycler.setAdapter(sectionsAapter);
                if (sectionsAapter.getItemCount() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                    tvEmpty.setText("暂无课程列表");
                } else {
                    llEmpty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);

                }
            }

        }

        @Override
        public void onError(String errorMsg) {
            ToastUtil.showShort(getActivity(), errorMsg);
        }
    };
    private CourseDetailEntity data;

    /**
     * Used by the system when it recreates the fragment; info then comes back from the arguments.
     */
    public CourseDetailRightFragment() {
        this(null, null);
    }

    /**
     * initView reads getIs_about, getLive_id and getLive_type from info; when it is null, only
     * the empty view is shown.
     */
    public CourseDetailRightFragment(CourseDetailEntity data, HomePublicCourseInfo info) {
        this.info = info;
        this.data = data;
        // info is stored under "info" so that initView can read it back from the arguments; after
        // recreation the no-argument constructor passes null, and only the arguments still hold
        // the value.
        Bundle arguments = new Bundle();
        arguments.putParcelable("info", info);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.frgment_course_detail_right, container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        recycler = inflate.findViewById(R.id.recyclerView);
        llEmpty = inflate.findViewById(R.id.llEmpty);
        tvEmpty = inflate.findViewById(R.id.tvEmpty);
        // Gives the RecyclerView an adapter at once, before either request returns.
        recycler.setAdapter(new AboutCourseAdapter(getActivity()));
        playDetailPresenter = new PlayDetailPresenter(getActivity());
        // The presenter is created before resultView is attached, so the view is in place before
        // playDetail is called in getPubDir.
        playDetailPresenter.onCreate();
        playDetailPresenter.attachView(resultView);
        // Replaces the field set by the constructor with the copy from the arguments.
        info = getArguments().getParcelable("info");
        if (info == null) {
            llEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            return;
        }

        // For example, getIs_about() of 1 loads the series list, while 0 or a negative value loads
        // the play-detail list.
        if (info.getIs_about() > 0) {

            getPubAbout();
        } else {
            getPubDir();
        }

    }

    private void getPubAbout() {
        // When offline with nothing in listAll, it returns without a request, leaving the
        // placeholder adapter and the visible RecyclerView from initView.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            if (listAll.size() == 0) {

                return;
            }
        }
        // A new presenter is built, created and attached to resultView1 on every call, before
        // getSeriesCourse runs.
        presenter = new SeriesCoursePresenter(getActivity());
        presenter.onCreate();
        presenter.attachView(resultView1);
        Map<String, Object> param = new HashMap<String, Object>();
        // tid and cid come from shared preferences, falling back to "11" and "4" when the keys are
        // missing.
        param.put("tid", SPUtil.getString(getActivity(), "tid", "11"));//分类id
        param.put("cid", SPUtil.getString(getActivity(), "cid", "4"));//专业id

        // Asks for the first page (p = 0) with up to 10 items.
        param.put("p", 0);

        param.put("live_id", info.getLive_id());
        param.put("pageSize", 10);
        presenter.getSeriesCourse(param);
    }

    private void getPubDir() {
        Map<String, Object> param = new HashMap<>();
        // Uses the presenter set up in initView; the reply reaches resultView.
        param.put("live_id", info.getLive_id());
        param.put("live_type", info.getLive_type());

        playDetailPresenter.playDetail(param);
    }
}
