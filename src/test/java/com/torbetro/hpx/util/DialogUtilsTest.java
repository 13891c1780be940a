/*
 * Shows DialogUtils' protocol dialog on a bare activity and taps the agree button by its text. The
 * listener records which callback ran in a shared StringBuilder, and the test expects only
 * confirm.
 */
package com.torbetro.hpx.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.torbetro.hpx.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The protocol dialog tells its listener which button was tapped. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void agreeInTheProtocolDialogReportsConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Final so the anonymous listener can append to it; what it holds at the end is the order
        // of callbacks received.
        final StringBuilder reported = new StringBuilder();
        DialogUtils dialogUtils = new DialogUtils(activity);
        dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
            @Override
            public void confirm(int tag) {
                reported.append("confirm");
            }

            @Override
            public void cancel(int tag) {
                reported.append("cancel");
            }
        });
        dialogUtils.showProtocolDialog();
        // Settling lets the dialog finish showing before ShadowDialog is asked for it.
        Host.settle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();

        Host.tap(Host.find(dialog.getWindow().getDecorView(), "同意"));

        // Exactly "confirm": a cancel call as well would give "confirmcancel" and fail.
        assertEquals("confirm", reported.toString());
    }
}
