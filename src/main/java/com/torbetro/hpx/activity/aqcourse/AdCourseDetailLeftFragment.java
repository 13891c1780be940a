/*
 * Shows the left-hand course detail panel: a title, a time range, a teacher line, a description
 * and a vertical list of images. setDetail writes straight into the TextViews and RecyclerView
 * that onCreateView finds, so the view must exist before setDetail is called. setDetail takes one
 * JSON object string, fills the text fields in order, then turns its pic_desc array into image
 * items for ClassIndroPicAdapter.
 */
package com.torbetro.hpx.activity.aqcourse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ClassIndroPicAdapter;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.fragment.PayClassIndroFragment;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AdCourseDetailLeftFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AdCourseDetailLeftFragment extends BaseNewFragment {

    /**
     * Bundle key under which newInstance stores its argument and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private TextView title;
    private TextView tv_time, teacher_name, desc;
    private RecyclerView recyclerView;

    public AdCourseDetailLeftFragment() {
    }


    /**
     * Builds the fragment with its string put into the arguments Bundle, which onCreate later
     * copies into mParam1.
     */
    public static AdCourseDetailLeftFragment newInstance(String param1) {
        AdCourseDetailLeftFragment fragment = new AdCourseDetailLeftFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ad_course_detail_left, container, false);
        title = view.findViewById(R.id.title);
        tv_time = view.findViewById(R.id.tv_time);
        tv_time = view.findViewById(R.id.tv_time);
        teacher_name = view.findViewById(R.id.teacher_name);
        desc = view.findViewById(R.id.desc);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // All four spacing values are given in dp and converted to pixels for the device density,
        // so the gaps scale with screen density.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(getContext(),17),
                DensityUtil.dp2px(getContext(),14),DensityUtil.dp2px(getContext(),14),DensityUtil.dp2px(getContext(),17)));
        // Turns off nested scrolling for the list, so it does not drive scrolling of an enclosing
        // scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    /**
     * A null or empty string changes nothing on screen. Parsing stops at the first missing key,
     * non-numeric time or bad image array; the exception is printed, and fields already set keep
     * their new text.
     */
    public void setDetail(String detailInfo) {
        this.detail = detailInfo;
        if (!TextUtils.isEmpty(detail)) {
            try {
                JSONObject jsonObject = new JSONObject(detail);
                title.setText(jsonObject.getString("name"));
                // Both times arrive as strings and are parsed to long before AppUtils.formateTime
                // combines start and end into one label.
                String start = jsonObject.getString("time_start");
                String end = jsonObject.getString("time_end");
                tv_time.setText(AppUtils.formateTime(Long.parseLong(start),Long.parseLong(end)));
                teacher_name.setText("主讲老师：" + jsonObject.getString("teacher_name"));
                desc.setText(jsonObject.getString("desc"));

                List<PayClassIndroFragment.IndroHeaderBean> dataBean = new ArrayList<>();
                // pic_desc is itself a string holding a JSON array, so it is read with getString
                // and parsed a second time; for example, an array of two URLs yields two image
                // rows.
                String pic_desc = jsonObject.getString("pic_desc");
                JSONArray imgarry = new JSONArray(pic_desc);

                for (int i = 0; i < imgarry.length(); i++) {
                    // Each entry becomes a header bean with an empty title and price, carrying
                    // only the image URL.
                    PayClassIndroFragment.IndroHeaderBean indroHeaderBean = new PayClassIndroFragment.IndroHeaderBean();
                    indroHeaderBean.title = "";
                    indroHeaderBean.price = "";
                    indroHeaderBean.imgurl = imgarry.getString(i);
                    dataBean.add(indroHeaderBean);
                }
                // A fresh adapter replaces any earlier one, so calling setDetail again shows only
                // the newest images.
                ClassIndroPicAdapter classIndroPicAdapter = new ClassIndroPicAdapter(dataBean, getActivity());
                recyclerView.setAdapter(classIndroPicAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void requestData() {
    }
    /**
     * Holds the last string passed to setDetail, which parses it from this field.
     */
    private String detail;

}
