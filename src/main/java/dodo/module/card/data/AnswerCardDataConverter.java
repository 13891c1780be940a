/*
 * Turns the JSON answer list into answer card rows grouped by question kind. convert parses the
 * list, handleData sorts each question into one of five SparseArrays keyed by its index in the
 * full list, and the add methods then append a header followed by the items of each non-empty
 * group, in the fixed order of kinds 0, 1, 2, 3 and then everything else. Item positions stay
 * global, so card numbers follow the full question order rather than the order within a group.
 */
package dodo.module.card.data;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;

import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.card.bean.AnswerCardBean;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardDataConverter extends DataConverter {

    private List<AnswerBean> mDataList = null;

    /**
     * 最佳选择题
     */
    private SparseArray<AnswerBean> mBestDataList = new SparseArray<>();

    /**
     * 配伍选择题
     */
    private SparseArray<AnswerBean> mPeiWuDataList = new SparseArray<>();

    /**
     * 综合分析选择题
     */
    private SparseArray<AnswerBean> mAnalysisDataList = new SparseArray<>();

    /**
     * 多项选择题
     */
    private SparseArray<AnswerBean> mMultipleChoiceDataList = new SparseArray<>();

    /**
     * 其他题
     */
    private SparseArray<AnswerBean> mOtherDataList = new SparseArray<>();

    @Override
    public ArrayList<MulEntity> convert() {
        // Depends on JSON set on the converter beforehand and read back through getJsonData.
        mDataList = JSON.parseArray(getJsonData(), AnswerBean.class);
        handleData();
        // This call order fixes the section order on the card; an empty group adds neither a
        // header nor items.
        addBest();
        addPeiWu();
        addAnalysis();
        addMultipleChoice();
        addOther();
        return ENTITIES;
    }

    private void handleData() {
        final int listSize = mDataList.size();
        for (int i = 0; i < listSize; i++) {
            final AnswerBean answerBean = mDataList.get(i);
            // Any question with at least one chosen answer index is flagged as over.
            if (answerBean.getMyAnswerIndexs().size() > 0) {
                answerBean.setOver(true);
            }
            // realType values outside 0 to 3 all go to the last group. For example realTypes [1,
            // 0, 1] give the first group {1} and the second group {0, 2}, so the rows become
            // header, item 1, header, item 0, item 2, labelled 2, 1, 3.
            switch (answerBean.getRealType()) {
                case 0:
                    mBestDataList.put(i, answerBean);
                    break;
                case 1:
                    mPeiWuDataList.put(i, answerBean);
                    break;
                case 2:
                    mAnalysisDataList.put(i, answerBean);
                    break;
                case 3:
                    mMultipleChoiceDataList.put(i, answerBean);
                    break;
                default:
                    mOtherDataList.put(i, answerBean);
                    break;
            }
        }
    }

    private void addBest() {
        if (mBestDataList.size() <= 0) {
            return;
        }
        addHeader(0);
        handleItem(mBestDataList);
    }

    private void addPeiWu() {
        if (mPeiWuDataList.size() <= 0) {
            return;
        }
        addHeader(1);
        handleItem(mPeiWuDataList);
    }

    private void addAnalysis() {
        if (mAnalysisDataList.size() <= 0) {
            return;
        }
        addHeader(2);
        handleItem(mAnalysisDataList);
    }

    private void addMultipleChoice() {
        if (mMultipleChoiceDataList.size() <= 0) {
            return;
        }
        addHeader(3);
        handleItem(mMultipleChoiceDataList);
    }

    private void addOther() {
        if (mOtherDataList.size() <= 0) {
            return;
        }
        addHeader(4);
        handleItem(mOtherDataList);
    }

    /**
     * Types 0 to 4 match the groups in convert; the default title is not reached by the five
     * callers here.
     */
    private void addHeader(int type) {
        String title;
        switch (type) {
            case 0:
                title = "最佳选择题";
                break;
            case 1:
                title = "配伍选择题";
                break;
            case 2:
                title = "综合分析选择题";
                break;
            case 3:
                title = "多项选择题";
                break;
            case 4:
                title = "其他题";
                break;
            default:
                title = "非法类型";
                break;
        }
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerCardItemType.HEADER)
                .setData(title)
                .build();
        ENTITIES.add(entity);
    }

    /**
     * Span size 1 makes each numbered item take a single grid cell.
     */
    private void addItem(int position, int status) {
        final AnswerCardBean bean = new AnswerCardBean();
        bean.setPosition(position);
        bean.setStatus(status);
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerCardItemType.ITEM)
                .setBean(bean)
                .setSpanSize(1)
                .build();
        ENTITIES.add(entity);
    }

    /**
     * SparseArray iterates in ascending key order, so each group keeps its original question
     * order; keyAt gives the global index, and the AnswerBean status is passed on unchanged.
     */
    private void handleItem(SparseArray<AnswerBean> dataList) {
        final int size = dataList.size();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            final AnswerBean answerBean = dataList.valueAt(i);
            addItem(dataList.keyAt(i), answerBean.getStatus());
        }
    }
}
