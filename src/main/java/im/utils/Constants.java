/*
 * Indexed from zero, so index 0 gives 一 and index 19 gives 二十, the last of the twenty entries.
 */
package im.utils;

public class Constants {

    /**
     * 列表序号：一、二、三……
     */
    public static final String[] SIMPLIFIED_TITLE = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十"};
}
