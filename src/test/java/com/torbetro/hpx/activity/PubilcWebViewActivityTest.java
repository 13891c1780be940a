/*
 * Opens the web page activity through the open helper with a single webUrl, then checks whether
 * the WebView took it as an address or as HTML data. A plain address shows up as the last loaded
 * URL. Markup text goes through loadDataWithBaseURL and ends up after a closing head tag.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A home banner's page opened by url; a page given as HTML text is shown as it stands. */
@RunWith(RobolectricTestRunner.class)
public class PubilcWebViewActivityTest {

    @Test
    public void bannerUrlIsLoaded() {
        WebView web = open("https://api.example/banner/1.html").findViewById(R.id.webView);
        assertEquals("https://api.example/banner/1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void htmlTextIsShownAsData() {
        WebView web = open("<p>考试须知</p>").findViewById(R.id.webView);
        // endsWith checks only the tail, so whatever the activity puts before </head> is left
        // unchecked.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("</head><p>考试须知</p>"));
    }

    /**
     * Builds the intent with the given webUrl and an empty shareUrl and starts the activity; the
     * tests differ only in the webUrl they pass.
     */
    private static PubilcWebViewActivity open(String webUrl) {
        // the extras HomeCourseFragment's banner puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubilcWebViewActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("shareUrl", "");
        return Host.start(PubilcWebViewActivity.class, intent);
    }
}
