// Stand-in for CombineBitmap (com.othershe.combinebitmap): told when loading starts and given the combined bitmap.
package com.othershe.combinebitmap.listener;

import android.graphics.Bitmap;

public interface OnProgressListener {
    void onStart();

    void onComplete(Bitmap bitmap);
}
