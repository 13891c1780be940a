// Stand-in for the project's AMap module helper (com.example.dpmodule_amap332): reads a point and a readable address out of an AMap location.
package com.example.dpmodule_amap332;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtils {

    public static LatLonPoint getLatLonPoint(AMapLocation location) {
        return new LatLonPoint(location.getLatitude(), location.getLongitude());
    }

    /**
     * The street address, or the city when AMap gave none.
     */
    public static String getFriendlyLocationAddress(AMapLocation location) {
        return TextUtils.isEmpty(location.getAddress()) ? location.getCity() : location.getAddress();
    }
}
