/*
 * Fetches a DnsBody over HTTPS when asked, or only when the mapping cache file is stale.
 * updateAsync may first check staleness with needsUpdate, then runs requestBody on a new thread
 * and passes its result, or null on failure, to the callback. requestBody picks the URL and a
 * DnsController that answers with fixed addresses: those from setAddress when its host parses as a
 * URL, otherwise DEFAULT_IPS for the built-in URL.
 */
package com.qualerel.dnsclient.update;

import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.entity.resbody.DnsBody;
import com.qualerel.dnsclient.utils.IpUtils;
import com.qualerel.net.DnsController;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.net.impl.okhttp.OKHttpTask;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DnsUpdater {

    private static final String SCHEME = "https";
    private static final String HOST = "resolver.example";
    private static final String PATH = "1001/d";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int before widening to long; it is the
     * starting interval.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Addresses for HOST. They are used when no address is set, the set list is empty, or its URL
     * does not parse. The address is a setting of this machine, the system property
     * app.dnsResolverIp, and is this machine unless set.
     */
    public static final byte[][] DEFAULT_IPS = new byte[][]{IpUtils.parseIpv4(System.getProperty("app.dnsResolverIp", "127.0.0.1"))};
    private final DnsClient client;
    private DBGAddress address;
    /**
     * Maximum age in milliseconds of the mapping cache file before needsUpdate reports true.
     */
    private long interval;

    /**
     * Maps any requested hostname to every entry of DEFAULT_IPS, each named HOST, and gives HOST
     * as the only whitelist entry.
     */
    private static DnsController createFallbackController() {

        return new DnsController() {
            @Override
            public List<InetAddress> toAddress(String host) throws UnknownHostException {
                final List<InetAddress> list = new ArrayList<>();
                for (int i = 0; i < DEFAULT_IPS.length; ++i) {
                    list.add(InetAddress.getByAddress(HOST, DEFAULT_IPS[i]));
                }

                return list;
            }

            @Override
            public List<String> whiteList() {
                return Collections.singletonList(HOST);
            }
        };
    }

    public DnsUpdater(DnsClient client) {
        this.client = client;
        this.interval = ONE_DAY_MILLIS;
    }

    /**
     * True when there is no cache file, the file is missing, or it was modified more than interval
     * ago; with the one-day default, a file written 25 hours ago gives 90,000,000 > 86,400,000, so
     * true.
     */
    public boolean needsUpdate() {
        File file = this.client.getCache().getMappingCache().getFile();
        if (file == null || !file.exists()) {
            return true;
        }
        final long curTime = System.currentTimeMillis();
        return curTime - file.lastModified() > interval;
    }

    public void setAddress(String host, String[] ip) {
        // Replaces any earlier address; a null or empty ip array makes DBGAddress use HOST and
        // DEFAULT_IPS instead.
        this.address = new DBGAddress(host, ip);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * With checkInterval false a request is always made; with it true and a fresh cache, the
     * callback is never called.
     */
    public void updateAsync(final DnsUpdaterCallback callback, boolean checkInterval) {
        if (checkInterval && !needsUpdate()) {
            return;
        }

        // Each call starts its own thread, so the callback runs off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onUpdated(requestBody());
            }
        }).start();
    }

    private DnsBody requestBody() {
        String url;
        DnsController dnsController;
        // The configured host string is the whole request URL; only its host part names the
        // addresses and the whitelist.
        if (address != null) {
            try {
                url = address.host;
                final String host = new URL(address.host).getHost();
                dnsController = new DnsController() {
                    // Ignores the hostname asked for and returns one address per configured ip,
                    // reading the address field at lookup time.
                    @Override
                    public List<InetAddress> toAddress(String hostname) throws UnknownHostException {
                        final List<InetAddress> list = new ArrayList<>();
                        for (int i = 0; i < address.ips.length; ++i) {
                            list.add(InetAddress.getByAddress(host, address.ips[i]));
                        }
                        return list;
                    }

                    @Override
                    public List<String> whiteList() {
                        return Collections.singletonList(host);
                    }
                };
            } catch (MalformedURLException e) {
                // A host string that is not a URL, such as the bare HOST that DBGAddress keeps for
                // an empty ip list, falls back to the default URL and addresses.
                url = defaultUrl();
                dnsController = createFallbackController();
            }
        } else {
            url = defaultUrl();
            dnsController = createFallbackController();
        }

        final RealRequest request = new RealRequest.Builder()
                .url(url)
                .get()
                .build();
        // The controller chosen above is passed as the task's dns; connect and read each time out
        // after 30 seconds.
        final OKHttpTask.Builder taskBuilder = new OKHttpTask.Builder()
                .dns(dnsController)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        try {

            NetEngine engine = ChainContext.getBasicEngine().createEngineWithTask(ChainContext.Type.BACKGROUND, taskBuilder.build());

            final RealResponse response = engine.createHolder(request).executeSync();
            // Only HTTP 200 is parsed into a DnsBody; any other status, like an HttpException,
            // ends in the null return.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                return new WrapperJsonResponse<DnsBody>(response, DnsBody.class)
                        .getPreParseResponseBody();
            }
        } catch (HttpException e) {
            // ignore
        }

        return null;
    }

    private static String defaultUrl() {
        return SCHEME + "://" + HOST + "/" + PATH;
    }

    public static class DBGAddress {
        private String host;
        private byte[][] ips;

        /**
         * Otherwise each string is parsed in order with IpUtils.parseIpv4, leaving a null entry
         * for any string that is not four dotted numbers.
         */
        public DBGAddress(String host, String[] ip) {
            if (ip == null || ip.length == 0) {
                this.host = HOST;
                this.ips = DEFAULT_IPS;
                return;
            }
            this.host = host;
            this.ips = new byte[ip.length][];
            for (int i = 0; i < ip.length; i++) {
                this.ips[i] = IpUtils.parseIpv4(ip[i]);
            }
        }
    }
}
