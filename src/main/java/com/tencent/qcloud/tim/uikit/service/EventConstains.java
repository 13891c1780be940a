/*
 * Holds the key under which admin id lists are posted.
 */
package com.tencent.qcloud.tim.uikit.service;

public class EventConstains {

    public static final String JUST_LOOK_ADMIN = "just_look_admin";
}
