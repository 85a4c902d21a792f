/*
 * Renders the crop by drawing the photo again, with the image view's own matrix, into a new
 * bitmap. The canvas is mapped so that the matte's crop region fills the output exactly, and the
 * drawing is clipped to the path filled in by lockCropRegion.
 */
package com.qualerel.android.module.photo.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Cuts out what the crop frame shows of the photo: the part of the photo under the frame, in the
 * frame's shape, scaled to the final size.
 */
public class CropController {
    private final CropImageView imageView;
    private final CropMatteView matteView;

    public CropController(CropImageView imageView, CropMatteView matteView) {
        this.imageView = imageView;
        this.matteView = matteView;
    }

    public Bitmap cropBitmap(Bitmap.Config config, int finalWidth, int finalHeight) {
        Bitmap source = imageView.getBitmap();
        Rect region = matteView.getCropRegionSize();
        // Throws instead of returning null when there is no photo or the region is empty.
        if (source == null || region == null || region.isEmpty()) {
            throw new IllegalStateException("nothing to crop");
        }
        Bitmap out = Bitmap.createBitmap(finalWidth, finalHeight, config);
        Canvas canvas = new Canvas(out);
        // The scale is set before the translate, so points are shifted first: the region's
        // top-left lands at 0,0 and the region then stretches to the output. Example: a 300x300
        // region cropped to 600x600 is scaled by 2.
        canvas.scale(finalWidth / (float) region.width(), finalHeight / (float) region.height());
        canvas.translate(-region.left, -region.top);
        Path shape = new Path();
        matteView.lockCropRegion(shape, new RectF(region));
        // An empty path means no shape is applied, and the whole rectangle of the region is kept.
        if (!shape.isEmpty()) {
            canvas.clipPath(shape);
        }
        canvas.drawBitmap(source, imageView.getImageMatrix(), new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
