/*
 * Posts a byte payload over HTTP on a three-thread pool and reports the outcome on the main
 * thread. upload() converts the data to bytes, resolves the URL with getRequestUrl, writes the
 * POST and reads the reply. successMsg or failureMsg then wraps the outcome in JSON, stores it as
 * a string in a Message and sends it to a main-looper Handler. That Handler's callback,
 * handleMessage, parses the string back and calls onSuccess or onFailure. When a method's
 * PatchProxy check reports support, the method returns the proxy's result instead of running its
 * body.
 */
package com.velralio.android.flutter.plugins.netcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A singleton reached through getInstance(); the private constructor stops other code from
 * creating a second pool and Handler.
 */
public class UploadUtil implements Handler.Callback {

    private static final String TAG = "UploadUtil";

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int MSG_WHAT_SUCCESS = 0;
    private static final int MSG_WHAT_FAILURE = 1;

    private static final String SUCCESS_KEY = "success";
    private static final String FAILURE_KEY = "failure";

    /**
     * With three worker threads, at most three uploads run at once and any further ones queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * The Handler is bound to the main looper with this object as its Callback, so handleMessage
     * and the UploadResponseCallBack methods run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * One shared callback: each upload() replaces it; results carry their own upload's callback
     * and use this one only when none is attached.
     */
    private UploadResponseCallBack callBack;

    /**
     * Because the field is volatile, a thread that skips the lock in getInstance() still sees a
     * fully constructed instance.
     */
    private static volatile UploadUtil instance;

    /**
     * Builds the fixed failure payload {"failure":{"IsError":"true"}}, where IsError is the string
     * "true", not a boolean.
     */
    private JSONObject getFailureJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 758, new Class[0],
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        JSONObject isError = new JSONObject();
        isError.put("IsError", "true");
        json.put(FAILURE_KEY, isError);
        return json;
    }

    public static UploadUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 754, new Class[0],
                UploadUtil.class);
        if (result.isSupported) {
            return (UploadUtil) result.result;
        }
        // The check runs once without the lock and again inside it, so two threads racing here
        // still create only one instance.
        if (instance == null) {
            synchronized (UploadUtil.class) {
                if (instance == null) {
                    instance = new UploadUtil();
                }
            }
        }
        return instance;
    }


    private UploadUtil() {
    }

    public interface UploadResponseCallBack {
        void onSuccess(JSONObject json);

        void onFailure(JSONObject json);
    }


    private String getRequestUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 761,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url.contains("http://") || url.contains("https://")) {
            return url;
        }
        return AppConstants.d + url;
    }


    /**
     * Wraps the parsed reply as {"success":{"body":...}} and posts it with the request's own
     * callback in msg.obj. The reply must parse as a JSON object: if parseObject throws, the catch
     * in upload's task sends a failure message instead.
     */
    private void successMsg(String responseString, UploadResponseCallBack requestCallBack) {
        if (PatchProxy.proxy(new Object[]{responseString, requestCallBack}, this, changeQuickRedirect, false, 756,
                new Class[]{String.class, UploadResponseCallBack.class}, void.class).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        body.put("body", JSON.parseObject(responseString));
        json.put(SUCCESS_KEY, body);

        Message msg = handler.obtainMessage(MSG_WHAT_SUCCESS);
        Bundle args = new Bundle();
        args.putString(SUCCESS_KEY, JSON.toJSONString(json));
        msg.setData(args);
        msg.obj = requestCallBack;
        handler.sendMessage(msg);
    }

    /**
     * A non-200 status and an exception both produce this same payload, so a callback cannot tell
     * them apart.
     */
    private void failureMsg(UploadResponseCallBack requestCallBack) {
        if (PatchProxy.proxy(new Object[]{requestCallBack}, this, changeQuickRedirect, false, 757, new Class[]{UploadResponseCallBack.class}, void.class).isSupported) {
            return;
        }
        Message msg = handler.obtainMessage(MSG_WHAT_FAILURE);
        Bundle args = new Bundle();
        JSONObject failure = getFailureJson();
        args.putString(FAILURE_KEY, JSON.toJSONString(failure));
        msg.setData(args);
        msg.obj = requestCallBack;
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 760,
                new Class[]{Message.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!executor.isShutdown() && executor.isTerminated()) {
            executor.shutdown();
            executor.shutdownNow();
        }
        // Prefers the callback carried by the message. If upload() was given null, it falls back
        // to the shared field, which holds whatever the most recent upload() stored and may belong
        // to a later request.
        UploadResponseCallBack target = msg.obj instanceof UploadResponseCallBack
                ? (UploadResponseCallBack) msg.obj : callBack;
        switch (msg.what) {
            case MSG_WHAT_SUCCESS:
                if (target != null) {
                    JSONObject json = null;
                    if (msg.getData() != null) {
                        String successResponse = msg.getData().getString(SUCCESS_KEY);
                        json = JSON.parseObject(successResponse);
                    }
                    target.onSuccess(json);
                }
                break;
            case MSG_WHAT_FAILURE:
                if (target != null) {
                    JSONObject json = null;
                    if (msg.getData() != null) {
                        String failureResponse = msg.getData().getString(FAILURE_KEY);
                        json = JSON.parseObject(failureResponse);
                    }
                    target.onFailure(json);
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    public void upload(final String url, final Object data, UploadResponseCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{url, data, callBack}, this, changeQuickRedirect, false, 755,
                new Class[]{String.class, Object.class, UploadResponseCallBack.class}, void.class).isSupported) {
            return;
        }
        // An empty url or null data returns silently, with no callback and no change to the shared
        // field.
        if (TextUtils.isEmpty(url) || data == null) {
            return;
        }
        this.callBack = callBack;
        // The final local makes the task report to this call's callback even if a later upload()
        // replaces the field first.
        final UploadResponseCallBack requestCallBack = callBack;
        // After shutdown, execute() would throw RejectedExecutionException; returning here avoids
        // that, again without a callback.
        if (executor.isShutdown()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bitmap = null;
                try {
                    // Round-trips data through fastjson to get a byte array. If that throws,
                    // returns null or yields zero bytes, the task ends without sending anything or
                    // calling back.
                    bitmap = JSON.parseObject(JSON.toJSONString(data), byte[].class);
                } catch (Exception e) {
                }
                if (bitmap == null || bitmap.length <= 0) {
                    return;
                }
                long time = System.currentTimeMillis();
                HttpURLConnection conn = null;
                DataOutputStream outputStream;
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    // This runs inside the try, so a malformed URL or a connection error leads to
                    // failureMsg.
                    conn = (HttpURLConnection) NBSInstrumentation.openConnection((new URL(getRequestUrl(url)).openConnection()));
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Charset", "utf-8");
                    conn.setRequestProperty("connection", "keep-alive");
                    conn.setRequestProperty(
                            "user-agent",
                            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=---------------------------7db1c523809b2");
                    outputStream = new DataOutputStream(conn.getOutputStream());
                    bufferedOutputStream = new BufferedOutputStream(outputStream);
                    bufferedOutputStream.write(bitmap);
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                    int resCode = conn.getResponseCode();
                    long totalTime = (System.currentTimeMillis() - time)/1000;
                    // Only exactly 200 counts as success; a 201 or 204, for example, goes to
                    // failureMsg.
                    if (resCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // Reads in 1024-byte chunks until read() returns -1 and decodes only once
                        // at the end, so a multi-byte UTF-8 character split across chunks still
                        // decodes correctly.
                        while ((len = inputStream.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        inputStream.close();
                        String responseString = new String(bos.toByteArray(), "utf-8");


                        String newStr = sanitize(responseString);
                        successMsg(newStr, requestCallBack);
                    } else {
                        failureMsg(requestCallBack);
                    }
                } catch (Exception e) {
                    failureMsg(requestCallBack);
                } finally {
                    // Closes the stream again in case an exception came before the earlier close;
                    // an error here is ignored, and the connection is still disconnected.
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (Exception e) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    // Replaces control characters with spaces so the response can be parsed as JSON.
    private String sanitize(String responseString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseString}, this, changeQuickRedirect, false, 759,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty input both yield an empty string.
        if (TextUtils.isEmpty(responseString)) {
            return "";
        }

        // Each character below 32, such as tab, newline or carriage return, is replaced in place,
        // so the length and all indices stay the same: "a\tb" becomes "a b". Code 127 and above
        // are kept.
        StringBuffer buffer = new StringBuffer(responseString);
        int len = responseString.length();
        for (int i = 0; i < len; i++) {
            if (responseString.charAt(i) < 32) {
                buffer.setCharAt(i, ' ');
            }
        }
        return buffer.toString();
    }


}
