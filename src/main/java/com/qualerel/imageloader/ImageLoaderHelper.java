/*
 * Configuration source for ImageLoader. init reads the context, resources, default config,
 * listener, cache settings and indicator flag once, while isRelease and needPassiveLoad are
 * queried whenever a loader is built.
 */
package com.qualerel.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualerel.lib.picasso.trend.PicDateListener;

/**
 * Description:帮助接口
 */
public interface ImageLoaderHelper {

    boolean getIsInner();

    String getCacheDir();

    int getResLoadSmall();

    PicDateListener getPicDateListener();

    boolean getIndicatorsEnabled();

    Context getContext();

    Bitmap.Config getDefaultConfig();

    boolean isRelease();

    boolean needPassiveLoad();

    int getStubId();
}
