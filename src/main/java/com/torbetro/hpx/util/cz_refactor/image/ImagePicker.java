/*
 * Lets the user take a camera photo or pick a gallery image, crops it, compresses the crop into a
 * new file and hands the bitmap and its path to an OnImageSelectListener. show opens a popup, and
 * the camera choice first checks the CAMERA permission. Both choices start activities for result,
 * and onActivityResult dispatches them in order: capture or pick, then crop, then save. The flow
 * only advances when the host forwards its results into the two listener methods. Temporary files
 * live in a folder on external storage shared by the fields below.
 */
package com.torbetro.hpx.util.cz_refactor.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torbetro.hpx.activity.learn_circle.PhotoFileUtils;
import com.torbetro.hpx.activity.learn_circle.PhotoPopupWindows;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.ImageCommonUtil;
import com.torbetro.hpx.util.ImageCompressUtil;
import com.torbetro.hpx.util.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ------Activity必须添加的：------
 * 重写onActivityResult
 * 调用ImagePicker.onActivityResult
 * <p>
 * ------自定义权限操作在
 * requestPermissions(notPassedPermissions.toArray(new String[0]), 0);
 * 执行回调方法
 * 调用ImagePicker.onRequestPermissionsResult
 * <p>
 * ------设置监听
 * imagePicker.setOnImageSelectListener(new ImagePicker.OnImageSelectListener(){})
 */
public class ImagePicker implements ActivityResultListener, PermissionResultListener {
    private static final String TAG = "ImagePicker";
    /**
     * 请求相机
     */
    public final int REQUESTCODE_UPLOADAVATAR_CAMERA = 0x1;
    /**
     * 请求相册
     */
    public final int REQUESTCODE_UPLOADAVATAR_LOCATION = 0x2;
    /**
     * 请求截图
     */
    public final int REQUESTCODE_UPLOADAVATAR_CROP = 0x3;
    /**
     * Base folder for the capture and crop files; getTemp_uri creates it before each capture or
     * pick.
     */
    protected static String tempFileDic = Environment.getExternalStorageDirectory()
            + File.separator + "com.torbetro.hire/upload/";
    /**
     * Replaced with a timestamped name on every getTemp_uri call, so each capture writes to a
     * fresh file.
     */
    private String tempFilePath = tempFileDic + "temp.jpg";
    private String cropTempFilePath = tempFileDic + "crop_temp.jpg";
    private Uri temp_uri = Uri.parse("file://" + tempFilePath);
    /**
     * Fixed crop destination: startPhotoZoom tells the crop activity to write here, and the crop
     * result branch reads the path back from it.
     */
    private Uri crop_temp_uri = Uri.parse("file://" + cropTempFilePath);
    private Activity mActivity;
    private View parent;
    private List<String> planToRequestPermissions = Arrays.asList(Manifest.permission.CAMERA);
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
    /**
     * Permissions whose rationale dialog was shown; they are requested after the user agrees and
     * cleared once the camera grant arrives.
     */
    private List<String> notPassedPermissions = new ArrayList<>();
    private OnImageSelectListener onImageSelectListener;


    public void setOnImageSelectListener(OnImageSelectListener onImageSelectListener) {
        this.onImageSelectListener = onImageSelectListener;
    }

    public ImagePicker(Activity activity, View parent) {
        this.mActivity = activity;
        this.parent = parent;
    }

    public void show() {
        PhotoPopupWindows menuWindow = new
                PhotoPopupWindows(mActivity, parent);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setCameraOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera grant no capture starts here; it starts later in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // When a rationale is advised, the explanation dialog runs first and requests
                    // only after the user agrees; otherwise the request goes out at once. Both use
                    // request code 0, the value of REQUEST_PERMISSION_ALL_NEEDED.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
                        if (!notPassedPermissions.contains(Manifest.permission.CAMERA)) {
                            notPassedPermissions.add(Manifest.permission.CAMERA);
                        }
                        PermissionUtils.showAgreePermissonDialog(mActivity, new IDoNextListener() {
                            @Override
                            public void doNext() {
                                ActivityCompat.requestPermissions(mActivity, notPassedPermissions.toArray(new String[0]), 0);
                            }
                        });
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_ALL_NEEDED);
                    }
                } else {
                    takePhoto();
                }
            }
        });
        menuWindow.setChooseOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto();
            }

        });
    }

    private void choosePhoto() {
        // Called to create the folder and crop file; its returned URI is not kept because a
        // gallery pick reports its own URI in the result.
        getTemp_uri();
        Intent choosePhotoIntent = new Intent(Intent.ACTION_PICK, null);
        choosePhotoIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
        mActivity.startActivityForResult(choosePhotoIntent, REQUESTCODE_UPLOADAVATAR_LOCATION);
    }

    private void takePhoto() {
        Intent takePhotoIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Kept in the field because the camera result carries no path; onActivityResult crops
        // whatever temp_uri points to.
        temp_uri = getTemp_uri();
        Log.i(TAG, "onClick: tempuri = " + temp_uri);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, temp_uri);
        mActivity.startActivityForResult(takePhotoIntent, REQUESTCODE_UPLOADAVATAR_CAMERA);
    }

    /**
     * Creates the folder, a fresh capture file and the crop file, then returns a file URI for the
     * capture; millis 1234 yields tempFileDic + "1234temp.jpg". An IOException is only printed,
     * and the URI is still returned.
     */
    private Uri getTemp_uri() {
        try {
            PhotoFileUtils.createDir(tempFileDic);
            tempFilePath = tempFileDic + System.currentTimeMillis() + "temp.jpg";
            PhotoFileUtils.createFile(tempFilePath);
            PhotoFileUtils.createFile(cropTempFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }


        return Uri.fromFile(new File(tempFilePath));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera success crops temp_uri, a gallery result needs a non-null data URI, and a crop
        // result is saved from crop_temp_uri. Cancelled results end the flow without notifying the
        // listener.
        if (requestCode == REQUESTCODE_UPLOADAVATAR_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                startPhotoZoom(temp_uri);
            }
        } else if (requestCode == REQUESTCODE_UPLOADAVATAR_LOCATION) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                Uri uri = data.getData();
                if (uri != null) {
                    startPhotoZoom(uri);
                }
            }
        } else if (requestCode == REQUESTCODE_UPLOADAVATAR_CROP) {
            try {
                if (resultCode == Activity.RESULT_OK && crop_temp_uri != null) {
                    savePhoto(getPhotoPath(crop_temp_uri));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void savePhotoFromFile(Uri fileUri) {
        Log.i(TAG, "savePhotoFromFile: 拍照 uri" + fileUri.getPath());
        try {
            savePhoto(fileUri.getPath());
        } catch (Exception e) {
            Log.e("", "", e);
        }
    }

    private void savePhotoFromPhoto(Uri photoUri) {
        try {
            savePhoto(getPhotoPath(photoUri));
        } catch (Exception e) {
            Log.e(TAG, "savePhotoFromPhoto:" + e.getMessage());
        }
    }

    /**
     * Turns a content or file URI into a filesystem path through ImageCommonUtil, since savePhoto
     * reads the image by path.
     */
    private String getPhotoPath(Uri uri) {
        return ImageCommonUtil.getPathByUri4kitkat(mActivity, uri);
    }

    /**
     * Compresses the image at original_path into a new timestamped file under
     * PhotoFileUtils.SDPATH (millis 1234 gives SDPATH + "1234.JPEG"), decodes it and passes bitmap
     * and path to the listener. Failures propagate to the caller, which logs them.
     */
    private void savePhoto(String original_path) throws Exception {
        PhotoFileUtils.createDir(PhotoFileUtils.SDPATH);
        String PHOTO_FILE_NAME = PhotoFileUtils.SDPATH
                + System.currentTimeMillis() + ".JPEG";
        PhotoFileUtils.createFile(original_path);
        PhotoFileUtils.createFile(PHOTO_FILE_NAME);
        ImageCompressUtil.getPicThumbnail(original_path, PHOTO_FILE_NAME);
        Bitmap bmp = ImageCommonUtil.getBitmapFromPath(PHOTO_FILE_NAME);
        if (onImageSelectListener != null) {
            onImageSelectListener.onSelect(bmp, PHOTO_FILE_NAME);
        }
    }

    private void startPhotoZoom(Uri uri) {

        // Hands the image to an external crop activity, whose output goes to crop_temp_uri and
        // comes back under REQUESTCODE_UPLOADAVATAR_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 100);
        // 100 by 50 gives a 2:1 crop.
        intent.putExtra("outputY", 50);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        intent.putExtra("output", crop_temp_uri);


        mActivity.startActivityForResult(intent, REQUESTCODE_UPLOADAVATAR_CROP);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores other request codes and an empty grant array; only the first result is checked
        // because CAMERA is the only permission this class requests.
        if (!(requestCode == REQUEST_PERMISSION_ALL_NEEDED && grantResults.length > 0)) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (notPassedPermissions != null) {
                // Clearing after a grant keeps CAMERA from lingering in the list for a later
                // rationale request.
                notPassedPermissions.clear();
            }
            takePhoto();
        }
    }

    /**
     * Receives the decoded compressed bitmap and the path of its file under PhotoFileUtils.SDPATH.
     */
    public interface OnImageSelectListener {
        void onSelect(Bitmap img, String path);
    }

}
