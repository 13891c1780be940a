package com.torbetro.hpx.utils.guide;

import android.view.View;

/**
 * description: 装饰者View
 *
 */

public interface DecorateInflate {
    void onInflate(NoviceGuide guide, View decorateView);
}
