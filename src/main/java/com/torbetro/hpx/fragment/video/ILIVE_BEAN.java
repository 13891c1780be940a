/*
 * Live-item accessors for title, time, teacher and image, plus ITYPE's type.
 */
package com.torbetro.hpx.fragment.video;

public interface ILIVE_BEAN extends ITYPE{
    String getTitle();
    String getTime();
    String getTeacherName();
    String getImageUrl();
}
