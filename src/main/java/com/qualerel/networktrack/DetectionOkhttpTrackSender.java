/*
 * Sends a JSON payload to a fixed tracking endpoint as an encrypted, Base64-encoded POST body.
 * send encrypts with Crypto.encryptTrack, encodes without line breaks and queues the request on a
 * client that is built once. The outcome is only logged. The URL scheme comes from the
 * "Domain_Train" preferences and defaults to "https".
 */
package com.qualerel.networktrack;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.qualerel.crypto.Crypto;
import com.qualerel.utils.LogCat;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class DetectionOkhttpTrackSender implements DetectionTrackSender {
    private Context context;

    private final OkHttpClient client;

    public DetectionOkhttpTrackSender(Context context) {
        this.context = context;
        // Connect, read and write each time out after 30 seconds.
        client = NBSOkHttp3Instrumentation.builderInit(NBSOkHttp3Instrumentation.init().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS));
    }

    private String buildUrl() {
        return getScheme(context) + "://tracklog.example/wireless/trajectory/1/SDKSaveNetworkMonitor";
    }

    public static String getScheme(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Domain_Train", Context.MODE_PRIVATE);
        return sharedPreferences.getString("SCHEME", "https");
    }

    @Override
    public void send(String content) {
        try {
            LogCat.error("DETECTION", content);
            byte[] dataOrigin = Crypto.encryptTrack(content);
            String dataClient = new String(Base64.encode(dataOrigin, Base64.NO_WRAP));
            // buildUrl reads the preference again on every send, so a changed scheme takes effect
            // on the next request.
            Request.Builder builder = new Request.Builder().url(buildUrl());
            // The body is the Base64 text, although it is labelled application/json.
            Request request = builder.post(RequestBody.create(MediaType.parse("application/json"), dataClient)).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogCat.info("DETECTION", "COLLECT : error");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogCat.info("DETECTION", "COLLECT : " + response.code());

                    // The body is never read; closing the response releases its connection.
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
