/*
 * Holds process-wide screen metrics as static fields that FaceCamera reads for layout.
 * initScreenMetrics fills them from the context's DisplayMetrics, turning the dp margin constants
 * into pixels and deriving the usable area inside those margins. Until it runs, the screen sizes
 * read as zero. appendImageUrlSuffix is a separate string helper that rewrites the file name in an
 * image path.
 */
package com.qualerel.recognition.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description: Consts
 */
public class FaceScreen {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int dialogPadding;
    public static float scaleRatio = 0.15f;
    public static float screenDensity;
    public static int screenHeight;
    public static int screenHeightRaw;
    public static float screenDensityDpi;
    public static int screenWidth;
    public static int screenWidthRaw;
    public static float usableHeight;
    public static float usableWidth;
    /**
     * Margins in dp; initScreenMetrics multiplies them by density to get pixel values.
     */
    private static final int DEFAULT_MARGIN_LEFT_DP = 30;
    private static final int DEFAULT_MARGIN_RIGHT_DP = 30;
    private static final int DEFAULT_MARGIN_BOTTOM_DP = 50;
    private static final int DEFAULT_MARGIN_TOP_DP = 40;
    public static float marginBottom;
    public static float marginLeft;
    public static float marginRight;
    public static float marginTop;

    public static int reservedInt;
    public static float reservedFloatA;
    public static float reservedFloatB;
    public static float reservedFloatC;

    /**
     * 在图片地址的文件名后追加后缀，文件名已带 _m/_b/_s 时先去掉
     */
    public static String appendImageUrlSuffix(String url, String suffix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, suffix}, null, changeQuickRedirect, true, 35354, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null suffix returns url unchanged, and a null url returns null because result starts
        // out as url.
        if (url != null && suffix == null) {
            return url;
        }
        String result = url;
        // Only lowercase .jpg, .png, .gif or .bmp endings are rewritten. That means ext is always
        // the last four characters and end always points at that dot.
        if (url != null && suffix != null && (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".bmp"))) {
            int length = url.length();
            String ext = url.substring(length - 4, length);
            int end = url.lastIndexOf(".");
            int pos = url.lastIndexOf("/");
            // Without a slash the url comes back unchanged.
            if (pos != -1) {
                String name = url.substring(pos + 1, end);
                // One trailing _m, _b or _s is dropped before the suffix is added: img/pic_m.jpg
                // with _s gives img/pic_s.jpg, and img/pic.jpg with _s gives the same.
                if (name.endsWith("_m") || name.endsWith("_b") || name.endsWith("_s")) {
                    int e = name.length();
                    name = name.substring(0, e - 2);
                }
                result = url.substring(0, pos + 1) + name + suffix + ext;
            }
        }
        return result;
    }

    public static void initScreenMetrics(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35353, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recomputes only while one of these is still zero; after that, later calls keep the first
        // values even if the display changes.
        if (usableWidth == 0.0f || usableHeight == 0.0f || screenWidth == 0 || screenHeight == 0 || screenDensity == 0.0f) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenDensity = dm.density;
            int widthPixels = dm.widthPixels;
            screenWidth = widthPixels;
            int heightPixels = dm.heightPixels;
            screenHeight = heightPixels;
            screenWidthRaw = widthPixels;
            screenHeightRaw = heightPixels;
            screenDensityDpi = dm.densityDpi;
            // With density 3.0 the margins are 90 left, 90 right, 120 top and 150 bottom, so a
            // 1080x2340 screen gives a usable area of 900x2070 and a dialogPadding of 105.
            marginLeft = DEFAULT_MARGIN_LEFT_DP * screenDensity;
            marginRight = DEFAULT_MARGIN_RIGHT_DP * screenDensity;
            marginBottom = DEFAULT_MARGIN_BOTTOM_DP * screenDensity;
            marginTop = DEFAULT_MARGIN_TOP_DP * screenDensity;
            usableWidth = (screenWidth - marginLeft) - marginRight;
            usableHeight = (screenHeight - marginBottom) - marginTop;
            dialogPadding = (int) (35.0f * screenDensity);
        }
    }
}
