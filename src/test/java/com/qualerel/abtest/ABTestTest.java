/*
 * Runs the A/B test client against a local MockWebServer. A fetch posts a request with service
 * name getabtestresult, and the results are stored and can be read back uppercased. Reading a
 * value then posts a collectexpresult report. setUp clears the static caches by reflection and
 * points the network chain at the server, so no test sees results left by another. The second test
 * calls updateResults directly to check how successive batches merge.
 */
package com.qualerel.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qualerel.abtest.entity.obj.ABTestResult;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.velralio.base.BaseApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ABTestTest {
    /**
     * A new server is made for every test, and tearDown shuts it down.
     */
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which getPort then supplies for the base
        // address.
        server.start(InetAddress.getLoopbackAddress(), 0);
        app = RuntimeEnvironment.getApplication();
        BaseApplication.context = app;
        // Dropping the cache instance and clearing both static result stores keeps results from an
        // earlier test out of this one.
        Cache.instance = null;
        ((ArrayList<?>) field("cachedResults").get(null)).clear();
        ((Map<?, ?>) field("resultCache").get(null)).clear();
        ChainContext.init(app);
        WrapperConfig config = new WrapperConfig();
        config.setAccount(new WrapperConfig.RequestAccount("v1", "account-id", "account-key"));
        config.setClientInfoFactory(new WrapperConfig.RequestClientInfoFactory() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("deviceId", "d1");
            }
        });
        // Requests built by the chain take their account and the deviceId header from this config.
        ChainContext.bindWrapperConfig(config);
        // The back end's base address is this setting, pointed at the local server.
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Each service type is appended to the base, e.g. type getabtestresult becomes base +
        // "getabtestresult".
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void testValueIsFetchedStoredReadAndReported() throws Exception {
        // Responses are served in the order they were queued. The first answers the fetch with one
        // result, exp1 = b. The second answers the later report with a null body.
        server.enqueue(new MockResponse().setBody(envelope("{\"results\":[{\"key\":\"exp1\",\"value\":\"b\"}]}")));
        server.enqueue(new MockResponse().setBody(envelope("null")));

        ABTest.fetchConfig(app);
        RecordedRequest fetch = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("getabtestresult", serviceName(fetch));
        // The fetch finishes asynchronously, so the test waits until cachedResults is filled
        // before reading.
        awaitResults();

        // Read back from the stored file, not from memory.
        ((ArrayList<?>) field("cachedResults").get(null)).clear();
        // The stored "b" comes back as "B".
        assertEquals("B", ABTest.getTestValue(app, "exp1"));
        // An empty key has no result and gets "Z", the same value getCachedValue returns for an
        // unknown key.
        assertEquals("Z", ABTest.getTestValue(app, ""));

        // The report is the second request the server records, and it is taken only after the
        // reads above.
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        JSONObject body = new JSONObject(report.getBody().readUtf8()).getJSONObject("request");
        assertEquals("collectexpresult", body.getJSONObject("header").getString("serviceName"));
        assertEquals("exp1", body.getJSONObject("body").getString("expNo"));
        assertEquals("B", body.getJSONObject("body").getString("result"));
    }

    @Test
    public void newResultsWinAndKnownOnesAreKeptAndCachedValuesRefreshed() {
        ABTest.updateResults(app, list("a", "A", "b", "B"));
        assertEquals("A", ABTest.getCachedValue("a"));

        // The batches are a→A, b→B first, then b→C, a→D, then c→E alone.
        ABTest.updateResults(app, list("b", "C", "a", "D"));
        ABTest.updateResults(app, list("c", "E"));

        assertEquals("D", ABTest.getCachedValue("a"));
        ArrayList<ABTestResult> results = ABTest.getResults(app);
        // Three distinct keys survive the merges, and c from the newest batch sits at index 0, so
        // newer results go to the front.
        assertEquals(3, results.size());
        assertEquals("c", results.get(0).key);
        // b was rewritten to C in the second batch and kept through the third, which did not
        // mention it.
        assertEquals("C", ABTest.getCachedValue("b"));
        assertEquals("Z", ABTest.getCachedValue("unknown"));
    }

    /**
     * The arguments are read as key, value pairs. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static ArrayList<ABTestResult> list(String... keyValues) {
        ArrayList<ABTestResult> list = new ArrayList<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            ABTestResult r = new ABTestResult();
            r.key = keyValues[i];
            r.value = keyValues[i + 1];
            list.add(r);
        }
        return list;
    }

    /**
     * Polls for up to 10 seconds. Idling the main looper runs the tasks posted there, and the
     * sleep gives background threads time to finish. The test fails if no result arrived by then.
     */
    private void awaitResults() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (((ArrayList<?>) fieldValue("cachedResults")).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(!((ArrayList<?>) fieldValue("cachedResults")).isEmpty());
    }

    /**
     * Reads a static field of ABTest and turns the checked exception into an AssertionError, so
     * callers need no throws clause.
     */
    private static Object fieldValue(String name) {
        try {
            return field(name).get(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Private static fields of ABTest are reached by reflection. A renamed field fails the test
     * with an AssertionError instead of yielding null.
     */
    private static Field field(String name) {
        try {
            Field field = ABTest.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reading the recorded body consumes it, so each request's body can be read this way only
     * once.
     */
    private static String serviceName(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().readUtf8()).getJSONObject("request").getJSONObject("header").getString("serviceName");
    }

    /**
     * Wraps a body in the response shape the client parses, with rspType "0" and rspCode "0000".
     * The body is inserted as is, so it must already be JSON, e.g. "null".
     */
    private static String envelope(String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"ok\"},\"body\":" + body + "}}";
    }
}
