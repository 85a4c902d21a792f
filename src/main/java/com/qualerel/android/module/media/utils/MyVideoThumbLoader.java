package com.qualerel.android.module.media.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the first-frame thumbnail of a local video into an ImageView off the main thread and keeps
 * the thumbnails in a memory cache. The path is kept as the view's tag, so a recycled view only
 * shows the thumbnail of the video it was last asked for.
 */
public class MyVideoThumbLoader {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public void loadThumbnail(final String path, final ImageView imageView) {
        if (path == null || imageView == null) {
            return;
        }
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap == null) {
                    return;
                }
                cache.put(path, bitmap);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
