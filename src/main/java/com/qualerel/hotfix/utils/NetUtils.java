/*
 * Asks the cloud service for this app's patch information and hands the first CloudInfo of a
 * usable reply to a CallBack. fetchCloudInfo adds fixed headers and the device id from
 * HotFixManager's config. It then serialises a PatchRequest of app id, version name and flavor to
 * JSON, encrypts it with ProcessUtils.encryptAes, wraps it in a small JSON map, gzips that and
 * posts it. Transport failures are logged and passed to the listener's pullPatchFailed. Exceptions
 * while building the request or reading the reply are also sent to HotFixManager's exception
 * reporter. HotFixManager must be configured first, because a missing config makes the call do
 * nothing.
 */
package com.qualerel.hotfix.utils;

import android.content.Context;

import com.google.mytcjson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.qualerel.hotfix.HotFixManager;
import com.qualerel.hotfix.entity.CloudInfo;
import com.qualerel.hotfix.entity.PatchRequest;
import com.qualerel.hotfix.entity.PatchResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class NetUtils {

    /**
     * 获取新的补丁包信息
     */
    public static void fetchCloudInfo(final Context context, final CallBack callBack) {
        if (HotFixManager.getInstance().getConfig() == null) {
            return;
        }
        try {
            // A new client is created on every call, unlike DownloadUtils, which keeps one.
            OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.init();
            Request.Builder requestBuilder = new Request.Builder()
                    .url(System.getProperty("hotfix.cloud.url", "https://mobile-api.example/mtools/appCloudInfos"))
                    .get()
                    .addHeader("Content-Type", "application/x-gzip")
                    .addHeader(Utils.decodeHexString("bc979e91919a93b69b"), Utils.decodeHexString("9a889e919b8d90969b"))
                    .addHeader(Utils.decodeHexString("bb9a89969c9ab69b"), HotFixManager.getInstance().getConfig().getDeviceId())
                    .addHeader(Utils.decodeHexString("bc93969a918bab868f9a"), Utils.decodeHexString("cc"))
                    .addHeader(Utils.decodeHexString("a99a8d8c969091"), Utils.decodeHexString("c6d1c9c9d1cb"));

            PatchRequest patchRequest = new PatchRequest();
            patchRequest.setAppId(HotFixManager.getInstance().getAppId());
            patchRequest.setAppVersion(Utils.getVersionName(context));
            patchRequest.setFlavor(HotFixManager.getInstance().getFlavor());

            String req = new Gson().toJson(patchRequest);
            HotFixLog.getInstance().print("robust getPatch param : " + req);
            // The request JSON is encrypted with a key that is also passed through
            // decodeHexString. r then holds the Base64 ciphertext.
            String r = ProcessUtils.encryptAes(req, Utils.decodeHexString("989a8a86ceb1868dacbb8cca98acba94"));

            // A raw Map of string keys and values, which Gson writes as a flat JSON object.
            Map requestParams = new HashMap();
            requestParams.put(Utils.decodeHexString("9c8b"), Utils.decodeHexString("cc"));
            requestParams.put("v", Utils.decodeHexString("c6d1c9c9d1cb"));
            requestParams.put("r", r);

            byte[] param = new Gson().toJson(requestParams).getBytes("utf-8");

            ByteArrayOutputStream bos;
            bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(param);
            gzip.flush();
            // close must run before toByteArray because it writes the gzip trailer; flush alone
            // leaves the stream incomplete.
            gzip.close();
            byte[] zipParam = bos.toByteArray();

            // This replaces the GET set on the builder above, so the request goes out as a POST
            // with the gzipped body.
            requestBuilder.method("POST", RequestBody.create(MediaType.parse("application/x-gzip"), zipParam));

            Request patchInfoRequest = requestBuilder.build();
            okHttpClient.newCall(patchInfoRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HotFixLog.getInstance().print("robust getPatch onFailure : " + (e != null ? e.getMessage() : "none"));
                    if (HotFixManager.getInstance().getHotFixListener() != null) {
                        HotFixManager.getInstance().getHotFixListener().pullPatchFailed(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (null == response.body()) {
                            HotFixLog.getInstance().error("robust response is null");
                            if (HotFixManager.getInstance().getHotFixListener() != null) {
                                HotFixManager.getInstance().getHotFixListener().pullPatchFailed(new RuntimeException("response is null"));
                            }
                            return;
                        }
                        // string() reads the whole body and closes it, so the body can be read
                        // only once.
                        String result = response.body().string();
                        HotFixLog.getInstance().debug("robust onResponse : " + result);

                        PatchResponse patchResponse = new Gson().fromJson(result, PatchResponse.class);
                        // Only a non-null, non-error reply with at least one CloudInfo reaches the
                        // callback, and only its first entry is used. Any other reply ends with
                        // neither callBack nor pullPatchFailed being called.
                        if (null != patchResponse && !patchResponse.isError() && patchResponse.getCloudInfos() != null
                                && patchResponse.getCloudInfos().size() > 0) {
                            if (null != callBack) {
                                callBack.onSuccess(patchResponse.getCloudInfos().get(0));
                            }
                        }
                    } catch (Exception e) {
                        // Errors from parsing, or thrown by the callback, are reported without a
                        // patch and then passed to the listener.
                        HotFixManager.getInstance().repprtException(e, null);
                        if (HotFixManager.getInstance().getHotFixListener() != null) {
                            HotFixManager.getInstance().getHotFixListener().pullPatchFailed(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the request, such as during encoding, encryption or gzip, are
            // caught here on the caller's thread.
            HotFixManager.getInstance().repprtException(e, null);
            if (HotFixManager.getInstance().getHotFixListener() != null) {
                HotFixManager.getInstance().getHotFixListener().pullPatchFailed(e);
            }
        }
    }

    /**
     * onSuccess is called on an OkHttp callback thread with the first entry of the reply.
     */
    public interface CallBack {

        /**
         * 获取补丁包信息
         */
        void onSuccess(CloudInfo CloudInfo);
    }
}
