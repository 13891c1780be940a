// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): told the page and how far (0 to 1) through the document the view has scrolled.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
