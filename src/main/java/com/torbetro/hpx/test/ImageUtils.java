/*
 * Loads photos at a bounded size and corrects their orientation. readPictureDegree turns the EXIF
 * orientation tag into a clockwise angle. decodeFromFile decodes with a power-of-two sample size,
 * and rotaingImageView applies the angle.
 */
package com.torbetro.hpx.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * 照片读取：按目标尺寸解码、读取拍摄方向并旋转
 */
public class ImageUtils {

    /**
     * 照片的旋转角度（0、90、180、270）
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Mirrored and transposed orientations, and a missing tag, all give 0.
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as unrotated.
            return 0;
        }
    }

    /**
     * 按不小于 reqWidth × reqHeight 的最大采样率解码；exact 为 true 时再缩放到该尺寸以内
     */
    public static Bitmap decodeFromFile(Context context, String path, int reqWidth, int reqHeight, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image would still meet the request. Example: 4000 ×
        // 3000 asking for 1000 × 1000 gives sample 2 (2000 × 1500), since 4 would cut the height
        // to 750. On a bounds error outWidth is -1, so the loop doesn't run.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (exact && bitmap != null && (bitmap.getWidth() > reqWidth || bitmap.getHeight() > reqHeight)) {
            // The smaller ratio keeps the aspect ratio within both limits: 2000 × 1500 into 1000 ×
            // 1000 scales by 0.5 to 1000 × 750.
            float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // A null bitmap or a zero angle returns the very same object.
        if (bitmap == null || degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
