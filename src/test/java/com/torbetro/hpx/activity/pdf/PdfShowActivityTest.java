/*
 * Two tests cover the lecture PDF screens. The first writes a small three-page PDF and a saved
 * page index, opens PdfShowActivity by title, checks the title, the page counter and the bottom
 * bar hiding over time, then tears the activity down and checks the stored page. The second
 * answers the ebook list request with two entries, opens PdfListActivity, and checks that a tap on
 * the second row starts PdfDownloadActivity with that row's id and URL.
 */
package com.torbetro.hpx.activity.pdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import standin.StandIn;

/** A lecture tapped in the list is fetched; a downloaded lecture PDF opens at the page last read, and the page read is kept for next time. */
@RunWith(RobolectricTestRunner.class)
public class PdfShowActivityTest {

    @Test
    public void reopensAtTheSavedPageAndKeepsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The PDF lives in a docs folder under the app's external files directory; mkdirs creates
        // that folder in a fresh test sandbox before the file is written.
        File docs = new File(context.getExternalFilesDir(null), "docs");
        docs.mkdirs();
        // A minimal PDF whose page tree declares a count of 3, which is why the counter checked
        // below ends in "/ 3".
        String pdf = "%PDF-1.4\n1 0 obj << /Type /Pages /Count 3 >> endobj\n"
                + "2 0 obj << /Type /Page /MediaBox [0 0 595 842] >> endobj\n"
                + "3 0 obj << /Type /Page >> endobj\n4 0 obj << /Type /Page >> endobj\n%%EOF\n";
        // The file name is the same title later put in the intent extra and in the preference key,
        // plus ".pdf".
        try (FileOutputStream out = new FileOutputStream(new File(docs, "内科讲义.pdf"))) {
            // ISO_8859_1 writes each character of this ASCII text as exactly one byte.
            out.write(pdf.getBytes(StandardCharsets.ISO_8859_1));
        }
        // The key is "pdf_page" joined directly to the title. A stored 1 is shown as "2 / 3", so
        // the saved index is one lower than the page number on screen.
        SPUtil.saveInt(context, "pdf_page内科讲义", 1);

        Intent intent = new Intent(context, PdfShowActivity.class);
        intent.putExtra("title", "内科讲义");
        // setup() drives the activity through create, start and resume before any view is read.
        ActivityController<PdfShowActivity> controller = Robolectric.buildActivity(PdfShowActivity.class, intent).setup();
        Host.settle(0);
        PdfShowActivity activity = controller.get();
        assertEquals("内科讲义", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("2 / 3", ((TextView) activity.findViewById(R.id.page_tv)).getText().toString());
        // The bottom bar starts visible. After 6000 ms more of settling it has been hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bomly).getVisibility());
        Host.settle(6000);
        assertEquals(View.GONE, activity.findViewById(R.id.bomly).getVisibility());

        // Pausing, stopping and destroying must leave the stored index at 1, the page still on
        // show, so the next open returns to page 2.
        controller.pause().stop().destroy();
        assertEquals(1, SPUtil.getInt(context, "pdf_page内科讲义", 0));
    }

    @Test
    public void aTapOnALectureInTheListFetchesIt() throws Exception {
        // The list for cid=4 holds two ebooks. The second row is the one tapped, so the checks
        // prove that the row's own id and URL are passed, not those of the first entry.
        StandIn.respond("v52.learn-portal.example", "/newyixue/other/getEbookList", "cid=4", "{\"code\":200,\"message\":\"\","
                + "\"data\":[{\"ebook_id\":\"e1\",\"title\":\"内科讲义\",\"url\":\"https://img.example/e1.pdf\"},"
                + "{\"ebook_id\":\"e2\",\"title\":\"外科讲义\",\"url\":\"https://img.example/e2.pdf\"}]}");
        PdfListActivity list = Host.start(PdfListActivity.class, new Intent().putExtra("cid", "4").putExtra("cname", "临床"));
        Host.settle(0);

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // getChildAt(1) works only because both rows are laid out by the time settle(0) returns.
        TextView second = rows.getChildAt(1).findViewById(R.id.pdf_book_title);
        assertEquals("外科讲义", second.getText().toString());
        Host.tap(second);
        Intent opened = shadowOf(list).getNextStartedActivity();
        // A tap on a list row starts the download screen rather than the viewer, and passes the
        // book id and download URL as extras.
        assertEquals(PdfDownloadActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("e2", opened.getStringExtra("bookId"));
        assertEquals("https://img.example/e2.pdf", opened.getStringExtra("downloadUrl"));
    }
}
