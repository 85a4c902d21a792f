/*
 * Downloads a configuration from a fixed endpoint and hands it to ReCrawlerDataManager.
 * requestSensorTrackConfig builds the request, sends it asynchronously through the OkHttp client
 * from NBSOkHttp3Instrumentation, and returns at once. The callback then runs on an OkHttp worker
 * thread. When a body parses into a ReCrawlerResponse, it reports success and stores the response
 * in the manager's config. Connection errors and bodies that cannot be parsed report failure.
 */
package com.velralio.android.hotelcontainer.collect.http;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.collect.ReCrawlerDataManager;
import com.velralio.android.hotelcontainer.collect.entity.ReCrawlerResponse;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置下载
 *
 */
@NBSInstrumented
public class ReCrawlerHttpConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void requestSensorTrackConfig() {
        // PatchProxy.proxy is consulted first in each method here; when it reports isSupported,
        // the rest of the method is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No method is set on the builder, so OkHttp sends a GET.
        Request request = new Request.Builder().url("https://mobile-api2011.velralio.com/appFrameApi/config/sensorTrack").build();
        Call call = NBSOkHttp3Instrumentation.init().newCall(request);

        // enqueue does not block, so the config is not yet set when this method returns; results
        // arrive only through this callback.
        call.enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 1654, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReCrawlerDataManager.getInstance().reportConfigRequest(false);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 1655, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-2xx status or a missing body closes the response and returns without
                // calling reportConfigRequest, so only network errors and parse problems report
                // false.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    if (response != null) {
                        response.close();
                    }
                    return;
                }
                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time.
                String string = response.body().string();
                ReCrawlerResponse cloudControlResponse = null;
                try {
                    cloudControlResponse = JsonHelper.getInstance().fromJson(string, ReCrawlerResponse.class);
                } catch (Exception e) {
                    ReCrawlerDataManager.getInstance().reportConfigRequest(false);
                    LogUtil.d("ReCrawler", " " + e.getMessage());
                    return;
                }
                // A null parse result is handled the same way as a parse exception.
                if (cloudControlResponse == null) {
                    ReCrawlerDataManager.getInstance().reportConfigRequest(false);
                    return;
                }
                // Success is reported before the response is stored, so code reacting to the
                // report may still see the previous config.
                ReCrawlerDataManager.getInstance().reportConfigRequest(true);
                ReCrawlerDataManager.getInstance().getConfig().setResponse(cloudControlResponse);
            }
        });
    }
}
