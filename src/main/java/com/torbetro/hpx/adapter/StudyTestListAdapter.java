/*
 * Lists exams, one row per ExamListResponse, each with the paper name, a completion label and an
 * action button. onBind picks one of two looks from is_set, and the stored context supplies the
 * colors and drawables.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.response.ExamListResponse;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 考试列表Adapter
 */
public class StudyTestListAdapter extends SuperAdapter<ExamListResponse> {

    private Context mContext;

    public StudyTestListAdapter(Context context, List<ExamListResponse> items) {
        super(context, items, R.layout.layout_test_list_item);
        this.mContext = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ExamListResponse item) {
        TextView  tvName    = holder.findViewById(R.id.tvName);
        TextView  imgState  = holder.findViewById(R.id.imgState);
        TextView  tvTurn    = holder.findViewById(R.id.tvTurn);

        tvName.setText(item.getPaper_name());
        // An is_set of 0 gives the 未完成 label and an 进入测评 button; any other value gives 已完成 and
        // 查看成绩. Both branches set every property, so recycled rows carry nothing over.
        if (item.getIs_set() == 0) {
            imgState.setText("未完成");
            imgState.setTextColor(0xff208ff8);
            tvTurn.setBackgroundResource(R.drawable.blue_shap_button_20dp);
            tvTurn.setText("进入测评");
            tvTurn.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            imgState.setText("已完成");
            imgState.setTextColor(0xff999999);
            tvTurn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_26_button));
            tvTurn.setText("查看成绩");
            tvTurn.setTextColor(mContext.getResources().getColor(R.color.font_color_blue));
        }
    }
}
