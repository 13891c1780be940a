/*
 * Takes the device offline, opens the records screen, switches to the 考试记录 tab and checks that the
 * latest dialog is not showing.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.torbetro.hpx.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The practice and exam records; offline, the exam tab leaves no loading dialog over the screen. */
@RunWith(RobolectricTestRunner.class)
public class PaperRecordActivityTest {

    @Test
    public void offlineTheExamTabLeavesNoLoadingDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PaperRecordActivity records = Host.start(PaperRecordActivity.class, new Intent(app, PaperRecordActivity.class));

        Host.tap(Host.find(records.getWindow().getDecorView(), "考试记录"));
        Host.settle(0);

        // getLatestDialog is used directly, so some dialog is expected to have been created; it
        // may exist, but it must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
