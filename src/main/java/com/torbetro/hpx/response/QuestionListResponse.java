/*
 * Response entity wrapping a chapter's QuestionEntity items under question_list.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.entity.QuestionEntity;

import java.util.List;

/**
 * 一个章节的题目
 */
public class QuestionListResponse extends BaseResponseEntity {
    /**
     * Null until setQuestion_list is called.
     */
    private List<QuestionEntity> question_list;

    public List<QuestionEntity> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<QuestionEntity> question_list) {
        this.question_list = question_list;
    }
}
