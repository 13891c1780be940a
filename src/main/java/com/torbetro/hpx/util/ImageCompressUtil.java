/*
 * Shrinks images for upload or display. Each file-based entry point first decodes with a
 * power-of-two sample size, bringing the longer side to at most 1280px. The image is then either
 * written as a JPEG at a set quality, or re-encoded in memory with falling quality until it is
 * under 200KB. zoomBitmapFitScreen works on a bitmap already in memory and only scales it down to
 * the screen width.
 */
package com.torbetro.hpx.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImageCompressUtil {

    /**
     * Upper bound on the longer side for decodeScaled; since sampling halves in powers of two, the
     * result can come out much smaller.
     */
    private static final int MAX_SIDE = 1280;
    private static final int MAX_KB = 200;

    /**
     * 按边长缩小后以 quality×10 的质量存为 JPEG，成功返回 true
     */
    public static boolean compress(String sourcePath, int quality, String destPath) {
        Bitmap bitmap = decodeScaled(sourcePath, MAX_SIDE);
        if (bitmap == null) return false;
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            // quality is given in tenths and clamped to 10..100: 8 becomes 80, and 0 becomes 10.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(10, Math.min(100, quality * 10)), out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 生成缩略图写到 destPath
     */
    public static void getPicThumbnail(String sourcePath, String destPath) {
        // Quality 8 here means JPEG quality 80.
        compress(sourcePath, 8, destPath);
    }

    /**
     * 按屏幕宽度等比缩放
     */
    public static Bitmap zoomBitmapFitScreen(Activity activity, Bitmap bitmap) {
        if (bitmap == null) return null;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // A bitmap no wider than the screen is returned as is and never enlarged.
        if (bitmap.getWidth() <= screenWidth) return bitmap;
        // Keeps the aspect ratio: 2160x1080 on a 1080px-wide screen becomes 1080x540.
        int height = (int) (bitmap.getHeight() * (screenWidth / (float) bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, screenWidth, Math.max(height, 1), true);
    }

    /**
     * 读图并压到约 200KB 以内
     */
    public static Bitmap getimage(String path) {
        Bitmap bitmap = decodeScaled(path, MAX_SIDE);
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Lowers quality in steps of 10 until the JPEG is at most 200KB or quality reaches 10. The
        // returned bitmap is decoded from those bytes, so its pixel size stays the same and only
        // its detail drops.
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 保存为 JPEG 文件并返回
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        if (bitmap == null) return file;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles sample while the longer side divided by it is still above maxSide: a 4000px side
        // needs sample 4, giving 1000px.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
