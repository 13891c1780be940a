/*
 * Stores the Context passed in and a constant log tag; getData takes no arguments and returns
 * nothing.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

public class AttendanceRecordNetMaster {


    private static final String TAG = "AttendanceRecordNetMaster";
    private Context mContext;

    public AttendanceRecordNetMaster(Context _context) {
        this.mContext = _context;
    }

    public void getData() {
    }
}
