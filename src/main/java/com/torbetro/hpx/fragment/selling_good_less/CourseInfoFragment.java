/*
 * Shows the default info tab of a course detail. initView reads the CourseDetailBean stored in the
 * arguments under courseDetailBean, inflates the layout, registers the view at position 0 with the
 * WrapContentViewpager when one was given, and looks up the text views. initData then fills the
 * teacher name, start date and teacher description from the bean's info. It leaves the views as
 * inflated when the bean or info is null.
 */
package com.torbetro.hpx.fragment.selling_good_less;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.CourseDetailBean;
import com.torbetro.hpx.view.WrapContentViewpager;

/**
 * 功能：课程信息 默认显示界面
 */
public class CourseInfoFragment extends BaseFragment {

    private CourseDetailBean courseDetailBean;
    private View view;
    private LinearLayout lin_view;
    private TextView tv_empty;
    private RelativeLayout rel_empty;
    private ImageView img_empty;
    private TextView tv_startTime,tv_teaching_methods, tv_teacherName, tv_teacher_dec;
    private WrapContentViewpager customViewpager;

    /**
     * Only this constructor supplies a pager. The no-argument one leaves customViewpager null, and
     * the page then skips registration.
     */
    public CourseInfoFragment(WrapContentViewpager customViewpager) {
        this.customViewpager = customViewpager;
    }

    public CourseInfoFragment() {
    }

    @Override
    public View initView() {
        courseDetailBean = (CourseDetailBean) getArguments().getSerializable("courseDetailBean");
        view = inflater.inflate(R.layout.fragment_course_info, null);
        if (customViewpager != null) {
            // This page registers under index 0, while the description page uses index 1.
            customViewpager.setObjectForPosition(view, 0);
        }
        tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
        tv_teaching_methods = (TextView) view.findViewById(R.id.tv_Teaching_Methods);
        tv_teacherName = (TextView) view.findViewById(R.id.tv_teacherName);
        tv_teacher_dec = (TextView) view.findViewById(R.id.tv_teacher_dec);
        return view;
    }

    @Override
    public void initData() {
        // Both the bean and its info are checked, so a missing argument or a response without info
        // leaves the layout's default text.
        if (courseDetailBean != null && courseDetailBean.info != null) {
            tv_teacherName.setText(courseDetailBean.info.name_teacher);
            //课程开始时间
            tv_startTime.setText(courseDetailBean.info.d_date);
            tv_teacher_dec.setText(courseDetailBean.info.t_desc);
        }
    }
}
