/*
 * Reports APNG load outcomes. A success posts an image trend with the page, URL and view size,
 * while a failure submits an image-load monitor with the exception message and the current network
 * type.
 */
package com.qualerel.android.initializer.app.imageloader;

import android.content.Context;

import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ImageLoadMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.trend.TrendImage;
import com.qualerel.apng.entity.ApngModel;
import com.qualerel.apng.interfaces.ApngLoadListener;
import com.qualerel.trend.TrendClient;

public class ApngLoadHelper implements ApngLoadListener {
    /**
     * Kept only to look up the network type when a failure is reported.
     */
    private Context context;

    public ApngLoadHelper(Context context) {
        this.context = context;
    }

    @Override
    public void loadSuccess(ApngModel model) {
        TrendClient.newCommand(TrendImage.class)
                .pageName(model.getPageName())
                .url(model.getUrl())
                .imageviewHeight(model.getImageViewHeight())
                .imageviewWidth(model.getImageViewWidth())
                .post();
    }

    @Override
    public void loadError(ApngModel model) {
        // Failures go to the trace monitor, not to the trend channel used for successes.
        TraceClient.createMonitor(ImageLoadMonitor.class)
                .setMessage(model.getException())
                .setPageName(model.getPageName())
                .setUrl(model.getUrl())
                .setNetworkType(NetworkTypeUtil.getNetworkType(context))
                .submit();
    }
}
