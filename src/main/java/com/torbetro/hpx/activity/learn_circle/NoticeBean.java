/*
 * Holds five integer counts read and written through getters and setters: all, plus published and
 * joined counts for red_bag and for noname. toString prints every field. There is no other logic,
 * so a field that is never set stays 0.
 */
package com.torbetro.hpx.activity.learn_circle;

/**
 * Field names use snake_case, and each getter and setter pair copies them exactly, for example
 * red_bag_my_pub_count with getRed_bag_my_pub_count.
 */
public class NoticeBean {
    /**
     * Defaults to 0 until setAll is called.
     */
    private int all;

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    /**
     *  红包
     *  -- 我发布的数量
     */
    private int red_bag_my_pub_count;

    public int getRed_bag_my_pub_count() {
        return red_bag_my_pub_count;
    }

    public void setRed_bag_my_pub_count(int red_bag_my_pub_count) {
        this.red_bag_my_pub_count = red_bag_my_pub_count;
    }

    /**
     *  红包
     *  -- 我参与的数量
     */
    private int red_bag_my_join_count;

    public int getRed_bag_my_join_count() {
        return red_bag_my_join_count;
    }

    public void setRed_bag_my_join_count(int red_bag_my_join_count) {
        this.red_bag_my_join_count = red_bag_my_join_count;
    }

    /**
     *  -- 我发布的数量
     */
    private int noname_my_pub_count;

    public int getNoname_my_pub_count() {
        return noname_my_pub_count;
    }

    public void setNoname_my_pub_count(int noname_my_pub_count) {
        this.noname_my_pub_count = noname_my_pub_count;
    }


    /**
     *  -- 我参与的数量
     */
    private int noname_my_join_count;

    public int getNoname_my_join_count() {
        return noname_my_join_count;
    }

    public void setNoname_my_join_count(int noname_my_join_count) {
        this.noname_my_join_count = noname_my_join_count;
    }


    @Override
    public String toString() {
        // Builds one line such as NoticeBean{all=0, red_bag_my_pub_count=0, ...} with all five
        // fields in declaration order.
        return "NoticeBean{" +
                "all=" + all +
                ", red_bag_my_pub_count=" + red_bag_my_pub_count +
                ", red_bag_my_join_count=" + red_bag_my_join_count +
                ", noname_my_pub_count=" + noname_my_pub_count +
                ", noname_my_join_count=" + noname_my_join_count +
                '}';
    }
}
