/*
 * Runs network probes of URLs on a pool of worker threads and times each request's phases through
 * an OkHttp event listener. Per-request records are gathered until an expected count is reached,
 * then reported and uploaded. probeUrl fills a NetworkTrailInfo with device and account details,
 * registers it and a TimeTracer under the request's Call in two synchronized maps, and runs the
 * call. Listener callbacks start and stop that tracer's stopwatches. When the call ends or fails,
 * the listener removes the record, copies the elapsed times into it and passes it to
 * collectResult, which reports a step or calls finish. finish shuts down both executors, so later
 * probeAsync calls are rejected.
 */
package com.qualerel.android.networkspeeddetection;

import android.content.Context;
import android.os.Build;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.qualerel.android.networkspeeddetection.entity.NetworkTrailInfo;
import com.qualerel.networktrack.DetectionRecord;
import com.qualerel.networktrack.entity.DetectionItemData;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.Network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Version;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NetworkDetection {

    private static final String SPEED_PATH = "/rest/n/system/speed";

    /**
     * Up to 20 probes run at once, and each one blocks its thread for the whole call.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(20);
    private Context context;
    private OkHttpClient httpClient;
    /**
     * A record is removed when its call ends or fails, so it is collected at most once. Listener
     * callbacks from different probe threads touch this map concurrently.
     */
    private final Map<Call, NetworkTrailInfo> trailInfos = Collections.synchronizedMap(new HashMap<>());
    /**
     * Holds one TimeTracer per Call, looked up through findTracer by every listener callback.
     */
    private final Map<Call, TimeTracer> timeTracers = Collections.synchronizedMap(new HashMap<>());
    /**
     * Accumulates every collected record; the constructor stamps its sessionTag with sessionId.
     */
    private ResultHolder resultHolder = new ResultHolder();
    private ResultHandle resultHandle;
    private final InfoProviderWrapper infoProvider;
    /**
     * Random per instance; written into each record's bid and used as the upload session id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private DetectionDataSender dataSender;
    /**
     * collectResult calls finish when the record count equals this value. It must be set through
     * setExpectedCount before the first record arrives.
     */
    private int expectedCount = 0;

    /**
     * Stopwatch mapping: first is callStart to callEnd/callFailed (response time), second is DNS,
     * third is TCP connect, fourth is the TLS handshake. Fifth runs from callStart to the first
     * response header byte, and sixth from there to the end of the body.
     */
    private EventListener eventListener = new EventListener() {
        @Override
        public void callEnd(Call call) {
            super.callEnd(call);
            // Total time must be stopped before applyTimes reads it below.
            findTracer(call).firstTrack.stop();

            NetworkTrailInfo trailInfo = trailInfos.remove(call);
            if (trailInfo != null) {
                TimeTracer timeTracer = findTracer(call);
                applyTimes(trailInfo, timeTracer);
                collectResult(trailInfo);
            }
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            super.callFailed(call, ioe);
            findTracer(call).firstTrack.stop();

            NetworkTrailInfo trailInfo = trailInfos.remove(call);
            if (trailInfo != null) {
                // The simple class name becomes the error code, for example
                // "SocketTimeoutException".
                trailInfo.errorlog = ioe.getMessage();
                trailInfo.errorcode = ioe.getClass().getSimpleName();
                TimeTracer timeTracer = findTracer(call);
                applyTimes(trailInfo, timeTracer);
                collectResult(trailInfo);
            }
        }

        @Override
        public void callStart(Call call) {
            super.callStart(call);
            findTracer(call).firstTrack.start();
            findTracer(call).fifthTrack.start();
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
            super.connectEnd(call, inetSocketAddress, proxy, protocol);
            // the TCP timing may already have been ended when the TLS handshake started
            if (findTracer(call).thirdTrack.stopTime == 0) {
                findTracer(call).thirdTrack.stop();
            }
        }

        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
            super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }

        @Override
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            super.connectStart(call, inetSocketAddress, proxy);
            // The record's IP fields are filled from the address chosen for this connect attempt.
            findTracer(call).thirdTrack.start();

            NetworkTrailInfo trailInfo = trailInfos.get(call);
            if (trailInfo != null) {
                trailInfo.ipaddr = inetSocketAddress.getAddress().getHostAddress();
                // A 4-byte raw address is IPv4 and gives "0"; a 16-byte IPv6 address gives "1".
                trailInfo.isipv6 = inetSocketAddress.getAddress().getAddress().length == 4 ? "0" : "1";
            }
        }

        @Override
        public void connectionAcquired(Call call, Connection connection) {
            super.connectionAcquired(call, connection);
        }

        @Override
        public void connectionReleased(Call call, Connection connection) {
            super.connectionReleased(call, connection);
        }

        @Override
        public void dnsEnd(Call call, String s, List<InetAddress> list) {
            super.dnsEnd(call, s, list);
            findTracer(call).secondTrack.stop();
        }

        @Override
        public void dnsStart(Call call, String s) {
            super.dnsStart(call, s);
            findTracer(call).secondTrack.start();
        }

        @Override
        public void requestBodyEnd(Call call, long byteCount) {
            super.requestBodyEnd(call, byteCount);
        }

        @Override
        public void requestBodyStart(Call call) {
            super.requestBodyStart(call);
        }

        @Override
        public void requestHeadersEnd(Call call, Request request) {
            super.requestHeadersEnd(call, request);
        }

        @Override
        public void requestHeadersStart(Call call) {
            super.requestHeadersStart(call);
        }

        @Override
        public void responseBodyEnd(Call call, long byteCount) {
            super.responseBodyEnd(call, byteCount);
            findTracer(call).sixthTrack.stop();
        }

        @Override
        public void responseBodyStart(Call call) {
            super.responseBodyStart(call);
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
            super.responseHeadersEnd(call, response);
        }

        @Override
        public void responseHeadersStart(Call call) {
            super.responseHeadersStart(call);
            // The first-packet time ends here, and the response-body timing starts at the same
            // instant.
            findTracer(call).fifthTrack.stop();
            findTracer(call).sixthTrack.start();
        }

        @Override
        public void secureConnectEnd(Call call, Handshake handshake) {
            super.secureConnectEnd(call, handshake);
            findTracer(call).fourthTrack.stop();
            NetworkTrailInfo trailInfo = trailInfos.get(call);
            if (trailInfo != null && handshake != null) {
                // javaName gives the protocol string, for example "TLSv1.2".
                trailInfo.tls = handshake.tlsVersion().javaName();
            }
        }

        @Override
        public void secureConnectStart(Call call) {
            super.secureConnectStart(call);
            // TCP timing ends where TLS begins, so tcptime excludes the handshake; connectEnd then
            // skips stopping it again.
            findTracer(call).thirdTrack.stop();
            findTracer(call).fourthTrack.start();
        }
    };

    public NetworkDetection(Context context, InfoProviderWrapper infoProvider, ResultHandle resultHandle, DetectionDataSender dataSender) {
        this.context = context;
        this.infoProvider = infoProvider;
        this.resultHandle = resultHandle;
        this.dataSender = dataSender;

        // The pool keeps zero idle connections, so a later probe does not reuse an earlier one's
        // connection and its DNS, TCP and TLS phases are timed again.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(0, 5, TimeUnit.SECONDS))
                .eventListener(eventListener);
        // The builder is always an OkHttpClient.Builder, so the client always comes from the
        // instrumentation's builderInit.
        httpClient = !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
        resultHolder.sessionTag = sessionId;
    }

    /**
     * Runs on an executor thread and blocks until the request completes. The record is normally
     * handed to collectResult by the listener, not by this method.
     */
    private void probeUrl(String url, String region, String type) {
        NetworkTrailInfo trailInfo = new NetworkTrailInfo();
        trailInfo.bid = sessionId;
        // Start time in local time, formatted like "2000-01-31 13:05:09".
        trailInfo.st = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        try {
            URL u = new URL(url);
            trailInfo.host = u.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        trailInfo.url = url;
        trailInfo.localdns = NetworkTrailUtil.getDnsServers(context);
        trailInfo.version = infoProvider.getAppVersion();
        trailInfo.country = infoProvider.getCountry();
        trailInfo.province = infoProvider.getProvince();
        trailInfo.city = infoProvider.getCity();
        trailInfo.clientip = infoProvider.getIp();
        trailInfo.net = Network.getNetworkTypeName(context);
        trailInfo.expensive = NetworkTrailUtil.isRoaming(context) ? "1" : "0";
        // For example, region "cn" and type "main" give "cn_main"; probeAsync passes empty
        // strings, giving "_".
        trailInfo.route = region + "_" + type;
        // OS, model, location and identity fields are filled only for non-guest users; with no
        // provider the wrapper reports guest.
        if (!infoProvider.isGuest()) {
            trailInfo.os = Build.VERSION.RELEASE;
            trailInfo.model = Build.MODEL;
            trailInfo.location = infoProvider.getLocation();
            trailInfo.deviceid = infoProvider.getDeviceId();
            trailInfo.uid = infoProvider.getUid();
            trailInfo.isp = Network.getOperatorName(context);
        }
        trailInfo.ua = Version.userAgent();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            trailInfo.errorlog = e.getMessage();
            trailInfo.errorcode = e.getClass().getSimpleName();
            collectResult(trailInfo);
            return;
        }
        Call call = httpClient.newCall(request);
        // Both entries must exist before execute, because callStart immediately dereferences the
        // tracer from findTracer.
        trailInfos.put(call, trailInfo);
        timeTracers.put(call, new TimeTracer());
        LogCat.error("TTTT", "" + url);
        Response response = null;
        try {
            // Listener callbacks fire on this thread during execute; status is written only when a
            // response comes back.
            response = call.execute();
            int responseCode = response.code();
            trailInfo.status = String.valueOf(responseCode);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null)
                response.close();
        }
    }

    /**
     * Synchronized so the add and the count check are atomic across probe threads. With
     * expectedCount 3, the first two records each trigger step and the third triggers finish.
     */
    private synchronized void collectResult(NetworkTrailInfo trailInfo) {
        resultHolder.addTrailInfo(trailInfo);
        if (resultHolder.getTrailInfos().size() == expectedCount) {
            finish();
        } else {
            resultHandle.step(resultHolder);
        }
    }

    private String buildUrl(String domain) {
        // A domain "a.b" gives "<scheme>://a.b/rest/n/system/speed", with the scheme taken from
        // NetworkTrailUtil.
        return NetworkTrailUtil.getScheme(context) + "://" + domain + SPEED_PATH;
    }

    /**
     * Returns null for a Call that probeUrl did not register.
     */
    private TimeTracer findTracer(Call call) {
        return timeTracers.get(call);
    }

    /**
     * Timing fields are copied directly, while host, address, route and error details are packed
     * into a JSON string in extend. The list is sent through the DetectionRecord singleton only
     * when a dataSender was supplied.
     */
    private void uploadRecords() {
        List<DetectionItemData> itemDatas = new ArrayList<>();
        DetectionItemData itemData;
        for (NetworkTrailInfo networkTrailInfo : resultHolder.getTrailInfos()) {
            itemData = new DetectionItemData();

            itemData.st = networkTrailInfo.st;
            itemData.url = networkTrailInfo.url;
            itemData.status = networkTrailInfo.status;
            itemData.tls = networkTrailInfo.tls;
            itemData.resptime = networkTrailInfo.resptime;
            itemData.dnstime = networkTrailInfo.dnstime;
            itemData.tcptime = networkTrailInfo.tcptime;
            itemData.ssltime = networkTrailInfo.ssltime;
            itemData.fptime = networkTrailInfo.fptime;
            itemData.rptime = networkTrailInfo.rptime;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("host", networkTrailInfo.host);
                jsonObject.put("ipaddr", networkTrailInfo.ipaddr);
                jsonObject.put("isipv6", networkTrailInfo.isipv6);
                jsonObject.put("expensive", networkTrailInfo.expensive);
                jsonObject.put("route", networkTrailInfo.route);
                jsonObject.put("errorcode", networkTrailInfo.errorcode);
                jsonObject.put("errorlog", networkTrailInfo.errorlog);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The instrumentation helper yields the object's JSON text.
            itemData.extend = NBSJSONObjectInstrumentation.toString(jsonObject);

            itemDatas.add(itemData);
        }
        if (dataSender != null){
            DetectionRecord.getInstance().sendNetMonitor(sessionId, itemDatas);
        }
    }

    private void applyTimes(NetworkTrailInfo trailInfo, TimeTracer timeTracer) {
        // Without a tracer the timing fields keep their defaults.
        if (timeTracer == null) {
            return;
        }
        trailInfo.resptime = timeTracer.firstTrack.elapsedMillis();
        trailInfo.tcptime = timeTracer.thirdTrack.elapsedMillis();
        trailInfo.ssltime = timeTracer.fourthTrack.elapsedMillis();
        trailInfo.dnstime = timeTracer.secondTrack.elapsedMillis();
        trailInfo.fptime = timeTracer.fifthTrack.elapsedMillis();
        trailInfo.rptime = timeTracer.sixthTrack.elapsedMillis();
    }

    /**
     * Called by collectResult once the expected count is reached. Results go to the handler before
     * upload. Afterwards the client's dispatcher executor and this instance's executor are shut
     * down, pooled connections are evicted and any cache is closed. Exceptions from this teardown
     * are only printed.
     */
    public void finish() {
        resultHandle.handle(resultHolder);
        uploadRecords();

        try {
            httpClient.dispatcher().executorService().shutdown();
            httpClient.connectionPool().evictAll();
            if (httpClient.cache() != null) {
                httpClient.cache().close();
            }
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must equal the number of probes queued, including those that fail early, or finish is never
     * reached.
     */
    public void setExpectedCount(int countDone) {
        this.expectedCount = countDone;
    }

    /**
     * Probes a full URL with an empty region and type.
     */
    public void probeAsync(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                probeUrl(url, "", "");
            }
        });
    }

    /**
     * The URL is built on the worker thread from the scheme and SPEED_PATH.
     */
    public void detectDomainAsync(final String domain, final String region, final String type) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = buildUrl(domain);
                probeUrl(url, region, type);
            }
        });
    }

    /**
     * Null-tolerant facade: with no provider every getter returns an empty string and isGuest
     * returns true, which suppresses the personal fields in probeUrl.
     */
    public static class InfoProviderWrapper{
        private final NetworkInfoTrackProvider provider;

        public InfoProviderWrapper(NetworkInfoTrackProvider provider) {
            this.provider = provider;
        }

        public String getCity(){
            return provider == null ? "" : provider.city();
        }

        public String getCountry(){
            return provider == null ? "" : provider.country();
        }

        public String getDeviceId(){
            return provider == null ? "" : provider.deviceId();
        }

        public String getIp(){
            return provider == null ? "" : provider.ip();
        }

        public String getLocation(){
            return provider == null ? "" : provider.location();
        }

        public String getProvince(){
            return provider == null ? "" : provider.province();
        }

        public String getUid(){
            return provider == null ? "" : provider.uid();
        }

        public String getAppVersion(){
            return provider == null ? "" : provider.appVersion();
        }

        public boolean isGuest(){
            return provider == null || provider.isGuest();
        }
    }
}
