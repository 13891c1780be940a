/*
 * Picks the tip text, headline text and tag shown after a practice paper, based on the score and
 * on the tid of the last profession cached for "TAB_HOMEPAGE".
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.text.TextUtils;

import com.torbetro.hpx.activity.homeProfessional.SubjectBean;

public class PaperTestRsoultTipUtil {
    /**
     * Returns {tip, hTip, TAG}. TAG is "2" only in the top score band of a known tid, and "1"
     * otherwise. When no profession or tid is cached, or the tid is not listed, the result is also
     * "1", with hTip set to the default tip text.
     */
    public static String[] paperTestResult(Context context, int score) {
        String tip = "革命尚未成功，同志仍需努力";
        String hTip = "冲刺班助您拿证！通过率95%！";
        String TAG = "2";
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(context).getLastProfession("TAB_HOMEPAGE");
        if(professionBean != null && !TextUtils.isEmpty(professionBean.tid)) {
            String tid = professionBean.tid;
            // The bands for tid "3" are up to 49, 50 to 59, 60 to 70 and above 70. For example, a
            // score of 65 keeps the default hTip, gets the third-band tip and TAG "1".
            if (tid.equals("3")) {
                if (score <= 49) {
                    hTip = "培优高端班助您拿证！通过率99.9%！不过退费！";
                    tip = "基础差？时间少？别担心！";
                    TAG = "1";
                } else if (score <= 59) {
                    hTip = "保过班助考每一分！通过率96.5%！";
                    tip = "距离及格，只有一步之遥！";
                    TAG = "1";
                } else if (score <= 70) {
                    tip = "擦肩而过分数线，还需要努力！";
                    TAG = "1";
                } else {
                    hTip = "去【炫耀】晒下高分吧！";
                    tip = "成绩好高啊！";
                }
            } else if (tid.equals("10")) {
                if (score <= 79) {
                    hTip = "培优高端班助您拿证！通过率99.9%！不过退费！";
                    tip = "基础差？时间少？别担心！";
                    TAG = "1";
                } else if (score <= 89) {
                    hTip = "保过班助考每一分！通过率96.5%！";
                    tip = "距离及格，只有一步之遥！";
                    TAG = "1";
                } else if (score <= 100) {
                    tip = "擦肩而过分数线，还需要努力！";
                    TAG = "1";
                } else {
                    hTip = "去【炫耀】晒下高分吧！";
                    tip = "成绩好高啊！";
                }
            } else if (tid.equals("11") || tid.equals("2")) {
                if (score <= 49) {
                    hTip = "培优高端班助您拿证！通过率99.9%！不过退费！";
                    tip = "基础差？时间少？别担心！";
                    TAG = "1";
                } else if (score <= 71) {
                    hTip = "保过班助考每一分！通过率96.5%！";
                    tip = "距离及格，只有一步之遥！";
                    TAG = "1";
                } else if (score <= 85) {
                    tip = "擦肩而过分数线，还需要努力！";
                    TAG = "1";
                } else {
                    hTip = "去【炫耀】晒下高分吧！";
                    tip = "成绩好高啊！";
                }
            } else {
                hTip = "革命尚未成功，同志仍需努力";
                TAG = "1";
            }
        }else {
            hTip = "革命尚未成功，同志仍需努力";
            TAG = "1";
        }

        return new String[]{tip,hTip,TAG};
    }
}
