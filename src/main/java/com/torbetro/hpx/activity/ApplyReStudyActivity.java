/*
 * Shows a single purchased-course order with the buyer's name, ID card and phone, and lets the
 * user attach up to four images before uploading them as a re-study agreement. Picking goes
 * through a camera-permission check, then an ImagePicker whose chosen URI is turned into a file
 * path and appended to the order's imgList, which the list adapter displays. The sign button
 * uploads those paths with the order id. The upload callbacks only post messages to a Handler,
 * which closes the progress dialog and then shows either a confirmation dialog that finishes the
 * activity or an error toast.
 */
package com.torbetro.hpx.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.learn_circle.MultiImageChooseUtils;
import com.torbetro.hpx.adapter.ApplyReStudyAdapter;
import com.torbetro.hpx.adapter.PicSelectAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.BuyedCourseBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.UploadAgreementRequest;
import com.torbetro.hpx.test.ImagePicker;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * Description: 申请重读
 */
public class ApplyReStudyActivity extends BaseActivity implements View.OnClickListener, ImagePicker.OnSelectImageCallback {

    /**
     * Taken from the "bean" intent extra and dereferenced without a null check, so callers must
     * supply it. Its imgList is changed in place by the pick and delete callbacks and is the list
     * that gets uploaded.
     */
    private BuyedCourseBean mBean;//订单类

    /**
     * 购买人姓名
     */
    private TextView mTvName;
    /**
     * 购买人身份证
     */
    private TextView mTvIdCard;
    /**
     * 购买人手机号
     */
    private TextView mTvPhoneNumber;
    /**
     * 课件列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 签名按钮
     */
    private Button mBtnSign;

    /**
     * 是否已选上传图片
     */
    private boolean mIsHasPic = false;

    /**
     * Built over a one-element list holding mBean, so it shows the same object whose imgList is
     * edited here; onSelectImage calls updata(mBean) to refresh it.
     */
    private ApplyReStudyAdapter mAdapter;

    /**
     * Created in initData, so it exists before any click can start an upload; it shows the
     * progress dialog for the duration of the request.
     */
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Posted by the upload's result callback.
     */
    private final int MSG_TYPE_APPLY_S = 0;

    /**
     * Posted by the upload's error callback, with the error text in msg.obj.
     */
    private final int MSG_TYPE_APPLY_E = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the activity, so
     * dialog and toast work from the upload callbacks runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_TYPE_APPLY_S:
                    mCustomDialogUtil.dismissDialog();
                    try {
                       // Any exception while building the confirmation dialog is printed and
                       // swallowed, which leaves the activity open.
                       showSignDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_TYPE_APPLY_E:
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    ToastUtil.showToast(ApplyReStudyActivity.this, error, R.mipmap.cuo, 1000);
                    break;
            }

        }
    };


    //权限
    private static final int PERMISSION_MEDIA_REQUEST_CODE = 1;
    /**
     * Holds a single entry; both quanxian and onRequestPermissionsResult read index 0.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA};


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_apply_re_study);

        mBean = (BuyedCourseBean) getIntent().getSerializableExtra("bean");

        ((TextView) findViewById(R.id.tv_top_title)).setText("申请重读");
        findViewById(R.id.llBack).setOnClickListener(this);

        mTvName = (TextView) findViewById(R.id.tvName);
        mTvIdCard = (TextView) findViewById(R.id.tvIdCard);
        mTvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mBtnSign = (Button) findViewById(R.id.btnSign);
        mBtnSign.setOnClickListener(this);
        findViewById(R.id.tvAgreement).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        ArrayList<BuyedCourseBean> list = new ArrayList<>();
        list.add(mBean);

        mAdapter = new ApplyReStudyAdapter(list, this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setPicListener(new PicSelectAdapter.PicListener() {
            @Override
            public void onListner(boolean isLimit, int position, String maxnum) {
                // Four images is the limit: with four or more already chosen, the adapter-supplied
                // maxnum text is toasted instead of starting a pick.
                if (mBean.imgList != null && mBean.imgList.size() >= 4) {
                    ToastUtil.showToast(ApplyReStudyActivity.this, maxnum, R.mipmap.cuo, 1000);
                } else {
                    requestPermission();
                }
            }

            @Override
            public void onDeleteListner(int position, String path) {
                // List.remove(Object) drops the first entry equal to the path. The button state
                // then follows the reported position, not the list size: positions 1 to 4 enable
                // it, while position 0 or 5 and above disable it.
                mBean.imgList.remove(path);
                if (position > 0 && position < 5) {
                    mIsHasPic = true;
                    mBtnSign.setBackgroundColor(getResources().getColor(R.color.font_color_blue));
                    mBtnSign.setClickable(true);
                } else {
                    mIsHasPic = false;
                    mBtnSign.setBackgroundColor(getResources().getColor(R.color.btn_cancel_normal));
                    mBtnSign.setClickable(false);
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        // The same User fields are sent as query parameters when the agreement page is opened.
        User user = User.getInstance(this);
        mTvName.setText(user.true_name);
        mTvIdCard.setText(user.id_card);
        mTvPhoneNumber.setText(user.getMobile());

        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.btnSign:

                // An upload starts only for 1 to 4 images; with none, for example, the click does
                // nothing even though the button is still visible.
                if (mBean.imgList!=null&&mBean.imgList.size()<=4&&mBean.imgList.size()>0) {
                    //上传服务器
                    submitAgreement();
                }

                break;
            case R.id.tvAgreement:
                User user = User.getInstance(this);
                // Opens the agreement page in ActionURLActivity under the "url" key, with the
                // buyer's name, ID card and phone appended as query parameters.
                skip("url",
                        "https://act.agreement-site.example/agree/index.html?name=" + user.true_name + "&idcard="
                                + user.id_card + "&phone=" + user.getMobile() + "&isshow=1"
                        ,
                        ActionURLActivity.class, false);
                break;
        }
    }


    /**
     * 上传签名凭证
     */
    private void submitAgreement() {
        // Stays up until the Handler receives either the success or the error message.
        mCustomDialogUtil.showDialog(this);
        // The observer does no UI work itself and only posts to mHandler.
        new UploadAgreementRequest().uploadRestudyAgreement(this, mBean.imgList, mBean.id, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String pojo) {
                if (mHandler != null) {
                    //上传成功
                    mHandler.sendEmptyMessage(MSG_TYPE_APPLY_S);
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
                if (mHandler != null) {
                    //上传失败
                    Message msg = mHandler.obtainMessage(MSG_TYPE_APPLY_E);
                    msg.obj = error;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private ImagePicker mImagePicker;

    /**
     * 权限申请
     */
    private void requestPermission() {
        //检查是否有相机权限
        if (!quanxian()) {
            showDialogTipUserRequestPermission();
        } else {
            // The picker is created once and reused. Whichever path creates it first, here or
            // onRequestPermissionsResult with the extra false argument, fixes its variant for the
            // activity's lifetime.
            if (mImagePicker == null) {
                mImagePicker = new ImagePicker(this);
                mImagePicker.setCallback(this);
            }
            mImagePicker.pickImage();

        }
    }

    private void showDialogTipUserRequestPermission() {
        // Not cancelable. The positive button asks the system for the camera permission with
        // request code 1, and the answer arrives in onRequestPermissionsResult. The negative
        // button only dismisses and toasts.
        new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                .setMessage("需要使用照相机权限，您是否允许？（禁止后将无法修改头像）")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //要申请的权限
                        ActivityCompat.requestPermissions(ApplyReStudyActivity.this, permissions, PERMISSION_MEDIA_REQUEST_CODE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.showToast(ApplyReStudyActivity.this, "取消授权將不能修改头像", R.mipmap.cuo, 1000);
                    }
                }).setCancelable(false).show();
    }

    /**
     * 是否有相机权限.
     */
    private boolean quanxian() {
        // Before API 23 (Android 6.0), permissions are granted at install time, so the method
        // returns true without checking.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
            KLog.i("-------", "-------" + 11 + "----");
            if (ContextCompat.checkSelfPermission(this, permissions[0]) !=
                    PackageManager.PERMISSION_GRANTED) {
                //没有权限
                KLog.i("-------", "-------" + 22 + "----");
                return false;
            }
        }
        KLog.i("-------", "-------" + 33 + "----");
        return true;
    }

    /**
     * Kept in a field so that onRequestPermissionsResult can dismiss it once the permission has
     * been granted.
     */
    AlertDialog dialog3;

    /**
     * 显示提示用户充已经拒绝的dialog
     */
    private void showDialogTipUserGoToAppSettting() {
        // Choosing cancel finishes the whole activity, not just the dialog.
        dialog3 = new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                    .setMessage("请在-应用设置-权限-中，允许示例应用使用照相机权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    /**
     * 跳转系统设置
     */
    private void goToAppSetting() {
        // Opens this app's page in system settings. Request code 1 is reused, so the return
        // arrives in onActivityResult, not in onRequestPermissionsResult.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, PERMISSION_MEDIA_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("-------", "-------" + requestCode);


        // Reads the actual grant state through ContextCompat instead of grantResults. Here
        // permissions is the callback parameter, which hides the field. A denial shows the
        // go-to-settings dialog; a grant closes that dialog if it is open and starts picking.
        if (requestCode == PERMISSION_MEDIA_REQUEST_CODE && (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M)) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) !=
                    PackageManager.PERMISSION_GRANTED) {
                //用户点击了禁止访问摄像头,显示禁止访问相机权限dialog
                showDialogTipUserGoToAppSettting();
            } else {
                if (dialog3!=null&&dialog3.isShowing()){
                    dialog3.dismiss();
                }
                if (mImagePicker == null) {
                    mImagePicker = new ImagePicker(this,false);
                    mImagePicker.setCallback(this);
                }
                mImagePicker.pickImage();

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded whatever its request code; the picker exists only once a pick
        // has been started.
        if (mImagePicker != null) {
            mImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSelectImage(Uri uri) {
        // A null URI is ignored. Otherwise the list is created lazily, the converted path is
        // appended, and the button is enabled when 1 to 4 images are present, so a fifth image
        // would disable it.
        if (uri != null) {
            if (mBean.imgList == null) {
                mBean.imgList = new ArrayList<>();
            }
            mBean.imgList.add(getPhotoPath(uri));
            mAdapter.updata(mBean);

            if (mBean.imgList != null && mBean.imgList.size() > 0 && mBean.imgList.size() < 5) {
                mIsHasPic = true;
                mBtnSign.setBackgroundColor(getResources().getColor(R.color.font_color_blue));
                mBtnSign.setClickable(true);
            } else {
                mIsHasPic = false;
                mBtnSign.setBackgroundColor(getResources().getColor(R.color.btn_cancel_normal));
                mBtnSign.setClickable(false);
            }

        }
    }

    /**
     * 路径转化
     */
    private String getPhotoPath(Uri uri) {
        // Turns the content or document URI returned by the picker into a file path that the
        // upload request can read.
        String photoPath = MultiImageChooseUtils.getPathByUri4kitkat(ApplyReStudyActivity.this, uri);
        return photoPath;
    }


    /**
     * Uses a custom layout with zero padding and cannot be cancelled, so the btnSure click, which
     * finishes the activity, is the only way out.
     */
    private void showSignDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Dialog);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_pop_agreement, null);
        builder.setView(view, 0, 0, 0, 0);

        Button btnSure = (Button) view.findViewById(R.id.btnSure);
        AlertDialog dialog = builder.show();

        dialog.setCancelable(false);

        //确定
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyReStudyActivity.this.finish();
            }
        });

    }

    /**
     * A cancelled pick leaves imgList and the sign button unchanged.
     */
    @Override
    public void onCancel() {

    }
}
