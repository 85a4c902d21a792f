/*
 * Adapts a GIF file to IAnimResource using the android-gif-drawable GifDrawable, and it supports
 * start, stop and seeking. inflateFromFile must run first. Until a load succeeds the resource is
 * null, and every playback call is skipped. The image URL is only stored and returned; loading
 * uses the file name.
 */
package com.qualerel.vvupdate.utils.animated;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.andorid.virtualview.view.image.IAnimResource;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifAnimResource implements IAnimResource<GifDrawable> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private GifDrawable gifDrawable;
    private String imageUrl;

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each playback call checks for null, because loading may not have happened yet or may
        // have failed.
        if (null != gifDrawable) {
            gifDrawable.start();
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != gifDrawable) {
            gifDrawable.stop();
        }
    }

    @Override
    public void seekTo(int msec) {
        // msec is boxed into an Integer so it fits the proxy's Object argument array; its declared
        // type stays Integer.TYPE.
        if (PatchProxy.proxy(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 37613, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != gifDrawable) {
            // The position is in milliseconds and is passed through unchanged.
            gifDrawable.seekTo(msec);
        }
    }

    @Override
    public GifDrawable getResource() {
        return gifDrawable;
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
        if (PatchProxy.proxy(new Object[]{context, finalFileName}, this, changeQuickRedirect, false, 37614, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A read error is printed and leaves gifDrawable as it was: null on a first load, or the
        // GIF loaded earlier.
        try {
            gifDrawable = new GifDrawable(finalFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
