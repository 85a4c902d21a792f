/*
 * Picasso transformation that cuts the largest centred square out of a bitmap and paints it as an
 * anti-aliased circle on a new ARGB_8888 bitmap, leaving the corners transparent.
 */
package com.qualerel.imageloader.transfromation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.lib.picasso.Transformation;

public class CropCircleTransformation implements Transformation {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Bitmap transform(Bitmap source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 33718, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return
                    (Bitmap) proxyResult.result;
        }
        // Example: a 300x200 source gives size 200, x 50 and y 0, so the shader is shifted 50
        // pixels left and the circle of radius 100 at (100,100) shows source columns 50 to 249.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // The source is recycled here, so the caller must not draw or reuse it after transform
        // returns.
        source.recycle();
        return result;
    }

    @Override
    public String key() {

        // Every instance returns the same fixed key, so a cached result of this crop is shared by
        // all of them.
        return "CropCircleTransformation()";
    }
}
