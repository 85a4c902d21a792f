/*
 * Checks whether an IP serves HTTP by requesting a fixed test page on it and returning the status
 * code. An optional Host header lets the IP be checked on behalf of a domain.
 */
package com.velralio.hotel.network.framework.net.dns;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p/>
 * Ip http测试工具
 */
public class HttpTest {

    /**
     * Returned by probeIp only when the request throws, for example on a connect or read timeout.
     */
    public static final int FAILED_STATUS = -1;

    public int testHost(String ip) {
        // A null host means no Host header is sent.
        return probeIp(ip, null);
    }

    public int probeIp(String ip, String host) {
        int result = FAILED_STATUS;

        try {
            // Any status, including error codes such as 404, is returned as it is.
            result = Http.fetchResponseCode("http://" + ip + "/dnstest.html", host);
            Log.e("DNS", "IP:" + ip + ",status:" + result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static class Http {
        /**
         * 获取网络连接返回状态码
         */
        public static int fetchResponseCode(final String strUrl, String host) throws Exception {
            URL url = new URL(strUrl);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            httpUrlConnection.setConnectTimeout(10 * 1000);
            //设置Host请求头
            if (!TextUtils.isEmpty(host)) {
                // Relies on the restricted-header property set in the DNSParseManager constructor.
                httpUrlConnection.addRequestProperty("Host", host);
            }

            httpUrlConnection.setReadTimeout(10 * 1000);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setDoOutput(false);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setRequestMethod("GET");
            try {
                httpUrlConnection.connect();

                int responseCode = httpUrlConnection.getResponseCode();
                return responseCode;
            } finally {
                // Disconnects whether getResponseCode succeeds or throws, and the exception still
                // reaches probeIp.
                httpUrlConnection.disconnect();
            }
        }
    }
}
