package com.velralio.common.image.adpter;

import android.graphics.Bitmap;

import com.velralio.common.image.interfaces.ImageLoadingCallBack;

/**
 * A load callback whose steps are all optional. A loaded Bitmap is handed on to
 * {@link #onLoadingComplete(Bitmap)}, which hands it to {@link #onBitmapLoaded(Bitmap)}.
 */
public abstract class ImageLoadingListener implements ImageLoadingCallBack {

    @Override
    public void onLoadingStarted(String uri) {
    }

    @Override
    public void onLoadingFailed(String uri) {
    }

    public void onLoadingCancelled(String uri) {
    }

    @Override
    public void onLoadingComplete(Object loadedImage) {
        if (loadedImage instanceof Bitmap) {
            onLoadingComplete((Bitmap) loadedImage);
        }
    }

    public void onLoadingComplete(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    public void onBitmapLoaded(Bitmap bitmap) {
    }
}
