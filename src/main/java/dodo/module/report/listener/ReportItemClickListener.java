/*
 * Handles taps in the report list. When the tapped row's adapter view type is 501, it reads the
 * answer-card bean's position and opens AnswerDelegate at that question. The stored JSON and
 * source code travel with it in a Bundle.
 */
package dodo.module.report.listener;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulItemClickListener;
import dodo.module.answer.AnswerDelegate;
import dodo.module.card.bean.AnswerCardBean;

public class ReportItemClickListener extends MulItemClickListener {

    /**
     * Both fields are fixed at construction and forwarded unchanged on every qualifying tap.
     */
    private final String JSON;
    private final int FROM;

    protected ReportItemClickListener(DoDoDelegate delegate, String json, int from) {
        super(delegate);
        JSON = json;
        FROM = from;
    }

    public static ReportItemClickListener create(DoDoDelegate delegate, String json, int from) {
        return new ReportItemClickListener(delegate, json, from);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, MulEntity entity, int itemType) {
        // 点击答题卡条目，跳转到对应题目
        if (adapter.getItemViewType(position) == 501) {
            AnswerCardBean answerCardBean = (AnswerCardBean) entity.getBean();
            // The question index to open, taken from the card bean and not from the list position.
            int location = answerCardBean.getPosition();
            Bundle args = new Bundle();
            args.putString("args_json", JSON);
            args.putInt("args_mode", 6302);
            args.putInt("args_referer", FROM);
            args.putInt("args_position", location);
            args.putInt("args_card_flag", 1);
            // DELEGATE comes from MulItemClickListener; the answer screen is pushed on top of the
            // current delegate.
            DELEGATE.start(AnswerDelegate.create(args));
        }
    }
}
