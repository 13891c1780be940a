/*
 * Serializable bean for one node of the profession tree as parsed from JSON. It holds the list of
 * classes, the paper types and the exam types, plus an id annotated with xUtils' @Id.
 */
package com.torbetro.hpx.professional_classification;

import com.alibaba.fastjson.annotation.JSONField;
import com.torbetro.hpx.bean.TypeBean;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.List;

/**
 * 专业信息树节点
 */
public class ClassInfoNode implements Serializable{

    private static final long serialVersionUID = 10000000000000000L;

    @Id
    private int id;

    private String aa = "aaa";
    public String getAa() {
        return aa;
    }
    public void setAa(String aa) {
        this.aa = aa;
    }

    @JSONField(name = "class")
    private List<ClassBean> myClass;

    /**
     * 试卷类型
     */
    private List<String> paper_type;

    /**
     * 考试类型
     */
    private List<TypeBean> type;

    public List<ClassBean> getMyClass() {
        return myClass;
    }

    public void setMyClass(List<ClassBean> myClass) {
        this.myClass = myClass;
    }

    public List<String> getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(List<String> paper_type) {
        this.paper_type = paper_type;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    /**
     * id and aa are included in the output even though id has no getter or setter.
     */
    @Override
    public String toString() {
        return "ClassInfoNode{" +
                "id=" + id +
                ", aa='" + aa + '\'' +
                ", myClass=" + myClass +
                ", paper_type=" + paper_type +
                ", type=" + type +
                '}';
    }
}
