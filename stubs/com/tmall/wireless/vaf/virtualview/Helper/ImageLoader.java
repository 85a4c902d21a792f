// Stand-in for ImageLoader of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.Helper;

import android.graphics.Bitmap;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

/**
 * Fetches the images of templates through the adapter the app sets.
 */
public class ImageLoader {
    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        default void onImageLoadFailed() {
        }

        default void onImageLoadSuccess(android.graphics.drawable.Drawable drawable) {
        }
    }

    public interface IImageLoaderAdapter {
        /** Fetches the image at uri for the node, scaled to the size, and tells the listener. */
        void getBitmap(String uri, ViewBase view, int reqWidth, int reqHeight, Listener listener);
    }

    private final VafContext context;
    private IImageLoaderAdapter adapter;

    public ImageLoader(VafContext context) {
        this.context = context;
    }

    public void setAdapter(IImageLoaderAdapter adapter) {
        this.adapter = adapter;
    }

    /** Fetches an image; with no adapter set the listener hears a failure. */
    public void e(String uri, ViewBase view, int reqWidth, int reqHeight, Listener listener) {
        if (adapter == null) {
            if (listener != null) listener.onImageLoadFailed();
            return;
        }
        adapter.getBitmap(uri, view, reqWidth, reqHeight, listener);
    }
}
