// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): told the zero-based page now shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
