/*
 * Detects HEIF images by file extension and re-encodes them as JPEG by decoding with BitmapFactory
 * and passing the bitmap to BitmapUtils.saveBitmapToPath. isHeifConvertible joins the OS check
 * with the extension check. One converter writes to a caller-chosen path. The other writes to a
 * generated name under the app's files directory and returns that path or an empty string.
 */
package com.qualerel.android.module.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.qualerel.utils.ui.BitmapUtils;

import java.io.IOException;

public class HeifUtils {

    /**
     * 当前手机是否支持 HEIF 图片格式，需要 Android 8.1 及以上版本
     *
     * @return 是否支持
     */
    public static boolean isOsHeifSupported() {
        // O_MR1 is API 27; below it this is false, so isHeifConvertible is false for every path.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    /**
     * 根据操作系统版本和文件格式判断是否需要做 heif 格式转换
     *
     * @param filePath 文件磁盘路径
     * @return 是否需要转换
     */
    public static boolean isHeifConvertible(String filePath) {
        return isOsHeifSupported() && isHeifFile(filePath);
    }

    /**
     * 通过文件后缀判断是否为 HEIF 格式
     *
     * @param filePath 文件磁盘路径
     * @return 是否 HEIF 格式
     */
    public static boolean isHeifFile(String filePath) {
        // Only all-lowercase or all-uppercase extensions match, so "a.HEIC" is true but "a.Heic"
        // is false; null or empty paths are false.
        return !TextUtils.isEmpty(filePath) && (filePath.endsWith(".heic")
                || filePath.endsWith(".heif")
                || filePath.endsWith(".HEIC")
                || filePath.endsWith(".HEIF"));
    }

    /**
     * 针对 HEIF 文件，转换为 jpeg 写入磁盘
     *
     * @param heifFilePath heif 文件路径
     * @param jpegFilePath 保存路径
     */
    public static void convertHeifToJpegFile(String heifFilePath, String jpegFilePath) {
        // A null or empty path on either side makes this a no-op, and a failed save is only
        // logged, so the caller gets no result either way.
        if (!TextUtils.isEmpty(heifFilePath) && !TextUtils.isEmpty(jpegFilePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(heifFilePath);
            try {
                BitmapUtils.saveBitmapToPath(bitmap, Bitmap.CompressFormat.JPEG, jpegFilePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将 HEIC 格式文件转换为 jpeg 写入磁盘
     *
     * @param context     上下文
     * @param heifOrigUrl 原始文件路径，可能为 heic 文件
     * @return 返回最新的文件路径
     */
    public static String convertHeifToCachedJpeg(Context context, String heifOrigUrl) {
        if (!TextUtils.isEmpty(heifOrigUrl) && context != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(heifOrigUrl);
            // The name comes from the last path segment up to its first dot:
            // "/sdcard/DCIM/IMG_1.heic" gives "IMG_1", saved as
            // filesDir/heif_convert/IMG_1_<millis>.jpg.
            String[] nameParts = heifOrigUrl.split("/");
            if (nameParts.length > 0) {
                String fileName = nameParts[nameParts.length - 1];
                String[] nameSegs = fileName.split("\\.");
                if (nameSegs.length > 0) {
                    String targetName = nameSegs[0] + "_" + System.currentTimeMillis() + ".jpg";
                    String targetFileUrl = context.getFilesDir().getAbsolutePath() + "/heif_convert/" + targetName;
                    try {
                        BitmapUtils.saveBitmapToPath(bitmap, Bitmap.CompressFormat.JPEG, targetFileUrl);
                        return targetFileUrl;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // An empty string covers a null context, an empty input, segments that split to nothing,
        // or a failed save.
        return "";
    }
}
