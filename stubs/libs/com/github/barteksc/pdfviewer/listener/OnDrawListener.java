// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): draws over the current page after it is rendered.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
