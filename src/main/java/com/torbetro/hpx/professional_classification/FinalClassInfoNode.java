/*
 * Ties one TypeBean, fixed at construction, to a list that starts empty; callers add ClassBean
 * entries through getClassBeanList, which returns the live list.
 */
package com.torbetro.hpx.professional_classification;

import com.torbetro.hpx.bean.TypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个考试类型及其下的专业
 */
public class FinalClassInfoNode implements Serializable {
    private TypeBean typeBean;
    private List<ClassBean> classBeanList;

    public FinalClassInfoNode(TypeBean typeBean) {
        this.typeBean = typeBean;
        this.classBeanList = new ArrayList<>();
    }

    public TypeBean getTypeBean() {
        return typeBean;
    }

    public List<ClassBean> getClassBeanList() {
        return classBeanList;
    }
}
