/*
 * Builds one JSON body from the fingerprint, the package name and every data entry, then sends it
 * in a single POST. The address sits in a volatile static field, so report sees a value that
 * setReportUrl set on another thread, and it throws until one is set.
 */
package com.qualerel.secguard;

import android.content.Context;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the device fingerprint with the report data as JSON to the report address, which the app
 * sets with setReportUrl. Any failure is thrown to the caller.
 */
public final class ReportUploader {
    private static volatile String reportUrl;

    private ReportUploader() {
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    static void report(Context context, String fp, Map<String, Object> data) throws Exception {
        // The field is read once, so the check and the connection use the same address even if
        // setReportUrl runs meanwhile.
        String url = reportUrl;
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("no report url");
        }
        JSONObject body = new JSONObject();
        body.put("fp", fp);
        body.put("pkg", context.getPackageName());
        // JSONObject.put replaces existing names, so a data key "fp" or "pkg" overrides those
        // values.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            body.put(entry.getKey(), entry.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Only 200 counts; 201 or 204 also throw.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("report failed: " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
