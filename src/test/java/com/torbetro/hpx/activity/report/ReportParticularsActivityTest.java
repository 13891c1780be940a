/*
 * One test, run with native graphics, covers saving the report's score card. It answers the record
 * request for paper 5, grants the external storage permission, and opens the report. It then opens
 * the score-card dialog and taps its download button, and checks both the success toast and a
 * non-empty PNG under DCIM/Camera in external storage.
 */
package com.torbetro.hpx.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.hjq.permissions.Permission;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandIn;

/** A paper's report: the score card opens from the report and is saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportParticularsActivityTest {

    @Test
    public void theScoreCardIsSavedToTheGallery() throws Exception {
        StandIn.respond("api.example", "/newyixue/Exam/getRecord", "pid=5",
                "{\"code\":200,\"message\":\"\",\"data\":{\"max\":90,\"avg\":70,\"total_count\":10,\"true_count\":8,"
                        + "\"accuracy\":\"80%\",\"use_time\":95,\"add_time\":\"2024-05-01\",\"rankking\":\"3\",\"chapter_list\":[]}}");
        // The permission is granted before the report starts, since the card image is written to
        // shared external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.MANAGE_EXTERNAL_STORAGE);
        // The paper id is passed as the int extra pid 5, matching the pid=5 the record answer is
        // keyed on.
        ReportParticularsActivity report = Host.start(ReportParticularsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportParticularsActivity.class).putExtra("pid", 5));
        Host.lastRequest("/newyixue/Exam/getRecord");
        Host.settle(0);
        Host.tap(report.findViewById(R.id.show_dialog));
        Dialog card = ShadowDialog.getLatestDialog();
        Host.tap(card.findViewById(R.id.share_download));
        // 500 ms of settling lets the image write and its toast finish before either is checked.
        Host.settle(500);

        assertEquals("图片保存图库成功", ShadowToast.getTextOfLatestToast());
        // length() > 0 also fails when the file is missing, since File.length returns 0 for a file
        // that does not exist.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/share_re.png").length() > 0);
    }
}
