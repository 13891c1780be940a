/*
 * Each time the observed content changes, it reads the body of the newest inbox message. If the
 * pattern finds a code there, it posts that code to the handler as the obj of a message carrying
 * the given what.
 */
package com.torbetro.hpx.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱，读出最新一条短信中的验证码，以 what 发给 handler
 */
public class SmsObserver extends ContentObserver {

    /**
     * Matches a run of 4 to 6 digits with no digit on either side, so "code 482913 is" yields
     * 482913, while "1234567" yields nothing because every 4 to 6 digit run in it borders another
     * digit.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");
    private final Context mContext;
    private final Handler mHandler;
    private final int what;

    public SmsObserver(Context context, Handler handler, int what) {
        super(handler);
        mContext = context;
        mHandler = handler;
        this.what = what;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        try (Cursor cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc")) {
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                Matcher matcher = CODE.matcher(body == null ? "" : body);
                if (matcher.find()) {
                    mHandler.obtainMessage(what, matcher.group(1)).sendToTarget();
                }
            }
        } catch (Exception e) {
            // A refused query, for example one made without SMS read permission, ends here instead
            // of crashing.
            e.printStackTrace();
        }
    }
}
