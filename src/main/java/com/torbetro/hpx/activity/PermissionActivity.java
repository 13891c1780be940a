/*
 * Shows a screen before any system permission dialog, listing three permission groups (storage,
 * microphone, camera) with an icon, a title and an explanation each. initData builds these rows
 * from four parallel arrays into PermissionEntity objects for PermissionAdapter. The "no" button
 * skips the request, while "yes" gathers the permissions of every checked row and asks for them
 * through PermissionUtils. On either path, "isFirstPermission" is saved as false, the SDKs are
 * initialised through MApplication, SplashActivity is started and this screen finishes.
 * onRequestPermissionsResult hands the system's answer to PermissionUtils.
 */
package com.torbetro.hpx.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.utils.PermissionUtils;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.PermissionAdapter;
import com.torbetro.hpx.entity.PermissionEntity;
import com.torbetro.hpx.util.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请
 */

public class PermissionActivity extends BaseFragmentActivity {

    RecyclerView recyclerView;

    TextView yes;

    TextView no;

    private List<PermissionEntity> list = new ArrayList<>();


    /**
     * The four arrays are parallel: index i of icons, title, tips and permission describes one
     * row. They must keep the same length and order, because initData reads indices 0 to 2 from
     * each.
     */
    private int[] icons = {R.drawable.icon_checkbox_file, R.drawable.icon_checkbox_mic, R.drawable.icon_checkbox_camera};
    private String[] title = {"相片、媒体内容和文件", "录音", "拍照和录制视频"};
    private String[] tips = {"开启权限可以进行视频的缓存，班级资料存储、im聊天发送手机内文件等功能", "开启权限为您提供聊天发送语音和语音通话功能", "开启权限为您提供头像拍摄、聊天发送相机图片功能"};
    /**
     * Each row maps to an array of permissions rather than a single one, because storage needs
     * both write and read.
     */
    private String[][] permission = {{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, {Manifest.permission.RECORD_AUDIO}, {Manifest.permission.CAMERA}};

    @Override
    public void handleSuccessResponse(String why, BaseResponseEntity baseResponseEntity) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        initView();
        super.title.setText("权限申请");

    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        // initData fills list before the adapter is built, so the adapter is handed a list that
        // already holds the three rows.
        initData();
        PermissionAdapter adapter = new PermissionAdapter(list);
        recyclerView.setAdapter(adapter);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil.saveBoolean(PermissionActivity.this, "isFirstPermission", false);
                MApplication.instance().initSDK();
                final Intent intent = new Intent(PermissionActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that a repeated tap on "yes" does not keep the permissions
                // collected by an earlier tap and request them twice.
                planToRequestPermissions.clear();
                for (PermissionEntity entity : list) {
                    if (entity.isCheck()) {
                        planToRequestPermissions.addAll(Arrays.asList(entity.getPermission()));
                    }
                }
                // The flag is saved before the request is made, so it is already false while the
                // system dialog is showing.
                SPUtil.saveBoolean(PermissionActivity.this, "isFirstPermission", false);

                // Copies the collected names into the array form PermissionUtils takes. If no row
                // is checked, this array is empty.
                String[] permission = new String[planToRequestPermissions.size()];
                for (int i = 0; i < planToRequestPermissions.size(); i++) {
                    permission[i] = planToRequestPermissions.get(i);
                }
                PermissionUtils.requestPermissions(PermissionActivity.this, 100, permission, new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        SPUtil.saveBoolean(PermissionActivity.this, "isFirstPermission", false);

                        MApplication.instance().initSDK();

                        final Intent intent = new Intent(PermissionActivity.this, SplashActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onPermissionDenied() {
                        SPUtil.saveBoolean(PermissionActivity.this,"isFirstPermission", false);

                        MApplication.instance().initSDK();

                        final Intent intent = new Intent(PermissionActivity.this, SplashActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Rebuilt on each "yes" tap from the checked rows; a row with two permissions adds both.
     */
    private List<String> planToRequestPermissions = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer to PermissionUtils together with the request code, which is
        // 100 for the request made in the "yes" handler.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    private void initData() {
        // The bound 3 is fixed to the length of the arrays above. Adding a row means growing all
        // four arrays and raising this bound together.
        for (int i = 0; i < 3; i++) {
            PermissionEntity entity = new PermissionEntity();
            entity.setTitle(title[i]);
            entity.setTips(tips[i]);
            entity.setIcon(icons[i]);
            entity.setPermission(permission[i]);
            list.add(entity);
        }
    }


}
