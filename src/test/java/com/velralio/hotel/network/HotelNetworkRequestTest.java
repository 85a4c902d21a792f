/*
 * Sends a hotel request end to end through NetService and its OkHttp client to a local
 * MockWebServer and checks both directions. setUp starts the server, adds the BouncyCastle
 * provider, points the Api enum at the server and initialises the services before any send; send
 * builds a BaseRequest for Api.detail and blocks in Recorder.await until an end callback fires.
 * Responses are queued gzipped so the parser accepts them. Further tests cover the holiday
 * calendar fetch, the connectivity broadcast dispatcher and the client's hostname verifier.
 */
package com.velralio.hotel.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelproxy.view.calendar.CalendarHttpUtil;
import com.velralio.android.hotelproxy.view.calendar.GetStatutoryHoliday;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.NetService;
import com.velralio.base.service.ServiceCenter;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.hotel.network.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.network.framework.net.util.NetworkStateDispatcher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A hotel request through the net service that the app registers at start (ServiceCenter.initLibs),
 * its framework (process, OkRequest, ELongOkHttp) and parser, against a local server in the form
 * the parser reads: a gzip body of JSON with IsError and ErrorMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelNetworkRequestTest {

    /**
     * Endpoint description the framework reads: the base URL is set per test, the name becomes the
     * path after it, and the request goes out as a POST body.
     */
    enum Api implements IHusky {
        detail;
        /**
         * The single constant keeps this field across tests, so setUp resets it to each run's
         * server port.
         */
        String url;

        public String getUrl() { return url; }

        public void setUrl(String url) { this.url = url; }

        public String getName() { return "hotel/detail"; }

        public ReqType getType() { return ReqType.JAVA_POST_BODY; }

        public int getQueneLev() { return 2; }
    }

    /**
     * A public field lets the JSON parser fill hotelName from the response body.
     */
    public static class HotelResp extends BaseResponse<Object> {
        public String hotelName;
    }

    /**
     * Records which callback fired: onSuccess and onFailure open the latch, while onResponse only
     * keeps the parsed body, so a test can inspect the response even when the outcome is a
     * failure.
     */
    static class Recorder extends ResponseCallBack<HotelResp> {
        final CountDownLatch done = new CountDownLatch(1);
        HotelResp success;
        HotelResp response;
        String failure;

        public void onSuccess(HotelResp r) { success = r; done.countDown(); }

        public void onFailure(String message) { failure = message; done.countDown(); }

        public void onResponse(HotelResp r) { response = r; }

        /**
         * Callbacks delivered on the main thread run only when the Robolectric looper is idled, so
         * this idles it in 10 ms steps for up to 10 seconds; the assertion fails the test if
         * neither end callback came.
         */
        Recorder await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (done.getCount() > 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(10, TimeUnit.MILLISECONDS);
            }
            // A last idle runs main-thread tasks still queued when the latch opened, before the
            // fields are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, done.getCount());
            return this;
        }
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port, read back later with getPort.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Android's platform provider "BC" does AES/ECB/PKCS7Padding; the test JVM gets it here.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        // With the trailing slash, this base plus the name hotel/detail gives the path asserted in
        // the first test.
        Api.detail.setUrl("http://127.0.0.1:" + server.getPort() + "/");
        ServiceCenter.initLibs();
        // NetConfig.init and the app's session client: set by the app's start (hotel/appLike).
        ELongOkHttp.getInstance().setReportListener(log -> { });
        NetService.getNetService().setLaunchEnd();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    /**
     * Each call sends one request with hotelId 90001 and waits for its outcome, so a response
     * should be enqueued first.
     */
    private Recorder send() throws InterruptedException {
        BaseRequest<HotelResp> request = new BaseRequest<>(Api.detail, HotelResp.class);
        request.addParam("hotelId", "90001");
        Recorder recorder = new Recorder();
        NetService.getNetService().execute(request, recorder);
        return recorder.await();
    }

    /**
     * Closing the stream in try-with-resources writes the gzip trailer before the bytes are taken.
     */
    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private void respond(String json) throws Exception {
        // MockWebServer answers requests in queue order, one queued response per request.
        server.enqueue(new MockResponse().setBody(new Buffer().write(gzip(json))));
    }

    @Test
    public void requestIsSentEncryptedAndTheResponseParsed() throws Exception {
        // IsError false with an empty ErrorMessage counts as success, and hotelName lands in
        // HotelResp.
        respond("{\"IsError\":false,\"ErrorMessage\":\"\",\"hotelName\":\"Lakeside\"}");
        Recorder r = send();
        assertEquals("Lakeside", r.success.hotelName);

        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", recorded.getMethod());
        assertEquals("/hotel/detail", recorded.getPath());
        assertEquals("application/x-gzip", recorded.getHeader("Content-Type"));
        assertEquals("gzip", recorded.getHeader("compress"));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // The request body is gzip as well; unzipping it gives the JSON envelope with the sv, data
        // and key fields.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(recorded.getBody().readByteArray()))) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) plain.write(buf, 0, n);
        }
        JSONObject sent = JSON.parseObject(plain.toString("UTF-8"));
        assertEquals(2, sent.getIntValue("sv"));
        // The 344 below follows from Base64 of 256 bytes: 256 / 3 rounds up to 86 groups of four
        // characters.
        assertTrue(sent.getString("data").length() > 0);
        // The AES key goes RSA-encrypted: 256 bytes for the 2048-bit key, in Base64.
        assertEquals(344, sent.getString("key").length());
    }

    @Test
    public void businessErrorAndHttpErrorReachTheCallerAsFailures() throws Exception {
        // IsError true turns the call into a failure carrying ErrorMessage, while onResponse still
        // receives the parsed body with its error flag set.
        respond("{\"IsError\":true,\"ErrorMessage\":\"no rooms left\"}");
        Recorder r = send();
        assertEquals("no rooms left", r.failure);
        assertNull(r.success);
        assertTrue(r.response.isIsError());

        // An HTTP 503 never reaches the parser: the failure text is the status line's reason
        // phrase, and no response body is reported.
        server.enqueue(new MockResponse().setResponseCode(503).setStatus("HTTP/1.1 503 Busy"));
        r = send();
        assertEquals("Busy", r.failure);
        assertNull(r.response);
    }

    @Test
    public void holidayCalendarIsFetchedAndItsDaysNormalized() throws Exception {
        // The calendar's service address is relative to the API base, here the local server.
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
        // The day string has a single-digit month and day; the result is checked below in
        // zero-padded form.
        respond("{\"IsError\":false,\"data\":[{\"day\":\"2026-1-1\",\"status\":1,\"holiday\":\"New Year\"}]}");
        CountDownLatch done = new CountDownLatch(1);
        List<GetStatutoryHoliday.StatutoryHoliday> days = new ArrayList<>();
        CalendarHttpUtil.getInstance().fetchHolidays(RuntimeEnvironment.getApplication(), new CalendarHttpUtil.ReponseCallBack<GetStatutoryHoliday.StatutoryHoliday>() {
            public void onError(String error) { done.countDown(); }

            public void onSuccess(List<GetStatutoryHoliday.StatutoryHoliday> result) { days.addAll(result); done.countDown(); }
        });
        // Same wait as Recorder.await; onError also opens the latch, so an error shows up as an
        // empty list.
        for (long end = System.currentTimeMillis() + 10000; done.getCount() > 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(10, TimeUnit.MILLISECONDS);
        }
        // tearDown clears the app.hotelApiBase property so later tests do not send calendar calls
        // to this server.
        assertEquals("/mtools/getCalendarInfoList", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals(1, days.size());
        assertEquals("2026-01-01", days.get(0).day);
    }

    @Test
    public void connectivityBroadcastReachesTheWatchers() {
        List<String> events = new ArrayList<>();
        // The watcher logs each callback as a string so the assertions can check which ones fired.
        NetworkStateDispatcher.getInstance().addWatcher(new NetworkStateDispatcher.NetworkStateWatcher() {
            public void onNetworkAvailable(NetworkInfo info) { events.add("available"); }

            public void onNetworkUnAvailable() { events.add("unavailable"); }

            public void onNetworkTypeChanged(NetworkInfo oldInfo, int newType) { events.add("type" + newType); }
        });
        // The dispatcher's receiver runs only once the main looper is idled, hence the idle right
        // after.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        assertTrue(events.toString(), events.contains("available"));
        // The expected type comes from Robolectric's default active network rather than a fixed
        // constant.
        assertTrue(events.toString(), events.contains("type" + cm.getActiveNetworkInfo().getType()));
    }

    /** A server certificate that names api.other.example alone. */
    private static final String OTHER_HOST_CERT =
            "-----BEGIN CERTIFICATE-----\n"
            + "MIIBrTCCAVOgAwIBAgIUOaUTwlBelz1QR1EFfA1UwLR/uTUwCgYIKoZIzj0EAwIw\n"
            + "HDEaMBgGA1UEAwwRYXBpLm90aGVyLmV4YW1wbGUwIBcNMjYxMjE4MDUzMjA1WhgP\n"
            + "MjEyNjExMjQwNTMyMDVaMBwxGjAYBgNVBAMMEWFwaS5vdGhlci5leGFtcGxlMFkw\n"
            + "EwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEZYqiJHaTAEFkwZm1OrMviJQrHOQaQs2H\n"
            + "y2gkqTYBbnpDqyBKud+PDAHeDvkGYBFSrLACCeT10kH+HjTsLfmlO6NxMG8wHQYD\n"
            + "VR0OBBYEFGLdXxYc8jOEl/6qUfDa9gmO49DYMB8GA1UdIwQYMBaAFGLdXxYc8jOE\n"
            + "l/6qUfDa9gmO49DYMA8GA1UdEwEB/wQFMAMBAf8wHAYDVR0RBBUwE4IRYXBpLm90\n"
            + "aGVyLmV4YW1wbGUwCgYIKoZIzj0EAwIDSAAwRQIhAPDhnCp0kGDdYQZa/gI/7ArP\n"
            + "PCGur+E7jc/LZtCBzj9fAiA2Bmz5lCCP1Uf+RKKtKOI7GibEItRtgEZUY3sLjh4Z\n"
            + "Lw==\n"
            + "-----END CERTIFICATE-----\n";

    @Test
    public void httpsAcceptsOnlyTheHostThatTheCertificateNames() throws Exception {
        // The client field is private, so reflection reads the hostname verifier actually
        // installed on it.
        Field field = ELongOkHttp.class.getDeclaredField("client");
        field.setAccessible(true);
        HostnameVerifier verifier = ((OkHttpClient) field.get(ELongOkHttp.getInstance())).hostnameVerifier();
        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(OTHER_HOST_CERT.getBytes(StandardCharsets.US_ASCII)));
        // The proxy session answers getPeerCertificates with the test certificate and null for
        // every other method.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class[]{SSLSession.class},
                (proxy, method, args) -> "getPeerCertificates".equals(method.getName()) ? new Certificate[]{cert} : null);
        // The host the certificate names passes, and any other host fails, so the verifier checks
        // the requested host against the certificate rather than accepting all.
        assertTrue(verifier.verify("api.other.example", session));
        assertFalse(verifier.verify("hotel.example", session));
    }
}
