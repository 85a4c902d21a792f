/*
 * Sends network log records to a reporting endpoint through one shared OkHttp client. uploadNetLog
 * serialises a JSON object, encrypts it with encryptData, and posts it without waiting for the
 * result. It sends nothing unless HotelEnvironmentUtils reports the online environment. The single
 * instance comes from getInstance using double-checked locking.
 */
package com.fenvadex.module.hotel.utils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.encrypt.Base64;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *网络日志上报封装类
 */
@NBSInstrumented
public class HotelNetLogReportUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HotelNetLogReportUtil instance = null;

    private OkHttpClient httpClient;

    private final static String reportUrl = "https://netlog.example/wireless/trajectory/1/SDKSaveNetworkMonitor";

    private HotelNetLogReportUtil(){
        // The client builder is passed through the instrumentation hook before it is built, so
        // calls on this client are monitored too.
        httpClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
    }

    private String encryptData(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this,
                changeQuickRedirect, false, 16169, new Class[]{String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The message bytes are AES-encrypted, and the cipher bytes are sent as Base64 text.
        byte [] input = NetLogAesHelper.encryptBytes(data.getBytes(),(new String("YOUR_16B_AES_KEY")).getBytes());
        return Base64.encode(input);
    }

    public static HotelNetLogReportUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                16168, new Class[]{}, HotelNetLogReportUtil.class);
        if (result.isSupported) {
            return (HotelNetLogReportUtil) result.result;
        }
        if(instance == null){
            synchronized (HotelNetLogReportUtil.class){
                if(instance == null){
                    instance = new HotelNetLogReportUtil();
                }
            }
        }
        return instance;
    }

    public void uploadNetLog(JSONObject interfaceMsg) {
        if (PatchProxy.proxy(new Object[]{interfaceMsg}, this, changeQuickRedirect,
                false, 16170, new Class[]{JSONObject.class},
                Void.TYPE).isSupported) {
            return;
        }

        if(!HotelEnvironmentUtils.isOnline()){
            return;
        }

        Request request = new Request.Builder().addHeader("content-type", "application/json")
                .url(System.getProperty("app.netLogUrl", reportUrl))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptData(interfaceMsg.toJSONString()))).build();

        // enqueue runs the call on OkHttp's dispatcher thread, so this method returns at once.
        // Failures are dropped without a retry.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response frees its body and returns the connection to the pool; the
                // response content is never read.
                response.close();
            }
        });

    }

}
