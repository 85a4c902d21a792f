/*
 * Contract for an animated drawable resource: playback control through start, stop and seekTo, the
 * drawable of type T, its source URL, and loading from a file path.
 */
package com.qualerel.andorid.virtualview.view.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IAnimResource<T extends Drawable> {
    void start();

    void stop();

    void seekTo(int index);

    T getResource();

    String getImageUrl();
    
    void setImageUrl(String url);


    void inflateFromFile(Context context, String filePath);
}
