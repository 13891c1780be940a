/*
 * Lets the user take a photo or pick one from the gallery through a SelectPicWindow, optionally
 * routes the image through CropActivity, and reports the final Uri or a cancel to an
 * OnSelectImageCallback. The host activity must forward its onActivityResult and
 * onRequestPermissionsResult calls here, since every step runs through startActivityForResult and
 * the permission request. A camera capture writes to a file created under the public Pictures
 * directory, and the path is kept in mPhotoPath until the result comes back.
 */
package com.torbetro.hpx.test;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 选择图片、拍照Dialog管理类
 */
public class ImagePicker implements SelectPicWindow.OnItemClickListener {

    private final Activity mActivity;
    private final SelectPicWindow mSelectPicWindow;

    private OnSelectImageCallback mCallback;

    /**
     * These request codes share the host activity's code space, so the host should not use 8001 to
     * 8003 or 1 for other requests.
     */
    private static final int REQUEST_IMAGE_FROM_GALLERY = 8001;
    private static final int REQUEST_IMAGE_FROM_CAMERA = 8002;
    private static final int REQUEST_IMAGE_CROP = 8003;

    /**
     * When true, both gallery and camera results are first sent to CropActivity and only the crop
     * result reaches the callback.
     */
    private boolean mCropImage = false;


    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * When true, the CAMERA permission is checked or requested before capture; when false, the
     * capture intent is started directly.
     */
    private boolean mCustomCamera = false;
    private String mCameraImagePath;
    /**
     * Set just before the camera intent is launched and read again when its result arrives, since
     * the capture intent returns no data of its own.
     */
    private String mPhotoPath;


    public ImagePicker(Activity activity) {
        this(activity, false);
    }

    public ImagePicker(Activity activity, boolean mCropImage) {
        mActivity = activity;
        this.mCropImage = mCropImage;
        mSelectPicWindow = new SelectPicWindow(mActivity);
        mSelectPicWindow.setOnItemClickListener(this);
    }

    public void setCallback(OnSelectImageCallback callback) {
        mCallback = callback;
    }


    /**
     * @param custom 是否使用自定义相机实现
     */
    public void setCustomCamera(boolean custom) {
        mCustomCamera = custom;
    }

    public void pickImage() {
        mSelectPicWindow.show();

        mCameraImagePath = FileUtils.getImagePath();
    }


    /**
     * 向外提供回调
     */
    public interface OnSelectImageCallback {

        /**
         * 选择完图片回调，返回图片路径
         */
        void onSelectImage(Uri imagePath);

        void onCancel();

    }

    /**
     * Any result other than RESULT_OK, or an unknown request code, leaves uri null, and the
     * callback then receives onCancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_FROM_GALLERY:
                    // The gallery returns a content Uri; for cropping it is turned into a file
                    // path because CropActivity needs a path on disk.
                    uri = data.getData();
                    if (mCropImage) {
                        String string = FileUtils.getRealFilePath(mActivity, uri);
                        //跳转裁剪页面
                        Intent intent1 = new Intent(mActivity, CropActivity.class);
                        intent1.putExtra("FilePath", string);
                        mActivity.startActivityForResult(intent1, REQUEST_IMAGE_CROP);
                        // The return skips the callback here; it runs later, when the crop result
                        // comes back.
                        return;
                    }
                    break;
                case REQUEST_IMAGE_FROM_CAMERA:
                    File file = new File(mPhotoPath);
                    if (mCropImage) {
                        Intent intent1 = new Intent(mActivity, CropActivity.class);
                        intent1.putExtra("FilePath", mPhotoPath);
                        mActivity.startActivityForResult(intent1, REQUEST_IMAGE_CROP);
                        return;
                    }
                    // Without cropping, the camera result is reported as a file Uri for the stored
                    // photo.
                    uri = Uri.fromFile(file);
                    break;
                case REQUEST_IMAGE_CROP:
                    byte[] bitmapByte = data.getByteArrayExtra("bitmap");
                    // The cropped JPEG bytes are written to a new image path, and that file's Uri
                    // is what the callback receives.
                    file = FileUtils.getFileFromBytes(bitmapByte, FileUtils.getImagePath());
                    uri = Uri.fromFile(file);
                    break;
            }

        }


        if (mCallback != null) {
            if (uri == null) {
                mCallback.onCancel();
            } else {
                mCallback.onSelectImage(uri);
            }
        }

    }

    @Override
    public void takePhoto() {

        if (mCustomCamera) {
            // If permission is missing, the capture waits for onRequestPermissionsResult to call
            // showDefaultCamera.
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showDefaultCamera();
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        } else {
            showDefaultCamera();
        }

    }

    @Override
    public void selectPhoto() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQUEST_IMAGE_FROM_GALLERY);

    }

    @Override
    public void onCancel() {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a result for exactly one permission under this request code is handled; a denial
        // starts nothing and sends no callback.
        if (requestCode == REQUEST_CAMERA_PERMISSION && permissions.length == 1 && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission  granted
                showDefaultCamera();
            }

        }
    }


    /**
     * 显示内置相机
     */
    private void showDefaultCamera() {

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no app can take a photo, or no file can be created, nothing is launched and no
        // callback follows.
        if (camera.resolveActivity(mActivity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoFile != null) {
                /**记录照片的真实路径*/
                mPhotoPath = photoFile.getAbsolutePath();

                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(mActivity, "com.torbetro.hpx.provider", photoFile);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Grants the camera app write access to the provider Uri so it can save the photo
                // into photoFile.
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mActivity.startActivityForResult(camera, REQUEST_IMAGE_FROM_CAMERA);
            }
        }

    }

    /**
     * 产生一个临时文件
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name has one-second resolution, so two captures in the same second produce the same
        // file name.
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);

        //获取pictures的目录来保存照片
        File storeageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // mkdir creates only the last directory level, and its result is not checked.
        if (!storeageDir.exists()) {
            storeageDir.mkdir();
        }
        File imageFile = new File(storeageDir, imageFileName);

        String state = EnvironmentCompat.getStorageState(imageFile);

        // Returns the file only when its storage is mounted; otherwise null, and showDefaultCamera
        // skips the launch.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return imageFile;
        }

        return null;
    }

}
