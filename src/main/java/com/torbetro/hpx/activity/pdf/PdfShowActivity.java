/*
 * Shows a PDF stored as title.pdf in the docs folder of the app's external files directory, with a
 * bottom bar that holds a page label and a seek bar. The start page is read from SPUtil under
 * "pdf_page" plus the title, and the current page is written back in onDestroy, so reopening a
 * document resumes where it was left. PDFView callbacks keep the label and bar in step with the
 * page, and dragging the bar reloads the document at the chosen page. The bar hides 5 seconds
 * after it is shown, and taps toggle it.
 */
package com.torbetro.hpx.activity.pdf;

import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.util.SPUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PdfShowActivity extends BaseNewActivity implements OnDrawListener, OnLoadCompleteListener, OnPageChangeListener
        , OnPageScrollListener, OnPageErrorListener, OnTapListener {
    private PDFView pdfView;
    private String title;
    private Toolbar toolbar;
    private TextView page_tv;
    /**
     * This is the page count from the latest onPageChanged. onPageScrolled reads it for the label,
     * and it is zero until the first page change.
     */
    private int allPages;
    private TextView title_tv;
    private SeekBar seekbar;
    private float cullOffset;
    /**
     * This is the target page worked out while the seek bar is dragged, used when the drag ends.
     */
    private int seekProgress;
    private LinearLayout bomly;
    /**
     * The handler is used only to post and cancel the delayed hide of the bottom bar, and it
     * handles no messages of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            bomly.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_show);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title is both the file name and part of the saved-page key, so it must match the
        // name used when the file was downloaded.
        title = getIntent().getStringExtra("title");
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText(title.length()==13?"文章详情":title);
        pdfView = findViewById(R.id.pdfView);
        // The saved page is zero-based, as getCurrentPage returns it in onDestroy, and it goes
        // straight to defaultPage; it is 0 when nothing was stored.
        int pdf_page = SPUtil.getInt(this, "pdf_page" + title, 0);
        page_tv = findViewById(R.id.page_tv);
        // This label is set before the document loads, and onPageChanged rewrites it once the
        // pages are known.
        page_tv.setText(pdf_page + " / " + pdfView.getPageCount());//总页数

        // The hide runs 5 s later, and bomly is looked up on the next line, well before then.
        handler.postDelayed(runnable, 5000);
        bomly = findViewById(R.id.bomly);
        seekbar = findViewById(R.id.seekbar);
        File file1 = new File(getExternalFilesDir(null).getAbsolutePath() + "/docs", title + ".pdf");
        Uri uri = Uri.fromFile(file1);
        loadPdf(uri, pdf_page);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int mMax = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the target page, so the setProgress calls from page
                // callbacks are ignored here. For example, with 40 pages, a max of 100 and
                // progress 50, integer maths gives 40 * 50 / 100 = 20.
                if (fromUser) {
                    //计算seekbar的实时令progress
                    seekProgress = pdfView.getPageCount() * progress / mMax;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mMax = seekBar.getMax();
                // Cancelling the pending hide keeps the bar visible for the whole drag.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reloads the whole document from the same file with seekProgress as the start
                // page, then re-arms the hide timer.
                File file1 = new File(getExternalFilesDir(null).getAbsolutePath() + "/docs", title + ".pdf");
                Uri uri = Uri.fromFile(file1);
                loadPdf(uri, seekProgress);
                handler.postDelayed(runnable, 5000);
            }
        });

    }

    /**
     * Loads the file into PDFView with this activity as every listener, vertical scrolling, no
     * page snap or fling, and double-tap zoom on. defaultPage is a zero-based page index.
     */
    private void loadPdf(Uri uri, int defaultPage) {
        pdfView.fromUri(uri).defaultPage(defaultPage).enableDoubletap(true)
                .onDraw(this)
                .onDrawAll(this)
                .onLoad(this)
                .onTap(this)
                .onPageChange(this)
                .onPageScroll(this)
                .onPageError(this)
                .swipeHorizontal(false)
                .pageSnap(false)
                .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                .pageFling(false)
                .load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    protected void onDestroy() {
        // The key matches the one read in onCreate, so the next opening of the same title starts
        // on this page.
        SPUtil.saveInt(this, "pdf_page" + title, pdfView.getCurrentPage());
        super.onDestroy();
    }

    @Override
    public void loadComplete(int nbPages) {
        bomly.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        allPages = pageCount;
        bomly.setVisibility(View.VISIBLE);
        // page is zero-based, so the label adds one: page 0 of 12 reads "1 / 12".
        page_tv.setText(page + 1 + " / " + pageCount);
        // The last page is forced to 100. Otherwise the bar shows page / pageCount as a rounded
        // percent; for example, page 9 of 40 gives 22.5, which rounds half up to 23.
        if (page + 1==pageCount){
            seekbar.setProgress(100);
        }else {
            seekbar.setProgress(Integer.parseInt(accuracy(page, pageCount, 0)));
        }
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {
        // positionOffset runs from 0 at the top of the document to 1 at the bottom. Only those two
        // ends update the label and bar here; values in between are left to onPageChanged.
        cullOffset = positionOffset;
        if (positionOffset == 0) {
            page_tv.setText("1" + " / " + allPages);
            seekbar.setProgress(0);
        } else if (positionOffset == 1) {
            page_tv.setText(allPages + " / " + allPages);
            seekbar.setProgress(100);
        }
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // Hiding happens at once, while showing re-arms the 5 s hide. Returning false reports the
        // tap as not handled.
        if (bomly.getVisibility() == View.VISIBLE) {
            bomly.setVisibility(View.GONE);
        } else {
            bomly.setVisibility(View.VISIBLE);
            handler.postDelayed(runnable, 5000);
        }
        return false;
    }

    /**
     * Returns num as a percent of total, formatted with at most scale decimals and rounded half up
     * in the default locale's format. For example, (1, 3, 0) gives 33.33, shown as "33", and (1,
     * 8, 0) gives 12.5, shown as "13".
     */
    public static String accuracy(double num, double total, int scale) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        //可以设置精确几位小数
        df.setMaximumFractionDigits(scale);
        //模式 例如四舍五入
        df.setRoundingMode(RoundingMode.HALF_UP);
        double accuracy_num = num / total * 100;
        return df.format(accuracy_num);
    }

    @Override
    public void onPageError(int page, Throwable t) {

    }
}
