/*
 * Holds four version strings, each starting at "0" so an unset field reads as "0" rather than
 * null.
 */
package com.torbetro.hpx.bean;

/**
 * 版本号实体类
 * 
 * 
 */
public class VersionBean {
 public String header_image_version="0";//头像版本号
 public String collect_question_version="0";//收藏题目版本号
 public String collect_error_question_version="0";//错题本版本号
 public String user_exam_info_version="0";//练习卷记录版本

 
}
