/*
 * Shows one row for each chapter of an exam report: its name, its correct-answer rate, and how
 * many questions it had and how many were answered correctly. The rows are drawn as a connected
 * timeline, so the first row hides its upper connector, and the last row hides its lower connector
 * and bottom margin.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.response.ExamReportResponse;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 摸底测试报告考点详情
 */

public class AdmissionReportExamPointAdapter extends SuperAdapter<ExamReportResponse.ChapterListBean> {

    public AdmissionReportExamPointAdapter(Context context, List<ExamReportResponse.ChapterListBean> datas) {
        super(context, datas, R.layout.layout_admission_report_exam_point_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ExamReportResponse.ChapterListBean item) {
        View viewUp = holder.findViewById(R.id.viewUp);
        View viewDown = holder.findViewById(R.id.viewDown);
        View viewMargin = holder.findViewById(R.id.viewMargin);
        TextView tvCTitle = (TextView) holder.findViewById(R.id.tvCTitle);
        TextView tvRate = (TextView) holder.findViewById(R.id.tvRate);
        TextView tvNum = (TextView) holder.findViewById(R.id.tvNum);
        tvCTitle.setText(item.getChname());
        // Combines the question count and the correct count into one sentence.
        tvNum.setText("共" + item.getCount() + "道题,答对" + item.getTrue_count() + "道");
        tvRate.setText(item.getTrue_rate());
        // The upper connector is INVISIBLE rather than GONE, so the first row keeps the same
        // alignment as the others.
        if (layoutPosition == 0) {
            viewUp.setVisibility(View.INVISIBLE);
        } else {
            viewUp.setVisibility(View.VISIBLE);
        }

        // Compares against the current item count, so the last row is worked out again on each
        // bind.
        if (layoutPosition == (getItemCount() - 1)) {
            viewDown.setVisibility(View.GONE);
            viewMargin.setVisibility(View.GONE);
        } else {
            viewDown.setVisibility(View.VISIBLE);
            viewMargin.setVisibility(View.VISIBLE);
        }
    }
}
