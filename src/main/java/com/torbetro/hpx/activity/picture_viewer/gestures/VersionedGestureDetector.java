/*
 * Picks a GestureDetectors implementation by the running SDK level and attaches the caller's
 * listener before returning it.
 */
package com.torbetro.hpx.activity.picture_viewer.gestures;

import android.content.Context;
import android.os.Build;

public final class VersionedGestureDetector {

	public static GestureDetectors newInstance(Context context, OnGestureListener listener) {
		final int sdkVersion = Build.VERSION.SDK_INT;
		GestureDetectors detector;
		// SDK below ECLAIR gets the Cupcake variant, ECLAIR up to just below FROYO gets the Eclair
		// variant, and FROYO or later gets the Froyo variant; for example, SDK 7 falls in the
		// middle branch.
		if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
			detector = new CupcakeGestureDetectors(context);
		} else if (sdkVersion < Build.VERSION_CODES.FROYO) {
			detector = new EclairGestureDetectors(context);
		} else {
			detector = new FroyoGestureDetectors(context);
		}
		// Every branch reaches this line, so the returned detector always has the listener set.
		detector.setOnGestureListener(listener);
		return detector;
	}
}
