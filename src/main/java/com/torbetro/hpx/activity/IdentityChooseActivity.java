/*
 * Lets the user pick one of three identities and forwards them to the next chooser along with an
 * identity code. Whether a profession is cached under TAB_HOMEPAGE decides whether the user may
 * leave this screen. initView wires the three option rows and the back row, reads the "tag" extra
 * into openMeTag and asks for storage permission. onClick carries openMeTag and the code on to the
 * next screen. With no cached profession the back row is hidden, myFinish does nothing, and
 * onKeyDown turns the back key into a double-press exit of the whole app.
 */
package com.torbetro.hpx.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.activity.AccountManagementActivity;
import com.torbetro.hpx.util.ActivityCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;

import java.io.Serializable;

public class IdentityChooseActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_nurse, rl_physician, rl_apothecary;
    private String openMeTag;
    private LinearLayout llBack;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 puts the first press
     * outside the 2000 ms window.
     */
    private long exitTime = 0;
    /**
     * Request code sent along with the storage permission request in checkPermission.
     */
    private int REQUEST_WRITE_EXTERNAL_STORAGE = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_identity_choose);
        ((TextView) findViewById(R.id.tv_top_title)).setText("选择您的身份");
        rl_nurse = (RelativeLayout) findViewById(R.id.rl_nurse);
        rl_physician = (RelativeLayout) findViewById(R.id.rl_physician);
        rl_apothecary = (RelativeLayout) findViewById(R.id.rl_apothecary);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        ImageView ivArrow = (ImageView) findViewById(R.id.ivArrow);
        ivArrow.setImageResource(R.mipmap.select_pro_cancel_icon);
        rl_nurse.setOnClickListener(this);
        rl_physician.setOnClickListener(this);
        rl_apothecary.setOnClickListener(this);
        llBack.setOnClickListener(this);
        // Only the nurse row gets the selected background at start; the other rows keep the
        // background from the layout.
        rl_nurse.setBackgroundResource(R.mipmap.btn_n_selected_bg);
        // openMeTag may be null; it is only forwarded, and it is compared with equals only after
        // an emptiness check.
        openMeTag = getIntent().getStringExtra("tag");
        // A null cached profession means no identity has been chosen yet, so the back row is
        // hidden and the user has to pick one.
        if (CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE") == null) {
            llBack.setVisibility(View.GONE);
        } else {
            llBack.setVisibility(View.VISIBLE);
        }
        checkPermission();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_nurse:
                // Identity codes are 0 for nurse, 1 for physician and 2 for apothecary. Nurse goes
                // to ProfessionChooseNewActivity, while the other two share
                // HomeProfessionalChooseActivity and are told apart only by the code.
                skip(new String[]{"tag", "identity"}, new Serializable[]{openMeTag, 0},
                        ProfessionChooseNewActivity.class, true);
                break;
            case R.id.rl_physician:
                skip(new String[]{"tag", "identity"}, new Serializable[]{openMeTag, 1},
                        HomeProfessionalChooseActivity.class, true);
                break;
            case R.id.rl_apothecary:
                skip(new String[]{"tag", "identity"}, new Serializable[]{openMeTag, 2},
                        HomeProfessionalChooseActivity.class, true);
                break;
            case R.id.llBack:
                myFinish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        myFinish();
    }

    private void myFinish() {
        if (CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE") != null) {
            // Goes to AccountManagementActivity only when this screen was opened with the tag
            // "AccountManagementActivity"; any other caller just finishes this screen.
            if (!TextUtils.isEmpty(openMeTag) && openMeTag.equals("AccountManagementActivity")) {
                skip(AccountManagementActivity.class, true);
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only intercepts back when no profession is cached; otherwise the key falls through to
        // the normal handling.
        if (CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE") == null
                && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 with exitTime 0 shows the toast and stores 10000. A
            // second press at 11500 is within 2000 ms and exits, while one at 12500 shows the
            // toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Every activity tracked by ActivityCollector is finished before the process is
                // killed.
                ActivityCollector.finishAll();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 申请运行时权限
    private void checkPermission() {
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Nothing is requested when external storage write is already granted.
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // 之前被拒绝过时提示用户开启权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtil.showLong(IdentityChooseActivity.this, "请开通相关权限，否则无法正常使用本应用！");
            }
            // 请求权限
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

}
