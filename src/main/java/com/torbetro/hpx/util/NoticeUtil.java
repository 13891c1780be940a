/*
 * Keeps unread-notice counters and two boolean flags in preferences through SPUtil, and announces
 * changes with local broadcasts. The singleton stores four per-category counts plus a total under
 * "ALL". refreshNoticeBean adds incoming NoticeBean counts onto the stored values, while markRead
 * zeroes one category and rebuilds the total from the four categories. Every write of the total
 * sends a "JPUSH_STUDY_CIRCLE_MSG" broadcast so listeners can re-read the counts. The static flag
 * methods work without the singleton, and each save is followed by its own refresh broadcast.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.learn_circle.NoticeBean;

public class NoticeUtil {
    private static NoticeUtil instance = new NoticeUtil();
    /**
     * Starts as the application context; refreshNoticeBean replaces it with whatever context it is
     * given, and every getter and setter after that reads and writes through that context.
     */
    private Context context = MApplication.getContext();
    private final String ALL="ALL";
    public static final String RED_BAG_MY_PUB_COUNT="RED_BAG_MY_PUB_COUNT";
    public static final String RED_BAG_MY_JOIN_COUNT="RED_BAG_MY_JOIN_COUNT";
    public static final String NONAME_MY_PUB_COUNT="NONAME_MY_PUB_COUNT";
    public static final String NONAME_MY_JOIN_COUNT="NONAME_MY_JOIN_COUNT";
    public static final String MY_ASK_AND_REPLY_FLAG="MY_ASK_AND_REPLY_FLAG";
    public static final String REFRESH_MY_ASK_AND_REPLY_ACTION="REFRESH_MY_ASK_AND_REPLY_ACTION";//我的问题标记发生变化了
    public static final String ALL_ASK_AND_REPLY_FLAG="ALL_ASK_AND_REPLY_FLAG";
    public static final String REFRESH_ALL_ASK_AND_REPLY_ACTION="REFRESH_ALL_ASK_AND_REPLY_ACTION";
    /**
     * The flag is saved before the broadcast is sent, so a receiver that calls getHasSend reads
     * the new value.
     */
    public static void setHasSend(Context context,boolean hasSend){
        SPUtil.saveBoolean(context,ALL_ASK_AND_REPLY_FLAG,hasSend);
        Intent intent = new Intent(REFRESH_ALL_ASK_AND_REPLY_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    public static void setHasReply(Context context,boolean hasReply){
        SPUtil.saveBoolean(context,MY_ASK_AND_REPLY_FLAG,hasReply);
        Intent intent = new Intent(REFRESH_MY_ASK_AND_REPLY_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    /**
     * Both flag getters return false when the flag was never saved.
     */
    public static boolean getHasSend(Context context){
        return SPUtil.getBoolean(context,ALL_ASK_AND_REPLY_FLAG,false);
    }
    public static boolean getHasReply(Context context){
        return SPUtil.getBoolean(context,MY_ASK_AND_REPLY_FLAG,false);
    }
    private NoticeUtil() {
    }

    public static NoticeUtil getInstance() {
        return instance;
    }

    /**
     * Adds the bean's counts to the stored ones; for example, a stored red-bag join count of 2
     * plus a bean value of 3 stores 5. The total is the old total plus bean.getAll(), not a sum of
     * the four counters. A null bean leaves every count unchanged, but the context is still
     * replaced before the null check.
     */
    public void refreshNoticeBean(Context context, NoticeBean bean){
        this.context = context;
        if (bean==null)
            return;
        int all = getAll();
        int red_bag_my_pub_count = getRed_bag_my_pub_count();
        int red_bag_my_join_count = getRed_bag_my_join_count();
        int noname_my_pub_count = getNoname_my_pub_count();
        int noname_my_join_count = getNoname_my_join_count();
        setAll(all  + bean.getAll());
        setRed_bag_my_join_count(red_bag_my_join_count + bean.getRed_bag_my_join_count());
        setRed_bag_my_pub_count(red_bag_my_pub_count + bean.getRed_bag_my_pub_count());
        setNoname_my_join_count(noname_my_join_count + bean.getNoname_my_join_count());
        setNoname_my_pub_count(noname_my_pub_count + bean.getNoname_my_pub_count());
    }

    //清零
    public void markRead(String type) {
        // The type must be non-null, since a switch on a null String throws NullPointerException.
        // A type that matches none of the four keys resets nothing, yet the total is still
        // recomputed below.
        switch (type){
            case RED_BAG_MY_JOIN_COUNT:
                setRed_bag_my_join_count(0);
                break;
            case RED_BAG_MY_PUB_COUNT:
                setRed_bag_my_pub_count(0);
                break;
            case NONAME_MY_JOIN_COUNT:
                setNoname_my_join_count(0);
                break;
            case NONAME_MY_PUB_COUNT:
                setNoname_my_pub_count(0);
                break;
        }
        sumAll();
    }

    /**
     * Overwrites the total with the sum of the four category counts, so 1, 0, 2 and 0 give 3,
     * discarding whatever refreshNoticeBean had accumulated into it.
     */
    private void sumAll(){
        int all = getRed_bag_my_join_count() + getRed_bag_my_pub_count() + getNoname_my_pub_count() + getNoname_my_join_count();
        setAll(all);
    }

    public int getAll() {
        return SPUtil.getInt(context,ALL,0);
    }

    /**
     * Broadcasts on every call, even when the value is unchanged, so each markRead triggers one
     * refresh.
     */
    public void setAll(int all) {
        SPUtil.saveInt(context,ALL,all);
        Intent intent = new Intent("JPUSH_STUDY_CIRCLE_MSG");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public int getRed_bag_my_pub_count() {
        return SPUtil.getInt(context,RED_BAG_MY_PUB_COUNT,0);
    }

    /**
     * The category setters save without broadcasting; only setAll notifies, so listeners hear of
     * changes only when the total is written.
     */
    public void setRed_bag_my_pub_count(int red_bag_my_pub_count) {
        SPUtil.saveInt(context,RED_BAG_MY_PUB_COUNT,red_bag_my_pub_count);
    }

    public int getRed_bag_my_join_count() {
        return SPUtil.getInt(context,RED_BAG_MY_JOIN_COUNT,0);
    }

    public void setRed_bag_my_join_count(int red_bag_my_join_count) {
        SPUtil.saveInt(context,RED_BAG_MY_JOIN_COUNT,red_bag_my_join_count);
    }

    public int getNoname_my_pub_count() {
        return SPUtil.getInt(context,NONAME_MY_PUB_COUNT,0);
    }

    public void setNoname_my_pub_count(int noname_my_pub_count) {
        SPUtil.saveInt(context,NONAME_MY_PUB_COUNT,noname_my_pub_count);
    }

    public int getNoname_my_join_count() {
        return SPUtil.getInt(context,NONAME_MY_JOIN_COUNT,0);
    }

    public void setNoname_my_join_count(int noname_my_join_count) {
        SPUtil.saveInt(context,NONAME_MY_JOIN_COUNT,noname_my_join_count);
    }
}
