/*
 * Holds a nested DataBean with an int mid and a String mname; the outer class has no fields of its
 * own, and only DataBean is Serializable.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class FreeTabNameBean {

    public static class DataBean implements Serializable {
        private int mid;
        private String mname;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }
    }
}
