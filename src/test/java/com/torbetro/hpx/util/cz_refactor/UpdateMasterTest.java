/*
 * Drives the UpdateMaster singleton's tryToUpdate against a getPatch answer from StandIn and reads
 * the resulting dialog through ShadowDialog. The answer helper clears xUtils' HTTP cache before
 * each new answer, because repeated tryToUpdate calls would otherwise reuse the earlier GET
 * response. The second test depends on the code stored under lastTipVersionCode when "later" is
 * tapped: the same version must not show the dialog again, and a higher one must.
 */
package com.torbetro.hpx.util.cz_refactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils_2;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** The update check that MainActivity runs on start: a newer version on the server shows the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateMasterTest {

    /**
     * Host name under which StandIn serves getPatch.
     */
    private static final String HOST = "v52.update-server.example";

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // 99999 is higher than any installed version code, and force 1 asks for a forced update.
        answer(99999, 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateMaster.getInstance().tryToUpdate(activity);
        Host.settle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog text is gathered from every TextView in the window and must contain the
        // server's versionName.
        assertTrue(text(dialog.getWindow().getDecorView()).contains("最新版本:9.9.9"));
    }

    @Test
    public void laterKeepsQuietUntilANewerVersion() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        answer(500, 0);
        UpdateMaster.getInstance().tryToUpdate(activity);
        Host.settle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps the "later" button, found by its text.
        Host.tap(Host.find(dialog.getWindow().getDecorView(), "以后再说"));
        assertFalse(dialog.isShowing());
        // Dismissing with "later" stores the offered version code, 500, as the last one shown.
        assertEquals(500, SPUtil.getInt(activity, "lastTipVersionCode", -1));

        UpdateMaster.getInstance().tryToUpdate(activity);
        Host.settle(0);
        // The latest dialog is still the old one, so asking again for version 500 showed no new
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // 501 is above the stored 500, so a new dialog is expected.
        answer(501, 0);
        UpdateMaster.getInstance().tryToUpdate(activity);
        Host.settle(0);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A new answer from the server; xUtils' GET cache is cleared as if it had expired. */
    private static void answer(int versionCode, int force) throws Exception {
        // Without clearing, xUtils would serve the previous getPatch answer from its GET cache and
        // the new versionCode would never be seen.
        HttpUtils_2.sHttpCache.clear();
        StandIn.respond(HOST, "/index.php", "a=getPatch", "{\"title\":\"t\",\"patchurl\":\"https://api.example/app.apk\","
                + "\"contents\":\"修复问题\",\"versionName\":\"9.9.9\",\"versionCode\":" + versionCode + ",\"force\":" + force + "}");
    }

    /**
     * Collects the text of the view tree depth first, each TextView's text followed by a newline;
     * views that are neither TextView nor ViewGroup add nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
