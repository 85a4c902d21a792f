/*
 * Adapts an APNG file to IAnimResource. inflateFromFile loads an ApngDrawable from a file path,
 * start and stop drive that drawable, and seekTo is ignored. The image URL is only stored and
 * returned; loading never reads it.
 */
package com.qualerel.vvupdate.utils.animated;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.andorid.virtualview.view.image.IAnimResource;
import com.qualerel.apng.ApngAnimator;
import com.qualerel.apng.ApngDrawable;

public class ApngAnimResource implements IAnimResource<ApngDrawable> {


    private ApngDrawable drawable;
    private String imageUrl;

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // drawable stays null until inflateFromFile runs, so start and stop before that do
        // nothing.
        if (null != drawable) {
            drawable.start();
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != drawable) {
            drawable.stop();
        }
    }

    /**
     * Seeking is not offered for this format, so the call has no effect.
     */
    @Override
    public void seekTo(int msec) {
    }

    @Override
    public ApngDrawable getResource() {
        return drawable;
    }

    @Override
    public void setImageUrl(String url) {
        imageUrl = url;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void inflateFromFile(Context context, String finalFileName) {
        if (PatchProxy.proxy(new Object[]{context, finalFileName}, this, changeQuickRedirect, false, 37609, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loads through the application context rather than the one passed in. Each call replaces
        // any drawable loaded before.
        drawable = (ApngDrawable) new ApngAnimator(context.getApplicationContext()).load(finalFileName);
    }

}
