/*
 * Handles taps on the correction list. When the tapped row has item type 520, the type the data
 * converter assigns, it passes that position to setSelectedIndex, redraws every row and posts an
 * empty CorrectEvent, which carries no data to its subscribers.
 */
package dodo.view.dialog.correct.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulItemClickListener;
import dodo.view.dialog.correct.adapter.CorrectErrorAdapter;
import dodo.view.dialog.correct.event.CorrectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 纠错反馈点击监听器
 */
public class CorrectErrorItemClickListener extends MulItemClickListener {

    protected CorrectErrorItemClickListener(DoDoDelegate delegate) {
        super(delegate);
    }
    
    public static CorrectErrorItemClickListener create(DoDoDelegate delegate) {
        return new CorrectErrorItemClickListener(delegate);
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, MulEntity entity, int type) {
        // The cast runs before the type check, so this listener may only be attached to a
        // CorrectErrorAdapter; any other adapter throws ClassCastException here.
        CorrectErrorAdapter mAdapter = (CorrectErrorAdapter) adapter;
        if (adapter.getItemViewType(position) == 520) {
            mAdapter.setSelectedIndex(position);//选中当前项
            adapter.notifyDataSetChanged();//数据更新
            EventBus.getDefault().post(new CorrectEvent());//更新外层数据
        }
    }
}
