/*
 * Acts as a pass-through entry point that shows no UI of its own. On creation it starts
 * SplashActivity only when no other task of this app is already running, and then finishes itself
 * either way. This activity is ignored as a task root when making that check, so a deep link
 * opened on its own still reaches the splash screen.
 */
package com.torbetro.hpx.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class DeepLinkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isOtherUIExisting(getApplicationContext())) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        // Runs on both branches, so this activity never stays on the back stack.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest deep link.
        setIntent(intent);

    }


    /**
     * 判断本应用是否已有其他界面在运行
     */
    private boolean isOtherUIExisting(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String DeepActivityClassName = DeepLinkActivity.this.getClass().getName();
            String PackageName = getPackageName();
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
            int size = tasks.size();
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity.getClassName()
                        .equals(DeepActivityClassName)) {
                    continue;
                }
                if (task.baseActivity.getPackageName().equals(PackageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
