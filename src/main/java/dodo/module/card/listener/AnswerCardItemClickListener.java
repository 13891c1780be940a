/*
 * Handles taps on the answer card: tapping a numbered item hands that question's position back to
 * the previous screen and closes the card, while header taps do nothing.
 */
package dodo.module.card.listener;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulItemClickListener;
import dodo.module.card.bean.AnswerCardBean;
import dodo.module.card.data.AnswerCardItemType;

public class AnswerCardItemClickListener extends MulItemClickListener {

    protected AnswerCardItemClickListener(DoDoDelegate delegate) {
        super(delegate);
    }

    public static AnswerCardItemClickListener create(DoDoDelegate delegate) {
        return new AnswerCardItemClickListener(delegate);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, MulEntity entity, int spanIndex) {
        if (adapter.getItemViewType(position) == AnswerCardItemType.ITEM) {
            final AnswerCardBean bean = (AnswerCardBean) entity.getBean();
            final Bundle bundle = new Bundle();
            // The value is the question's index in the full list, as stored by the converter, not
            // the row's adapter position.
            bundle.putInt("args_position", bean.getPosition());
            // -1 is the value of Activity.RESULT_OK; the result is set before pop so the screen
            // coming back into view receives it.
            DELEGATE.setFragmentResult(-1, bundle);
            DELEGATE.pop();
        }
    }
}
