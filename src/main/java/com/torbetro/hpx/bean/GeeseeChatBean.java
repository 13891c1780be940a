/*
 * Chat message holder carrying a room id, sender name, time, content, avatar and a type flag. The
 * three constructors fill growing subsets of these fields, and any field not passed keeps its Java
 * default, so avatarImag stays null and type stays 0 unless one of the longer constructors is
 * used.
 */
package com.torbetro.hpx.bean;

public class GeeseeChatBean {
    public String avatarImag;//头像图片
    public String name;//姓名
    public long time;//开始时间
    public String content;//内容
    public long id;//房间号
    public int type;//1为有拓展-小组长标识

    public GeeseeChatBean(long id, String name, long time, String content) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.content = content;
    }

    public GeeseeChatBean(long id, String name, long time, String content, String avatarImag) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.content = content;
        this.avatarImag = avatarImag;
    }

    public GeeseeChatBean(long id, String name, long time, String content, String avatarImag, int type) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.content = content;
        this.avatarImag = avatarImag;
        this.type = type;
    }
}
