/*
 * Builds MulEntity rows from one AnswerBean, with mRvType choosing one of three separate row sets.
 * 1 gives the type/page-index header plus an optional image. 3 gives a single TAB row if the bean
 * has child questions. Any other value gives the question body, from title to comment, with no
 * header or media rows. Each path returns early, so rows from different sets never mix in one
 * call. setBean must come first, because every path reads mBean.
 */
package dodo.module.answer.data;

import android.text.TextUtils;

import com.torbetro.hpx.util.StringUtil;

import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.answer.bean.AnswerBean;

import java.util.ArrayList;
import java.util.List;

public class AnswerFoldDataConverter extends DataConverter {

    /**
     * Must be set through setBean before convert; addImage, addTab and the option builders all
     * dereference it.
     */
    private AnswerBean mBean = null;
    /**
     * Defaults to 0, which selects the question-body path.
     */
    private int mRvType;

    /**
     * Examples: rvType 1 with realType 3 gives only TYPE_AND_PAGE_INDEX. rvType 3 with an empty
     * child list adds nothing. rvType 0 with a multiple-choice bean of two options gives
     * QUESTION_TITLE, two MULTIPLE_CHOICE rows, LOOK_ANSWER, CORRECT_ANSWER, ANALYSIS,
     * TEST_POINT_RESTORATION, MY_NOTE and COMMENT, plus STATISTICS or KNOWLEDGE_POINT when their
     * fields allow.
     */
    @Override
    public ArrayList<MulEntity> convert() {
        if (mRvType == 1) {
            addTypeAndPageIndex();
            addImage();
            return ENTITIES;
        }
        if (mRvType == 3) {
            addTab();
            return ENTITIES;
        }
        // The body path starts at the title, so the header and image appear only when convert runs
        // with rvType 1.
        addQuestionTitle();
        addSingleChoice();
        addMultipleChoice();
        addLookAnswer();
        addCorrectAnswer();
        addAnalysis();
        addStatistics();
        addKnowledgePoint();
        addTestPointRestoration();
        addMyNotes();
        addCommon();
        return ENTITIES;
    }

    private void addTypeAndPageIndex() {
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.TYPE_AND_PAGE_INDEX)
                .build();
        ENTITIES.add(entity);
    }

    private void addAudio() {
        // A url that is empty or exactly "0" counts as no audio.
        if (TextUtils.isEmpty(mBean.getUrl()) || TextUtils.equals("0", mBean.getUrl())) {
            return;
        }
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.AUDIO)
                .build();
        ENTITIES.add(entity);
    }

    private void addVideo() {
        if (TextUtils.isEmpty(mBean.getCcid()) || TextUtils.equals("0", mBean.getCcid())) {
            return;
        }
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.VIDEO)
                .build();
        ENTITIES.add(entity);
    }

    private void addImage() {
        final int realType = mBean.getRealType();
        // Only realType 1 or 2 yields the IMAGE row for the rvType 1 path.
        if (realType != 1 && realType != 2) {
            return;
        }
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.IMAGE)
                .build();
        ENTITIES.add(entity);
    }

    private void addQuestionTitle() {
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.QUESTION_TITLE)
                .build();
        ENTITIES.add(entity);
    }

    private void addSingleChoice() {
        if (!mBean.isSingleChoice()) {
            return;
        }
        // options must not be null; an empty list adds no rows. The tag i is the option's
        // zero-based position.
        final List<String> options = mBean.getOptions();
        final int size = options.size();
        for (int i = 0; i < size; i++) {
            final MulEntity entity = MulEntity.builder()
                    .setItemType(AnswerItemType.SINGLE_CHOICE)
                    .setData(options.get(i))
                    .setTag(i)
                    .build();
            ENTITIES.add(entity);
        }
    }

    private void addMultipleChoice() {
        // Returns for single choice, so the two option builders never both add rows.
        if (mBean.isSingleChoice()) {
            return;
        }
        final List<String> options = mBean.getOptions();
        final int size = options.size();
        for (int i = 0; i < size; i++) {
            final MulEntity entity = MulEntity.builder()
                    .setItemType(AnswerItemType.MULTIPLE_CHOICE)
                    .setData(options.get(i))
                    .setTag(i)
                    .build();
            ENTITIES.add(entity);
        }
    }

    private void addLookAnswer() {
        // LOOK_ANSWER follows the options only for multiple choice.
        if (mBean.isSingleChoice()) {
            return;
        }
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.LOOK_ANSWER)
                .build();
        ENTITIES.add(entity);
    }

    private void addSpace() {
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.SPACE)
                .build();
        ENTITIES.add(entity);
    }

    private void addCorrectAnswer() {
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.CORRECT_ANSWER)
                .build();
        ENTITIES.add(entity);
    }

    private void addAnalysis() {
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.ANALYSIS)
                .build();
        ENTITIES.add(entity);
    }

    private void addStatistics() {
        // Shown only when isShowCount is exactly "1".
        if (!StringUtil.isNull(mBean.getIsShowCount()) && "1".equals(mBean.getIsShowCount())) {
            final MulEntity entity = MulEntity.builder()
                    .setItemType(AnswerItemType.STATISTICS)
                    .build();
            ENTITIES.add(entity);
        }
    }

    private void addKnowledgePoint() {
        // An empty or null ability means no KNOWLEDGE_POINT row.
        if (TextUtils.isEmpty(mBean.getAbility())) {
            return;
        }
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.KNOWLEDGE_POINT)
                .build();
        ENTITIES.add(entity);
    }

    private void addTestPointRestoration() {
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.TEST_POINT_RESTORATION)
                .build();
        ENTITIES.add(entity);
    }

    private void addMyNotes() {
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.MY_NOTE)
                .build();
        ENTITIES.add(entity);
    }

    private void addCommon() {
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.COMMENT)
                .build();
        ENTITIES.add(entity);
    }

    /**
     * Unlike addSource in AnswerDataConverter, this adds the SOURCE row without a preceding
     * COMMON_TITLE.
     */
    private void addSource() {
        if (TextUtils.isEmpty(mBean.getSource())) {
            return;
        }
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.SOURCE)
                .build();
        ENTITIES.add(entity);
    }

    private void addTab() {
        // getList starts as an empty list, so a bean with no child questions adds no TAB row and
        // the rvType 3 path returns nothing.
        if (mBean.getList().isEmpty()) {
            return;
        }
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.TAB)
                .build();
        ENTITIES.add(entity);
    }

    /**
     * 设置数据
     *
     * @param bean
     */
    public final void setBean(AnswerBean bean) {
        // Keeps the caller's bean by reference; setting a new bean affects only later convert
        // calls.
        mBean = bean;
    }

    /**
     * 公共标题
     *
     * @param data
     */
    private void addCommonTitle(String data) {
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.COMMON_TITLE)
                .setData(data)
                .build();
        ENTITIES.add(entity);
    }

    public int getRvType() {
        return mRvType;
    }

    /**
     * 1 selects the header/image set, 3 the tab set, and any other value the question body.
     */
    public void setRvType(int rvType) {
        mRvType = rvType;
    }

}
