/*
 * Turns text into a QR code bitmap using ZXing. createQRBitmap and createQRBitmapWithConfig only
 * fill in defaults (ARGB_8888, no margin, the writer's default error correction level) and hand
 * off to encodeQRBitmap. encodeQRBitmap builds the encode hints, asks MultiFormatWriter for a
 * square BitMatrix, and paints each set cell opaque black and every other cell opaque white. Null
 * content or an encoder exception yields null instead of a bitmap. Each public method first calls
 * PatchProxy.proxy and, when that reports the call as supported, returns its result in place of
 * its own body.
 */
package com.qualerel.qrcode.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.EnumMap;
import java.util.Map;

/**
 * QRCode编码器
 */
public final class QRCodeEncoder {
    /**
     * Fully opaque ARGB values, so the bitmap has no transparent pixels even when the chosen
     * config keeps alpha.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建二维码位图，格式为ARGB_8888。
     *
     * @param content    内容。
     * @param dimensions 图片宽度。
     * @return 位图。
     */
    public static Bitmap createQRBitmap(String content, int dimensions) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content, new Integer(dimensions)}, null, changeQuickRedirect, true, 35228, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        return createQRBitmapWithConfig(content, dimensions, Bitmap.Config.ARGB_8888);
    }

    /**
     * 对目标内容进行编码
     *
     * @param content    目标内容
     * @param dimensions 目标位图维度（宽、高）
     * @param margin     空白边距（可修改）
     * @param level      二维码的容量，（L (~7%) M (~15%) Q (~25%) H (~30%)）
     * @param config     位图的制式
     * @return 位图
     */
    public static Bitmap encodeQRBitmap(String content, int dimensions, int margin, ErrorCorrectionLevel level, Bitmap.Config config) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content, new Integer(dimensions), new Integer(margin), level, config}, null, changeQuickRedirect, true, 35230, new Class[]{String.class, Integer.TYPE, Integer.TYPE, ErrorCorrectionLevel.class, Bitmap.Config.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        if (content == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A negative margin leaves the hint out, so the writer's own default quiet zone is used;
        // createQRBitmapWithConfig passes 0, which draws no white border at all.
        if (margin >= 0) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        if (level != null) {
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
        }

        BitMatrix matrix;
        try {
            // The writer never returns a matrix smaller than the code needs, so a small dimensions
            // value can yield a larger matrix. Content too long for a QR code throws
            // WriterException and invalid arguments throw IllegalArgumentException; both become a
            // null result.
            matrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, dimensions, dimensions, hints);
        } catch (IllegalArgumentException | WriterException iae) {
            return null;
        }

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major layout: cell (x, y) lands at y * width + x, so (3, 2) in a 200-wide matrix is
        // index 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                config == null ? Bitmap.Config.ARGB_8888 : config);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 创建二维码位图
     *
     * @param content    内容。
     * @param dimensions 位图宽高
     * @param config     位图制式
     * @return 位图
     */
    public static Bitmap createQRBitmapWithConfig(String content, int dimensions, Bitmap.Config config) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content, new Integer(dimensions), config}, null, changeQuickRedirect, true, 35229, new Class[]{String.class, Integer.TYPE, Bitmap.Config.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        return encodeQRBitmap(content, dimensions, 0, null, config);
    }
}
