/*
 * Turns one AnswerBean into an ordered list of MulEntity rows for a multi-type recycler list, each
 * row tagged with an AnswerItemType code. setBean, and optionally setRvType, must come before
 * convert. convert calls the add helpers in a fixed order, and each one appends to the inherited
 * ENTITIES list, so the call order is the row order on screen. Most rows carry only their type;
 * option rows carry the option text and index. An rvType of 1 leaves out the type/page-index
 * header and the image row.
 */
package dodo.module.answer.data;

import android.text.TextUtils;

import com.torbetro.hpx.util.StringUtil;

import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.answer.bean.AnswerBean;

import java.util.ArrayList;
import java.util.List;

public class AnswerDataConverter extends DataConverter {

    /**
     * Stays null until setBean runs, and convert reads it from addAudio onward.
     */
    private AnswerBean mBean = null;
    /**
     * Defaults to 0, which gives the full layout including the header and image rows.
     */
    private int mRvType;

    /**
     * Example: rvType 0 with a single-choice bean. It has four options, an empty url, a ccid of
     * "7", realType 1, isShowCount "1" and an empty ability. The result is TYPE_AND_PAGE_INDEX,
     * VIDEO, IMAGE, QUESTION_TITLE, four SINGLE_CHOICE rows, then CORRECT_ANSWER, ANALYSIS,
     * STATISTICS, TEST_POINT_RESTORATION, MY_NOTE and COMMENT: 14 rows.
     */
    @Override
    public ArrayList<MulEntity> convert() {
        if (mRvType != 1) {
            addTypeAndPageIndex();
        }
        // Audio and video are checked for every rvType. Only the header and image depend on it.
        addAudio();
        addVideo();
        if (mRvType != 1) {
            addImage();
        }
        addQuestionTitle();
        // The two option builders test isSingleChoice in opposite ways, so exactly one of them
        // produces rows.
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
        // "0" is treated the same as a missing url.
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
        // An IMAGE row is produced only for realType 1 or 2.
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
        // options must be non-null here. An empty list produces no option rows. Each row's tag is
        // its zero-based position, so the third option gets tag 2.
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

    /**
     * The LOOK_ANSWER row appears only for multiple-choice questions, right after their option
     * rows.
     */
    private void addLookAnswer() {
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
        // "1".equals is already false for null, so the row needs exactly "1".
        if (!StringUtil.isNull(mBean.getIsShowCount()) && "1".equals(mBean.getIsShowCount())) {
            final MulEntity entity = MulEntity.builder()
                    .setItemType(AnswerItemType.STATISTICS)
                    .build();
            ENTITIES.add(entity);
        }
    }

    private void addKnowledgePoint() {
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
     * When source is present, this adds two rows: a COMMON_TITLE carrying "来源", then SOURCE.
     */
    private void addSource() {
        if (TextUtils.isEmpty(mBean.getSource())) {
            return;
        }
        addCommonTitle("来源");
        final MulEntity entity = MulEntity.builder()
                .setItemType(AnswerItemType.SOURCE)
                .build();
        ENTITIES.add(entity);
    }

    /**
     * 设置数据
     *
     * @param bean
     */
    public final void setBean(AnswerBean bean) {
        // Stores the reference as given; later changes to the bean show up in the next convert.
        mBean = bean;
    }

    /**
     * 公共标题
     *
     * @param data
     */
    private void addCommonTitle(String data) {
        // Unlike most rows, this one carries its heading text as data.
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
     * A value of 1 drops the header and image rows; any other value keeps them.
     */
    public void setRvType(int rvType) {
        mRvType = rvType;
    }

}
