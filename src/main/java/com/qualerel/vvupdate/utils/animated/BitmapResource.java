/*
 * Static-image counterpart of the animated resources. inflateFromFile decodes a file into a
 * BitmapDrawable, while start, stop and seekTo do nothing because there is nothing to play.
 * getResource returns null until inflateFromFile has run.
 */
package com.qualerel.vvupdate.utils.animated;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.andorid.virtualview.view.image.IAnimResource;

public class BitmapResource implements IAnimResource<BitmapDrawable> {
    private BitmapDrawable drawable;
    private String imageUrl;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void start() {
    }

    @Override
    public void stop() {

    }

    @Override
    public void seekTo(int msec) {

    }

    @Override
    public BitmapDrawable getResource() {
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
        if (PatchProxy.proxy(new Object[]{context, finalFileName}, this, changeQuickRedirect, false, 37610, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The path goes straight to BitmapDrawable, which decodes the file itself; the stored URL
        // plays no part.
        drawable = new BitmapDrawable(context.getResources(), finalFileName);
    }
}
