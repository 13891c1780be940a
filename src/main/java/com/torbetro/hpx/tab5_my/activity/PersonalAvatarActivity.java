/*
 * Lets the user replace their profile picture. The title-bar action checks camera and storage
 * access, then an ImagePicker returns a chosen image whose path is uploaded, after which a second
 * request saves it to the profile. Neither network callback updates the screen itself; each posts
 * a message to mHandler, which starts the second request after the first and reports the outcome.
 * customDialogUtil's loading dialog stays open from the first upload until an error or the final
 * result. avatarPath is shared by the picker callback and the second request, and helpers for
 * camera capture, album picking and cropping through fixed temp files are also kept here.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.learn_circle.MultiImageChooseUtils;
import com.torbetro.hpx.activity.learn_circle.PhotoFileUtils;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.UploadAvatarMaster;
import com.torbetro.hpx.test.ImagePicker;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.PermissionUtils;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.CircleImageView;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity registers itself as the ImagePicker callback, so picks arrive in onSelectImage and
 * cancellations in onCancel.
 */
public class PersonalAvatarActivity extends BaseActivity implements View.OnClickListener, ImagePicker.OnSelectImageCallback {

    @ViewInject(R.id.llBack)
    public LinearLayout llBack;
    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;
    @ViewInject(R.id.tv_top_save2)
    public TextView tv_top_save2;
    @ViewInject(R.id.lin_save2)
    public LinearLayout lin_save2;
    @ViewInject(R.id.tv_save_wrapper)
    public RelativeLayout tv_save_wrapper;
    @ViewInject(R.id.avatar)
    public CircleImageView avatar;
    @ViewInject(R.id.ll_root)
    public LinearLayout llRoot;

    /**
     * The request code passed to ActivityCompat.requestPermissions from the popup's camera and
     * album actions. onRequestPermissionsResult has no case for it.
     */
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;

    /**
     * The one request code onRequestPermissionsResult handles. It is also the code under which the
     * app settings screen is opened.
     */
    private static final int PERMISSION_MEDIA_REQUEST_CODE = 1;

    /**
     * Refilled on each popup tap with the entries of planToRequestPermissions not yet granted.
     * doNext later reads the list stored by the most recent tap.
     */
    private List<String> notPassedPermissions = new ArrayList<>();
    /**
     * Holds only CAMERA. Arrays.asList returns a fixed-size list, so entries can be replaced but
     * not added.
     */
    private List<String> planToRequestPermissions = Arrays.asList(
            Manifest.permission.CAMERA);// 应用所需要的权限


    /**
     * 文件保存路径
     */
    protected static String tempFileDic = Environment.getExternalStorageDirectory() + File.separator + "com.torbetro.hpx/upload/";

    /**
     * The full path of the capture file, tempFileDic followed by temp.jpg. temp_uri wraps it as a
     * file URI.
     */
    private String tempFilePath = tempFileDic + "temp.jpg";

    /**
     * The full path of the crop output, tempFileDic followed by crop_temp.jpg, wrapped by
     * crop_temp_uri.
     */
    private String cropTempFilePath = tempFileDic + "crop_temp.jpg";

    /**
     * Set by onSelectImage or savePhoto before an upload starts, and read again by
     * uploadAvatarInfo when the second request begins. A new pick made in between therefore
     * changes the path that request sends.
     */
    private String avatarPath;

    private Uri temp_uri = Uri.parse("file://" + tempFilePath);

    private Uri crop_temp_uri = Uri.parse("file://" + cropTempFilePath);
    /**
     * Created lazily, once, by whichever permission path first succeeds. onActivityResult forwards
     * results to it only after that.
     */
    private ImagePicker mImagePicker;

    /**
     * Message codes for mHandler: the image was uploaded (obj is the returned url), a request
     * failed, or the profile update finished (obj is the Integer code).
     */
    private static final int MSG_TYPE_UPSATA_IMAGE = 100;
    private static final int MSG_TYPE_UPSATA_IMAGE_ERROR = 101;
    private static final int MSG_TYPE_UPDATA_INFO = 102;

    /**
     * Built during field initialization, so it handles messages on the looper of the thread that
     * constructs the activity. The upload callbacks post here instead of updating views
     * themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_UPSATA_IMAGE:
                    // obj is the url string returned by the image upload. Passing it on starts the
                    // second request, and the loading dialog is deliberately left open.
                    String param = (String) msg.obj;
                    uploadAvatarInfo(param);
                    break;
                case MSG_TYPE_UPSATA_IMAGE_ERROR:
                    // Both requests' failure paths send this message, so it closes the dialog
                    // opened in uploadAvatar whichever request failed.
                    customDialogUtil.dismissDialog();
                    ToastUtil.snakeBarToast(context, getResources().getString(R.string.service_request_exception));
                    break;
                case MSG_TYPE_UPDATA_INFO:
                    customDialogUtil.dismissDialog();
                    int code = (Integer) msg.obj;
                    // 0 is the only success code; any other value shows the failure toast.
                    if (code == 0) {
                        ToastUtil.showToast(PersonalAvatarActivity.this, "上传成功", R.mipmap.dui, 1000);
                        // The icon url is read from User again rather than taken from the upload,
                        // so the view shows whatever User holds at this point. An empty url leaves
                        // the current image in place.
                        String url = User.getInstance(PersonalAvatarActivity.this).getUser_icon();
                        if (!TextUtils.isEmpty(url)) {
                            ImageLoader.getInstance().displayImage(url, avatar);
                        }
                    } else {
                        ToastUtil.showToast(PersonalAvatarActivity.this, "上传失败", R.mipmap.cuo, 1000);
                    }
                    break;
            }
        }
    };
    private CustomDialogUtil customDialogUtil;

    /**
     * The second step sends the uploaded url as param together with avatarPath. The Integer
     * result, or an error, is posted back to mHandler.
     */
    private void uploadAvatarInfo(String param) {
        //已经上传图片 上传个人信息
        new UploadAvatarMaster(this)
                .updateImageInfo(param, avatarPath, new CacheManager.SingleBeanResultObserver<Integer>() {
                    @Override
                    public void result(Integer code) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_TYPE_UPDATA_INFO;
                        msg.obj = code;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void error(String e) {
                        super.error(e);
                        mHandler.sendEmptyMessage(MSG_TYPE_UPSATA_IMAGE_ERROR);
                    }
                });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_personal_avatar);
        // The layout must be set before ViewUtils.inject looks up the annotated views, and
        // setUpView then depends on those injected views.
        ViewUtils.inject(this);
        setUpView();
        // customDialogUtil has to exist before any upload starts. Uploads begin only from user
        // taps, which arrive after initView.
        customDialogUtil = new CustomDialogUtil();
    }

    private void setUpView() {

        tv_top_title.setText("个人头像");
        // Shows the second title-bar action and labels it 修改. A click on tv_save_wrapper starts
        // the permission check.
        lin_save2.setVisibility(View.VISIBLE);
        tv_top_save2.setText("修改");
        String url = User.getInstance(this).getUser_icon();
        // Falls back to the bundled placeholder image when no icon url is stored.
        if (TextUtils.isEmpty(url)) {
            avatar.setImageResource(R.mipmap.account_head2);
        } else {
            ImageLoader.getInstance().displayImage(url, avatar);
        }


    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The avatar gets this listener too, but onClick has no case for it, so a tap on the
        // avatar reaches only the base class handler.
        avatar.setOnClickListener(this);
        llBack.setOnClickListener(this);
        tv_save_wrapper.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                // RESULT_OK is set on every exit, here and in onBackPressed, whether or not an
                // upload succeeded.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_save_wrapper:
                requestPermission();
                break;
        }

    }

    /**
     * Shows a bottom popup with take-photo, album and cancel actions. The first two each check
     * CAMERA first. If it is missing, an explanation dialog leads to the system request and the
     * popup stays open. Otherwise the camera starts under request 1, writing to temp_uri, or the
     * gallery starts under request 2, and the popup closes.
     */
    private void choosePic() {
        PopWindowLoader popWindowLoader = new PopWindowLoader(this, R.layout.pop_choose_pic);
        popWindowLoader.init(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.PopupAnimation_Up_Down)
                .showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        popWindowLoader.bindClickListenerForView(R.id.tv_take_photo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The missing permissions are recomputed on every tap, so a grant given since the
                // last tap is seen.
                notPassedPermissions = PermissionUtils.getNotPassedPermissions(PersonalAvatarActivity.this,
                        planToRequestPermissions);
                // A null result is treated like an empty list and falls through to launching the
                // camera.
                if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
                    PermissionUtils.showAgreePermissonDialog(PersonalAvatarActivity.this, new IDoNextListener() {
                        @Override
                        public void doNext() {
                            ActivityCompat.requestPermissions(PersonalAvatarActivity.this,
                                    notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
                        }
                    });
                } else {
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, temp_uri);
                    startActivityForResult(intent2, 1);
                    popWindowLoader.dismiss();
                }

            }
        });
        popWindowLoader.bindClickListenerForView(R.id.tv_album, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notPassedPermissions = PermissionUtils.getNotPassedPermissions(PersonalAvatarActivity.this,
                        planToRequestPermissions);
                if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
                    PermissionUtils.showAgreePermissonDialog(PersonalAvatarActivity.this, new IDoNextListener() {
                        @Override
                        public void doNext() {
                            ActivityCompat.requestPermissions(PersonalAvatarActivity.this,
                                    notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
                        }
                    });
                } else {
                    // The album action checks the same CAMERA-only list as the camera action.
                    Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent1, 2);
                    popWindowLoader.dismiss();
                }

            }
        });
        popWindowLoader.bindClickListenerForView(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowLoader.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, goes to the picker once it exists.
        // Before the first pickImage call, only the base class sees the result.
        if (mImagePicker != null) {
            mImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks a crop activity for a square 1:1 crop scaled to 100 by 100 pixels in PNG. It requests
     * both the bitmap in the result data and a copy written to crop_temp_uri, and the result comes
     * back under request code 3.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY是裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                crop_temp_uri);

        startActivityForResult(intent, 3);

    }

    private String getPhotoPath(Uri uri) {
        // The path returned here becomes avatarPath and is the file that uploadAvatar sends.
        String actualimagecursor = MultiImageChooseUtils.getPathByUri4kitkat(this, uri);
        return actualimagecursor;
    }

    /**
     * 保存方法
     *
     * @throws Exception
     */
    private void savePhoto(String imgPath) throws Exception {
        if (!PhotoFileUtils.isFileExist("")) {
            PhotoFileUtils.createSDDir("");
        }
        // A millisecond timestamp names the copy, so for example time 1234 gives
        // PhotoFileUtils.SDPATH followed by 1234.JPEG. avatarPath is set here so the later profile
        // update refers to this copy.
        avatarPath = PhotoFileUtils.SDPATH + System.currentTimeMillis() + ".JPEG";
        // Writes a reduced copy of imgPath to avatarPath. That copy, not the original, is shown
        // and uploaded.
        MultiImageChooseUtils.getPicThumbnail(imgPath, avatarPath);

        Bitmap bitmap = MultiImageChooseUtils.getBitmapFromPath(avatarPath);
        // If the copy cannot be decoded, the preview is skipped but the upload still runs.
        if (bitmap != null) {
            avatar.setImageBitmap(bitmap);
        }

        uploadAvatar(avatarPath);
    }

    private void uploadAvatar(String imgPath) {
        // Without a network the upload stops after a snackbar, before any dialog is shown, so
        // there is nothing to dismiss.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.snakeBarToast(context, R.string.no_net_tip);
            return;
        }

        // Opened here and closed only by mHandler, either on an error or on the final update
        // result.
        customDialogUtil.showDialog(context);
        new UploadAvatarMaster(context)
                .uploadAvatar(imgPath, new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String url) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_TYPE_UPSATA_IMAGE;
                        msg.obj = url;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void error() {
                        super.error();
                        mHandler.sendEmptyMessage(MSG_TYPE_UPSATA_IMAGE_ERROR);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSelectImage(Uri uri) {
        // The picked image is uploaded straight from its resolved path, without the thumbnail step
        // in savePhoto. A null uri does nothing.
        if (uri != null) {

            avatarPath = getPhotoPath(uri);

            uploadAvatar(avatarPath);
        }
    }

    private void requestPermission() {

        // Both MANAGE_EXTERNAL_STORAGE and CAMERA must be granted. If either is missing, the
        // explanation dialog comes first.
        if (!XXPermissions.isGranted(this, Arrays.asList(Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA))) {
            showDialogTipUserRequestPermission();
        } else {
            // The picker is built once and then reused, with this activity as its callback.
            if (mImagePicker == null) {
                mImagePicker = new ImagePicker(this, true);
                mImagePicker.setCallback(this);
            }
            mImagePicker.pickImage();
        }
    }

    private void showDialogTipUserRequestPermission() {

        // The dialog cannot be cancelled, so the user must choose: 立即开启 requests both permissions
        // through XXPermissions, and 取消 dismisses the dialog with a toast.
        new AlertDialog.Builder(this)
                .setTitle("权限申请提示")
                .setMessage("上传头像需要使用照相机权限/存储权限，您是否允许？（禁止后将无法修改头像）")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> permissions = Arrays.asList(Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA);
                        XXPermissions.with(PersonalAvatarActivity.this)
                                .permission(permissions)
                                .request((permissions1, all) -> {
                                    // all is true only when every requested permission was
                                    // granted. A partial grant leaves the picker closed and shows
                                    // no message.
                                    if (all) {
                                        if (mImagePicker == null) {
                                            mImagePicker = new ImagePicker(PersonalAvatarActivity.this, true);
                                            mImagePicker.setCallback(PersonalAvatarActivity.this);
                                        }
                                        mImagePicker.pickImage();
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.showToast(PersonalAvatarActivity.this, "取消授权將不能修改头像", R.mipmap.cuo, 1000);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Kept so onRequestPermissionsResult can close it once the permission turns out to be granted.
     */
    AlertDialog dialog3;

    /**
     * Offers the app settings screen. Because the dialog cannot be cancelled, 取消 is the only other
     * choice, and it finishes the whole activity.
     */
    private void showDialogTipUserGoToAppSettting() {

        dialog3 = new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                .setMessage(
                        "请在-应用设置-权限-中，允许示例应用使用照相机权限")
                .setPositiveButton("立即开启",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 跳转到应用设置界面
                                goToAppSetting();
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).setCancelable(false).show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds the package URI for this app, which the details-settings screen needs. The screen
        // is started under PERMISSION_MEDIA_REQUEST_CODE, and its result goes through
        // onActivityResult to the picker if one exists.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, PERMISSION_MEDIA_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("-------", "-------" + requestCode);
        switch (requestCode) {
            // Only this request code is handled; results for other codes get only the base call.
            // Below API 23 nothing further happens, and only permissions[0] is examined.
            case PERMISSION_MEDIA_REQUEST_CODE:

                // Build.VERSION.SDK_INT是获取当前手机版本 Build.VERSION_CODES.M为6.0系统
                if (Build.VERSION.SDK_INT >= 23) {
                    //如果 API level 是大于等于 23(Android 6.0) 时
                    //判断是否具有权限
                    if (ContextCompat.checkSelfPermission(this,
                            permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                        // Still denied, so the user is sent back toward app settings.
                        showDialogTipUserGoToAppSettting();
                    } else {
                        // Granted, so any settings dialog still open is closed before picking
                        // starts.
                        if (dialog3 != null && dialog3.isShowing()) {
                            dialog3.dismiss();
                        }
                        if (mImagePicker == null) {
                            mImagePicker = new ImagePicker(this, true);
                            mImagePicker.setCallback(this);
                        }
                        mImagePicker.pickImage();
                    }
                }
                break;
        }
    }


    /**
     * A cancelled pick changes nothing; avatarPath and the displayed image keep their values.
     */
    @Override
    public void onCancel() {

    }
}
