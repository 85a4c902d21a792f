/*
 * Rounds the corners of bitmaps loaded through Glide. transform center-crops the decoded bitmap to
 * the target size, then toRoundedBitmap paints that crop through a clamped BitmapShader into a
 * same-sized ARGB_8888 bitmap as one rounded rectangle, leaving the corner areas unpainted. The
 * radius is fixed at construction by converting dp to whole pixels with dpToPx, which caches the
 * screen density in a static field on first use. dpToPx, toRoundedBitmap and transform each first
 * offer the call to PatchProxy.
 */
package com.velralio.common.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class GlideCornerTransForm extends BitmapTransformation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Corner radius in pixels; the constructor always overwrites the 0f initializer with the
     * dpToPx result.
     */
    private float cornerRadius = 0f;
    /**
     * Shared by all instances; 0 means not yet read, and once set it is never refreshed, so a
     * later context with another density is ignored.
     */
    private static float density = 0;

    public GlideCornerTransForm(Context context) {
        // Defaults to a 4 dp radius.
        this(context, 4);
    }

    /**
     * Converts dp to pixels, falling back to the application context when none is given.
     */
    public static int dpToPx(Context context, float dpVal) {
        // Passes null as the instance because dpToPx is static, and boxes the float into the
        // argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpVal)}, null, changeQuickRedirect, true, 5625, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        if (context == null) {
            context = BaseApplication.getContext();
        }
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 4 dp at
        // density 2.75 gives 4 * 2.75 + 0.5 = 11.5, truncated to 11.
        return (int) (dpVal * density + 0.5f);
    }

    /**
     * @param dp corner radius in dp
     */
    public GlideCornerTransForm(Context context, int dp) {
        // Whole pixels are stored, so the fraction dropped by dpToPx never reaches drawRoundRect.
        this.cornerRadius = dpToPx(context, dp);
    }

    // Draws the source onto a bitmap of the same size with rounded corners.
    private Bitmap toRoundedBitmap(BitmapPool pool, Bitmap source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pool, source}, this, changeQuickRedirect, false, 5624, new Class[]{BitmapPool.class, Bitmap.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }

        // A null source yields null, with no bitmap taken from the pool.
        if (source == null) return null;

        // ARGB_8888 keeps an alpha channel for the corner areas outside the rounded rectangle; a
        // null from the pool is handled by allocating a fresh bitmap below.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // The rectangle spans the whole bitmap, so the shader maps source pixels one to one and
        // the radius is applied at all four corners.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 5623, new Class[]{BitmapPool.class, Bitmap.class, int.class, int.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Rounding is applied to the output of TransformationUtils.centerCrop, not to toTransform, so the
        // corners sit on that output's edges.
        Bitmap result = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return toRoundedBitmap(pool, result);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
