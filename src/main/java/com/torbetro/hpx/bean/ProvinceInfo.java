/*
 * Holds two province lists: a hot list of HotBean entries and a sectioned list in which each
 * ListBean carries a section label and its ProvinceListBean entries. HotBean and ProvinceListBean
 * have the same four fields but are separate types.
 */
package com.torbetro.hpx.bean;

import java.util.List;

/**
 * 省份列表：热门省份与按首字母分组的省份
 */
public class ProvinceInfo {
    private List<ListBean> list;
    private List<HotBean> hot;

    public List<ListBean> getList() {
        return list;
    }

    public List<HotBean> getHot() {
        return hot;
    }

    public static class ListBean {
        private String section;
        private List<ProvinceListBean> province_list;

        public ListBean() {
        }

        /**
         * Sets only section and leaves province_list null, so a ListBean built this way has no
         * entries to iterate.
         */
        public ListBean(String section) {
            this.section = section;
        }

        public String getSection() {
            return section;
        }

        public List<ProvinceListBean> getProvince_list() {
            return province_list;
        }

        public static class ProvinceListBean {
            private String id;
            private String province;
            /**
             * lat and lng are Strings, so any map or distance calculation needs a parse by the
             * caller.
             */
            private String lat;
            private String lng;

            public String getId() {
                return id;
            }

            public String getProvince() {
                return province;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }

    public static class HotBean {
        private String id;
        private String province;
        private String lat;
        private String lng;

        public String getId() {
            return id;
        }

        public String getProvince() {
            return province;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
