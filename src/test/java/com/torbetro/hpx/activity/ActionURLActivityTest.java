/*
 * Tests that ActionURLActivity loads its url extra into the WebView and shows its title extra in
 * the top bar. They also check that the share button is not visible for a plain page and is
 * visible when an id extra is given. Each test puts the extras on the intent before Host.start.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page opened with its url extra, as SplashActivity's ad and the agreement list open it. */
@RunWith(RobolectricTestRunner.class)
public class ActionURLActivityTest {

    @Test
    public void loadsTheUrlExtraWithTheGivenTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionURLActivity.class);
        intent.putExtra("url", "https://api.example/page/ad.html");
        intent.putExtra("title", "活动");
        ActionURLActivity activity = Host.start(ActionURLActivity.class, intent);
        WebView web = activity.findViewById(R.id.web_view);
        // The WebView's shadow records the last URL passed to it.
        assertEquals("https://api.example/page/ad.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("活动", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        // Without an id extra, the share button must not be visible. assertNotEquals accepts both
        // GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.tv_top_save_img).getVisibility());
    }

    @Test
    public void anArticleCanBeShared() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionURLActivity.class);
        intent.putExtra("url", "https://api.example/article/7");
        intent.putExtra("id", "7");
        ActionURLActivity activity = Host.start(ActionURLActivity.class, intent);
        // No title extra is given here; the check is only that an id makes the share button
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_top_save_img).getVisibility());
    }
}
