/*
 * Serializable holder of six string fields for one video entry of a course item: the video type, a
 * route, two separate video ids, a number and a token. Its toString prints all six.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class CourseItemLetterBean implements Serializable {

    public String type_video;
    public String route_video;
    public String cc_videoid;
    public String zs_videoid;
    public String number;
    public String token;

    @Override
    public String toString() {
        return "CourseItemLetterBean{" +
                "type_video='" + type_video + '\'' +
                ", route_video='" + route_video + '\'' +
                ", cc_videoid='" + cc_videoid + '\'' +
                ", zs_videoid='" + zs_videoid + '\'' +
                ", number='" + number + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
