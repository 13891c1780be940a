// Stand-in for AndroidPdfViewer 3.x (com.github.barteksc.pdfviewer): a view that renders a PDF's pages at its width with PdfRenderer (blank pages where it has no native code) and scrolls through them.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads synchronously inside Configurator.load(), so onLoad and the first onPageChange have
 * already fired when load() returns. AndroidPdfViewer decodes the document on a background task
 * and calls these listeners later.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";

    private Configurator config;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    /** Page sizes in PDF points. */
    private float[] pageWidths = new float[0];
    private float[] pageHeights = new float[0];
    private int pageCount;
    private int currentPage;
    private int pendingPage = -1;
    private float scrollOffset;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>(4) {
        @Override
        protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
            oldValue.recycle();
        }
    };

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return config != null && config.onTap != null && config.onTap.onTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollDocumentTo(scrollOffset + distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, (int) scrollOffset, 0, (int) -velocityY, 0, 0, 0, (int) maxOffset());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    private void load(Configurator configurator) {
        recycle();
        config = configurator;
        try {
            descriptor = getContext().getContentResolver().openFileDescriptor(configurator.uri, "r");
            try {
                renderer = new PdfRenderer(descriptor);
                pageCount = renderer.getPageCount();
            } catch (Exception | LinkageError noRenderer) {
                renderer = null;
            }
            if (renderer != null && pageCount > 0) {
                pageWidths = new float[pageCount];
                pageHeights = new float[pageCount];
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    pageWidths[i] = page.getWidth();
                    pageHeights[i] = page.getHeight();
                    page.close();
                }
            } else {
                // without PdfRenderer's native code (on the JVM) the pages are laid out from the file and drawn blank
                if (renderer != null) {
                    renderer.close();
                    renderer = null;
                }
                // The fallback gives every page the size of the first MediaBox it finds, or 595 by
                // 842 points when there is none. The library sizes each page on its own.
                readPageSizes(configurator.uri);
            }
        } catch (Throwable t) {
            // A file that fails to open is only logged here and leaves the view empty. The library
            // reports a load failure through its onError listener, which this Configurator does
            // not offer.
            Log.e(TAG, "load pdf error", t);
            recycle();
            return;
        }
        currentPage = Math.max(0, Math.min(configurator.defaultPage, pageCount - 1));
        pendingPage = currentPage;
        if (getWidth() > 0) {
            jumpToPending();
        }
        if (config.onLoad != null) {
            config.onLoad.loadComplete(pageCount);
        }
        if (config.onPageChange != null) {
            config.onPageChange.onPageChanged(currentPage, pageCount);
        }
        invalidate();
    }

    /** Counts the page objects of the file and takes their size from its first MediaBox. */
    private void readPageSizes(Uri uri) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF file");
        }
        pageCount = 0;
        Matcher pages = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
        while (pages.find()) {
            pageCount++;
        }
        Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)").matcher(text);
        float width = 595f;
        float height = 842f;
        if (box.find()) {
            width = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
            height = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
        }
        pageWidths = new float[pageCount];
        pageHeights = new float[pageCount];
        Arrays.fill(pageWidths, width);
        Arrays.fill(pageHeights, height);
    }

    private void recycle() {
        cache.evictAll();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (Exception ignored) {
                // already closed
            }
            descriptor = null;
        }
        pageCount = 0;
        currentPage = 0;
        scrollOffset = 0f;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cache.evictAll();
        if (pendingPage >= 0) {
            jumpToPending();
        } else {
            scrollDocumentTo(scrollOffset);
        }
    }

    private void jumpToPending() {
        float top = pageTop(pendingPage);
        pendingPage = -1;
        scrollDocumentTo(top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pageCount > 0 ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollDocumentTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private float scaledHeight(int page) {
        return pageHeights[page] * getWidth() / pageWidths[page];
    }

    private float pageTop(int page) {
        float top = 0f;
        for (int i = 0; i < page; i++) {
            top += scaledHeight(i);
        }
        return top;
    }

    private float maxOffset() {
        return Math.max(0f, pageTop(pageCount) - getHeight());
    }

    private void scrollDocumentTo(float offset) {
        if (pageCount == 0 || getWidth() == 0) {
            return;
        }
        float max = maxOffset();
        scrollOffset = Math.max(0f, Math.min(offset, max));
        float center = scrollOffset + getHeight() / 2f;
        int page = 0;
        while (page < pageCount - 1 && pageTop(page + 1) <= center) {
            page++;
        }
        if (page != currentPage) {
            currentPage = page;
            if (config.onPageChange != null) {
                config.onPageChange.onPageChanged(currentPage, pageCount);
            }
        }
        if (config.onPageScroll != null) {
            config.onPageScroll.onPageScrolled(currentPage, max == 0f ? 0f : scrollOffset / max);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0 || getWidth() == 0) {
            return;
        }
        float top = 0f;
        for (int i = 0; i < pageCount; i++) {
            float height = scaledHeight(i);
            float y = top - scrollOffset;
            top += height;
            if (y + height < 0 || y > getHeight()) {
                continue;
            }
            Bitmap bitmap = pageBitmap(i, (int) height);
            if (bitmap == null) {
                continue;
            }
            canvas.drawBitmap(bitmap, 0f, y, null);
            int save = canvas.save();
            canvas.translate(0f, y);
            if (i == currentPage && config.onDraw != null) {
                config.onDraw.onLayerDrawn(canvas, getWidth(), height, i);
            }
            if (config.onDrawAll != null) {
                config.onDrawAll.onLayerDrawn(canvas, getWidth(), height, i);
            }
            canvas.restoreToCount(save);
        }
    }

    private Bitmap pageBitmap(int index, int height) {
        Bitmap bitmap = cache.get(index);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            // Each visible page is rendered whole and on the UI thread inside onDraw, into a
            // bitmap as wide as the view and with no zoom. The library renders pages in parts on a
            // background thread and redraws them when they are ready.
            bitmap = Bitmap.createBitmap(getWidth(), Math.max(1, height), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            if (renderer != null) {
                PdfRenderer.Page page = renderer.openPage(index);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
            }
            cache.put(index, bitmap);
            return bitmap;
        } catch (Throwable t) {
            if (config.onPageError != null) {
                config.onPageError.onPageError(index, t);
            }
            return null;
        }
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private OnDrawListener onDraw;
        private OnDrawListener onDrawAll;
        private OnLoadCompleteListener onLoad;
        private OnTapListener onTap;
        private OnPageChangeListener onPageChange;
        private OnPageScrollListener onPageScroll;
        private OnPageErrorListener onPageError;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onDraw(OnDrawListener onDraw) {
            this.onDraw = onDraw;
            return this;
        }

        public Configurator onDrawAll(OnDrawListener onDrawAll) {
            this.onDrawAll = onDrawAll;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator onTap(OnTapListener onTap) {
            this.onTap = onTap;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScroll) {
            this.onPageScroll = onPageScroll;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageError) {
            this.onPageError = onPageError;
            return this;
        }

        // The stand-in shows pages top to bottom at the view's width and scrolls them continuously:
        // it has no horizontal layout, page snapping, per-page fling, spacing or double-tap zoom.
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
