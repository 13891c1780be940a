/*
 * Starts the exam page activity with a paper id and name and checks the address its WebView loads.
 * It then passes an outside address to the WebView client's shouldOverrideUrlLoading, the way a
 * tapped link would arrive. It checks that the WebView keeps the exam page while an ACTION_VIEW
 * intent for that address is started.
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

/** A paper's questions shown as the app's exam page. */
@RunWith(RobolectricTestRunner.class)
public class PaperHtmlActivityTest {

    @Test
    public void theExamPageLoadsAndALinkToAnotherSiteOpensInTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperHtmlActivity.class);
        // The int p_id 12 becomes the p_id query parameter of the exam page address.
        intent.putExtra("p_id", 12);
        intent.putExtra("paper_name", "内科学模拟卷");
        PaperHtmlActivity paper = Host.start(PaperHtmlActivity.class, intent);
        WebView web = paper.findViewById(R.id.web_view);
        assertEquals("https://app.example/Exam/question?p_id=12", shadowOf(web).getLastLoadedUrl());

        // a link the user taps in the page, as the WebView hands it to the screen
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/");
        // The last loaded URL is unchanged, which shows that the outside link was not loaded into
        // the WebView.
        assertEquals("https://app.example/Exam/question?p_id=12", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(paper).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.baidu.com/", browser.getDataString());
    }
}
