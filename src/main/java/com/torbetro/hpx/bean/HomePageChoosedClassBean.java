/*
 * Serializable record of a chosen type and class plus their list positions. isOK reports whether
 * both ids are present and neither equals "-1". The two-argument constructor leaves both positions
 * at 0. The four-argument constructor delegates to it and then sets them.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class HomePageChoosedClassBean implements Serializable{
    private TypeBean typeBean;
    private com.torbetro.hpx.professional_classification.ClassBean classBean;
    private int typePostion = 0;
    private int classPostion = 0;

    public TypeBean getTypeBean() {
        return typeBean;
    }

    public com.torbetro.hpx.professional_classification.ClassBean getClassBean() {
        return classBean;
    }



    public HomePageChoosedClassBean(TypeBean typeBean, com.torbetro.hpx.professional_classification.ClassBean classBean, int typePostion, int classPostion) {
        this(typeBean,classBean);
        this.typePostion = typePostion;
        this.classPostion = classPostion;
    }

    public HomePageChoosedClassBean(TypeBean typeBean, com.torbetro.hpx.professional_classification.ClassBean classBean) {
        this.typeBean = typeBean;
        this.classBean = classBean;
    }

    public boolean isOK(){
        String tid = null;
        String cid = null;
        if (typeBean!=null && classBean!=null){
            tid = typeBean.getTid();
            cid = classBean.getCid();
        }
        // The ids stay null when either bean is null, so one missing bean fails the check before
        // any string comparison. For example, tid "3" with cid "-1" returns false, while "3" with
        // "5" returns true.
        if (tid==null || cid==null){
            return false;
        }
        if (tid.equals("-1") || cid.equals("-1")){
            return false;
        }
        return true;
    }

    public int getTypePostion() {
        return typePostion;
    }

    public int getClassPostion() {
        return classPostion;
    }
}
