/*
 * Shows a course's name, time range, optional teacher and description, followed by a list of
 * detail images, all taken from the CourseDetailEntity given to the constructor. onCreateView
 * inflates the layout and initView fills it. When there is no entity, or when the entity has no
 * image URLs, the empty view replaces the image list. Each image URL is wrapped in a
 * PayClassIndroFragment.IndroHeaderBean with a blank title and price so that ClassIndroPicAdapter
 * can show it.
 */
package com.torbetro.hpx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ClassIndroPicAdapter;
import com.torbetro.hpx.entity.CourseDetailEntity;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailLeftFragment extends Fragment {

    private CourseDetailEntity data;
    private RecyclerView recyclerView;

    private TextView courseTitle;
    private TextView tv_time;
    private TextView teacher_name;
    private TextView desc;
    private View llEmpty;

    /**
     * Used by the system when it recreates the fragment; data is then null and only the empty
     * view is shown.
     */
    public CourseDetailLeftFragment() {
    }

    /**
     * data is the only source of content; when it is null, initView shows only the empty view.
     */
    public CourseDetailLeftFragment(CourseDetailEntity data) {
        this.data = data;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies layout parameters, while attachToRoot false leaves attaching the
        // view to the fragment manager.
        View view = inflater.inflate(R.layout.frgment_course_detail_left, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Converts 17, 14, 14 and 17 dp to pixels for the current screen density before handing
        // them to the item spacing decoration.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(getContext(), 17), DensityUtil.dp2px(getContext(), 14), DensityUtil.dp2px(getContext(), 14), DensityUtil.dp2px(getContext(), 17)));
        courseTitle = view.findViewById(R.id.title);
        tv_time = view.findViewById(R.id.tv_time);
        teacher_name = view.findViewById(R.id.teacher_name);
        desc = view.findViewById(R.id.desc);
        llEmpty = view.findViewById(R.id.llEmpty);
        // Returning early leaves the title, time, teacher and description views with their layout
        // defaults.
        if (data == null) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        courseTitle.setText(data.getName());
        // Start and end time are combined into one display string.
        String timeText = AppUtils.formateTime(data.getStart_time(), data.getEnd_time());
        tv_time.setText(timeText);
        // The teacher line is hidden when the entity has no teacher name.
        if (!TextUtils.isEmpty(data.getTeacher())) {
            teacher_name.setText("主讲老师：" + data.getTeacher());
            teacher_name.setVisibility(View.VISIBLE);
        }else {
            teacher_name.setVisibility(View.GONE);
        }
        desc.setText(data.getDesc());
        // Each detail URL becomes one list item; a null or empty detail list leaves the list
        // empty.
        List<PayClassIndroFragment.IndroHeaderBean> datas = new ArrayList<>();
        if (data.getCourse_detail() != null && data.getCourse_detail().size() > 0) {
            for (String str : data.getCourse_detail()) {
                PayClassIndroFragment.IndroHeaderBean indroHeaderBean = new PayClassIndroFragment.IndroHeaderBean();
                indroHeaderBean.title = "";
                indroHeaderBean.price = "";
                indroHeaderBean.imgurl = str;
                datas.add(indroHeaderBean);
            }
        }
        ClassIndroPicAdapter adapter = new ClassIndroPicAdapter(datas, getActivity());
        recyclerView.setAdapter(adapter);
        // An adapter with no items swaps the list for the empty view; otherwise llEmpty keeps its
        // visibility from the layout.
        if (adapter.getItemCount() == 0){
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
