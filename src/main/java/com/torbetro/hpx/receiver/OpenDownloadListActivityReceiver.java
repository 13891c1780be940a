/*
 * Broadcast receiver that opens the download list screen. If the app process is alive, it starts
 * that activity directly. Otherwise it launches the app's entry activity and adds a next_page
 * extra that names the download list.
 */
package com.torbetro.hpx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torbetro.hpx.tab5_my.activity.DownloadListActivityNewByCZ;
import com.torbetro.hpx.util.SystemUtil;

/**
 * 打开下载列表的接受者
 */

public class OpenDownloadListActivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isAlive = SystemUtil.isAppAlive(context, context.getPackageName());
        if (isAlive) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent intent2 = new Intent(context, DownloadListActivityNewByCZ.class);
            // A receiver's context has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start an activity from it.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("next_page", "DownloadListActivity");
            context.startActivity(i);
        }

    }

}
