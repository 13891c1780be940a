/*
 * Shows the description tab of a course detail. initView reads a serialized CourseDetailBean from
 * the arguments under the key courseDetailBean and inflates the layout. When a
 * WrapContentViewpager was passed in, it registers the view with that pager at position 1.
 * initData then copies the description, stage and material title from the bean's info into three
 * TextViews, and changes nothing when the bean or its info is null.
 */
package com.torbetro.hpx.fragment.selling_good_less;

import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.CourseDetailBean;
import com.torbetro.hpx.view.WrapContentViewpager;

public class CourseDescribeFragment extends BaseFragment {

    private View view;
    private CourseDetailBean courseDetailBean;
    private TextView tv_content, tv_mixed_material_item,tv_stage;
    private WrapContentViewpager customViewpager;

    public CourseDescribeFragment() {
    }

    /**
     * Keeps the pager so initView can register this page. The no-argument constructor leaves it
     * null, so registration is skipped.
     */
    public CourseDescribeFragment(WrapContentViewpager customViewpager) {
        this.customViewpager = customViewpager;
    }

    @Override
    public View initView() {
        // Arguments must be set before this runs, because getArguments() is used without a null
        // check.
        courseDetailBean = (CourseDetailBean) getArguments().getSerializable("courseDetailBean");
        view = inflater.inflate(R.layout.fragment_course_describe, null);
        if (customViewpager != null) {
            customViewpager.setObjectForPosition(view, 1);
        }
        tv_mixed_material_item = (TextView) view.findViewById(R.id.tv_mixed_material_item);
        tv_stage = (TextView) view.findViewById(R.id.tv_stage);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        return view;
    }

    @Override
    public void initData() {
        if (courseDetailBean != null && courseDetailBean.info != null) {
            //设置课程描述
            tv_content.setText(courseDetailBean.info.d_desc);
            //设置授课阶段
            tv_stage.setText(courseDetailBean.info.stage);
            //设置强化资料项
            tv_mixed_material_item.setText(courseDetailBean.info.d_title);
        }
    }
}
