/*
 * Renders a string as a QR code Bitmap with ZXing. Any non-empty hints are collected and passed to
 * QRCodeWriter, which returns a BitMatrix at the requested size. Each cell of that matrix is then
 * copied into an ARGB_8888 pixel array using the two given colors.
 */
package com.torbetro.hpx.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtils {

    /**
     * 创建一个二维码位图
     *
     * @param contents 字符串内容
     * @param width    位图宽度,要求&gt;0
     * @param height   位图高度,要求&gt;0
     * @return 二维码位图
     */
    public static Bitmap createQRCodeBitmap(String contents, int width, int height, String character_set, String error_correction, String margin, int color_black, int color_white) {
        // Empty contents, a zero or negative size, or a WriterException all return null, so callers must
        // handle null.
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置*/
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                // Empty or null hint strings are left out of the map, so ZXing applies its own
                // default for that setting.
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            //容错率设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            //空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象*/
            BitMatrix bitMatrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
            //开始利用二维码数据创建Bitmap图片，分别设为白（黑）色
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) { //true表示黑块
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            /** 3.读取为图片*/
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
