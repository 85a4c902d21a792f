/*
 * Sends a batch of logs to the upload endpoint and provides the string helpers that step needs.
 * uploadLogs serializes a LogsReq to JSON and encrypts it with ProcessUtils.encryptAes. It then
 * wraps the ciphertext in a second JSON map, gzips that map and POSTs the bytes. Header names and
 * values, the cipher key and a map key come from decodeHexText, which runs hexToBytes and then
 * invertBytes. Each method except invertBytes first lets the patch dispatcher answer in place of
 * its own body.
 */
package com.velralio.android.tracelessdot.net;

import com.alibaba.fastjson.JSON;
import com.velralio.android.tracelessdot.Savior;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class NetUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 十六进制字符串解码后按位取反，得到原文
    public static String decodeHexText(String strText) throws Exception {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[] {strText}, null, changeQuickRedirect, true, 4988, new Class[] {String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: hex "0f" becomes byte 0x0F, and inverting gives 0xF0. The inverted bytes are
        // decoded with the platform default charset.
        return new String(invertBytes(hexToBytes(strText)));
    }

    public static Response uploadLogs(LogsReq req) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[] {req}, null, changeQuickRedirect, true, 4987, new Class[] {LogsReq.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        // Any exception here makes the method return null rather than throw, so callers must check
        // the Response for null.
        try {
            OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.init();
            // The URL can be overridden by the app.saviorLogUrl system property. The get() set
            // here is replaced by the method call further down that attaches the POST body.
            Request.Builder builder =
                    new Request.Builder().url(System.getProperty("app.saviorLogUrl", "https://log-upload.example/newLog/upload")).get().addHeader("Content-Type", "application/x-gzip").addHeader(NetUtils.decodeHexText("bc979e91919a93b69b"), NetUtils.decodeHexText("9a889e919b8d90969b")).addHeader(NetUtils.decodeHexText("bb9a89969c9ab69b"), Savior.getInstance().getSaviorSupport().getDeviceId()).addHeader(NetUtils.decodeHexText("bc93969a918bab868f9a"), NetUtils.decodeHexText("cc")).addHeader(NetUtils.decodeHexText("a99a8d8c969091"), NetUtils.decodeHexText("c6d1c9c9d1cb"));
            String data = JSON.toJSONString(req);
            // The whole request JSON is encrypted into a Base64 string, which goes into the map
            // under "r".
            data = ProcessUtils.encryptAes(data, NetUtils.decodeHexText("989a8a86ceb1868dacbb8cca98acba94"));
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(NetUtils.decodeHexText("9c8b"), NetUtils.decodeHexText("cc"));
            params.put("v", NetUtils.decodeHexText("c6d1c9c9d1cb"));
            params.put("r", data);
            String jsonParams = JSON.toJSONString(params);
            byte[] adbarr = jsonParams.getBytes("utf-8");

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(adbarr);
            gzip.flush();
            // The gzip stream must be closed before toByteArray so its trailer is written;
            // otherwise the body would be an incomplete gzip stream.
            gzip.close();
            byte[] bytes = bos.toByteArray();
            builder.method("POST", RequestBody.create(MediaType.parse("application/x-gzip"), bytes));

            // execute() is synchronous and blocks the calling thread. The caller owns the returned
            // Response and should close it.
            return okHttpClient.newCall(builder.build()).execute();
        } catch (Exception e) {
        }
        return null;
    }

    public static byte[] hexToBytes(String strIn) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] {strIn}, null, changeQuickRedirect, true, 4989, new Class[] {String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;
        byte[] arrOut = new byte[iLen / 2];
        // Reads the text two characters at a time, so "a1" gives 161, which the cast turns into
        // byte -95. A non-hex pair throws NumberFormatException. An odd length throws when the
        // last lone character is read.
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }

    public static byte[] invertBytes(byte[] data) {
        byte[] bs = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // ~ flips all eight bits after the byte is widened to int, and the cast keeps the low
            // byte, so 0x0F becomes 0xF0 (-16).
            bs[i] = (byte) (~data[i]);
        }
        return bs;
    }
}
