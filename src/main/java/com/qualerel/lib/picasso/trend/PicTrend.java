package com.qualerel.lib.picasso.trend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.HttpResponseCache;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * The picture trend: holds the one {@link PicDateListener} and reports each load into an ImageView to it;
 * also places the HTTP cache that the picture downloads go through.
 */
public final class PicTrend {
    private static final long CACHE_SIZE = 50L * 1024 * 1024;
    private static volatile PicDateListener listener;

    private PicTrend() {
    }

    public static void setListener(PicDateListener picDateListener) {
        listener = picDateListener;
    }

    public static PicDateListener getListener() {
        return listener;
    }

    /**
     * Installs the HTTP response cache at dir, under the app's own cache folder when inner is true, else
     * under its external cache folder (the inner one when there is none). Picasso's downloader keeps an
     * installed cache.
     */
    public static void setCacheDir(Context context, String dir, boolean inner) {
        File base = inner ? context.getCacheDir() : context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        try {
            HttpResponseCache.install(new File(base, dir), CACHE_SIZE);
        } catch (IOException ignored) {
        }
    }

    /** Reports a picture shown in view (loaded from url) to the listener, if one is set. */
    public static void onLoaded(ImageView view, String url) {
        PicDateListener l = listener;
        if (l == null) {
            return;
        }
        PicDate date = new PicDate();
        date.pageName = view.getContext().getClass().getSimpleName();
        date.url = url;
        date.imageviewWidth = view.getWidth();
        date.imageviewHeight = view.getHeight();
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            date.picWidth = drawable.getIntrinsicWidth();
            date.picHeight = drawable.getIntrinsicHeight();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                date.picSize = bitmap.getByteCount();
            }
        }
        l.onPicTrend(date);
    }

    /** Reports a failed load into view to the listener, if one is set. */
    public static void onFailed(ImageView view, String url) {
        PicDateListener l = listener;
        if (l != null) {
            l.onTraceCallBack(view.getContext().getClass().getSimpleName(), url, "image load failed");
        }
    }
}
