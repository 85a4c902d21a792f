/*
 * Turns an image file or encoded image bytes into one Base64 string of JPEG data for upload. Each
 * method first asks the Robust PatchProxy whether a patch supplies the result, and runs its own
 * code only when it does not. Both public entry points decode a downsampled bitmap and pass it to
 * bitmapToBase64. That method re-encodes the bitmap as JPEG at falling quality until it is at most
 * 200 KB, recycles it, and encodes the bytes with NO_WRAP. Callers therefore get null whenever the
 * path is empty or decoding fails.
 */
package com.qualerel.android.module.recognition.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.ui.BitmapUtils;

import java.io.ByteArrayOutputStream;

@NBSInstrumented
public class BitmapConvert {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * NO_WRAP keeps the result on a single line with no inserted line breaks.
     */
    public static String encodeToBase64(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 27108, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }

    /**
     * Returns null for a null bitmap, and recycles the bitmap it is given, so the caller must not
     * draw or reuse it afterwards.
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 27107, new Class[]{Bitmap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            if (bitmap == null) {
                return null;
            }
            // 将bitmap放入数组中
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // 质量100表示0%的压缩率，把压缩后的数据bos存放到ByteArrayOutputStream中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            int isSize = byteArrayOutputStream.toByteArray().length / 1024;
            int qulity = 90;
            double idcard_image_size = 200.0;
            // Quality steps 90, 80 … 10 and stops at the first output of at most 200 KB. Size is
            // whole kilobytes by integer division, so 200.9 KB counts as 200 and passes. Example:
            // 450 KB at 100, 260 KB at 90, 180 KB at 80 stops there. If even quality 10 is over
            // the limit, that last output is still returned.
            while (isSize > idcard_image_size && qulity > 0) {
                // compress appends to the stream, so without the reset each pass would add to the
                // previous bytes and the size check would never shrink.
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, byteArrayOutputStream);
                qulity -= 10;
                isSize = byteArrayOutputStream.toByteArray().length / 1024;
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            bitmap.recycle();
            return encodeToBase64(byteArray);
        }
    }


    public static String loadBase64FromPath(String imgPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 27106, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            if (TextUtils.isEmpty(imgPath)) {
                return null;
            } else {
                BitmapFactory.Options op = BitmapUtils.decodeBounds(imgPath);
                int idcard_image_width = 1000;
                int idcard_image_height = 1000;
                // The sample size is worked out from the bounds in op against a 1000 by 1000
                // target, so large photos are decoded at reduced resolution before compression.
                int sampleSize = BitmapUtils.calculateInSampleSize(op, idcard_image_width, idcard_image_height);
                Bitmap bitmap = BitmapUtils.decodeFileSampled(imgPath, sampleSize);
                // A file that cannot be decoded yields null here rather than an exception reaching
                // bitmapToBase64.
                if (bitmap == null) {
                    return null;
                }
                return bitmapToBase64(bitmap);
            }
        }
    }

    public static String decodeScaledToBase64(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 27105, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight without allocating pixels. data
            // must be non-null, since data.length is read.
            option.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, option);
            // One sample step per full 1000 pixels of width, by integer division. Example: 3264
            // wide gives 3, which the decoder rounds down to the power of two 2. Widths under 1000
            // give 0, which the decoder treats as 1, meaning no downsampling.
            int be = option.outWidth / 1000;
            option.inJustDecodeBounds = false;
            option.inSampleSize = be;
            // A failed decode returns null, which bitmapToBase64 passes on as a null result.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, option);
            return bitmapToBase64(bitmap);
        }
    }
}
