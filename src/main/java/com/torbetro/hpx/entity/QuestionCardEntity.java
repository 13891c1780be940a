/*
 * Groups questions under one type name; the list is whatever setList was given and stays null
 * until then.
 */
package com.torbetro.hpx.entity;

import java.util.List;

/**
 * 答题卡中的一种题型及其题目
 */
public class QuestionCardEntity {
    private String typeName;
    private List<QuestionEntity> list;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<QuestionEntity> getList() {
        return list;
    }

    public void setList(List<QuestionEntity> list) {
        this.list = list;
    }
}
