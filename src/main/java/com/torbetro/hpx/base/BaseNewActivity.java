package com.torbetro.hpx.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

/**
 * Base Activity that sets activity_base_new as its content, colours the status bar white with dark
 * icons on API 23 and above, resets resources to a default configuration, and manages one loading
 * dialog built by DialogFactory.
 */
public class BaseNewActivity extends AppCompatActivity {

    /**
     * 加载对话框
     */
    protected AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_new);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the light status bar flag is not available, so the default status bar
            // is kept.
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Goes through the overridden getResources, so the configuration is reset before the
        // colour is read.
        window.setStatusBarColor(getResources().getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


    }

    // 判断是否登录
    public boolean mIsLogin() {
        // Returns true when no user is logged in, after starting LoginActivity; when a user is
        // logged in, it returns false and starts nothing.
        if (!User.hasLogin(this)) {
            startActivity(new Intent(BaseNewActivity.this, LoginActivity.class));
            return true;
        } else {
            return false;
        }
    }

    /*显示进度对话框*/
    public void showProgressDialog(String title, String message,boolean cancelable) {
        // Each call dismisses any dialog already showing and builds a new one; cancelable controls
        // both back-press and outside-touch cancelling.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        DialogFactory.LoginDialogBuilder builder = new DialogFactory.LoginDialogBuilder(this);
        progressDialog = builder.message("正在加载").imageViewId(R.drawable.jiazai).hasAnimation(true).build().create();
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        try {
            // Errors from show, for example when the Activity window is gone, are printed instead
            // of thrown.
            progressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 设置系统默认字体大小，不随app字体大小设置改变
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // Runs on every getResources call: setToDefaults sets fontScale to 1, and
        // updateConfiguration applies that to the returned Resources, so text sizes ignore the
        // user's font scale.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /*关闭进度对话框*/
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
