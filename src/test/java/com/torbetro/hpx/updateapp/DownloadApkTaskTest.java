/*
 * Runs DownloadApkTask against a plain Robolectric activity, with StandIn serving fixed bytes at
 * the update URL. The task is set up through chained setUrl, setPath and setName calls before run;
 * its progress dialog must be showing right after run and gone once the looper settles. After the
 * download the file must hold the served bytes, the activity must ask for the unknown-sources
 * install setting with request code 999, and the file's path must be stored under "apk_download".
 */
package com.torbetro.hpx.updateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.StandIn;

/** The new version downloaded with the progress dialog; without the install permission it is asked for and the apk kept. */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkTaskTest {

    @Test
    public void downloadsWithProgressThenAsksForTheInstallPermission() throws Exception {
        StandIn.respond("v52.update-server.example", "/apk/hpx.apk", "_", "APK-CONTENT-0123456789");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getCacheDir();
        // The file goes into the activity's cache directory, so it can be read back through the
        // same File path.
        new DownloadApkTask(activity).setUrl("https://v52.update-server.example/apk/hpx.apk")
                .setPath(dir.getPath()).setName("hpx.apk").run();
        // Checked before settling: the dialog must already be showing while the download is still
        // queued.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Settling runs the download and its completion, which closes the dialog.
        Host.settle(0);
        assertFalse(progress.isShowing());
        File apk = new File(dir, "hpx.apk");
        assertEquals("APK-CONTENT-0123456789", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.intent.getAction());
        assertEquals(999, asked.requestCode);
        // The absolute path is stored so the apk can still be installed after the permission
        // screen returns.
        assertEquals(apk.getAbsolutePath(), SPUtil.getString(activity, "apk_download", ""));
    }
}
