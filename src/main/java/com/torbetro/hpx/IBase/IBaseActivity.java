package com.torbetro.hpx.IBase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

/**
 * Base screen: onCreate sets the status bar, the layout of loadView(), binds the ButterKnife
 * fields and then runs initView, initData, setAllEvent and progress in that order. It listens to
 * a SmartRefreshLayout's pull to refresh and load more.
 */
public abstract class IBaseActivity extends AppCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(loadView());
        ButterKnife.bind(this);
        initView();
        initData();
        setAllEvent();
        progress();
    }

    protected abstract int loadView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setAllEvent();

    protected abstract void progress();

    /**
     * A white status bar with dark icons.
     */
    protected void setStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
    }

    /**
     * Shows the loading dialog; a second call while it shows does nothing.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new DialogFactory.LoginDialogBuilder(this).message("正在加载")
                    .imageViewId(R.drawable.jiazai).hasAnimation(true).build().create();
            loadingDialog.getWindow().setGravity(Gravity.CENTER);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void skip(String key, String value, Class<?> target, boolean finish) {
        Intent intent = new Intent(this, target);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }
}
