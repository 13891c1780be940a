/*
 * Stores a question list under collect_question with external storage marked mounted, opens
 * AnswerQuestionsActivity on that list, taps options by their text and reads which mipmap each
 * option's status icon was created from. With q_result ["A"], the first entry of q_anwsers is
 * expected to show success. A question with neither q_codeid nor q_result is expected to be
 * answered by a single tap.
 */
package com.torbetro.hpx.tab1_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Collected questions: once a question is answered, its options show whether they were right. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionsActivityTest {

    @Test
    public void aWrongPickMarksTheRightOptionWithTheSuccessIcon() {
        View page = open("[{\"q_id\":1,\"p_id\":1,\"q_title\":\"心脏位于\",\"q_anwsers\":[\"胸腔\",\"腹腔\"],\"q_result\":[\"A\"]}");

        // Taps the second option, which q_result does not name, so the right option and the wrong
        // pick can both be checked.
        Host.tap(Host.find(page, "腹腔"));
        Host.settle(0);

        assertEquals(R.mipmap.success, statusIcon(page, "胸腔"));
        assertEquals(R.mipmap.error, statusIcon(page, "腹腔"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aRightMultipleChoiceSubmitHidesTheSubmitButton() {
        View page = open("[{\"q_id\":1,\"p_id\":1,\"q_codeid\":\"1\",\"q_title\":\"胸腔内有\","
                + "\"q_anwsers\":[\"心脏\",\"肺\",\"胃\"],\"q_result\":[\"A\",\"B\"]}");

        // Both options named by q_result A and B are tapped before submitting. A right answer is
        // expected to remove the submit button, so Host.find returns null afterwards.
        Host.tap(Host.find(page, "心脏"));
        Host.tap(Host.find(page, "肺"));
        Host.tap(Host.find(page, "提交"));
        Host.settle(0);

        assertNull(Host.find(page, "提交"));
    }

    @Test
    public void aQuestionWithoutCodeOrResultIsAnsweredByOneTap() {
        // No q_codeid and no q_result, so no submit step is involved, and the tapped option alone
        // is expected to get the error icon.
        View page = open("[{\"q_id\":1,\"p_id\":1,\"q_title\":\"心脏位于\",\"q_anwsers\":[\"胸腔\",\"腹腔\"]}");

        Host.tap(Host.find(page, "腹腔"));
        Host.settle(0);

        assertEquals(R.mipmap.error, statusIcon(page, "腹腔"));
    }

    /** Opens the collected questions with {@code questions} stored as the collection. */
    private static View open(String questions) {
        // Marks external storage mounted before saveJson writes the collection, so the screen can
        // read it back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonUtil.saveJson("collect_question", questions);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionsActivity.class);
        intent.putExtra("title", "考题收藏");
        intent.putExtra("position", 0);
        return Host.start(AnswerQuestionsActivity.class, intent).getWindow().getDecorView();
    }

    static int statusIcon(View page, String option) {
        // Looks up iv_status in the parent of the option's text view, so this relies on the text
        // and its icon sharing one parent.
        ImageView status = ((View) Host.find(page, option).getParent()).findViewById(R.id.iv_status);
        // Returns the resource id the drawable was created from, for comparison against
        // R.mipmap.success or R.mipmap.error.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }
}
