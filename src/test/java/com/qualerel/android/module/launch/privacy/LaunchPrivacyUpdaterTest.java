/*
 * Tests LaunchPrivacyCacheManager and LaunchPrivacyUpdater with a MockWebServer answering the
 * config request. The cache keeps a privacy switch, a local agreement timestamp and a remote
 * policy timestamp for the application; initialize compares them, and PrivacyInterceptor returns 0
 * to let a route through or -1 to refuse it. update fetches the remote timestamp asynchronously,
 * so the test polls until it is stored. The cache is a single shared instance, so each test first
 * writes the values it relies on.
 */
package com.qualerel.android.module.launch.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qualerel.android.module.launch.PrivacyInterceptor;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.urlroute.core.invoke.Invoker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LaunchPrivacyUpdaterTest {

    private MockWebServer server;
    private Application app;
    private final LaunchPrivacyCacheManager cache = LaunchPrivacyCacheManager.INSTANCE;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        app = RuntimeEnvironment.getApplication();
        TestGateway.bind(app);
        // The trailing slash makes base plus type a full path, such as
        // /userextend/member/getconfig.
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Wraps a body in the response and header envelope, with a header reporting success, so the
     * client accepts it.
     */
    private static String envelope(String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"ok\"},\"body\":" + body + "}}";
    }

    private int interceptPrivacy() {
        // The interceptor is given an Invoker built on the application and null as its second
        // argument.
        return new PrivacyInterceptor().intercept(Invoker.create(app), null);
    }

    @Test
    public void newerRemotePolicyIsStoredAndTurnsTheAgreementOffAtNextStart() throws Exception {
        // The user agreed at time 1000.
        cache.savePrivacySwitch(app, true);
        cache.saveLocal(app, 1000L);
        // Switch on with a local stamp of 1000: the interceptor lets routes through.
        assertEquals(0, interceptPrivacy());
        // The remote policy stamp 2000 is newer than the local agreement at 1000.
        server.enqueue(new MockResponse().setBody(envelope("{\"timestamp\":{\"timestampPrivacyPolicy\":\"2000\"}}")));

        LaunchPrivacyUpdater.INSTANCE.update(app);
        // Polls for up to 10 seconds, idling the main looper every 10 ms, until the remote stamp
        // reads 2000.
        long end = System.currentTimeMillis() + 10000;
        while (cache.remoteTimeStamp(app) != 2000L && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2000L, cache.remoteTimeStamp(app));
        // The first request the server recorded, which must be the config request.
        RecordedRequest sent = server.takeRequest();
        assertEquals("/userextend/member/getconfig", sent.getPath());
        // The asked key is read from request.body.configs[0].
        JSONObject config = new JSONObject(sent.getBody().readUtf8()).getJSONObject("request")
                .getJSONObject("body").getJSONArray("configs").getJSONObject(0);
        assertEquals("timestampPrivacyPolicy", config.getString("key"));
        // Once the newer remote stamp is stored, the status reads -2, distinct from the 0 seen
        // when the stamps are in step.
        assertEquals(-2, cache.privacyStatus(app));

        // The next start finds the policy newer than the agreement: the agreement is withdrawn,
        // so the privacy dialog is due again and privacy-guarded routes are refused.
        cache.initialize(app);
        assertFalse(cache.privacySwitchStatus(app));
        assertEquals(-1, interceptPrivacy());
    }

    @Test
    public void initializeRecordsTheFirstAgreementAndKeepsAnUpToDateOne() {
        // Switch on and both stamps at -1: initialize must record the current time as the local
        // agreement.
        cache.savePrivacySwitch(app, true);
        cache.saveLocal(app, -1L);
        cache.saveRemote(app, -1L);
        cache.initialize(app);
        long local = cache.localTimeStamp(app);
        assertTrue(local > 0);
        assertTrue(cache.privacySwitchStatus(app));

        // A remote time that is not newer leaves the agreement in place.
        cache.saveRemote(app, local);
        // A remote stamp equal to the local one is not newer, so the status is 0 and the switch
        // stays on.
        cache.initialize(app);
        assertEquals(0, cache.privacyStatus(app));
        assertTrue(cache.privacySwitchStatus(app));

        // Switched off, nothing is recorded or changed any more.
        cache.savePrivacySwitch(app, false);
        // With the switch off, initialize leaves a local stamp of -1 untouched.
        cache.saveLocal(app, -1L);
        cache.initialize(app);
        assertEquals(-1L, cache.localTimeStamp(app));
    }
}
