/*
 * Single-method callback interface that is handed the ProperRatingBar it fires for.
 */
package com.torbetro.hpx.widgets.ratingBar;

public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
