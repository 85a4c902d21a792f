/*
 * Checks UploadImageBackgroundManager, the singleton already subscribed to the default EventBus.
 * Two UploadImageEvents with one tag are posted, and the test checks that the uploads hit the mock
 * server in posting order. It also checks that each outcome comes back as an event on the main
 * thread and that the failure is counted for the tag. Each upload request is built from
 * Param.UPLOAD and a Photo whose image name marks its body. Listener collects both event kinds in
 * one ordered list that awaitEvents drains by idling the main looper.
 */
package com.qualerel.android.module.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerel.android.module.photo.upload.UploadImageBackgroundManager;
import com.qualerel.android.module.photo.upload.UploadImageEvent;
import com.qualerel.android.module.photo.upload.UploadedImageCountEvent;
import com.qualerel.android.module.photo.upload.UploadedImageFailedEvent;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.serv.gateway.IParameter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Photos uploaded in the background: pages post an UploadImageEvent, the manager that the app
 * registers at start sends the requests one after another and reports progress and failures.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadImageBackgroundTest {

    /**
     * Gateway description of the upload call: action "comment/uploadimage", service "uploadimage"
     * and CacheOptions.NO_CACHE, so both posts reach the server.
     */
    enum Param implements IParameter {
        UPLOAD("comment/uploadimage", "uploadimage");

        final String action, serviceName;

        Param(String action, String serviceName) {
            this.action = action;
            this.serviceName = serviceName;
        }

        public String action() { return action; }

        public String serviceName() { return serviceName; }

        public CacheOptions cacheOptions() { return CacheOptions.NO_CACHE; }
    }

    /**
     * Request body object; the test tells the two requests apart by finding "a.jpg" or "b.jpg" in
     * the sent body.
     */
    public static class Photo {
        public String image;

        Photo(String image) { this.image = image; }
    }

    /**
     * onEventMainThread is the EventBus 2 naming rule for main-thread delivery. Events only arrive
     * when the main looper is idled. Both types go into one list, so their relative order can be
     * asserted.
     */
    public static class Listener {
        final List<Object> events = new ArrayList<>();

        public void onEventMainThread(UploadedImageCountEvent event) { events.add(event); }

        public void onEventMainThread(UploadedImageFailedEvent event) { events.add(event); }
    }

    private MockWebServer server;
    private final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Clears the static Cache instance before TestGateway.bind runs.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(listener);
        server.shutdown();
    }

    private static UploadImageEvent event(String tag, int total, String image) {
        UploadImageEvent event = new UploadImageEvent();
        event.uploadTag = tag;
        event.totalCount = total;
        // Each event carries a ready Requester, which the manager sends.
        event.requester = RequesterFactory.create(new WebService(Param.UPLOAD), new Photo(image));
        return event;
    }

    /**
     * Polls up to 10 seconds, idling the main looper so queued main-thread events are delivered.
     * It then asserts the exact count, so a missing or an extra event both fail.
     */
    private void awaitEvents(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (listener.events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, listener.events.size());
    }

    @Test
    public void queuedPhotosAreSentInTurnAndFailuresAreKeptForRetry() throws Exception {
        UploadImageBackgroundManager manager = UploadImageBackgroundManager.getInstance();
        // The test never registers the manager. This proves getInstance hands back one that is
        // already subscribed.
        assertTrue(EventBus.getDefault().isRegistered(manager));
        String ok = "{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"ok\"},\"body\":{}}}";
        // The first upload gets a success envelope and the second an HTTP 500, so a.jpg succeeds
        // and b.jpg fails.
        server.enqueue(new MockResponse().setBody(ok));
        server.enqueue(new MockResponse().setResponseCode(500));
        // A fresh tag per run keeps the singleton's per-tag counts from earlier runs out of
        // getFailedCount.
        String tag = "tag-" + System.nanoTime();

        EventBus.getDefault().post(event(tag, 2, "a.jpg"));
        EventBus.getDefault().post(event(tag, 2, "b.jpg"));
        // Expects one progress event for a.jpg and one failure event for b.jpg.
        awaitEvents(2);

        UploadedImageCountEvent uploaded = (UploadedImageCountEvent) listener.events.get(0);
        assertEquals(tag, uploaded.uploadTag);
        // After one success out of totalCount 2, the uploaded count is 1.
        assertEquals(1, uploaded.uploadedCount);
        UploadedImageFailedEvent failed = (UploadedImageFailedEvent) listener.events.get(1);
        assertEquals(tag, failed.uploadTag);
        assertEquals(1, manager.getFailedCount(tag));
        assertEquals(2, server.getRequestCount());
        // Requests are taken in arrival order, so a.jpg before b.jpg shows the uploads went one
        // after another in posting order.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("a.jpg"));
        assertTrue(server.takeRequest().getBody().readUtf8().contains("b.jpg"));
    }
}
