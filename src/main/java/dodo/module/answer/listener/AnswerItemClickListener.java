/*
 * Reacts to taps on answer rows according to the row's view type: audio playback control, single
 * choice, multiple choice and submit. The choice and submit cases change the current bean's answer
 * index list or finished flag in place. They then post an UpdateMyAnswerEvent through EventBus
 * with the adapter's page index and that list. Finally they refresh the whole adapter so the
 * selection and finished state are redrawn.
 */
package dodo.module.answer.listener;

import android.view.View;

import com.torbetro.hpx.activity.MApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulFields;
import dodo.core.ui.recycler.MulItemClickListener;
import dodo.module.answer.adapter.AnswerAdapter;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.answer.event.ShowQAEvent;
import dodo.module.answer.event.UpdateMyAnswerEvent;
import dodo.util.DoDoPlayer;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerItemClickListener extends MulItemClickListener {

    protected AnswerItemClickListener(DoDoDelegate mDelegate) {
        super(mDelegate);
    }

    public static AnswerItemClickListener create(DoDoDelegate mDelegate) {
        return new AnswerItemClickListener(mDelegate);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i, MulEntity entity, int itemViewType) {
        AnswerAdapter answerAdapter = (AnswerAdapter) adapter;
        AnswerBean bean = answerAdapter.getBean();
        // The row's TAG field holds the option index; the cast unboxes it, so the field must hold
        // an Integer.
        int index = (int) entity.getField(MulFields.TAG);
        boolean autoShowAnswer = answerAdapter.isAutoShowAnswer();
        switch (itemViewType) {
            //播放
            case 501:
                int status = DoDoPlayer.STATUS;
                // 0、5 时重新播放，4 时继续播放，其余状态暂停
                if (status == 0 || status == 5) {
                    DoDoPlayer.getInstance().url(bean.getUrl()).play();
                    // The adapter's runnable is posted to the UI thread only when playback starts
                    // from the beginning, not on resume or pause.
                    MApplication.runOnUiThread(answerAdapter.getRunnable());
                } else if (status == 4) {
                    DoDoPlayer.getInstance().resume();
                } else {
                    DoDoPlayer.getInstance().pause();
                }
                break;
            //单选
            case 505:
                List<Integer> indexs = bean.getMyAnswerIndexs();
                // A single choice replaces any earlier one, so the list holds exactly one entry
                // afterwards; for example [2] becomes [0] after tapping option 0.
                indexs.clear();
                indexs.add(index);
                // With auto show on, one tap finishes the question at once and tells the parent
                // through ShowQAEvent, with no separate submit step.
                if (autoShowAnswer) {
                    //触发父fragment 做相应处理
                    bean.setOver(true);
                    EventBus.getDefault().post(new ShowQAEvent());
                }
                EventBus.getDefault().post(new UpdateMyAnswerEvent(answerAdapter.getPageIndex(), indexs));
                adapter.notifyDataSetChanged();
                break;
            //多选
            case 506:
                indexs = bean.getMyAnswerIndexs();
                if (indexs.contains(index)) {
                    // The Integer cast makes this List.remove(Object), which removes the value
                    // itself; for [1, 3] and a tap on 3 the list becomes [1], while remove(int 3)
                    // would throw IndexOutOfBoundsException.
                    indexs.remove((Integer) index);
                } else {
                    indexs.add(index);
                }
                // Sorting keeps the list ascending whatever order the taps came in; tapping 3 and
                // then 1 gives [1, 3].
                Collections.sort(indexs);
                EventBus.getDefault().post(new UpdateMyAnswerEvent(answerAdapter.getPageIndex(), bean.getMyAnswerIndexs()));
                adapter.notifyDataSetChanged();
                break;
            //提交
            case 507:
                // Submit only marks the question finished; the chosen indexes are unchanged but
                // are posted again.
                bean.setOver(true);
                EventBus.getDefault().post(new UpdateMyAnswerEvent(answerAdapter.getPageIndex(), bean.getMyAnswerIndexs()));
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
