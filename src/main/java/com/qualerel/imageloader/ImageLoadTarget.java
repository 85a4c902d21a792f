/*
 * Picasso Target whose three callbacks are all empty, so loadTarget can be handed a subclass that
 * overrides only the events it needs.
 */
package com.qualerel.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.Target;

/**
 * Description: 图image Load Target
 */
public class ImageLoadTarget implements Target {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
