package com.velralio.android.tracelessdot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.flutter.plugins.SaviorPlugin;
import com.velralio.android.tracelessdot.config.SaviorConstants;
import com.velralio.android.tracelessdot.db.SaviorDaoHelper;
import com.velralio.android.tracelessdot.db.SaviorEventsAccessDao;
import com.velralio.android.tracelessdot.newagent.ViewUtils;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Traceless tracking as the app runs it: Savior started on the Application, the click agent that
 * the build puts around a view's listener, the page events of the lifecycle callback, the events
 * kept in Savior's database and sent in a batch to the log server (a local server here).
 */
@RunWith(RobolectricTestRunner.class)
public class SaviorTrackingTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("app.saviorLogUrl", server.url("/newLog/upload").toString());
        // Savior.init: run by the app's start (hotel/appLike).
        // Savior keeps its database across the starts of earlier tests, with their pages' events.
        SaviorDaoHelper.getInstance(RuntimeEnvironment.getApplication()).getEventsDao().deleteAll();
        SaviorDaoHelper.getInstance(RuntimeEnvironment.getApplication()).getConnectionDao().deleteAll();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.saviorLogUrl");
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void pageAndClickEventsAreKeptAndSentInBatches() throws Exception {
        SaviorDaoHelper db = SaviorDaoHelper.getInstance(RuntimeEnvironment.getApplication());
        server.enqueue(new MockResponse().setBody("{\"IsError\":false}"));
        // Resuming the page records its show event.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        button.setText("Book");
        activity.setContentView(button);
        int[] clicks = {0};
        button.setOnClickListener(new OnClickListenerAgent(v -> clicks[0]++));
        for (int i = 1; i < SaviorConstants.BATCH_SIZE - 1; i++) {
            button.performClick();
        }
        waitFor(() -> db.getEventsDao().count() == SaviorConstants.BATCH_SIZE - 1);
        assertEquals(0, server.getRequestCount());

        // The batch is full: its events leave the events table, are sent together, and the sent
        // batch is deleted once the server accepts it.
        button.performClick();
        assertEquals(SaviorConstants.BATCH_SIZE - 1, clicks[0]);
        RecordedRequest sent = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", sent.getMethod());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(sent.getBody().readByteArray()))) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) plain.write(buf, 0, n);
        }
        JSONObject body = JSON.parseObject(plain.toString("UTF-8"));
        assertTrue(body.getString("r").length() > 100);
        waitFor(() -> db.getConnectionDao().count() == 0);
        assertEquals(0, db.getEventsDao().count());

        // A batch the server refuses stays stored for a later send.
        server.enqueue(new MockResponse().setBody("{\"IsError\":true,\"ErrorMessage\":\"busy\"}"));
        for (int i = 0; i < SaviorConstants.BATCH_SIZE; i++) {
            button.performClick();
        }
        waitFor(() -> server.getRequestCount() == 2);
        waitFor(() -> db.getConnectionDao().count() == 1);
    }

    @Test
    public void aFlutterPageShowIsKeptAsAShowOfThatPage() throws Exception {
        SaviorDaoHelper db = SaviorDaoHelper.getInstance(RuntimeEnvironment.getApplication());
        new SaviorPlugin().onMethodCall(new MethodCall("recordShow", Collections.singletonMap("pageName", "hotel/list")),
                new MethodChannel.Result() {
                    public void success(Object result) {}
                    public void error(String code, String message, Object details) {}
                    public void notImplemented() {}
                });
        waitFor(() -> db.getEventsDao().count() == 1);
        Map<?, ?> event = (Map<?, ?>) new SaviorEventsAccessDao(db.getEventsDao()).queryEvents().get(0).get("event");
        assertEquals("show", event.get("type"));
        assertEquals(ViewUtils.getShowPageHash("hotel/list"), event.get("identifier"));
    }
}
