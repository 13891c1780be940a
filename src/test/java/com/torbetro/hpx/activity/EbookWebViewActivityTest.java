/*
 * Opens the e-book page with its url, title and book id and checks that the url loads in the
 * WebView. It then takes the activity through pause, stop and destroy and reads the service
 * started afterwards. That service intent must name UploadInfoService with action "0", shop_type
 * "2" and the book id as shop_id.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.service.UploadInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An e-book page opened as the book lists open it; leaving it reports the visit. */
@RunWith(RobolectricTestRunner.class)
public class EbookWebViewActivityTest {

    @Test
    public void loadsTheBookAndReportsTheVisitOnLeaving() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EbookWebViewActivity.class);
        intent.putExtra("url", "https://api.example/ebook/7.html");
        intent.putExtra("title", "内科学");
        intent.putExtra("book_id", "7");
        ActivityController<EbookWebViewActivity> controller = Robolectric.buildActivity(EbookWebViewActivity.class, intent).setup();
        WebView web = controller.get().findViewById(R.id.web_view);
        assertEquals("https://api.example/ebook/7.html", shadowOf(web).getLastLoadedUrl());

        controller.pause().stop().destroy();
        // The report is read only after the full teardown, which is when leaving the page is
        // complete.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadInfoService.class.getName(), report.getComponent().getClassName());
        assertEquals("0", report.getAction());
        assertEquals("2", report.getStringExtra("shop_type"));
        // shop_id carries the book_id extra, "7".
        assertEquals("7", report.getStringExtra("shop_id"));
    }
}
