/*
 * Bundles picture helpers for the image chooser: it inherits the path and reading helpers of
 * ImageCommonUtil and passes thumbnail compression straight to ImageCompressUtil.
 */
package com.torbetro.hpx.activity.learn_circle;

import com.torbetro.hpx.util.ImageCommonUtil;
import com.torbetro.hpx.util.ImageCompressUtil;

/**
 * 选图后的路径、压缩和读取：Uri 转路径与读图沿用 ImageCommonUtil，压缩沿用 ImageCompressUtil
 */
public class MultiImageChooseUtils extends ImageCommonUtil {

    public static void getPicThumbnail(String sourcePath, String destPath) {
        ImageCompressUtil.getPicThumbnail(sourcePath, destPath);
    }
}
