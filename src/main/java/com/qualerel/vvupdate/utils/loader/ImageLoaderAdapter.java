/*
 * Resolves a template image URI to a Bitmap and reports it through the VirtualView listener: empty
 * URIs fail at once, resource-prefixed URIs are decoded on the calling thread from a file under
 * the package's root directory, and others go to the app's image loader. The package directory
 * comes from the vvId, read at each call, so setVvId affects only later loads.
 */
package com.qualerel.vvupdate.utils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.qualerel.imageloader.ImageLoadTarget;
import com.qualerel.vvupdate.Constants;
import com.qualerel.vvupdate.utils.VVPathUtils;
import com.qualerel.lib.picasso.Picasso;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

/**
 * Fetches template images: "resource|name" from the package's own directory, anything else
 * through the app's image loader.
 */
public class ImageLoaderAdapter implements ImageLoader.IImageLoaderAdapter {
    private final Context context;
    private String vvId = "";

    public ImageLoaderAdapter(Context context) {
        this.context = context;
    }

    public void setVvId(String vvId) {
        this.vvId = vvId;
    }

    @Override
    public void getBitmap(String uri, ViewBase view, int reqWidth, int reqHeight, final ImageLoader.Listener listener) {
        if (uri == null || uri.length() == 0) {
            // A null listener is allowed here and in every branch below; each outcome is then
            // dropped.
            if (listener != null) listener.onImageLoadFailed();
            return;
        }
        if (uri.startsWith(Constants.RESOURCE_PREFIX)) {
            String path = VVPathUtils.getVvRootDir(vvId) + uri.substring(Constants.RESOURCE_PREFIX.length());
            // decodeFile returns null for a missing or undecodable file, which becomes
            // onImageLoadFailed.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (listener != null) {
                if (bitmap != null) {
                    listener.onImageLoadSuccess(bitmap);
                } else {
                    listener.onImageLoadFailed();
                }
            }
            return;
        }
        // Fully qualified to tell the app's ImageLoader from the VirtualView ImageLoader imported
        // above.
        com.qualerel.imageloader.ImageLoader.getInstance().loadTarget(uri, new ImageLoadTarget() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                if (listener != null) listener.onImageLoadSuccess(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                if (listener != null) listener.onImageLoadFailed();
            }
        });
    }
}
