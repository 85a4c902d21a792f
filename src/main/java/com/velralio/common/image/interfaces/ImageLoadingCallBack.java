package com.velralio.common.image.interfaces;

/**
 * Progress of one image load started through {@link com.velralio.common.image.ImageLoader}. The
 * loaded result comes as the path, a Drawable or a Bitmap, depending on the loader that served it.
 */
public interface ImageLoadingCallBack {
    void onLoadingStarted(String uri);

    void onLoadingFailed(String uri);

    void onLoadingComplete(Object loadedImage);
}
