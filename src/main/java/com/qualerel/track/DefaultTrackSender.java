/*
 * Implements ITrackSender by POSTing a JSON string to the given URL over an HttpURLConnection
 * passed through NBSInstrumentation. It reports the outcome as the string SUCCESS for HTTP 200,
 * and as null for any other status or any exception. When Track.debug is set, the response body is
 * read and logged under the tag track2 before success is returned.
 */
package com.qualerel.track;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class DefaultTrackSender implements ITrackSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Concatenates lines without separators, so line breaks in the body are dropped; an empty body
     * gives an empty string.
     */
    private static String readStream(InputStream is) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 36604, new Class[]{InputStream.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String line = bufferedReader.readLine();
            if (line != null) {
                sb.append(line);
            } else {
                return sb.toString();
            }
        }
    }

    @Override
    public String send(String url, String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, data}, this, changeQuickRedirect, false, 36603, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The opened connection passes through NBSInstrumentation.openConnection before it is
            // configured; a non-HTTP URL fails the cast and ends in the catch, returning null.
            HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            connection.connect();
            // getBytes encodes the payload with the platform default charset.
            connection.getOutputStream().write(data.getBytes());
            connection.getOutputStream().flush();
            connection.getOutputStream().close();
            // Only exactly 200 counts as success; other 2xx codes such as 204 also return null.
            if (200 == connection.getResponseCode()) {
                if (Track.debug) {
                    Log.i("track2", readStream(connection.getInputStream()));
                }
                return "SUCCESS";
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
