/*
 * Implemented as a Runnable that adds the app key and a signature to the caller's JSON,
 * AES-encrypts both that body and the device ID with a key built from an inverted hex string, and
 * POSTs the body over HTTPS. A 200 reply whose JSON holds a non-empty token goes to onSuccess. Any
 * other outcome, including an exception at any step, goes to onFailure. Empty input returns
 * without calling the callback at all.
 */
package com.ly.sec.device;

import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONObject;

/**
 * 上传加密后的请求数据并获取 token
 */
@NBSInstrumented
public final class TokenRequest implements Runnable {

    /**
     * Holds the caller's JSON at first and is overwritten with the encrypted text during run, so a
     * second run does not start from the original JSON.
     */
    private String requestBody;

    private TokenCallback callback;

    private String appKey;

    /**
     * Notified by run with the token or a failure; empty input calls neither method.
     */
    public interface TokenCallback {

        void onSuccess(String wtfToken);

        void onFailure();
    }

    // 十六进制编码且逐字节取反的密钥
    private final String encodedKey = "ac968bc7bcb8cf8e90a6a8899088859c";

    public TokenRequest(String json, String appKey, TokenCallback callback) {
        this.requestBody = json;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        byte[] datas;
        String content;
        URL url;
        StringBuffer buffer;
        try {
            if (TextUtils.isEmpty(requestBody)) {
                return;
            }
            JSONObject json = new JSONObject(requestBody);
            json.put("appKey", appKey);
            // The signature is computed after appKey is put in, so the key is part of the signed
            // content.
            json.put("a20", SignatureGenerator.sign(json));
            String deviceId = DuhuAgent.getDeviceid();

            // 加密设备ID
            deviceId = AesCrypto.encrypt(deviceId, AesCrypto.toHex(StringUtils2.decodeHexString(encodedKey).getBytes()));

            requestBody = NBSJSONObjectInstrumentation.toString(json);
            requestBody = AesCrypto.encrypt(requestBody,
                    AesCrypto.toHex(StringUtils2.decodeHexString(encodedKey).getBytes()));
            String u = "https://openapi.service.example/info/a";
            url = new URL(u);
            // In debug mode the connection may go through the system proxy; otherwise
            // Proxy.NO_PROXY bypasses any proxy.
            if (DuhuAgent.debugAble) {
                conn =
                        (HttpURLConnection)
                                NBSInstrumentation.openConnection(url.openConnection());
            } else {
                conn = (HttpURLConnection)
                        NBSInstrumentation.openConnectionWithProxy(url.openConnection(Proxy.NO_PROXY));
            }
            // Only a connect timeout is set; reading the reply uses the connection's default
            // timeout.
            conn.setConnectTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            datas = requestBody.getBytes();
            // The length comes from the same byte array written below, so the header and the body
            // match.
            conn.setRequestProperty("Content-Length", String.valueOf(datas.length));
            conn.setRequestProperty("DeviceId", deviceId);
            conn.setRequestProperty("MemberId", DuhuAgent.getMemberId());
            // 版本请求头
            conn.setRequestProperty("Version", BaseAppInfoUtil.getFlutterVersion());
            conn.setRequestProperty("Platform", "android");

            OutputStream out = conn.getOutputStream();
            out.write(datas);
            out.close();
            int code = conn.getResponseCode();
            if (200 == code) {
                buffer = new StringBuffer();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                // Each line is appended with a newline, which JSON parsing accepts as whitespace.
                while ((content = reader.readLine()) != null) {
                    buffer.append(content);
                    buffer.append("\n");
                }
                reader.close();
                json = new JSONObject(buffer.toString());
                // getString throws if token is missing, and the catch then turns that into
                // onFailure.
                String tokens = json.getString("token");
                if (!TextUtils.isEmpty(tokens)) {
                    callback.onSuccess(tokens);
                    return;
                }
            }
            // Reached for any non-200 code or an empty token.
            callback.onFailure();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        } finally {
            // On success the reader is already closed; closing it again has no effect, and any
            // IOException is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
