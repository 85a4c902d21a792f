/*
 * Robolectric tests for TrendClient's batching of points. setUp starts a MockWebServer and gives
 * ChainContext an account, client headers, encryption on, and a URL controller that resolves every
 * address type against the server. init registers the shared TrendClient with a provider, a
 * controller (discard -1, a per-flush maximum, interval 5000) and a listener recording each
 * commit. TrendSample points carry an index "i", and bodies are checked by counting table-name
 * occurrences. init runs again in the last test to lower the per-flush maximum.
 */
package com.qualerel.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.qualerel.trend.entity.TrendTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TrendClientTest {
    private MockWebServer server;
    /**
     * Each listener call, stored as [index, size, discard]; a new list for every test instance.
     */
    private final List<List<Integer>> commits = new ArrayList<>();

    public static class TrendSample extends TrendCommand {
        /**
         * The table name appears once per point in a sent body, which is what count measures.
         */
        private static final TrendTable SAMPLE = new TrendTable("client.test.sample", "1");

        public TrendSample(TrendClient client) {
            super(client);
        }

        public TrendSample index(int i) {
            // Tags each point so a body can be searched for "i":"n".
            put("i", String.valueOf(i));
            return this;
        }

        @Override
        public TrendTable trend() {
            return SAMPLE;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        ChainContext.init(RuntimeEnvironment.getApplication());
        WrapperConfig config = new WrapperConfig();
        config.setAccount(new WrapperConfig.RequestAccount("v1", "account-id", "account-key"));
        config.setClientInfoFactory(new WrapperConfig.RequestClientInfoFactory() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("deviceId", "d1");
            }
        });
        ChainContext.bindWrapperConfig(config);
        // The back end's base address is this setting, pointed at the local server.
        final String base = server.url("/").toString();
        // The URL for any type is the server base followed by that type string.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        init(150);
    }

    /**
     * perMax caps how many points one flush sends; calling init again replaces the controller and
     * listener.
     */
    private void init(final int perMax) {
        TrendProvider provider = new TrendProvider() {
            public String systemCode() { return "sys-code"; }
            public String versionType() { return "android"; }
            public String versionNumber() { return "1.0"; }
            public String refId() { return "ref"; }
            public String area() { return "||"; }
            public String manufacturer() { return "maker"; }
            public String networkType() { return "wifi"; }
        };
        TrendClient.getInstance().initWithOptions(RuntimeEnvironment.getApplication(), provider, new TrendController() {
            @Override
            public int discard() {
                return -1;
            }

            @Override
            public int perMax() {
                return perMax;
            }

            @Override
            public long space() {
                // Matches the 5 s the interval test advances the main looper by before expecting a
                // send.
                return 5000;
            }
        }, (index, size, discard) -> commits.add(Arrays.asList(index, size, discard)));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static int count(String text, String part) {
        // Pattern.quote makes the dots literal, and limit -1 keeps trailing empty pieces so a
        // match at the end counts; "a.b x a.b" splits into 3 pieces, giving 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void postedPointsAreSentTogetherWhenTheIntervalEnds() throws Exception {
        TrendClient.start();
        TrendClient.newCommand(TrendSample.class).index(1).post();
        TrendClient.newCommand(TrendSample.class).index(2).post();
        // Posted points wait for the interval; nothing is sent within 300 ms.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));

        // Advancing 5 s reaches the controller's 5000 interval and triggers the batched send.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/clienttracelog/Client/TrendHandler.ashx", request.getPath());
        String body = request.getBody().readUtf8();
        assertEquals(2, count(body, "client.test.sample"));
        assertTrue(body.contains("\"i\":\"1\"") && body.contains("\"i\":\"2\""));
    }

    @Test
    public void flushSendsOnlyTheNewest150AndNothingWhenEmptyWhileCommitSendsAtOnce() throws Exception {
        for (int i = 0; i < 200; i++) {
            TrendClient.newCommand(TrendSample.class).index(i).post();
        }
        TrendClient.flushAll();
        // 200 points with a cap of 150 keep the newest: indexes 50 through 199, dropping 0 through
        // 49.
        String body = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
        assertEquals(150, count(body, "client.test.sample"));
        assertTrue(body.contains("\"i\":\"50\"") && body.contains("\"i\":\"199\""));
        assertFalse(body.contains("\"i\":\"49\""));

        // With nothing stored this flush sends nothing, so the next request is the commit.
        TrendClient.flushAll();
        // commit sends this one point at once instead of waiting for a flush.
        TrendClient.newCommand(TrendSample.class).index(7).commit();
        body = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
        assertEquals(1, count(body, "client.test.sample"));
        assertTrue(body.contains("\"i\":\"7\""));
        // The earlier empty flush indeed sent nothing, so no request is left.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void flushKeepsToTheControllersLimitSendsTheProviderInfoAndTellsTheListener() throws Exception {
        // Lowers the per-flush cap to 3 for this test.
        init(3);
        for (int i = 0; i < 5; i++) {
            TrendClient.newCommand(TrendSample.class).index(i).post();
        }
        TrendClient.flushAll();
        String body = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
        // 5 posted with a cap of 3: three go out and point 1 is among those dropped.
        assertEquals(3, count(body, "client.test.sample"));
        assertFalse(body.contains("\"i\":\"1\""));
        // The provider's values travel in the same body as the points.
        assertTrue(body.contains("\"systemCode\":\"sys-code\"") && body.contains("\"manufacturer\":\"maker\""));

        TrendClient.newCommand(TrendSample.class).index(5).post();
        TrendClient.flushAll();
        // First flush: index 0, 3 sent, 2 discarded (5 - 3); second: index 1, 1 sent, 0 discarded.
        assertEquals(Arrays.asList(Arrays.asList(0, 3, 2), Arrays.asList(1, 1, 0)), commits);
    }
}
