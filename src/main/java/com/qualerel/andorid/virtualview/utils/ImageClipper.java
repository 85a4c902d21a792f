/*
 * Crops a bitmap from its top edge so its height fits the requested aspect ratio, keeping the full
 * width; only scale type 2 crops, and every other type returns the source unchanged.
 */
package com.qualerel.andorid.virtualview.utils;

import android.graphics.Bitmap;

public class ImageClipper {
    /**
     * 把一张图裁成指定的比例
     */
    public static Bitmap scaleBitmap(Bitmap srcBmp, int scaleType, int requestWidth, int requestHeight) {
        if (scaleType != 2) return srcBmp;
        return clipToAspect(srcBmp, requestWidth, requestHeight);
    }
    
    private static Bitmap clipToAspect(Bitmap srcBmp, int requestWidth, int requestHeight) {
        int targetWidth = srcBmp.getWidth();
        // Example: for a 400-pixel-wide source and a 200x100 request, the ratio is 2.0 and the
        // target height is 200. A 300-high source is cut to 400x200, while a 150-high source is
        // returned unchanged.
        int targetHeight = (int) (targetWidth / (requestWidth * 1.0f / requestHeight));
        if (targetHeight >= srcBmp.getHeight()) return srcBmp;
        return srcBmp.getWidth() == 0 || targetHeight == 0
                ? srcBmp
                : Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), targetHeight);
    }
}
