/*
 * Public-field holder for a live course entry: an image, a name, a room id, a number, two token
 * strings, an id, start and end times, a creation value and a teacher name.
 */
package com.torbetro.hpx.bean;

public class LiveCourseNewBean {

    public String formal_img;
    public String livename;
    public String roomId;
    public String number;
    public String assistantToken;
    public String studentClientToken;
    public String id;
    public String time_start;
    public String time_end;
    public int time_create;
    public String teacher_name;



    /**
     * Omits time_start and time_end, and prints the roomId value under the label room_id.
     */
    @Override
    public String toString() {
        return "LiveCourseNewBean{" +
                "id='" + id + '\'' +
                ", room_id='" + roomId + '\'' +
                ", number='" + number + '\'' +
                ", assistantToken=" + assistantToken +
                ", studentClientToken='" + studentClientToken + '\'' +
                ", livename='" + livename + '\'' +
                ", time_create=" + time_create +
                ", formal_img='" + formal_img + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                '}';
    }


}
