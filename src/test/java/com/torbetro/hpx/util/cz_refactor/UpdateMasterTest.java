package com.torbetro.hpx.util.cz_refactor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** The update check that MainActivity runs on start: a newer version on the server shows the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateMasterTest {

    private static final String HOST = "v52.update-server.example";

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        StandIn.respond(HOST, "/index.php", "a=getPatch", "{\"title\":\"t\",\"patchurl\":\"https://api.example/app.apk\","
                + "\"contents\":\"修复问题\",\"versionName\":\"9.9.9\",\"versionCode\":99999,\"force\":1}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateMaster.getInstance().tryToUpdate(activity);
        Host.settle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView()).contains("最新版本:9.9.9"));
    }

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
