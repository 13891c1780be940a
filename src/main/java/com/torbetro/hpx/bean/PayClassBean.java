/*
 * Serializable course tree: the top level lists ChildCourseBean groups, each group lists
 * PayCourseBean items, and each item may carry live info, history info and a list of PPTInfoBean
 * entries. All nested classes are static and Serializable, so the tree serializes as one object.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新课程详情
 */

public class PayClassBean implements Serializable {

    public String id;
    public String  a_name;
    public List<ChildCourseBean> data;

    public static class ChildCourseBean implements Serializable{
        public String id;
        public String  a_name;
        public String attr_id;
        public String p_id;
        public List<PayCourseBean> catalog;
    }

    public static class PayCourseBean implements Serializable{
        public String id;
        public String title;
        public int position;
        public String create_time;
        public String image_url;
        public String catalog_attr_id;
        public String video_start_time;
        public String video_end_time;
        public String is_try_see;
        public VideoLiveInfo video_live_info;
        public VideoHistoryBean video_history_info;
        public List<PPTInfoBean> ppt_info;

        /**
         * isChild and isPlaying start false and are never changed inside this class.
         */
        public boolean isChild = false;

        public boolean isPlaying = false;
        
    }


    public static class PPTInfoBean implements Serializable{
        public String ppt_name;
        public String ppt_url;
    }

    public static class VideoLiveInfo implements Serializable{
        public String id;
        public String livename;
        public String number;
        public String studentClientToken;
        public String roomId;
        /**
         * Two separate ints, live_type and type, both 0 when not set.
         */
        public int live_type;
        public int type;
    }

    public static class VideoHistoryBean implements Serializable{
        public String type_video;
        public String cc_videoid;
    }
}
