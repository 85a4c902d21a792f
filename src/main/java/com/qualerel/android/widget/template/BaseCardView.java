/*
 * Card base template: init fetches the shared image loader singleton that card subclasses draw
 * with, and logs instead of failing if it cannot be obtained.
 */
package com.qualerel.android.widget.template;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.utils.LogCat;

public abstract class BaseCardView extends BaseTemplateView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 图片加载工具 */
    public ImageLoader mImageLoader;

    /**
     * 构造器
     */
    public BaseCardView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // When a loaded Robust patch handles this call, isSupported is true and the original body
        // is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mImageLoader = ImageLoader.getInstance();
        } catch (Exception e) {
            LogCat.error("----Cardexception----", e.getMessage());
        }
    }
}
