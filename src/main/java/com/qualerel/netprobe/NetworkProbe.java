/*
 * Checks reachability of a batch of URLs: for each one it resolves the host, then sends a GET and
 * a POST, and packs the three outcomes into a ProbeCallback.Result. probeAll hands the whole batch
 * to one shared worker thread, which calls probe for each URL in array order and passes the
 * finished map to the callback once, on that worker thread. The singleton comes from
 * NetworkProbeHolder, so every caller shares one executor and their batches run one after another.
 * Each method first offers its call to PatchProxy.proxy and returns the proxy's result instead of
 * running its own body when that result is marked supported.
 */
package com.qualerel.netprobe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@NBSInstrumented
public class NetworkProbe {
    /**
     * Passed into each PatchProxy.proxy call in this class, together with a per-method integer id
     * and the parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Milliseconds that each connect and each read of a probe may wait. */
    private static final int PROBE_TIMEOUT = 5000;

    /**
     * One worker thread per NetworkProbe; since the instance is a singleton, every probeAll batch
     * queues on this thread and runs in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Returns the proxy's result when supported, otherwise the holder's instance, which the JVM
     * creates once on first use of NetworkProbeHolder.
     */
    public static NetworkProbe getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34833, new Class[0], NetworkProbe.class);
        if (result.isSupported) {
            return (NetworkProbe) result.result;
        }
        return NetworkProbeHolder.getInstance();
    }

    /**
     * Returns at once and the work runs later on the executor. A null array is ignored without any
     * callback, while an empty array still produces one callback with an empty map.
     */
    public void probeAll(final String[] urls, final ProbeCallback callback) {
        if (PatchProxy.proxy(new Object[]{urls, callback}, this, changeQuickRedirect, false, 34834, new Class[]{String[].class, ProbeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (urls == null) {
            return;
        }
        this.executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34837, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Keyed by URL string, so a URL listed twice is probed twice but only the second
                // result survives in the map.
                HashMap<String, ProbeCallback.Result> results = new HashMap<>();
                for (String url : urls) {
                    results.put(url, NetworkProbe.this.probe(url));
                }
                // Called on the worker thread only after every URL has been probed, so one slow
                // request delays the whole map.
                callback.onResult(results);
            }
        });
    }

    /**
     * Only a malformed URL yields a failed Result; DNS and HTTP errors are recorded inside the
     * parts and still end in Result.success. The lookup result is not fed to the requests, which
     * resolve the host again through their own connection.
     */
    private ProbeCallback.Result probe(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 34835, new Class[]{String.class}, ProbeCallback.Result.class);
        if (result.isSupported) {
            return (ProbeCallback.Result) result.result;
        }
        ProbeCallback.Result.Dns dns = null;
        ProbeCallback.Result.Http get = null;
        ProbeCallback.Result.Http post = null;
        try {
            // For example "not a url" has no protocol, so this constructor throws
            // MalformedURLException and the method returns Result.failure without any network
            // call.
            URL probeUrl = new URL(url);
            String protocol = probeUrl.getProtocol();
            String host = probeUrl.getHost();
            try {
                // Collects every address the resolver returns, in its order, as text; no timeout
                // is set on this lookup.
                InetAddress[] inetAdds = InetAddress.getAllByName(host);
                ArrayList<String> addresses = new ArrayList<>();
                for (int i = 0; i < inetAdds.length; i++) {
                    addresses.add(inetAdds[i].getHostAddress());
                }
                dns = ProbeCallback.Result.Dns.success(host, addresses);
            } catch (UnknownHostException e) {
                dns = ProbeCallback.Result.Dns.failure(host, e);
            }

            try {
                // The opened connection is passed through NBSInstrumentation before use, and the
                // cast expects an http or https URL.
                HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(probeUrl.openConnection());
                connection.setRequestMethod("GET");
                // A host that accepts the connection but never answers would otherwise hold the
                // single worker thread, and with it every later batch, for good.
                connection.setConnectTimeout(PROBE_TIMEOUT);
                connection.setReadTimeout(PROBE_TIMEOUT);
                int statusCode;
                try {
                    // getResponseCode sends the request; a connect timeout or refused connection
                    // lands in the failure branch below, where the status becomes -1.
                    statusCode = connection.getResponseCode();
                    try {
                        // For a 4xx or 5xx status getInputStream throws, so a 404, for example, is
                        // stored as a successful Http with status 404 and the exception message as
                        // its body.
                        String body = readStream(connection.getInputStream());
                        get = ProbeCallback.Result.Http.success(protocol, "GET", statusCode, url, body);
                    } catch (IOException e) {
                        // A response code was received, so an unreadable body still counts as a response.
                        get = ProbeCallback.Result.Http.success(protocol, "GET", statusCode, url, e.getMessage());
                    }
                } catch (IOException e) {
                    get = ProbeCallback.Result.Http.failure(protocol, "GET", url, e);
                } finally {
                    // Runs on both paths, releasing the connection whether or not a status was
                    // read.
                    connection.disconnect();
                }
            } catch (IOException e) {
                // Catches errors from opening or configuring the connection, which happen before
                // any request is sent.
                get = ProbeCallback.Result.Http.failure(protocol, "GET", url, e);
            }

            try {
                HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(probeUrl.openConnection());
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(PROBE_TIMEOUT);
                connection.setReadTimeout(PROBE_TIMEOUT);
                // Output is enabled, but nothing is written to the output stream before the
                // response is read.
                connection.setDoOutput(true);
                connection.setDoInput(true);
                int statusCode;
                try {
                    statusCode = connection.getResponseCode();
                    try {
                        String body = readStream(connection.getInputStream());
                        post = ProbeCallback.Result.Http.success(protocol, "POST", statusCode, url, body);
                    } catch (IOException e) {
                        post = ProbeCallback.Result.Http.success(protocol, "POST", statusCode, url, e.getMessage());
                    }
                } catch (IOException e) {
                    post = ProbeCallback.Result.Http.failure(protocol, "POST", url, e);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                post = ProbeCallback.Result.Http.failure(protocol, "POST", url, e);
            }
            // Reached even when all three parts failed, so callers must check each part's
            // isSuccess.
            return ProbeCallback.Result.success(dns, get, post);
        } catch (MalformedURLException e) {
            return ProbeCallback.Result.failure(e);
        }
    }

    /**
     * Reads to end of stream in 1024-byte chunks and holds the whole body in memory, then closes the stream.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 34836, new Class[]{InputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int len = inputStream.read(buffer);
                if (len != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                    byteArrayOutputStream.flush();
                } else {
                    byteArrayOutputStream.close();
                    // Decodes the collected bytes as UTF-8; an empty stream gives an empty string.
                    return byteArrayOutputStream.toString("utf-8");
                }
            }
        } finally {
            // Closes the input even when a read throws, before the IOException reaches probe.
            inputStream.close();
        }
    }

    /**
     * Private so that the holder's instance is the only one.
     */
    private NetworkProbe() {
    }

    public static final class NetworkProbeHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when this class is first initialized, which the JVM does once and thread-safely on
         * the first getInstance call.
         */
        private static final NetworkProbe instance = new NetworkProbe();

        private NetworkProbeHolder() {
        }

        public static NetworkProbe getInstance() {
            return instance;
        }
    }
}
