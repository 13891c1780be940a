/*
 * Wraps a data block holding two lists of public course entries, liveing and public_course. Both
 * getters return a new empty ArrayList when the field is null, so callers can iterate without a
 * null check. Adding to that returned list does not store it in the bean.
 */
package com.torbetro.hpx.bean;

import com.torbetro.hpx.entity.HomePublicCourseInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexPublicBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<HomePublicCourseInfo> liveing;
        private List<HomePublicCourseInfo> public_course;

        public List<HomePublicCourseInfo> getLiveing() {
            return liveing == null ? new ArrayList<>() : liveing;
        }

        public void setLiveing(List<HomePublicCourseInfo> liveing) {
            this.liveing = liveing;
        }

        public List<HomePublicCourseInfo> getPublic_course() {
            return public_course == null ? new ArrayList<>() : public_course;
        }

        public void setPublic_course(List<HomePublicCourseInfo> public_course) {
            this.public_course = public_course;
        }
    }
}
