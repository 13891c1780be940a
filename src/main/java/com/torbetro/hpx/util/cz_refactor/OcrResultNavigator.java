/*
 * Finds a paper in the locally stored CaptionPaperBean catalogue by comparing whitespace-stripped
 * text with each paper title, and turns the first match into a TestPaperBean that holds only id
 * and title. goToQuestionActivity then copies that bean into intent extras and opens
 * QuestionActivityNew. The two steps share nothing but the activity passed in.
 */
package com.torbetro.hpx.util.cz_refactor;

import android.app.Activity;
import android.content.Intent;

import com.torbetro.hpx.activity.QuestionActivityNew;
import com.torbetro.hpx.bean.CaptionPaperBean;
import com.torbetro.hpx.bean.TestPaperBean;

import java.util.List;

/**
 * 用识别出的文字在本地试卷目录中找试卷，并进入做题
 */
public class OcrResultNavigator {

    private final Activity mActivity;

    public OcrResultNavigator(Activity activity) {
        mActivity = activity;
    }

    /**
     * 试卷标题与识别文字（去掉空白后）互相包含即视为找到，找不到返回 null
     */
    public TestPaperBean hasPaper(String text) {
        // Null text, text that strips to nothing, or a missing catalogue all return null.
        if (text == null) return null;
        String target = normalize(text);
        if (target.isEmpty()) return null;
        CaptionPaperBean bean = CaptionPaperBean.get(mActivity);
        if (bean == null || bean.data == null) return null;
        // Groups are visited in the iteration order of bean.data's values and the first match
        // wins, so with overlapping titles that order decides which paper returns.
        for (List<CaptionPaperBean.CaptionPaper> papers : bean.data.values()) {
            if (papers == null) continue;
            for (CaptionPaperBean.CaptionPaper paper : papers) {
                String title = normalize(paper.p_title);
                // The match works in both directions. For text 数学模拟卷一 the title 模拟卷一 matches
                // because the text contains it, and for text 模拟 the same title matches because it
                // contains the text. Titles that strip to nothing are skipped, since otherwise
                // they would match any text.
                if (!title.isEmpty() && (target.contains(title) || title.contains(target))) {
                    // Only id and title are copied; every other field keeps what a new
                    // TestPaperBean holds.
                    TestPaperBean testPaperBean = new TestPaperBean();
                    testPaperBean.p_id = paper.p_id;
                    testPaperBean.p_title = paper.p_title;
                    return testPaperBean;
                }
            }
        }
        return null;
    }

    private String normalize(String text) {
        // Without flags, the Java regex \s removes only ASCII whitespace: space, tab, newline,
        // carriage return, form feed and vertical tab.
        return text == null ? "" : text.replaceAll("\\s", "");
    }

    /**
     * 进入试卷做题
     */
    public void goToQuestionActivity(TestPaperBean testPaperBean) {
        // Each extra mirrors a TestPaperBean field under its own key, except answer_mode, which is
        // the constant 101 on every launch from here.
        Intent intent = new Intent(mActivity, QuestionActivityNew.class);
        intent.putExtra("paperid", testPaperBean.p_id);
        intent.putExtra("p_title", testPaperBean.p_title);
        intent.putExtra("p_time", testPaperBean.p_time);
        intent.putExtra("show_analysis", testPaperBean.show_analysis);
        intent.putExtra("answer_mode", 101);
        intent.putExtra("tname", testPaperBean.tname);
        intent.putExtra("qualified", testPaperBean.qualified);
        intent.putExtra("is_remind", testPaperBean.is_remind);
        intent.putExtra("pass_info", testPaperBean.pass_info);
        intent.putExtra("nopass_info", testPaperBean.nopass_info);
        intent.putExtra("good_info", testPaperBean.good_info);
        mActivity.startActivity(intent);
    }
}
