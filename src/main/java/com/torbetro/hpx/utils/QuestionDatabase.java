/*
 * Keeps one lazily created instance holding the current question list. Each setData overload
 * replaces the list wholesale; the exam and search overloads convert their input through
 * QuestionConvertTool first. getData returns the stored list itself, so callers see and share the
 * same object.
 */
package com.torbetro.hpx.utils;

import com.torbetro.hpx.entity.ExamQuestionEntity;
import com.torbetro.hpx.entity.QuestionEntity;
import com.torbetro.hpx.response.SearchQAResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题数据库 用于在进入答题界面是缓存试题
 */

public class QuestionDatabase {
    private static QuestionDatabase instance;
    /*存储内容*/
    private List<QuestionEntity>data = new ArrayList<>();


    public static QuestionDatabase getInstance() {
        if (instance == null) {
            instance = new QuestionDatabase();
        }
        return instance;
    }

    public List<QuestionEntity> getData() {
        return data;
    }
    public void setData(List<QuestionEntity> data) {
        this.data = data;
    }
    /**
     * The boolean only makes this signature differ from the other overloads. Without it, the
     * generic list parameters would erase to the same type.
     */
    public void setData(List<ExamQuestionEntity> data,boolean isExam) {
        this.data = QuestionConvertTool.ExamListConvert(data);
    }
    public void setData(List<SearchQAResponse> data,int sectionType) {
        this.data = QuestionConvertTool.SearchListConvert(data,sectionType);
    }

}
