/*
 * Builds the Chinese display strings for the quiz, course and check-in screens from numbers, and
 * picks score-dependent labels and colors. It also compares answer strings as character sets and
 * converts full-width characters to half-width ones.
 */
package com.torbetro.hpx.util;

import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

//问题功能的字符串工具
public class MyStringUtil {

    public static String addDayChar(int i) {
        return i + "";
    }

    public static String string(int i) {
        return String.valueOf(i);
    }

    public static String string(long i) {
        return String.valueOf(i);
    }

    public static String addCourseStr(int i) {
        return "/" + i + "课时";
    }

    public static String addMinuteStr(int i) {
        return i + "分钟";
    }

    public static String addQuestionStr(int i) {
        return i + "道题";
    }


    public static String getCalendarTitleStr(int i) {
        return i + "月签到日历";
    }


    public static String getContinueSignedDaysStr(int i) {
        return "您已连续签到 " + i + " 天";
    }

    public static String getContinueSignedDaysStr2(int i) {
        return "连续签到 " + i + " 天";
    }


    public static String getRightPercentStr(int i) {
        return "正确率" + i + "%";
    }


    /**
     * A rate of 60 or more gives green; anything lower gives red.
     */
    public static int getRightPercentColor(int i) {
        return i >= 60 ? Color.parseColor("#00cc00") : Color.parseColor("#ff0000");
    }


    public static String getAnswerResultStr(int total, int errorCount, int doneCount) {
        return "总答题数" + String.valueOf(total) + "题,做错" + String.valueOf(errorCount) + "题,未做" + String.valueOf(doneCount) + "题";
    }

    //作用是判断两个字符串忽略顺序是否相等
    public static boolean isEqualIgnoreOrder(String oldAnswer, String answer) {
        // Duplicates are ignored as well, because both sides become character sets: "AAB" and "BA"
        // compare equal, while "AB" and "ABC" do not. Null input throws.
        Set<Character> o = new HashSet<>();
        Set<Character> n = new HashSet<>();
        boolean isEqual = false;
        for (int i = 0; i < oldAnswer.length(); i++) {
            o.add(oldAnswer.charAt(i));
        }
        for (int i = 0; i < answer.length(); i++) {
            n.add(answer.charAt(i));
        }
        if (o.size() == n.size() && o.equals(n)) {
            isEqual = true;
        }
        return isEqual;
    }


    /**
     * Maps the ideographic space U+3000 to an ASCII space. It moves the full-width forms U+FF01 to
     * U+FF5E onto ASCII by subtracting 65248, so full-width A (65313) becomes 'A' (65). Other
     * characters pass through unchanged.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    public static String getBtnText(boolean isFirst) {
        return isFirst ? "开始答题" : "重新答题";
    }


    /**
     * Scores of 60 or more get the boast label. Below that, qid 1 selects the comfort label and
     * any other qid the not-answered label.
     */
    public static String getScoreActionStr(int score, int qid) {
        if (score >= 60)
            return "炫耀";
        else {
            return qid == 1 ? "安抚" : "未答题";
        }
    }

    /**
     * 80 and above is excellent, and 60 to 79 is passing. Below 60, qid 2 gives an empty string
     * instead of the failing label.
     */
    public static String getScoreLevelStr(int score, int qid) {
        if (score >= 80) {
            return "优秀";
        } else if (score >= 60) {
            return "及格";
        } else {
            return qid==2?"":"不及格";
        }
    }
}
