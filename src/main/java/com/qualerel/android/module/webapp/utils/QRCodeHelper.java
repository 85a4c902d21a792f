/*
 * Renders text as a QR code bitmap with ZXing and saves bitmaps as PNG files. createQrBitmap turns
 * the encoded module matrix into an ARGB pixel array and builds the bitmap from it. saveBitmap
 * writes any given bitmap to a file path.
 */
package com.qualerel.android.module.webapp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.ui.BitmapUtils;

import java.io.File;
import java.io.IOException;

public class QRCodeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bitmap createQrBitmap(Context context, String qrCode, int width) throws WriterException {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, qrCode, new Integer(width)}, null, changeQuickRedirect, true, 30874, new Class[]{Context.class, String.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }

        // Requests a square matrix of width by width. If encoding fails, WriterException
        // propagates to the caller.
        BitMatrix matrix = new MultiFormatWriter().encode(qrCode, BarcodeFormat.QR_CODE, width, width);

        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();

        // The ints start at 0, which is fully transparent, so only dark modules are painted and
        // the background stays clear.
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                if (matrix.get(x, y)) {
                    // Indexing is row-major: with width 300, module (2,1) lands at 1*300+2 = 302
                    // and is painted opaque black.
                    pixels[y * matrixWidth + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    public static void saveBitmap(Bitmap bitmap, String saveUri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, saveUri}, null, changeQuickRedirect, true, 30875, new Class[]{Bitmap.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            // saveUri is used as a plain file path. An IOException from the write is caught here,
            // so callers see no exception.
            BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, new File(saveUri));
        } catch (IOException e) {
        }
    }
}
