/*
 * Robolectric tests of the DNS client against a local MockWebServer. Setup resets the shared Cache
 * singleton, binds the test gateway, and initialises the client twice around deleting both caches,
 * so each test starts from empty mapping and result caches. One test pulls a host list through the
 * updater and follows it into the preset pack and the cached route. The other checks that a failed
 * heartbeat disqualifies an address and that an IP route without a domain is refused.
 */
package com.qualerel.dnsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.qualerel.cache.Cache;
import com.qualerel.dnsclient.entity.resbody.DnsBody;
import com.qualerel.dnsclient.heart.HeartBeat;
import com.qualerel.dnsclient.preset.DnsPack;
import com.qualerel.dnsclient.preset.DnsPatch;
import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.net.exception.ErrorCode;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.TestGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DnsClientTest {

    private MockWebServer server;
    private Application app;
    private DnsClient client;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which is read back later through getPort.
        server.start(InetAddress.getLoopbackAddress(), 0);
        app = RuntimeEnvironment.getApplication();
        // Clears the shared cache instance so state written by an earlier test is not reused.
        Cache.instance = null;
        TestGateway.bind(app);
        client = DnsClient.getInstance();
        client.init(app);
        client.getCache().getMappingCache().delete();
        client.getCache().getResultCache().delete();
        // The second init runs after the deletes so the client loads from the now empty caches.
        client.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pulledUpdateBecomesThePresetPackAndTheCachedRouteIsResolvedAtStart() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\"},"
                + "\"body\":{\"hostList\":[{\"domain\":\"gateway-one.example\","
                + "\"ipList\":[{\"ip\":\"127.0.0.1\",\"r\":\"1\",\"t\":\"1\"}]}]}}}"));
        // The resolver address is a setting; its host is bound to this machine.
        client.getUpdater().setAddress("http://resolver.test:" + server.getPort() + "/1001/d", new String[]{"127.0.0.1"});
        assertTrue(client.getUpdater().needsUpdate());

        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<DnsBody> pulled = new AtomicReference<>();
        // The callback may run off the test thread, hence the latch and the AtomicReference that
        // hand the body back.
        client.updateWithCallback(body -> {
            pulled.set(body);
            done.countDown();
        }, true);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        assertEquals("/1001/d", sent.getPath());
        // The Host header keeps the configured name even though the connection went to the bound
        // IP, because the server listens only on loopback.
        assertEquals("resolver.test:" + server.getPort(), sent.getHeader("Host"));
        assertEquals("gateway-one.example", pulled.get().hostList.get(0).domain);
        assertFalse(client.getUpdater().needsUpdate());

        DnsPack pack = client.getLoader().loadPack();
        // The second domain is not in the response, so the pack is expected to keep domains beyond
        // those just pulled.
        assertEquals(Arrays.asList("gateway-one.example", "gateway-two.example"), pack.getDomains());
        List<DnsPatch> patches = pack.getPatchMap().get("gateway-one.example");
        assertEquals(1, patches.size());
        assertEquals("127.0.0.1", patches.get(0).ip);
        assertEquals("1", patches.get(0).r);
        assertEquals("1", patches.get(0).t);

        client.updateDnsInfo(new DnsCallback.DnsInfo("127.0.0.1", "gateway-one.example", true), true);
        // Initialising again reads the route back from the cache, which the following assertions
        // check.
        client.init(app);
        DnsCallback.DnsInfo info = client.getDnsInfo();
        assertEquals("127.0.0.1", info.getRequestHost());
        assertEquals("gateway-one.example", info.getBindDomain());
        assertTrue(info.isUseIp());
    }

    @Test
    public void failedHeartbeatRejectsTheAddressAndTheCurrentRouteStays() throws Exception {
        DnsCallback.DnsInfo current = client.getDnsInfo();

        // Nothing listens on this machine's https port, so a heartbeat bound to it fails.
        try {
            HeartBeat.sendHeartBeat("127.0.0.1", "gateway-one.example");
            fail();
        } catch (HttpException e) {
            assertEquals(ErrorCode.ERROR_CODE_CONNECTION, e.getErrorCode());
        }
        DnsPatch patch = new DnsPatch();
        patch.ip = "127.0.0.1";
        patch.r = "1";
        // RecommendIpPlugin is an inner class, so it is created through the processor instance.
        // After the failed heartbeat, the same IP no longer matches.
        assertFalse(client.getProcessor().new RecommendIpPlugin("Recommend").matches(patch, "gateway-one.example"));

        // An IP route without the domain to bind is refused, and nothing is cached.
        client.updateDnsInfo(new DnsCallback.DnsInfo("127.0.0.2", "", true), true);
        // assertSame checks that the very same object is kept, not just an equal one.
        assertSame(current, client.getDnsInfo());
        assertNull(client.getCache().getDnsInfo());
    }
}
