/*
 * Static image helpers for recognition screens. bitmapToBase64 encodes a bitmap as quality 80 JPEG
 * in line-wrapped Base64. compressBitmapIfLarge scales a bitmap down when its quality 100 JPEG
 * exceeds 800 KB, using scaleBitmap to resize through a Matrix. cancelToast hides the shared
 * static toast.
 */
package com.qualerel.android.module.recognition.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RecognitionUtil {
    /**
     * Shared toast that cancelToast hides; nothing in this class assigns it.
     */
    public static Toast toast;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图片转为base64
     */
    public static String bitmapToBase64(Bitmap image) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{image}, null, changeQuickRedirect, true, 27122, new Class[]{Bitmap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Stays null for a null or recycled bitmap, or if the stream throws, so callers must
            // handle a null result.
            String result = null;
            ByteArrayOutputStream baos = null;
            try {
                if (image != null && !image.isRecycled()) {
                    baos = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                    baos.flush();
                    baos.close();
                    byte[] bitmapBytes = baos.toByteArray();
                    // DEFAULT inserts line breaks in the output, unlike BitmapConvert, which uses
                    // NO_WRAP.
                    result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing a ByteArrayOutputStream a second time has no effect, so this repeat
                    // after the try block is harmless.
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }


    public static void cancelToast(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 27121, new Class[]{Context.class}, void.class).isSupported) {
            return;
        } else if (context != null && null != toast) {
            toast.cancel();
        }
    }

    /**
     * 如果图片大于指定的大小，则缩小该图片
     */
    public static Bitmap compressBitmapIfLarge(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 27123, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            // bitmap must be non-null. Below the limit the same object is returned unchanged. When
            // scaled, the original is not recycled here.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Integer division happens before widening, so 1023 bytes count as 0 KB.
            double kb = baos.toByteArray().length / 1024;
            double idcard_image_size = 800;
            if (kb > idcard_image_size) {
                // Dividing both sides by the square root of the size ratio shrinks the area by
                // that ratio. Example: 3200 KB gives rate 4 and sqrtRate 2, so 4000 by 3000
                // becomes 2000 by 1500, a quarter of the pixels.
                double rate = kb / idcard_image_size;
                double sqrtRate = Math.sqrt(rate);
                bitmap = scaleBitmap(bitmap,
                        bitmap.getWidth() / sqrtRate,
                        bitmap.getHeight() / sqrtRate);
            }
            return bitmap;
        }
    }

    /**
     * 缩放Bitmap
     *
     * @param origin    原图
     * @param newWidth  新图的宽
     * @param newHeight 新图的高
     * @return new Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{origin, newWidth, newHeight}, null, changeQuickRedirect, true, 27124, new Class[]{Bitmap.class, double.class, double.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            int height = origin.getHeight();
            int width = origin.getWidth();
            // Per-axis factors from target over current size. Example: 2000.0 over 4000 gives 0.5.
            // Unequal targets would stretch the image.
            float scaleWidth = (float) newWidth / width;
            float scaleHeight = (float) newHeight / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // The final true filters the result, smoothing pixels while scaling.
            return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        }
    }
}
