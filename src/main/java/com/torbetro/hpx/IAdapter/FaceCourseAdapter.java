/*
 * Binds course cards showing title, price with a yuan sign, booked and reserved seat counts,
 * expected start time, an optional label tag and a horizontal row of teacher avatars. The teacher
 * row is a nested RecyclerView. It gets a new LinearLayoutManager and a new FaceCourseHeadAdapter
 * on each bind, so a recycled card never keeps another course's teachers.
 */
package com.torbetro.hpx.IAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.FaceCourseInfo;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FaceCourseAdapter extends BaseQuickAdapter<FaceCourseInfo, BaseViewHolder> {

    /**
     * Holds only the head adapter created by the most recent bind.
     */
    private FaceCourseHeadAdapter headAdapter;

    public FaceCourseAdapter(int layoutResId, @Nullable List<FaceCourseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceCourseInfo item) {
        TextView tv_Title = helper.getView(R.id.tv_Title);
        TextView tv_Price = helper.getView(R.id.tv_Price);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_Sum = helper.getView(R.id.tv_Sum);
        TextView tv_Buysum = helper.getView(R.id.tv_Buysum);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        RecyclerView recycleview_head = helper.getView(R.id.recycleview_head);

        tv_Title.setText(item.getD_title());
        tv_Price.setText("¥" + item.getD_price());
        tv_Sum.setText(item.getBk_count());
        tv_Buysum.setText("人已购/预留" + item.getTotal_count() + "座");

        tv_time.setText("预计开课时间：" + item.getExp_start_time());

        // When StringUtil.isNull reports no label, the tag is set to GONE rather than INVISIBLE,
        // so it takes no space.
        if (!StringUtil.isNull(item.getLabel())) {
            tv_tag.setText(item.getLabel());
            tv_tag.setVisibility(View.VISIBLE);
        } else {
            tv_tag.setVisibility(View.GONE);
        }

        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview_head.setLayoutManager(mManager);
        List<FaceCourseInfo.TeachersBean> teacherList = item.getTeachers();

        // With no teachers, two blank TeachersBean entries are added; FaceCourseHeadAdapter draws
        // these with its default icons and name. If the item's list is empty, the entries go into
        // that same list, so later binds of the item find two and add no more. If the list is
        // null, a new list is built on each bind.
        if (item.getTeachers() == null || item.getTeachers().size() == 0) {
            if (teacherList == null) {
                teacherList = new ArrayList<>();
            }
            teacherList.add(new FaceCourseInfo.TeachersBean());
            teacherList.add(new FaceCourseInfo.TeachersBean());
        }

        headAdapter = new FaceCourseHeadAdapter(R.layout.item_wonder_head_layout, teacherList);
        recycleview_head.setAdapter(headAdapter);
    }
}
