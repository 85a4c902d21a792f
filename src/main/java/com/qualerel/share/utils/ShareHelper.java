package com.qualerel.share.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.cache.Cache;
import com.qualerel.share.R;
import com.qualerel.share.ShareConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers that write share images into a "share" folder under the cache storage root and check
 * whether share platform clients are usable.
 */
@NBSInstrumented
public class ShareHelper {

    private static final String SHARE_DIR = "/share/";

    /**
     * 获取本地资源图片。及要分享，对应资源ids，及保存后的名称
     *
     * @param context        上下文
     * @param resourcesIdsId 要保存的资源ids，
     * @return 文件位置
     */
    public static String getResourceImagePath(Context context, int resourcesIdsId, String saveFileName) {

        File savefile = new File(getShareDirectory(context), saveFileName);

        // An existing file is reused; a zero-length file counts as missing and is written again.
        if (!savefile.exists() || savefile.length() == 0) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resourcesIdsId);
            try {
                writeBitmapToFile(bitmap, savefile);
            } catch (IOException ignore) {
                // A failed write returns null rather than a path.
                return null;
            }
        }
        return savefile.getAbsolutePath();
    }

    /**
     * 获取默认的图片位置。（同步操作）
     * || Caution: This method must be called on work thread ||
     *
     * @param context 上下文
     * @return 默认的图片位置，或者获取失败
     */
    public static String getDefaultImagePath(Context context) {
        // The default image is written once under the fixed name "img_share.png", and later calls
        // reuse that file.
        return getResourceImagePath(context, R.drawable.img_share_default, "img_share.png");
    }

    /**
     * 判断平台是否可用
     *
     * @param platformName 参照 @{@link ShareConstants}
     * @return true:可用
     */
    private static boolean isPlatformAvailable(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // False when ShareSDK has no such platform or its client is not valid.
        return !(platform == null || !platform.isClientValid());
    }

    /**
     * 判断微信是否可以用。
     *
     * @return true:有效
     */
    public static boolean isWechatAvailable() {
        return isPlatformAvailable(ShareConstants.PLATFORM_WECHAT);
    }

    /**
     * 判断朋友圈是否可用。
     *
     * @return true:有效
     */
    public static boolean isWechatMomentsAvailable() {
        return isPlatformAvailable(ShareConstants.PLATFORM_WECHAT_MOMENTS);
    }

    /**
     * 判断微信收藏是否可用。
     *
     * @return true:有效
     */
    public static boolean isWechatFavoriteAvailable() {
        return isPlatformAvailable(ShareConstants.PLATFORM_WECHAT_FAVORITE);
    }


    public static boolean isQzoneAvailable() {
        return true;
    }

    public static boolean isQQAvailable() {
        return isPlatformAvailable(ShareConstants.PLATFORM_QQ);
    }

    public static boolean isSinaAvailable() {
        return true;
    }

    /**
     * 获得bitmap对应的地址。如果有缓存，就使用缓存文件。（同步操作）
     * || Caution: This method must be called on work thread ||
     *
     * @param context  上下文
     * @param bitmap   图片
     * @param fileName 名称
     * @return 对应的地址
     */
    public static String getCachedBitmapPath(Context context, Bitmap bitmap, String fileName) {
        return saveBitmapImage(context, bitmap, fileName, true);
    }

    /**
     * bitmap 转换成文件。（同步操作）
     * || Caution: This method must be called on work thread ||
     *
     * @param context        上下文
     * @param bitmap         图片
     * @param fileName       要保存的名称
     * @param useCachedImage 是否使用已经保存的过的图片
     * @return 保存的地址路径
     */
    public static String saveBitmapImage(Context context, Bitmap bitmap, String fileName, boolean useCachedImage) {

        // A recycled bitmap cannot be compressed, so null or recycled input returns null without
        // touching the file.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        String bitmapPath = null;

        File shareImageFile = new File(getShareDirectory(context), fileName);

        // With useCachedImage, any non-empty file of that name is returned as is, and the passed
        // bitmap is not written even if it differs.
        if (useCachedImage && shareImageFile.exists() && shareImageFile.length() != 0) {
            bitmapPath = shareImageFile.getAbsolutePath();
        } else {
            try {
                writeBitmapToFile(bitmap, shareImageFile);
            } catch (IOException e) {
                return null;
            }
            bitmapPath = shareImageFile.getAbsolutePath();
        }

        return bitmapPath;
    }


    /**
     * bitmap 保存到文件中
     *
     * @param bitmap     图片
     * @param targetFile 要保存的图片文件
     * @throws IOException
     */
    private static void writeBitmapToFile(Bitmap bitmap, File targetFile) throws IOException {

        // Null or recycled bitmaps and a null target are skipped without an exception.
        if (bitmap == null || bitmap.isRecycled() || targetFile == null) {
            return;
        }
        File dir = targetFile.getParentFile();
        // A directory that cannot be created is reported as IOException, which the callers turn
        // into a null path.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can not mkdirs: " + dir);
        }
        FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
        try {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
    }

    /**
     * 获得分享的、使用的文件夹
     *
     * @param context 上下文
     * @return 文件地址
     */
    public static String getShareDirectory(Context context) {
        // The result ends with a separator, e.g. root "/data/c" gives "/data/c/share/".
        return Cache.getInstance(context).getDefaultHandler().getStorageRoot().getPath() + SHARE_DIR;
    }
}
