/*
 * Wraps the Glide loads that the car pages use: a plain image with a fallback picture, and an
 * animated GIF.
 */
package com.fenvadex.module.car.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        // The same resource is shown while loading and again if the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadGif(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }
}
