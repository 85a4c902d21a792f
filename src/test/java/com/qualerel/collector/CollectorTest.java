/*
 * Sends one collector record to a local MockWebServer and checks the query that arrives. setUp
 * points the collector at the server through the collector.url system property, then initialises
 * ChainContext and Collector with a fixed IBasicInfo whose device id and latitude show up in the
 * request. tearDown clears the property so that no later code reads the address of a stopped
 * server.
 */
package com.qualerel.collector;

import static org.junit.Assert.assertEquals;

import com.qualerel.collector.entity.IBasicInfo;
import com.qualerel.netframe.chain.ChainContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CollectorTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("collector.url", server.url("/collect").toString());
        ChainContext.init(RuntimeEnvironment.getApplication());
        Collector.init(new BasicInfo(), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("collector.url");
        server.shutdown();
    }

    @Test
    public void committedEntityIsSentWithGeohashAndBasicInfo() throws Exception {
        // One queued empty response answers the single request the commit makes.
        server.enqueue(new MockResponse());
        CollectorClient.createEntity()
                .product("hotel")
                .productSub("")                 // empty values are not recorded
                .geoFrom("57.64911,10.40744")   // latitude first
                .geoTo("31.23,121.47,5")        // not a pair: dropped
                .orderId("o-1")
                .commit();

        // Waits up to five seconds. If nothing arrives, takeRequest returns null and the test
        // fails on the next line.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        HttpUrl record = request.getRequestUrl();
        assertEquals("GET", request.getMethod());
        assertEquals("/collect", record.encodedPath());
        assertEquals("hotel", record.queryParameter("p"));
        // An 8-character value built from the from-coordinates. The three-part geoTo and the empty
        // productSub add no gt or ps parameter.
        assertEquals("u4pruydq", record.queryParameter("gf"));
        assertEquals("o-1", record.queryParameter("o"));
        assertEquals(null, record.queryParameter("ps"));
        assertEquals(null, record.queryParameter("gt"));
        // di and lat come from BasicInfo, not from the entity.
        assertEquals("dev-1", record.queryParameter("di"));
        assertEquals("57.6", record.queryParameter("lat"));
        // Signed with HmacSHA1 under the basic info's token.
        assertEquals(40, record.queryParameter("sign").length());
    }

    /**
     * Fixed values for every basic-info field; the asserts check only deviceId and latitude
     * directly.
     */
    private static class BasicInfo implements IBasicInfo {
        public String mobilePlatform() { return "a"; }
        public String dataSource() { return "ta"; }
        public String version() { return "1"; }
        public String deviceId() { return "dev-1"; }
        public String deviceModel() { return "m"; }
        public String manufacturer() { return "x"; }
        public String memberId() { return "42"; }
        public String nationId() { return "1"; }
        public String cityId() { return "321"; }
        public double longitude() { return 10.4; }
        public double latitude() { return 57.6; }
        public String sessionId() { return "s"; }
        public String token() { return "key"; }
        public String signature() { return null; }
    }
}
