/*
 * Stores the latest AMap location fix in key-value storage through SPUtil and reads it back field
 * by field. saveLocation writes the city, the converted coordinates and a readable address, and
 * the getters read the same keys, so until a save they return fixed defaults.
 */
package com.torbetro.hpx.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.example.dpmodule_amap332.AMapUtils;

public class LocationDbManager {

    private Context mContext;

    public LocationDbManager(Context mContext) {
        this.mContext = mContext;
    }

    public void saveLocation(AMapLocation location) {
        // The coordinates come from the AMapUtils conversion, not straight from the location
        // object.
        LatLonPoint llp = AMapUtils.getLatLonPoint(location);
        SPUtil.saveString(mContext, "amap_city", location.getCity());
        // Narrowing to float keeps about seven significant digits, so a latitude near 39.9 may
        // read back off in the sixth decimal place.
        SPUtil.saveFloat(mContext, "centerLatitude", (float) llp.getLatitude());
        SPUtil.saveFloat(mContext, "centerLongitude", (float) llp.getLongitude());
        SPUtil.saveString(mContext, "location_name", AMapUtils.getFriendlyLocationAddress(location));
    }

    private void clearAllData() {
        SPUtil.clearShareDatas("centerLatitude");
        SPUtil.clearShareDatas("centerLongitude");
    }

    public AMapLocation getLocation() {
        return null;
    }

    public LatLonPoint getLatLonPoint() {
        // Before any save, both keys fall back to 0, so the point is (0, 0) rather than null.
        return new LatLonPoint(
                SPUtil.getFloat(mContext, "centerLatitude", 0),
                SPUtil.getFloat(mContext, "centerLongitude", 0));
    }

    public float getLatitude() {
        return SPUtil.getFloat(mContext, "centerLatitude", 0);
    }

    public float getLongitude() {
        return SPUtil.getFloat(mContext, "centerLongitude", 0);
    }

    public String getCity() {
        // With no saved city, the fixed default string is returned.
        return SPUtil.getString(mContext, "amap_city", "北京");
    }

    public String getLocationName() {
        return SPUtil.getString(mContext, "location_name", "");
    }
}
