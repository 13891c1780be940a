// Stand-in for tess-two OCR (com.googlecode.tesseract.android): no native engine; it needs the trained data file like the real one and
// reads back the text a test gives through setRecognizedText.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;

public class TessBaseAPI {
    private static String recognizedText = "";

    private boolean initialized;
    private Bitmap image;
    private int pageSegMode = PageSegMode.PSM_AUTO;

    public static final class PageSegMode {
        public static final int PSM_AUTO = 3;
        public static final int PSM_SINGLE_LINE = 7;
    }

    public static void setRecognizedText(String text) {
        recognizedText = text;
    }

    /**
     * dataPath must hold tessdata/&lt;language&gt;.traineddata.
     */
    public boolean init(String dataPath, String language) {
        if (!new File(dataPath, "tessdata").isDirectory()) {
            throw new IllegalArgumentException("Data path must contain subfolder tessdata!");
        }
        initialized = new File(dataPath, "tessdata/" + language + ".traineddata").isFile();
        return initialized;
    }

    public void setPageSegMode(int mode) {
        pageSegMode = mode;
    }

    public void setImage(Bitmap bmp) {
        image = bmp;
    }

    public String getUTF8Text() {
        if (!initialized || image == null) {
            throw new IllegalStateException("init and setImage must come first");
        }
        return recognizedText;
    }

    public void clear() {
        image = null;
    }

    public void end() {
        initialized = false;
        image = null;
    }
}
