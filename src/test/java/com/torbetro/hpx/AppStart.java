package com.torbetro.hpx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.activity.GuideActivity;
import com.torbetro.hpx.activity.PermissionActivity;
import com.torbetro.hpx.activity.ProfessionChoiceActivity;
import com.torbetro.hpx.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as Android would (`mvn -q test -Dtest=AppStart`): the manifest's
 * Application, then the launcher, with the backend stand-in serving the sample data. It agrees to the
 * consent dialog and the permission screen, lets the splash countdown run out, passes the guide, picks the
 * first profession by a tap on its name, and reports and screenshots each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Host.start(SplashActivity.class, launch);
        report(screen, 1);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            Host.tap(consent.findViewById(R.id.rightTextView));
        }
        Host.settle(0);
        for (int n = 2; n < 8; n++) {
            screen = Host.next();
            if (screen == null) {
                break;
            }
            report(screen, n);
            if (screen instanceof PermissionActivity) {
                Host.tap(screen.findViewById(R.id.yes));
            } else if (screen instanceof GuideActivity) {
                ViewPager pages = screen.findViewById(R.id.guide_viewpage);
                pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
                Host.settle(0);
                Host.tap(pages.getChildAt(pages.getChildCount() - 1));
            } else if (screen instanceof ProfessionChoiceActivity) {
                RecyclerView professions = screen.findViewById(R.id.recyclerViewChild);
                Host.tap(professions.getChildAt(0).findViewById(R.id.profeesionChild));
            }
            Host.settle(5000);
        }
    }

    private static void report(Activity screen, int n) throws Exception {
        String name = n + "-" + screen.getClass().getSimpleName();
        System.out.println("screen " + n + ": " + screen.getClass().getName() + " \"" + screen.getTitle() + "\" -> "
                + Host.screenshot(screen, name));
    }
}
