/*
 * Opens SimulationTestActivity on a paper saved through JsonUtil under paper_name, with type 0 in
 * every test. One test checks that the screen stays open when nothing was saved under the name.
 * Another goes from the exam through the report and wrong-answer analysis screens and checks the
 * icons on the options. A third checks that a question without q_codeid or q_result is answered by
 * one tap, which opens a popup.
 */
package com.torbetro.hpx.tab1_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Mock exam: the paper screen opens even when the paper's stored copy is gone; the wrong-answer analysis marks the options. */
@RunWith(RobolectricTestRunner.class)
public class SimulationTestActivityTest {

    @Test
    public void opensWithoutAStoredPaper() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimulationTestActivity.class);
        // Nothing is saved under this name in this test, so the screen has to start without a
        // stored copy; isFinishing must stay false.
        intent.putExtra("paper_name", "history_simulation_7");
        intent.putExtra("type", 0);
        SimulationTestActivity activity = Host.start(SimulationTestActivity.class, intent);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theAnalysisMarksTheRightOptionWithTheSuccessIcon() throws Exception {
        SimulationTestActivity exam = open("simulation_paper_8", "{\"p_id\":8,\"p_title\":\"模拟卷\",\"questions\":["
                + "{\"q_id\":1,\"p_id\":8,\"q_title\":\"心脏位于\",\"q_anwsers\":[\"胸腔\",\"腹腔\"],\"q_result\":[\"A\"]}]}");
        // Picks the option that q_result does not name, so the analysis has a wrong answer to
        // show.
        Host.tap(Host.find(exam.getWindow().getDecorView(), "腹腔"));
        Host.tap(exam.findViewById(R.id.tv_report));
        // Host.next returns the activity started by the report tap; the tap on the analysis entry
        // then starts the screen checked below.
        Activity result = Host.next();
        Host.tap(Host.find(result.getWindow().getDecorView(), "错题解析"));
        View analysis = Host.next().getWindow().getDecorView();
        Host.settle(0);

        // Reuses statusIcon from AnswerQuestionsActivityTest, which relies on the analysis options
        // laying out text and iv_status under one parent.
        assertEquals(R.mipmap.success, AnswerQuestionsActivityTest.statusIcon(analysis, "胸腔"));
        assertEquals(R.mipmap.error, AnswerQuestionsActivityTest.statusIcon(analysis, "腹腔"));
    }

    @Test
    public void aQuestionWithoutCodeOrResultIsAnsweredByOneTap() {
        SimulationTestActivity exam = open("simulation_paper_9", "{\"p_id\":9,\"p_title\":\"模拟卷\",\"questions\":["
                + "{\"q_id\":1,\"p_id\":9,\"q_title\":\"心脏位于\",\"q_anwsers\":[\"胸腔\",\"腹腔\"]}]}");
        Host.tap(Host.find(exam.getWindow().getDecorView(), "胸腔"));
        Host.settle(0);

        // With no q_codeid and no q_result, the single tap is expected to open a popup window, and
        // the latest popup must be non-null.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** Opens the mock exam stored under {@code name} as {@code paper}. */
    private static SimulationTestActivity open(String name, String paper) {
        // Storage is marked mounted before the save, in the same way as the collected-questions
        // helper.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonUtil.saveJson(name, paper);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimulationTestActivity.class);
        intent.putExtra("paper_name", name);
        intent.putExtra("type", 0);
        return Host.start(SimulationTestActivity.class, intent);
    }
}
