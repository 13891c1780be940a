/*
 * Describes a tree: the top object lists DataBean groups, each group lists CatalogBean entries,
 * and each entry holds live and history info objects. Every nested type implements Serializable,
 * so the whole tree serializes together.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class MyCourseTotalBean implements Serializable{
    public String id;
    public String a_name;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String a_name;
        public List<CatalogBean> catalog;

    }

    public static class CatalogBean implements Serializable {
        public VideoLiveBean video_live_info;
        public VideoInfoBean video_history_info;

    }

    /**
     * Holds a name plus a second_dir list, adding one more level below each catalog entry.
     */
    public static class VideoInfoBean implements Serializable {
        public String name;
        public List<CourseSecondBean> second_dir;
    }
}
