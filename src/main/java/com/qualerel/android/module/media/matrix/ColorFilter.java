package com.qualerel.android.module.media.matrix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The colour filters of the photo editor and the code that applies a 4x5 colour matrix to a view or
 * a bitmap. Entry 0 is the original photo (identity matrix).
 */
public class ColorFilter {

    public static final ArrayList<MatrixFilterObject> filters = new ArrayList<>();

    static {
        filters.add(new MatrixFilterObject("原图", identity(), false));
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0f);
        filters.add(new MatrixFilterObject("黑白", grey.getArray(), true));
        filters.add(new MatrixFilterObject("复古", new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}, true));
        ColorMatrix vivid = new ColorMatrix();
        vivid.setSaturation(1.5f);
        filters.add(new MatrixFilterObject("鲜艳", vivid.getArray(), true));
        filters.add(new MatrixFilterObject("暖色", new float[]{
                1.1f, 0, 0, 0, 10,
                0, 1.0f, 0, 0, 0,
                0, 0, 0.9f, 0, -10,
                0, 0, 0, 1, 0}, true));
        filters.add(new MatrixFilterObject("冷色", new float[]{
                0.9f, 0, 0, 0, -10,
                0, 1.0f, 0, 0, 0,
                0, 0, 1.1f, 0, 10,
                0, 0, 0, 1, 0}, true));
    }

    private static float[] identity() {
        return new ColorMatrix().getArray();
    }

    public static void applyColorMatrix(ImageView imageView, float[] matrix) {
        if (imageView != null && matrix != null) {
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }

    public static void applyToImageView(ImageView imageView, float[] colorMatrix) {
        applyColorMatrix(imageView, colorMatrix);
    }

    /**
     * Draws src through the colour matrix into a new bitmap; recycles src when asked.
     */
    public static Bitmap applyToBitmap(Bitmap src, float[] colorMatrix, boolean recycleSource) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        if (recycleSource && out != src) {
            src.recycle();
        }
        return out;
    }
}
