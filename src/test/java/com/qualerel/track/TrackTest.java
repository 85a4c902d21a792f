/*
 * Robolectric tests for the tracking pipeline. setUp clears Track's static instance by reflection
 * and starts a MockWebServer. It wraps a DefaultTrackSender in an ITrackSender that keeps each
 * record URL's path but sends it to the server. Tests either go through Track, whose static
 * provider and sender must be set before getInstance, or build an NTrack directly with the
 * fixed-value Provider. NTrack.flushThreshold is static, so tearDown puts it back. awaitRequest
 * advances the main looper's fake clock for tests whose sends wait on it.
 */
package com.qualerel.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.qualerel.crypto.Crypto;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Tracking records built by NTrack and posted by DefaultTrackSender to a local server; the sender
 * handed to Track keeps each record's path and points its host at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {
    private MockWebServer server;
    private Application app;
    /**
     * Shared by every test; a send that throws returns null instead of propagating.
     */
    private ITrackSender sender;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Track keeps one tracker per process; each test starts with none.
        java.lang.reflect.Field instance = Track.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the next getInstance build a tracker with this test's
        // provider and sender.
        instance.set(null, null);
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        final DefaultTrackSender http = new DefaultTrackSender();
        sender = (url, data) -> {
            try {
                // Only the path survives: a record URL ending in
                // /wireless/Trajectory/1/SDKOrderData is posted to that path on the server, and
                // any query string is dropped.
                return http.send(server.url(new URL(url).getPath()).toString(), data);
            } catch (Exception e) {
                return null;
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        // The field is static, so a lowered threshold would otherwise leak into later tests.
        NTrack.flushThreshold = 30;
        server.shutdown();
    }

    private RecordedRequest next() throws InterruptedException {
        // Null if nothing arrives within 5 s.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void recordsCarryTheAppsCommonFieldsAndCachedEventsGoOutAtCapacity() throws Exception {
        // Provider and sender are set before the first getInstance in this test.
        Track.setInfoProvider(new Provider("m-1"));
        Track.setSender(sender);
        Track track = Track.getInstance(app);
        // One response for the order record and one for the event batch.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());

        track.trackSerial("hotel", "S-1");
        RecordedRequest order = next();
        assertEquals("/wireless/Trajectory/1/SDKOrderData", order.getPath());
        // This body is a plain JSON array whose first element is the record.
        JSONObject record = new JSONArray(order.getBody().readUtf8()).getJSONObject(0);
        assertEquals("ak-1", record.getString("ak"));
        assertEquals("sub-1", record.getString("sk"));
        assertEquals("9.1.0", record.getString("av"));
        assertEquals("m-1", record.getString("uid"));
        // The Provider supplies no os value, so "1" comes from the tracker itself.
        assertEquals("1", record.getString("os"));
        assertEquals("31.2", record.getString("lat"));
        assertEquals("hotel", record.getString("pid"));
        assertEquals("S-1", record.getString("srid"));

        // After setRetryCount(2), two events lead to exactly one SDKSaveEventListData post, and
        // nothing else arrives within 300 ms.
        track.setRetryCount(2);
        track.trackEvent("cat", "act", "lb", "vl", "Home");
        track.trackEvent("cat", "act", "lb", "vl", "Home");
        RecordedRequest events = next();
        assertEquals("/wireless/Trajectory/1/SDKSaveEventListData", events.getPath());
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void forcedEventIsTriedTwiceAtMostWhenSendsFail() throws Exception {
        // Both attempts fail with 500, so any further attempt would show up as a third request.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        NTrack ntrack = new NTrack(app, new Provider(""), sender);

        // true, unlike the false in the cache test, makes the event go out without waiting for
        // more events.
        ntrack.trackEvent("t", "cat", "act", "", "", "Home", null, true);
        assertEquals("/wireless/Trajectory/1/SDKSaveEventListData", awaitRequest(1000).getPath());
        // The retry waits 2 s on the main looper; after the second failure nothing more is sent.
        assertEquals("/wireless/Trajectory/1/SDKSaveEventListData", awaitRequest(2500).getPath());
        // No third attempt within 5 s of fake clock.
        assertNull(awaitRequest(5000));
    }

    @Test
    public void startRecordCarriesTheScreenDensity() throws Exception {
        server.enqueue(new MockResponse());
        NTrack ntrack = new NTrack(app, new Provider(""), sender);

        ntrack.trackStartData("", 0, false);
        RecordedRequest start = awaitRequest(1000);
        // This path starts with "/Wireless", unlike the event paths, and is matched exactly.
        assertEquals("/Wireless/Trajectory/1/SDKStartData", start.getPath());
        // The start record's body is Base64 text without line breaks over encrypted bytes;
        // decryptTrack turns it back into a JSON array.
        String json = new String(Crypto.decryptTrack(Base64.decode(start.getBody().readUtf8(), Base64.NO_WRAP)), StandardCharsets.UTF_8);
        assertEquals(app.getResources().getDisplayMetrics().densityDpi, new JSONArray(json).getJSONObject(0).getInt("pi"));
    }

    /** Runs the main looper on the fake clock, up to the given time, until the server has a request. */
    private RecordedRequest awaitRequest(long clockMillis) throws InterruptedException {
        // At each 100 ms step it runs pending main-looper work five times, each followed by a real
        // 10 ms wait for the sender thread, and then moves the fake clock on by 100 ms.
        // awaitRequest(2500) makes 26 steps, enough to pass the 2 s retry delay.
        for (long t = 0; t <= clockMillis; t += 100) {
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                RecordedRequest request = server.takeRequest(10, TimeUnit.MILLISECONDS);
                if (request != null) {
                    return request;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    @Test
    public void cacheOverTheThresholdIsDroppedUnsent() throws Exception {
        // Threshold 2 below capacity 5, so the cache is cleared after the third event without
        // reaching capacity.
        NTrack.flushThreshold = 2;
        NTrack ntrack = new NTrack(app, new Provider(""), sender);
        ntrack.setCacheCapacity(5);
        for (int i = 0; i < 3; i++) {
            ntrack.trackEvent("t", "cat", "act" + i, "", "", "Home", null, false);
        }
        // Three cached records pass the threshold of 2 and are cleared, so a later flush has
        // nothing to post.
        Thread.sleep(300);
        ntrack.flushAll();
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void sendEventsPostsInBatchesOfFifteen() throws Exception {
        // Three responses, one for each expected batch.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse());
        }
        Track.setSender(sender);
        JSONArray events = new JSONArray();
        for (int i = 0; i < 32; i++) {
            events.put(new JSONObject().put("cg", "c" + i));
        }
        Track.getInstance(app).sendEvents(events);
        // 32 events split as 15, 15 and 2 make exactly three posts; the null below shows there is
        // no fourth.
        for (int i = 0; i < 3; i++) {
            assertEquals("/wireless/Trajectory/1/SDKSaveEventListData", next().getPath());
        }
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    /**
     * Fixed answers; the record fields ak, sk, av, uid and lat come from appKey, subKey, version,
     * externalMemberId and latitude.
     */
    static class Provider implements ITrackInfoProvider {
        private final String memberId;

        Provider(String memberId) {
            this.memberId = memberId;
        }

        public String appKey() { return "ak-1"; }
        public String subKey() { return "sub-1"; }
        public String channelKey() { return "ck-1"; }
        public String clientId() { return "client-1"; }
        public String refId() { return "ref-1"; }
        public String wakeRefId() { return ""; }
        public String version() { return "9.1.0"; }
        public String pushToken() { return ""; }
        public String pushType() { return ""; }
        public String externalMemberId() { return memberId; }
        public String city() { return "Shanghai"; }
        public String isTest() { return ""; }
        public String longitude() { return "121.4"; }
        public String latitude() { return "31.2"; }
        public boolean needPageNameVerify() { return false; }
        public long positionTime() { return 0; }
        public String getHwPreInstall() { return ""; }
        public String county() { return ""; }
        public String province() { return ""; }
        public String country() { return ""; }
        public boolean isLocalPushEnabled() { return false; }
        public boolean addInstallTime() { return false; }
        public boolean enableUnRecommendData() { return false; }
    }
}
