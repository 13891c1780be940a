/*
 * Plain data holder for a content listing reply: a follow flag, a list of followed columns, and a
 * list of content entries. Each content entry can carry its own image list and its own list of
 * column entries, which reuse the nested column type. All fields are public and carry no logic, so
 * they hold whatever the caller or deserializer assigns.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class FindContentBean {
    public int is_follow;
    public List<FollowBean> follow_coloum;
    public List<ContentBean> result;

    public static class FollowBean{
        public String id;
        public String column_id;
        public String column_name;
        public String column_img;
        /**
         * Starts false on every new instance, and nothing in this class ever changes it.
         */
        public boolean isAdd = false;

        @Override
        public String toString() {
            return "FollowBean{" +
                    "id='" + id + '\'' +
                    ", column_id='" + column_id + '\'' +
                    ", column_name='" + column_name + '\'' +
                    ", column_img='" + column_img + '\'' +
                    ", isAdd=" + isAdd +
                    '}';
        }
    }
    public static class ContentBean{
        public String id;
        public String article_title;
        public String article_detail;
        public String article_tags;
        public String read_num;
        public int is_video;
        public int is_top;
        public String create_time;
        public String top_time;
        public String column_id;
        public String column_name;
        public int is_recommend;
        public List<String> images;
        public List<FollowBean> follows;
        public int image_type;
    }
}
