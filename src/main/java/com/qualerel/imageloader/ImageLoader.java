/*
 * Process-wide facade over the bundled Picasso library. init copies configuration from an
 * ImageLoaderHelper into the singleton. Each display or load method then builds a LoaderExecutor,
 * chains placeholder, error, size and bitmap-config settings onto it, and finishes with into,
 * intoWithCallback or intoTarget. createLoader and newLoader(File) create bare executors, while
 * newLoader(String) also applies default placeholder and fade settings. init must run before any
 * loader is built, because executors read the stored application context and helper. Each public
 * method first lets Robust's PatchProxy substitute a patched body.
 */
package com.qualerel.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.trend.PicTrend;

import java.io.File;

/**
 * Description: 图像加载
 */
public class ImageLoader {
    public static final int NO_RESOURCE = -1;

    /**
     * Created lazily by getInstance and never reset.
     */
    private static ImageLoader instance;
    /**
     * Application context taken in init, so the singleton holds no Activity; it is null until init
     * runs.
     */
    private Context appContext;
    /**
     * Kept so that isRelease and needPassiveLoad are queried afresh on each loader creation rather
     * than copied once at init.
     */
    private ImageLoaderHelper helper;

    /**
     * Placeholder and error resource for the displayImage overloads that take no resource id; it
     * is 0 until init.
     */
    public int stubId;
    /**
     * Fade-in resource used by newLoader(String); it is 0 until init.
     */
    public int resLoadSmall;
    /**
     * RGB_565 until init replaces it with the helper's config; used by the overloads that take no
     * Bitmap.Config.
     */
    public Bitmap.Config defaultConfig = Bitmap.Config.RGB_565;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronized so that concurrent first calls create only one instance; that instance still
     * needs init before any loader is built.
     */
    public static synchronized ImageLoader getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33691, new Class[0], ImageLoader.class);
        if (patchProxyResult.isSupported) {
            return (ImageLoader) patchProxyResult.result;
        }
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 取消加载动作
     */
    public void cancelLoad(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 33704, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through Picasso.with(appContext), so it relies on init having set the context.
        Picasso.with(appContext).cancelRequest(imageView);
    }

    /**
     * 图像加载器（新）
     */
    public LoaderExecutor newLoader(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 33707, new Class[]{String.class}, LoaderExecutor.class);
        if (patchProxyResult.isSupported) {
            return (LoaderExecutor) patchProxyResult.result;
        }
        // Unlike createLoader, this applies the default placeholder, fades in from resLoadSmall
        // and sets fading from the helper's needPassiveLoad flag.
        return new LoaderExecutor(appContext, url, helper.isRelease()).setDefaultPlaceholder().fadeIn(resLoadSmall).setFade(helper.needPassiveLoad());
    }

    /**
     * 图像加载器（新）
     *
     * @param url
     * @param resDrawable
     * @return
     */
    public LoaderExecutor newLoader(String url, int resDrawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, new Integer(resDrawable)}, this, changeQuickRedirect, false, 33708, new Class[]{String.class, Integer.TYPE}, LoaderExecutor.class);
        if (patchProxyResult.isSupported) {
            return (LoaderExecutor) patchProxyResult.result;
        }
        // Same chain as the one-argument form, except that the fade-in resource comes from the
        // caller.
        return new LoaderExecutor(appContext, url, helper.isRelease()).setDefaultPlaceholder().fadeIn(resDrawable).setFade(helper.needPassiveLoad());
    }

    /**
     * 加载并展示图像
     *
     * @param url
     * @param imageView
     */
    public void displayImage(String url, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{url, imageView}, this, changeQuickRedirect, false, 33693, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // stubId serves as both placeholder and error image, with the default bitmap config.
        createLoader(url).setPlaceholderRes(stubId).setErrorRes(stubId).setConfig(defaultConfig).into(imageView);
    }

    /**
     * 加载并展示图像
     *
     * @param url
     * @param imageView
     * @param defaultId
     */
    public void displayImage(String url, ImageView imageView, int defaultId) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(defaultId)}, this, changeQuickRedirect, false, 33694, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the two-argument form, but the caller's resource is both placeholder and error
        // image.
        createLoader(url).setPlaceholderRes(defaultId).setErrorRes(defaultId).setConfig(defaultConfig).into(imageView);
    }

    /**
     * 加载并展示图像
     *
     * @param url
     * @param imageView
     * @param width     宽
     * @param height    高
     */
    public void displayImage(String url, ImageView imageView, int defaultId, int width, int height) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(defaultId), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 33696, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Adds a resize to width by height; the placeholder also serves as the error image.
        createLoader(url).setPlaceholderRes(defaultId).setErrorRes(defaultId).resize(width, height).setConfig(defaultConfig).into(imageView);
    }

    /**
     * 加载并展示图像
     *
     * @param url
     * @param imageView
     */
    public void displayImage(String url, ImageView imageView, int placeHolderId, int errorId, Bitmap.Config config) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(placeHolderId), new Integer(errorId), config}, this, changeQuickRedirect, false, 33695, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE, Bitmap.Config.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes separate placeholder and error resources, and the caller's config overrides
        // defaultConfig.
        createLoader(url).setPlaceholderRes(placeHolderId).setErrorRes(errorId).setConfig(config).into(imageView);
    }

    /**
     * 加载并展示图像
     *
     * @param url
     * @param imageView
     */
    public void displayImage(String url, ImageView imageView, int placeHolderId, int errorId, ImageCallback imageCallback, Bitmap.Config config) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(placeHolderId), new Integer(errorId), imageCallback, config}, this, changeQuickRedirect, false, 33699, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE, ImageCallback.class, Bitmap.Config.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes imageCallback to intoWithCallback along with the view.
        createLoader(url).setPlaceholderRes(placeHolderId).setErrorRes(errorId).setConfig(config).intoWithCallback(imageView, imageCallback);
    }

    /**
     * 加载并展示图像
     *
     * @param url
     * @param iv
     * @param placeHolderId
     * @param errorId
     */
    public void displayImage(String url, ImageView iv, Drawable placeHolderId, Drawable errorId, ImageCallback cb, Bitmap.Config config) {
        if (PatchProxy.proxy(new Object[]{url, iv, placeHolderId, errorId, cb, config}, this, changeQuickRedirect, false, 33700, new Class[]{String.class, ImageView.class, Drawable.class, Drawable.class, ImageCallback.class, Bitmap.Config.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drawable variant: placeholder and error image are given as drawables instead of resource
        // ids.
        createLoader(url).setPlaceholder(placeHolderId).setErrorDrawable(errorId).setConfig(config).intoWithCallback(iv, cb);
    }

    /**
     * 加载并展示图像
     *
     * @param url
     * @param imageView
     */
    public void displayImage(String url, ImageView imageView, ImageCallback imageCallback) {
        if (PatchProxy.proxy(new Object[]{url, imageView, imageCallback}, this, changeQuickRedirect, false, 33697, new Class[]{String.class, ImageView.class, ImageCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callback variant of the two-argument form, still using stubId and defaultConfig.
        createLoader(url).setPlaceholderRes(stubId).setErrorRes(stubId).setConfig(defaultConfig).intoWithCallback(imageView, imageCallback);
    }

    /**
     * 加载并展示图像
     *
     * @param url
     * @param imageView
     */
    public void displayImage(String url, ImageView imageView, ImageCallback imageCallback, int res) {
        if (PatchProxy.proxy(new Object[]{url, imageView, imageCallback, new Integer(res)}, this, changeQuickRedirect, false, 33698, new Class[]{String.class, ImageView.class, ImageCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // res serves as both placeholder and error image.
        createLoader(url).setPlaceholderRes(res).setErrorRes(res).setConfig(defaultConfig).intoWithCallback(imageView, imageCallback);
    }

    /**
     * 加载并展示图像
     *
     * @param file      地址
     * @param imageView View对象
     */
    public void displayImage(File file, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{file, imageView}, this, changeQuickRedirect, false, 33701, new Class[]{File.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // File images go through newLoader(File), which has no placeholder or fade settings, with
        // centerInside and enableDiskCache applied.
        newLoader(file).centerInside().enableDiskCache().into(imageView);
    }

    /**
     * 加载
     *
     * @param url    地址
     * @param target 回调
     */
    public void loadTarget(String url, ImageLoadTarget target) {
        if (PatchProxy.proxy(new Object[]{url, target}, this, changeQuickRedirect, false, 33702, new Class[]{String.class, ImageLoadTarget.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing beyond the URL is set before intoTarget.
        createLoader(url).intoTarget(target);
    }

    /**
     * 加载
     *
     * @param url         地址
     * @param target      回调
     * @param placeHolder 加载默认图
     */
    public void loadTarget(String url, ImageLoadTarget target, int placeHolder) {
        if (PatchProxy.proxy(new Object[]{url, target, new Integer(placeHolder)}, this, changeQuickRedirect, false, 33703, new Class[]{String.class, ImageLoadTarget.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        createLoader(url).setPlaceholderRes(placeHolder).intoTarget(target);
    }

    /**
     * Copies the helper's values into fields, then configures PicTrend's listener and cache
     * directory and Picasso's indicators. appContext is assigned first because those later calls
     * use it. Calling init again overwrites every copied value and re-runs this configuration.
     */
    public void init(ImageLoaderHelper helper) {
        if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 33692, new Class[]{ImageLoaderHelper.class}, Void.TYPE).isSupported) {
            return;
        }
        appContext = helper.getContext().getApplicationContext();
        stubId = helper.getStubId();
        resLoadSmall = helper.getResLoadSmall();
        defaultConfig = helper.getDefaultConfig();
        this.helper = helper;
        //图片下载监听器
        if (helper.getPicDateListener() != null) {
            // A null listener is skipped, leaving any listener set earlier unchanged.
            PicTrend.setListener(helper.getPicDateListener());
        }
        //图片信息缓存路径
        PicTrend.setCacheDir(appContext, helper.getCacheDir(), helper.getIsInner());
        //显示“当前图片请求类型”
        Picasso.with(appContext).setIndicatorsEnabled(helper.getIndicatorsEnabled());
    }

    public LoaderExecutor newLoader(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 33706, new Class[]{File.class}, LoaderExecutor.class);
        // Bare executor for a local file, using the helper's release flag just as createLoader
        // does.
        return patchProxyResult.isSupported ? (LoaderExecutor) patchProxyResult.result : new LoaderExecutor(appContext, file, helper.isRelease());
    }

    public LoaderExecutor createLoader(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 33705, new Class[]{String.class}, LoaderExecutor.class);
        // Bare executor with no placeholder, error, fade or config set; every URL-based
        // displayImage and loadTarget starts here.
        return patchProxyResult.isSupported ? (LoaderExecutor) patchProxyResult.result : new LoaderExecutor(appContext, url, helper.isRelease());
    }
}
