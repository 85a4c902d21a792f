/*
 * Turns a URL into a local file path through fetch, then builds what the VirtualView listener
 * expects: a GIF, APNG or plain bitmap resource for animated pictures, the path itself for videos.
 * Resource-prefixed URLs resolve at once to a file under the root of the package set by setVvId;
 * all others, null included, go with the context to RemoteResourceLoader.
 */
package com.qualerel.vvupdate.utils.loader;

import android.content.Context;

import com.qualerel.andorid.virtualview.helper.IResourceLoaderAdapter;
import com.qualerel.andorid.virtualview.helper.ResourceLoader;
import com.qualerel.andorid.virtualview.view.image.IAnimResource;
import com.qualerel.vvupdate.Constants;
import com.qualerel.vvupdate.utils.VVPathUtils;
import com.qualerel.vvupdate.utils.animated.ApngAnimResource;
import com.qualerel.vvupdate.utils.animated.BitmapResource;
import com.qualerel.vvupdate.utils.animated.GifAnimResource;
import com.qualerel.vvupdate.utils.animated.ImageTypeUtil;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

/**
 * Fetches animated pictures and videos of templates: "resource|name" from the package's own
 * directory, anything else through RemoteResourceLoader's cache.
 */
public class ResourceLoaderAdapter implements IResourceLoaderAdapter {
    private final Context context;
    private String vvId = "";

    public ResourceLoaderAdapter(Context context) {
        this.context = context;
    }

    public void setVvId(String vvId) {
        this.vvId = vvId;
    }

    private void fetch(String url, RemoteResourceLoader.LoadListener listener) {
        if (url != null && url.startsWith(Constants.RESOURCE_PREFIX)) {
            // Succeeds synchronously, before fetch returns, without checking that the file exists.
            listener.onSuccess(VVPathUtils.getVvRootDir(vvId) + url.substring(Constants.RESOURCE_PREFIX.length()));
            return;
        }
        RemoteResourceLoader.getInstance().load(context, url, listener);
    }

    @Override
    public void loadAnimPic(final String url, final ViewBase loaderContext, final ResourceLoader.Listener listener) {
        // The view argument is not used; both overloads take the same path.
        loadAnimPic(url, listener);
    }

    @Override
    public void loadAnimPic(final String url, final ResourceLoader.Listener listener) {
        fetch(url, new RemoteResourceLoader.LoadListener() {
            @Override
            public void onSuccess(String path) {
                // Given both the local path and the original URL; any type other than GIF or APNG
                // falls back to a static bitmap resource.
                String type = ImageTypeUtil.detectImageType(path, url);
                IAnimResource resource;
                if (ImageTypeUtil.TYPE_GIF.equals(type)) {
                    resource = new GifAnimResource();
                } else if (ImageTypeUtil.TYPE_APNG.equals(type)) {
                    resource = new ApngAnimResource();
                } else {
                    resource = new BitmapResource();
                }
                // The resource and the listener get the original URL, not the local path.
                resource.setImageUrl(url);
                resource.inflateFromFile(context, path);
                if (listener != null) listener.onPicSuccess(resource, url);
            }

            @Override
            public void onError(String message) {
                // Errors from RemoteResourceLoader are passed on with their message unchanged.
                if (listener != null) listener.onError(message);
            }
        });
    }

    @Override
    public void loadVideo(String url, final ResourceLoader.Listener listener) {
        fetch(url, new RemoteResourceLoader.LoadListener() {
            @Override
            public void onSuccess(String path) {
                // Videos are not inspected; the listener receives the local path as is.
                if (listener != null) listener.onVideoSuccess(path);
            }

            @Override
            public void onError(String message) {
                if (listener != null) listener.onError(message);
            }
        });
    }
}
