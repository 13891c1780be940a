/*
 * Checks how the url course page routes links. The opening url loads into the WebView, and a link
 * on the same host loads in place. A link to another site leaves the WebView's last url unchanged
 * and starts an ACTION_VIEW intent instead.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A course page opened by url, as the message list and the my-course page open it. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailHtmlActivityTest {

    @Test
    public void linksOfTheAppStayInThePageAndOtherSitesOpenInTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailHtmlActivity.class);
        intent.putExtra("url", "https://api.coursehub.example/course/7.html");
        CourseDetailHtmlActivity page = Host.start(CourseDetailHtmlActivity.class, intent);
        WebView web = page.findViewById(R.id.web_view);
        // The url from the extra is loaded as given when the screen starts.
        assertEquals("https://api.coursehub.example/course/7.html", shadowOf(web).getLastLoadedUrl());

        // the links the page's user taps, as the WebView hands them to the screen
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.coursehub.example/course/8.html");
        assertEquals("https://api.coursehub.example/course/8.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/");
        // Still the 8.html page, so the outside link was not loaded into the WebView.
        assertEquals("https://api.coursehub.example/course/8.html", shadowOf(web).getLastLoadedUrl());
        // The outside link goes out as a view intent carrying the same url as its data.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.baidu.com/", browser.getDataString());
    }
}
