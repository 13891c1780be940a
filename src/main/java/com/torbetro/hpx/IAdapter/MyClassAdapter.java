/*
 * Fills one row per class with the title, a start–end date range and a set of buttons chosen by
 * the class style and by whether the class has data. Clicks on the info, evaluate and detail views
 * are passed to the base adapter's child click listener.
 */
package com.torbetro.hpx.IAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.IUtils.DateFormatUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.MyClassInfo;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyClassAdapter extends BaseQuickAdapter<MyClassInfo, BaseViewHolder> {

    public MyClassAdapter(int layoutResId, List<MyClassInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyClassInfo item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tvClassInfo = helper.getView(R.id.tv_class_info);
        TextView tv_evaluate = helper.getView(R.id.tv_evaluate);
        ImageView moreView = helper.getView(R.id.more_view);
        TextView face_tips = helper.getView(R.id.face_tips);

        tv_title.setText(StringUtil.isNull(item.getClasses_name()) ? "" : item.getClasses_name());

        // Both dates are rewritten from the dash pattern yyyy-MM-dd to the dot pattern yyyy.MM.dd
        // and then joined with " - ".
        String ctime = DateFormatUtils.formatChange(item.getCtime(), "yyyy-MM-dd", "yyyy.MM.dd");
        String endTime = DateFormatUtils.formatChange(item.getEndtime(), "yyyy-MM-dd", "yyyy.MM.dd");
        tv_time.setText(ctime + " - " + endTime);

        helper.addOnClickListener(R.id.tv_class_info);
        helper.addOnClickListener(R.id.tv_evaluate);
        helper.addOnClickListener(R.id.view_detail);

        // Style "2" shows the tips, the more icon and the detail view and hides info and evaluate;
        // any other style, including null, does the reverse.
        if ("2".equals(item.getStyle())) {//面授

            face_tips.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);
            helper.getView(R.id.view_detail).setVisibility(View.VISIBLE);

            helper.getView(R.id.tv_class_info).setVisibility(View.GONE);
            helper.getView(R.id.tv_evaluate).setVisibility(View.GONE);

        } else {//录播

            face_tips.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            helper.getView(R.id.view_detail).setVisibility(View.GONE);

            helper.getView(R.id.tv_class_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);
        }

        //班级有数据时才显示该按钮
        if (item.getHas_data() == 1) {
            // This check runs after the style branch, so it decides tv_class_info last: a style
            // "2" class with has_data 1 still shows the info button, and a recorded class with
            // has_data 0 hides it.
            tvClassInfo.setVisibility(View.VISIBLE);
        } else {
            tvClassInfo.setVisibility(View.GONE);
        }

    }
}
