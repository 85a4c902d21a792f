/*
 * Fetches text from the policy server by HTTP GET and turns a response stream into one string.
 * fetchPolicy appends the caller's path to the fixed base URL and issues the request inside a
 * ThreadUtil action. On HTTP 200 the body, read through readStream and readText, goes to the
 * callback's onSuccess; any other status or an IOException goes to onFail. readText, fetchPolicy
 * and the action first offer their arguments to PatchProxy.proxy and, when the result is
 * supported, return that result instead of running their own bodies.
 */
package com.fenvadex.tct.hegui.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.fenvadex.tct.hegui.interfaces.INetCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    private static final String policyBaseUrl = "http://privacy-policy.example/";
    /**
     * Holds the same string as the base prefix, so getPolicyUrl returns the base with no path
     * appended.
     */
    private static final String policyUrl = policyBaseUrl;
    /**
     * Hook field passed to every PatchProxy.proxy call made by the static methods of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getPolicyUrl() {
        return policyUrl;
    }

    public static String readStream(InputStream inputStream) throws IOException {
        return readText(inputStream);
    }

    private static String readText(InputStream in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 16838,
                new Class[]{InputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // No charset is given, so bytes are decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuffer sb = new StringBuffer();
        // readLine strips line terminators and lines are appended with no separator, so a body of
        // "a\nb" becomes "ab"; an empty stream yields "".
        for (String line = null; (line = reader.readLine()) != null; ) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Requests the given path below the policy base URL in the background and reports the body or the failure.
     */
    public static void fetchPolicy(final String url, final INetCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{url, callBack}, null, changeQuickRedirect, true, 16837,
                new Class[]{String.class, INetCallBack.class}, void.class).isSupported) {
            return;
        }
        ThreadUtil.execute(new ThreadUtil.Action() {
            // The anonymous action has its own hook field, separate from the outer class's one,
            // and its run consults only this one.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16839, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                HttpURLConnection conn = null;
                try {
                    // The path is appended as is, so "terms.html" is requested at the base plus
                    // "terms.html"; a null path becomes the text "null", and a malformed result
                    // throws MalformedURLException, which is an IOException and is reported
                    // through onFail.
                    URL requestUrl = new URL(policyBaseUrl + url);
                    conn = (HttpURLConnection) NBSInstrumentation.openConnection(requestUrl.openConnection());
                    conn.setRequestMethod("GET");
                    // getResponseCode sends the request and waits for the status.
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        if (callBack != null) {
                            callBack.onSuccess(HttpUtil.readStream(conn.getInputStream()));
                        }
                        // Returning here still runs the finally block, so the connection is
                        // disconnected after the body is read.
                        return;
                    }
                    if (callBack != null) {
                        // Any non-200 status, including redirects and other 2xx codes, is reported
                        // with the server's status message, which may be null.
                        callBack.onFail(conn.getResponseMessage());
                    }
                } catch (IOException e) {
                    if (callBack != null) {
                        // Failures while connecting or while reading the body both arrive here;
                        // the message passed on may be null.
                        callBack.onFail(e.getMessage());
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
