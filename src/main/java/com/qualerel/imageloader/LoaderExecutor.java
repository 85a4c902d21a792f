/*
 * Collects options for loading one image from a URL string or a File through the bundled Picasso
 * library, then starts the load into an ImageView or an ImageLoadTarget. The setters only record
 * state on this object and return it for chaining; nothing reaches Picasso until into,
 * intoWithCallback or intoTarget runs. Those calls build a RequestCreator in createRequest, copy
 * the recorded options onto it in applyOptions, and hand it to Picasso. When a callback or a
 * PicTrend listener exists, results are reported to PicTrend. The loaders, createRequest,
 * applyOptions and the transformation adders first ask PatchProxy whether a registered redirect
 * claims the call, and return early when it does.
 */
package com.qualerel.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.lib.picasso.Callback;
import com.qualerel.lib.picasso.MemoryPolicy;
import com.qualerel.lib.picasso.NetworkPolicy;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.RequestCreator;
import com.qualerel.lib.picasso.Transformation;
import com.qualerel.lib.picasso.trend.PicTrend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance describes one request; its fields are never cleared after a load, so a second into
 * call reuses every option set before.
 */
public class LoaderExecutor {
    /**
     * Static and shared by all instances, including the anonymous Callback in intoWithCallback,
     * which reads this outer field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the application context rather than the one passed in, so an Activity given to a
     * constructor is not kept alive by this object.
     */
    private Context appContext;
    private String url;
    private File file;
    private Drawable placeholder;
    /**
     * Becomes true only through fadeIn or fadeInDefault and is never reset on this instance.
     */
    private boolean hasError;
    /**
     * These three read the ImageLoader singleton once, when the executor is created, so later
     * changes to the singleton do not reach an existing executor.
     */
    private int defaultPlaceholder = ImageLoader.getInstance().stubId;
    private int defaultFadeDuration = ImageLoader.getInstance().resLoadSmall;
    private Bitmap.Config defaultConfig = ImageLoader.getInstance().defaultConfig;
    /**
     * -1 means no placeholder resource; applyOptions and intoWithCallback treat any value <= 0 as
     * unset, and errorRes follows the same rule.
     */
    private int placeholderRes = -1;
    private int errorRes = -1;
    /**
     * Depends on defaultFadeDuration being declared above, because field initializers run in text
     * order; config relies on the same order with defaultConfig.
     */
    private int fadeDuration = defaultFadeDuration;
    private Drawable errorDrawable;
    /**
     * Both stay -1 until resize is called, and applyOptions resizes only when both are positive.
     */
    private int resizeWidth = -1;
    private int resizeHeight = -1;
    /**
     * Set only by the constructors and tells createRequest whether to load url or file.
     */
    private int sourceType;
    private Bitmap.Config config = defaultConfig;
    private boolean fade = false;
    private boolean throwOnError;
    private boolean centerCrop;
    private View.OnClickListener clickListener;
    private boolean centerInsideEnabled = false;
    private boolean noMemoryCache = false;
    private boolean noDiskCache = false;
    /**
     * Stays null until the first addTransformation call.
     */
    private List<Transformation> transformations;
    private static final int SOURCE_URL = 1;
    private static final int SOURCE_FILE = 2;

    /**
     * A null context throws NullPointerException here; a null or empty url is accepted and later
     * handled as an empty source.
     */
    public LoaderExecutor(Context context, String url, boolean throwOnError) {
        this.appContext = context.getApplicationContext();
        this.url = url;
        this.sourceType = SOURCE_URL;
        this.throwOnError = throwOnError;
    }

    /**
     * A null file is accepted and later handled the same way as an empty url.
     */
    public LoaderExecutor(Context context, File file, boolean throwOnError) {
        this.appContext = context.getApplicationContext();
        this.file = file;
        this.sourceType = SOURCE_FILE;
        this.throwOnError = throwOnError;
    }

    /**
     * Builds a new Picasso request for the current source on every call; the default branch
     * returns null, which both loaders take as nothing to load.
     */
    private RequestCreator createRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33715, new Class[0], RequestCreator.class);
        if (result.isSupported)
            return (RequestCreator) result.result;
        switch (this.sourceType) {
            case SOURCE_URL:
                return Picasso.with(appContext).load(url);
            case SOURCE_FILE:
                return Picasso.with(appContext).load(file);
            default:
                return null;
        }
    }

    /**
     * Copies the recorded options onto the request and must run before request.into, which starts
     * the load with whatever has been set on the request.
     */
    private void applyOptions(RequestCreator request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 33714, new Class[]{RequestCreator.class}, void.class).isSupported) {
            return;
        }
        request.config(config);
        // A positive resource id wins over the drawable; otherwise the drawable is passed even
        // when it is null.
        if (placeholderRes > 0) {
            request.placeholder(placeholderRes);
        } else {
            request.placeholder(this.placeholder);
        }
        // The error image falls back through four choices. Example: errorRes -1, placeholderRes a
        // positive id and errorDrawable set: the first test fails and the second matches, so a
        // failed load shows the placeholder resource and errorDrawable is ignored. With none of
        // them set, no error image is given.
        if (errorRes > 0) {
            request.error(errorRes);
        } else if (placeholderRes > 0) {
            request.error(placeholderRes);
        } else if (errorDrawable != null) {
            request.error(errorDrawable);
        } else if (placeholder != null) {
            request.error(placeholder);
        }
        if (centerCrop) {
            request.centerCrop();
        }
        // resize(100, 0) skips the resize call entirely rather than resizing one side.
        if (resizeWidth > 0 && resizeHeight > 0) {
            request.resize(resizeWidth, resizeHeight);
        }
        // The fade-in (Picasso's own duration) is kept only when fadeIn or fadeInDefault was called
        // and setFade(true) was also set; the click listener then goes on the view in intoWithCallback.
        if (!(hasError && fade)) {
            request.noFade();
        }

        if (centerInsideEnabled) {
            request.centerInside();
        }

        // NO_CACHE skips reading the memory cache and NO_STORE skips writing the decoded result
        // into it.
        if (noMemoryCache) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }

        // The same pair for the disk and network layer: no cached response is read and none is
        // stored.
        if (noDiskCache) {
            request.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        }
        // The list is handed over in insertion order, so the transformations run in the order they
        // were added.
        if (transformations != null && transformations.size() > 0) {
            request.transform(transformations);
        }
    }


    /**
     * 设置 Decode 配置
     *
     * @param config exam:ARGB_8888 ALPHA_8
     * @return
     */
    public LoaderExecutor setConfig(Bitmap.Config config) {
        // A null config is ignored and the previous value, by default the one from ImageLoader,
        // stays.
        if (config != null) {
            this.config = config;
        }
        return this;
    }

    /**
     * 使用内存缓存
     * <p>
     * 默认开启
     *
     * @return
     */
    public LoaderExecutor enableMemoryCache() {
        // Clears the flag that applyOptions checks before adding the memory NO_CACHE and NO_STORE
        // policies.
        noMemoryCache = false;
        return this;
    }

    /**
     * 使用磁盘缓存
     * <p>
     * 默认开启
     *
     * @return
     */
    public LoaderExecutor enableDiskCache() {
        noDiskCache = false;
        return this;
    }

    /**
     * 加载失败显示的默认动画
     *
     * @return
     */
    public LoaderExecutor fadeInDefault() {
        // Puts fadeDuration back to the value captured at construction, undoing an earlier
        // fadeIn(duration).
        hasError = true;
        fadeDuration = defaultFadeDuration;
        return this;
    }

    /**
     * 设置加载失败显示动画时间
     *
     * @param duration
     * @return
     */
    public LoaderExecutor fadeIn(int duration) {
        hasError = true;
        // A zero or negative duration still sets hasError but keeps the previous fadeDuration.
        if (duration > 0) {
            fadeDuration = duration;
        }
        return this;
    }

    /**
     * 设置错误时的占位图片
     *
     * @param error
     * @return
     */
    public LoaderExecutor setErrorDrawable(Drawable error) {
        this.errorDrawable = error;
        return this;
    }

    /**
     * 设置错误时的占位图片
     *
     * @param res
     * @return
     */
    public LoaderExecutor setErrorRes(int res) {
        // An id <= 0 leaves the error image to the placeholder resource or the drawables, as
        // chosen in applyOptions.
        this.errorRes = res;
        return this;
    }

    /**
     * CenterInside ,Inside that measure.Required to be used with resize(int,int).
     *
     * <p>
     * Resize(w,h):This image scales down to an inscribed bitmap that fits within the specified WH .
     *
     * @return
     */
    public LoaderExecutor centerInside() {
        // Only records the flag; applyOptions calls centerInside on the request.
        this.centerInsideEnabled = true;
        return this;
    }

    /**
     * 加载至view,用于普通imageview
     *
     * @param view
     */
    public void into(ImageView view) {
        // Same as intoWithCallback with no callback, so PicTrend is reported only when it has a
        // listener.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33711, new Class[]{ImageView.class}, void.class).isSupported) {
            return;
        }
        intoWithCallback(view, null);
    }

    /**
     * 获取图片加载结果回调
     *
     * @param view     加载至view
     * @param callback 回调接口
     */
    public void intoWithCallback(ImageView view, final
    ImageCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 33712, new Class[]{ImageView.class, ImageCallback.class}, void.class).isSupported) {
            return;
        }
        // A null view ends the call silently without building a request.
        if (view == null) {
            return;
        }
        //url为空时，判断是否设置了占位图，如果有设置，则显示占位图
        if ((sourceType == SOURCE_URL && TextUtils.isEmpty(url)) || (sourceType == SOURCE_FILE && file == null)) {
            // Without a positive placeholderRes the view is left as it is, even when a placeholder
            // drawable was set; with one, that drawable still takes priority over the resource.
            if (placeholderRes <= 0) {
                return;
            } else {
                // The scale type is changed on the view itself and stays FIT_XY for any later load
                // into the same view.
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                if (placeholder != null) {
                    view.setImageDrawable(placeholder);
                } else {
                    view.setImageResource(placeholderRes);
                }
                return;
            }
        }
        try {
            RequestCreator request = createRequest();
            // Only the default branch of createRequest yields null; nothing is loaded then.
            if (request == null) {
                return;
            }
            // Options go on before the click listener and the into call, so the request carries
            // them when Picasso starts it.
            applyOptions(request);
            if (hasError && fade && clickListener != null) {
                view.setOnClickListener(clickListener);
            }
            // Without a callback (and no picture trend listener) the plain overload is used. Otherwise
            // the Picasso callback is reported to the trend and forwarded to the caller's ImageCallback.
            if (callback == null && PicTrend.getListener() == null) {
                request.into(view);
            } else {
                request.into(view, new Callback() {

                    @Override
                    public void onError() {
                        // Here this is the anonymous Callback, while changeQuickRedirect is the
                        // outer class's static field.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33717, new Class[0], void.class).isSupported) {
                            return;
                        }
                        // For a file source url stays null, so the File's path string is reported
                        // instead, e.g. new File("/sdcard/a.jpg") is reported as "/sdcard/a.jpg".
                        PicTrend.onFailed(view, url != null ? url : String.valueOf(file));
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33716, new Class[0], void.class).isSupported) {
                            return;
                        }
                        PicTrend.onLoaded(view, url != null ? url : String.valueOf(file));
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });


            }
        } catch (Exception e) {
            // An exception from building or starting the request is rethrown wrapped in
            // RuntimeException when throwOnError is false, and swallowed when it is true.
            if (!throwOnError) {
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * 加载至Target
     *
     * @param target
     */
    public void intoTarget(ImageLoadTarget target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 33713, new Class[]{ImageLoadTarget.class}, void.class).isSupported) {
            return;
        }
        if (target == null) {
            return;
        }
        //url是空的，则返回
        if (TextUtils.isEmpty(url) && file == null) {
            return;
        }
        try {
            RequestCreator request = createRequest();
            if (request == null) {
                return;
            }
            applyOptions(request);
            // Picasso delivers the bitmap or the failure to the target's own methods; this path
            // makes no PicTrend report.
            request.into(target);
        } catch (Exception e) {
            // Same exception rule as intoWithCallback.
            if (!throwOnError) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 按照CenterCrop 设置
     *
     * @return
     */
    public LoaderExecutor centerCrop() {
        // Only records the flag; applyOptions calls centerCrop on the request.
        centerCrop = true;
        return this;
    }

    public LoaderExecutor setFade(boolean fade) {
        // Has no effect until fadeIn or fadeInDefault is also called.
        this.fade = fade;
        return this;
    }

    /**
     * 使用全局默认预占位图
     */
    public LoaderExecutor setDefaultPlaceholder() {
        // Uses the stub id captured at construction; this and setPlaceholderRes write the same
        // field, so the last call wins.
        this.placeholderRes = defaultPlaceholder;
        return this;
    }

    /**
     * 设置预占位图
     *
     * @param placeHolder
     * @return
     */
    public LoaderExecutor setPlaceholder(Drawable placeHolder) {
        // In applyOptions the drawable counts only when placeholderRes <= 0, yet for an empty
        // source it is shown only when placeholderRes > 0.
        this.placeholder = placeHolder;
        return this;
    }

    /**
     * 设置预占位资源图
     *
     * @param resId
     * @return
     */

    public LoaderExecutor setPlaceholderRes(int resId) {
        this.placeholderRes = resId;
        return this;
    }

    /**
     * 重新设置图片大小，适配view的宽和高
     *
     * @param w
     * @param h
     * @return
     */
    public LoaderExecutor resize(int w, int h) {
        // Values are stored as given; applyOptions ignores the pair unless both are positive.
        this.resizeWidth = w;
        this.resizeHeight = h;
        return this;
    }

    public LoaderExecutor setClickListener(View.OnClickListener clickListener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared on this
        // instance.
        if (clickListener != null) {
            this.clickListener = clickListener;
        }
        return this;

    }

    /**
     * 添加图像转换，可设置传入Transformation接口对图像进行预处理
     *
     * @param transformation 转换
     * @return This instance to for building chained methods.
     */
    public LoaderExecutor addTransformation(Transformation transformation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 33709, new Class[]{Transformation.class}, LoaderExecutor.class);
        if (result.isSupported) {
            return (LoaderExecutor) result.result;
        }

        // Both checks run when the transformation is added, so a bad one fails here rather than
        // while a load is running.
        if (transformation == null) {
            throw new IllegalArgumentException("Transformation must not be null.");
        }
        if (transformation.key() == null) {
            throw new IllegalArgumentException("Transformation key must not be null.");
        }

        // Created on first use with room for two; the same transformation can be added twice and
        // then runs twice.
        if (transformations == null) {
            transformations = new ArrayList<Transformation>(2);
        }
        transformations.add(transformation);
        return this;
    }

    /**
     * 添加转换集合
     *
     * @param transformations List<Transformation> transformations
     * @return LoaderExecutor This instance to for building chained methods.
     */
    public LoaderExecutor addTransformations(List<? extends Transformation> transformations) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformations}, this, changeQuickRedirect, false, 33710, new Class[]{List.class}, LoaderExecutor.class);
        if (result.isSupported) {
            return (LoaderExecutor) result.result;
        }
        if (transformations == null) {
            throw new IllegalArgumentException("Transformation list must not be null.");
        }

        // A null element throws from addTransformation partway through, leaving the earlier
        // elements already added.
        for (int i = 0, size = transformations.size(); i < size; i++) {
            addTransformation(transformations.get(i));
        }
        return this;
    }

    /** The template cells' forms of setClickListener, setPlaceholderRes, setErrorRes and setConfig. */
    public LoaderExecutor onClick(View.OnClickListener clickListener) {
        return setClickListener(clickListener);
    }

    public LoaderExecutor placeholder(int resId) {
        return setPlaceholderRes(resId);
    }

    public LoaderExecutor error(int resId) {
        return setErrorRes(resId);
    }

    public LoaderExecutor config(Bitmap.Config config) {
        return setConfig(config);
    }
}
