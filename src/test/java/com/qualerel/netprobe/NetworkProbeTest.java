/*
 * Exercises NetworkProbe.probeAll over real loopback sockets. Each test passes URLs and a
 * callback, waits on a latch for the single callback, then reads the map it receives, keyed by the
 * given URL strings. Each Result holds a DNS part, a GET part and a POST part. The first test
 * mixes a live server, a closed port and a string with no scheme; the second uses a server that
 * accepts connections and never replies.
 */
package com.qualerel.netprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class NetworkProbeTest {

    @Test
    public void probeAllRecordsDnsGetAndPostPerUrl() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // GET gets 200 with "pong" and every other method gets 404 with "gone", so the
                // probe's POST should report 404.
                return "GET".equals(request.getMethod())
                        ? new MockResponse().setBody("pong")
                        : new MockResponse().setResponseCode(404).setBody("gone");
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Started only to obtain a free port, then shut down, so its URL is refused on connect.
        MockWebServer closed = new MockWebServer();
        closed.start(InetAddress.getLoopbackAddress(), 0);
        String up = server.url("/perf_collect").toString();
        String down = closed.url("/perf_collect").toString();
        closed.shutdown();

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Map<String, ProbeCallback.Result>> results = new AtomicReference<>();
        NetworkProbe.getInstance().probeAll(new String[]{up, down, "no-scheme"}, r -> {
            results.set(r);
            done.countDown();
        });
        // The wait is bounded at 20 s, so a stuck probe fails the test instead of hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        server.shutdown();

        ProbeCallback.Result ok = results.get().get(up);
        assertTrue(ok.isSuccess());
        assertTrue(ok.getDns().isSuccess());
        // The DNS part must include the address the server's host name resolves to.
        assertTrue(ok.getDns().getAddresses().contains(InetAddress.getByName(server.getHostName()).getHostAddress()));
        assertEquals(200, ok.getHttpGet().getStatusCode());
        assertEquals("pong", ok.getHttpGet().getBody());
        // An error status still counts as a response; the body then carries the exception message.
        assertTrue(ok.getHttpPost().isSuccess());
        assertEquals(404, ok.getHttpPost().getStatusCode());
        assertTrue(ok.getHttpPost().getBody().contains(up));

        ProbeCallback.Result refused = results.get().get(down);
        // A refused connection still leaves the overall result successful. Only the GET and POST
        // parts fail, each with status code -1.
        assertTrue(refused.isSuccess());
        assertFalse(refused.getHttpGet().isSuccess());
        assertEquals(-1, refused.getHttpGet().getStatusCode());
        assertEquals(-1, refused.getHttpPost().getStatusCode());

        ProbeCallback.Result bad = results.get().get("no-scheme");
        // A string with no scheme fails the whole result, and its error is a
        // MalformedURLException.
        assertFalse(bad.isSuccess());
        assertTrue(bad.getError() instanceof MalformedURLException);
    }

    @Test
    public void aHostThatAcceptsButNeverAnswersTimesOutAndTheBatchStillReports() throws Exception {
        MockWebServer silent = new MockWebServer();
        silent.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // NO_RESPONSE keeps the connection open without sending anything, so the client
                // can only give up by timing out.
                return new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
            }
        });
        silent.start(InetAddress.getLoopbackAddress(), 0);
        String url = silent.url("/perf_collect").toString();

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Map<String, ProbeCallback.Result>> results = new AtomicReference<>();
        NetworkProbe.getInstance().probeAll(new String[]{url}, r -> {
            results.set(r);
            done.countDown();
        });
        // 40 s leaves room for both the GET and the POST to time out before the batch reports.
        assertTrue(done.await(40, TimeUnit.SECONDS));
        silent.shutdown();

        ProbeCallback.Result result = results.get().get(url);
        assertTrue(result.getHttpGet().getError() instanceof SocketTimeoutException);
        assertEquals(-1, result.getHttpPost().getStatusCode());
    }
}
