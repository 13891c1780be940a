/*
 * Serializable holder of play-related strings plus two numeric fields, so the whole object can be
 * written with Java serialization.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class MyCoursePlayBean implements Serializable{

    public String video_history_id;
    public String cc_videoid;
    public String cc_liveid;
    public String video_history_name;
    public String live_time;
    public String route_video;
    public String create_time;
    public String ppt_url;
    public int video_total;
    public String roomId;
    public String offlinePackageUrl;
    /**
     * A long, unlike the int video_total; both start at 0 until assigned.
     */
    public long video_recoed;
}
