/*
 * Loads drawable resources and applies them to image views, view backgrounds and window
 * backgrounds. Every setter goes through loadDrawable, so when loading yields null the target's
 * image or background is set to null rather than an exception being thrown. Each method first
 * passes its arguments to PatchProxy. When a registered redirect supports the call, that result is
 * returned and the body is skipped.
 */
package com.qualerel.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ResourceLargeImageLoader {
    /**
     * Read by every PatchProxy.proxy call in this class; nothing in the class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取指定id的图片
     */
    public static Bitmap loadBitmap(final Context context, final int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(id)}, null, changeQuickRedirect, true, 37299, new Class[]{Context.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Drawable drawable = loadDrawable(context, id);
        // Only a BitmapDrawable yields a bitmap. Any other drawable type, or the null returned
        // after an OutOfMemoryError, gives null.
        return (drawable == null || !(drawable instanceof BitmapDrawable)) ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    public static Drawable loadDrawable(Context context, final int id) {
        Drawable drawable;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(id)}, null, changeQuickRedirect, true, 37298, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Below API 21 the themed getDrawable(id, theme) overload does not exist. The bitmap is
        // decoded through BitmapUtils instead and wrapped with the context's Resources, so it
        // takes the display density.
        if (Build.VERSION.SDK_INT < 21) {
            drawable = new BitmapDrawable(context.getResources(), BitmapUtils.decodeResource(context, id));
        } else {
            try {
                drawable = context.getResources().getDrawable(id, null);
            } catch (OutOfMemoryError error) {
                drawable = null;
            }
        }
        return drawable;
    }

    public static void setImageFromResource(final ImageView imageView, final int id) {
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(id)}, null, changeQuickRedirect, true, 37295, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageDrawable(loadDrawable(imageView.getContext(), id));
    }

    public static void setViewBackgroundFromResource(final View view, final int id) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(id)}, null, changeQuickRedirect, true, 37296, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = loadDrawable(view.getContext(), id);
        // setBackground exists from API 16; older releases need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * 用指定id的drawable设置window背景
     */
    public static void setWindowBackgroundFromResource(final Window window, final int id) {
        if (PatchProxy.proxy(new Object[]{window, new Integer(id)}, null, changeQuickRedirect, true, 37297, new Class[]{Window.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        window.setBackgroundDrawable(loadDrawable(window.getContext(), id));
    }
}
