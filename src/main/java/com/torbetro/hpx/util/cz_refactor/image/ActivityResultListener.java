/*
 * Callback through which a host activity forwards its activity results.
 */
package com.torbetro.hpx.util.cz_refactor.image;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
