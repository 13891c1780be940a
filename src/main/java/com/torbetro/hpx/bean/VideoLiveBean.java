/*
 * Serializable holder for one live session: room id, client token, number and class name, plus id
 * fields whose meaning changes when type is 2.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

/**
 * 分校hpx直播
 */
public class VideoLiveBean implements Serializable{
    public String roomId;
    public String studentClientToken;
    public int type; //当值为2时(分校演示回访)，live_id字段存放后台回访ID
    public String number;
    public String id; //当type值为2时，为后台回放id
    public String live_id; //当type值为2时，为保利威视对应的VodId
    public String className;
}
