/*
 * Turns the dialog beans into recycler entities, one per bean, each with item type 520 and span
 * size 1. Callers must fill the list through setDataList before convert reads it.
 */
package dodo.view.dialog.correct.data;

import dodo.core.ui.dialog.list.bean.ListDialogBean;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 纠错反馈列表
 */
public class CorrectErrorDataConverter extends DataConverter {

    // 数据
    private List<ListDialogBean> mDataList = new ArrayList<>();
    
    @Override
    public ArrayList<MulEntity> convert() {
        MulEntity entity;
        int listSize = mDataList.size();
        for (int i = 0; i < listSize; i++) {
            entity = MulEntity.builder()
                    .setItemType(520)
                    .setSpanSize(1)
                    .setBean(mDataList.get(i))
                    .build();
            ENTITIES.add(entity);
        }
        return ENTITIES;
    }

    public final void setDataList(List<ListDialogBean> dataList) {
        // Appends rather than replaces, so two calls keep both batches in order; a null list
        // throws from addAll.
        this.mDataList.addAll(dataList);
    }
}
