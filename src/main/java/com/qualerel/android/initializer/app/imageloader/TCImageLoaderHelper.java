/*
 * Configures the shared image loader with fixed resources and options, and routes its reports. The
 * inner PicDateListener turns load errors into image-load monitors and per-image statistics into
 * image trends. The loader reads every setting through the getters, so each constant here is
 * exactly what the loader receives.
 */
package com.qualerel.android.initializer.app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualerel.android.R;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ImageLoadMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.trend.TrendImage;
import com.qualerel.imageloader.ImageLoaderHelper;
import com.qualerel.lib.picasso.trend.PicDate;
import com.qualerel.lib.picasso.trend.PicDateListener;
import com.qualerel.trend.TrendClient;

/**
 * ImageLoader帮助类
 */
public class TCImageLoaderHelper implements ImageLoaderHelper {
    private final static int loadingResId = R.drawable.bg_common_loadpicture;
    private final static int stubResId = R.drawable.bg_default_common;
    private final static String cacheDir = "TongCheng/picasso";
    /**
     * Feeds getIndicatorsEnabled, so loader debug indicators stay off.
     */
    private final static boolean debugFlag = false;
    /**
     * RGB_565 stores two bytes per pixel with no alpha channel, half the size of ARGB_8888, so
     * images decoded with this default lose any transparency.
     */
    private final static Bitmap.Config defaultConfig = Bitmap.Config.RGB_565;
    /**
     * Also read by the listener below to get the network type for error reports.
     */
    private Context context;
    private PicDateListener picDateListener = new PicDateListener() {

        @Override
        public void onTraceCallBack(String pageName, String url, String errorMsg) {
            TraceClient.createMonitor(ImageLoadMonitor.class)
                    .setMessage(errorMsg)
                    .setPageName(pageName)
                    .setUrl(url)
                    .setNetworkType(NetworkTypeUtil.getNetworkType(context))
                    .submit();
        }

        @Override
        public void onPicTrend(PicDate picDate) {
            // A null statistics object is dropped instead of posting an empty trend.
            if (picDate == null) return;

            // Unlike the APNG success trend, this one also carries picSize, picWidth and picHeight
            // alongside the view size.
            TrendClient.newCommand(TrendImage.class)
                    .pageName(picDate.pageName)
                    .url(picDate.url)
                    .picSize(picDate.picSize)
                    .imageviewHeight(picDate.imageviewHeight)
                    .imageviewWidth(picDate.imageviewWidth)
                    .picWidth(picDate.picWidth)
                    .picHeight(picDate.picHeight)
                    .post();
        }
    };

    /**
     * The context is held for the lifetime of this helper and handed to the loader through
     * getContext.
     */
    public TCImageLoaderHelper(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isRelease() {
        return BuildConfigHelper.isFeatureEnabled();
    }

    @Override
    public int getStubId() {
        return stubResId;
    }

    @Override
    public int getResLoadSmall() {
        return loadingResId;
    }

    @Override
    public String getCacheDir() {
        return cacheDir;
    }

    @Override
    public boolean getIsInner() {
        return true;
    }

    @Override
    public boolean getIndicatorsEnabled() {
        return debugFlag;
    }

    @Override
    public boolean needPassiveLoad() {
        return false;
    }

    @Override
    public Bitmap.Config getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public PicDateListener getPicDateListener() {
        return picDateListener;
    }
}
