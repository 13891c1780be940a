/*
 * Lists stage test records and lets the user open the wrong answers of one record. Each row shows
 * the answer time, total count and score. Tapping a row's button asks QuestionNetMaster for the
 * paper's error list and, when a list arrives, starts QuestionShowAnswerActivityByCZ with it. One
 * isRunning flag, shared by all rows, keeps a second request from starting until the first reports
 * a result or an error.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.bean.StageRecordBean;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.tab3_study.QuestionShowAnswerActivityByCZ;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class PhaseTestRecordAdapter extends SuperAdapter<StageRecordBean> {

    private final QuestionNetMaster questionNetMaster;
    /**
     * Shared across rows, not per item: while one request is pending, taps on any row are ignored.
     */
    private boolean isRunning = false;

    public PhaseTestRecordAdapter(Context context) {
        super(context, null, R.layout.adapter_phasetestrecord);
        questionNetMaster = new QuestionNetMaster(context);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final StageRecordBean item) {
        TextView tvTime = (TextView) holder.findViewById(R.id.tv_time);
        TextView tvTotalScore = (TextView) holder.findViewById(R.id.tv_total_score);
        TextView tvScore = (TextView) holder.findViewById(R.id.tv_score);
        TextView tvSeeErrorTip = (TextView) holder.findViewById(R.id.tv_see_error_tip);
        View btnSeeErrorAnswers = holder.findViewById(R.id.btn_see_error_answers);

        tvTime.setText(DateUtil.longToDate(item.getAnswer_time(), DateUtil.PUBLIC_COURSE_DATE_FORMAT));
        tvTotalScore.setText(item.getTotal_count() + "");
        tvScore.setText(item.getScore() + "");

        // Every record shows the button and hides the tip, whatever the record's contents.
        btnSeeErrorAnswers.setVisibility(View.VISIBLE);
        tvSeeErrorTip.setVisibility(View.GONE);

        btnSeeErrorAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isRunning) {
                    return;
                }
                isRunning = true;
                questionNetMaster.getErrList(String.valueOf(item.getPaperid()), new CacheManager.ResultObserver<QuestionBean>() {
                    @Override
                    public void result(List<QuestionBean> questionBeans) {
                        // A null list opens nothing, but the flag is still reset below so later
                        // taps work.
                        if (questionBeans != null) {
                            Intent intent = new Intent();
                            intent.putExtra("position", 0);
                            intent.putExtra("p_title", item.getP_title());
                            // The cast only succeeds when the returned list object is
                            // Serializable; the viewer starts at the first question via position
                            // 0.
                            intent.putExtra("qustionItems", (Serializable) questionBeans);
                            intent.setClass(mContext, QuestionShowAnswerActivityByCZ.class);
                            mContext.startActivity(intent);
                        }
                        isRunning = false;
                    }

                    @Override
                    public void error() {
                        // Shows a short message saying the wrong questions could not be requested,
                        // then releases the flag.
                        ToastUtil.snakeBarToast(mContext, "无法请求到错题");
                        isRunning = false;
                    }
                });
            }
        });
    }

}
