/*
 * Checks that TuringManager reports the device risk token to the back end. A loopback
 * MockWebServer plays the back end, and the chain's URL controller sends every request type there.
 * TuringManager is a singleton, so its state lasts across tests, and the shared Provider supplies
 * a member id that each test changes. Each test queues one reply per upload it expects, starts an
 * upload, and then polls the server while pumping the main looper, so that work posted back to the
 * main thread can finish.
 */
package com.qualerel.turing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qualerel.cache.Cache;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.TestGateway;
import com.qualerel.turing.provider.ITuringProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The device risk token, fetched through the risk SDK and reported to the back end (a local
 * server that the URL controller points at).
 */
@RunWith(RobolectricTestRunner.class)
public class TuringManagerTest {
    /**
     * A reply with an ok header and an empty body. One is queued for each upload a test expects.
     */
    private static final String ENVELOPE = "{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"ok\"},\"body\":{}}}";
    private MockWebServer server;
    private Application app;
    private final Provider provider = new Provider();

    static class Provider implements ITuringProvider {
        /**
         * Starts empty. Each test sets a fresh nanoTime-based id, so an upload already recorded
         * for an earlier member cannot suppress this test's upload.
         */
        String memberId = "";

        @Override
        public String getMemberId() {
            return memberId;
        }

        @Override
        public String getAppType() {
            return "android";
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which the URL controller then reads back.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Drops the shared Cache singleton so that it is rebuilt for this test's application
        // rather than reused from an earlier test.
        Cache.instance = null;
        TestGateway.bind(app);
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Maps each request type onto a path of the local server. For example, type
        // "risk/turing/upload" becomes the path "/risk/turing/upload".
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the server has a request or the wait is over. */
    private RecordedRequest awaitUpload(long waitMillis) throws InterruptedException {
        // Each pass idles the main looper and then waits up to 20 ms for a request, so a 5000 ms
        // wait allows about 250 passes. It returns null if nothing arrives in time.
        long end = System.currentTimeMillis() + waitMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void initReportsTheDeviceRiskTokenToTheBackEnd() throws Exception {
        server.enqueue(new MockResponse().setBody(ENVELOPE));
        provider.memberId = "m-" + System.nanoTime();

        TuringManager.INSTANCE.init2(app, provider);

        RecordedRequest upload = awaitUpload(5000);
        assertNotNull(upload);
        assertEquals("/risk/turing/upload", upload.getPath());
        // The payload sits under request.body of the JSON envelope.
        JSONObject sent = new JSONObject(upload.getBody().readUtf8()).getJSONObject("request").getJSONObject("body");
        // The token must be exactly 64 lowercase hex characters.
        assertTrue(sent.getString("deviceToken").matches("[0-9a-f]{64}"));
        assertEquals("android", sent.getString("client"));
        // The token that was sent must equal the one getDeviceToken returns afterwards.
        assertEquals(sent.getString("deviceToken"), TuringManager.getDeviceToken(app));
    }

    @Test
    public void uploadIsSkippedForTheSameMemberAndRepeatedForAnother() throws Exception {
        server.enqueue(new MockResponse().setBody(ENVELOPE));
        server.enqueue(new MockResponse().setBody(ENVELOPE));
        provider.memberId = "m-" + System.nanoTime();
        TuringManager.INSTANCE.init2(app, provider);
        assertNotNull(awaitUpload(5000));
        // The upload counts as done once its send has returned on the worker thread.
        awaitUpload(300);

        TuringManager.upload(app);
        // A null here means no request reached the server within 500 ms, so the repeat for the
        // same member was not sent.
        assertNull(awaitUpload(500));

        // A different member id makes the same call send a new upload, which consumes the second
        // queued reply.
        provider.memberId = "other-" + System.nanoTime();
        TuringManager.upload(app);
        assertNotNull(awaitUpload(5000));
    }
}
