/*
 * Posts a JSON string body to a given URL with OkHttp and reduces the outcome to a marker:
 * "SUCCESS" for HTTP 200 and null for anything else. A single client, built in the constructor
 * with 30-second connect, read and write timeouts, is reused for every call.
 */
package com.qualerel.android.initializer.app.track;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.qualerel.track.ITrackSender;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class TCTrackSender implements ITrackSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final OkHttpClient client;

    public TCTrackSender() {
        // The builder starts from NBSOkHttp3Instrumentation's client, and builderInit turns the
        // configured builder back into the client that is kept.
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.init().newBuilder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        client = NBSOkHttp3Instrumentation.builderInit(builder);
    }

    @Override
    public String send(String destUrl, String body) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{destUrl, body},
                this, changeQuickRedirect, false, 18442, new Class[]{String.class,
                String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Request request = new Request.Builder().url(destUrl).post(
                    RequestBody.create(
                            MediaType.parse("application/json"), body)).build();
            // execute is synchronous, so send blocks the calling thread until a response arrives
            // or a timeout ends it.
            Response response = client.newCall(request).execute();
            int statusCode = response.code();
            // The response is closed before the status check, so its connection is released
            // whatever the code is; the body is never read.
            response.close();
            // Only exactly 200 counts, so a 201 or 204 returns null, the same as a failure.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                return "SUCCESS";
            }
        } catch (Exception e) {
            // Network errors, timeouts and a URL the request builder rejects all end here and give
            // null.
            e.printStackTrace();
        }
        return null;
    }

}
