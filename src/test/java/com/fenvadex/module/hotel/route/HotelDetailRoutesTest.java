package com.fenvadex.module.hotel.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvadex.module.hotel.plugins.HotelContainerPlugin;
import com.idlefish.flutterboost.FlutterBoost;
import com.qualerel.urlroute.URLBridge;
import com.velralio.android.flutter.service.FlutterService;
import com.velralio.base.service.NetService;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * hotel/hotelDetail and hotel/details (a visitor; the hotel back end a local server answering gzip
 * JSON as the hotel network's parser reads it), and hotel/flutterH5Logic, which hands a page's
 * data to the hotel container channel.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailRoutesTest {
    private MockWebServer server;
    /**
     * The activity every route starts from; started intents are read back from its shadow.
     */
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        NetService.getNetService().setLaunchEnd();
        // Set for each test and cleared in tearDown, so each test points at its own server port.
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    /**
     * Each enqueued response answers one request, in the order queued, so a test queues one answer
     * before each route that asks the back end.
     */
    private void respond(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
    }

    /**
     * Polls for up to waitMillis and returns null when no activity was started. Otherwise it
     * requires a url ending in "hoteldetail" and returns the page's url_param map.
     */
    private Map<?, ?> route(String link, long waitMillis) throws Exception {
        URLBridge.createOuterRouter(link).routeFromContext(from);
        Intent page = null;
        for (long end = System.currentTimeMillis() + waitMillis; page == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(from).getNextStartedActivity();
            Thread.sleep(10);
        }
        if (page == null) return null;
        assertTrue(page.getStringExtra("url").endsWith("hoteldetail"));
        return (Map<?, ?>) page.getSerializableExtra("url_param");
    }

    @Test
    public void innerLinkOpensTheDetailAtOnceAndOuterAsksWhereTheHotelLies() throws Exception {
        // With isInner=1 the page opens with no request to the server, and checkIn is handed on as
        // checkInString.
        Map<?, ?> inner = route("tctclient://hotel/hotelDetail?hotelId=h1&checkIn=2026-12-20&isInner=1", 5000);
        assertEquals("h1", inner.get("hotelId"));
        assertEquals("2026-12-20", inner.get("checkInString"));
        assertEquals(0, server.getRequestCount());

        respond("{\"IsError\":false,\"mappingMap\":{\"hotel\":{\"countriesBelong\":2}}}");
        // The long wait covers the sugMapping round trip that comes before the page opens. The
        // isGlobal=1 in the link arrives as the integer 1, and ProjectMarkTag is "Ghotel".
        Map<?, ?> outer = route("tctclient://hotel/details?hotelId=h2&isGlobal=1", 20000);
        assertEquals("/hotel/sugMapping", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals("h2", outer.get("hotelId"));
        assertEquals(1, outer.get("isGlobal"));
        assertEquals("Ghotel", outer.get("ProjectMarkTag"));

        // No entry for the hotel in the answer: no detail page.
        respond("{\"IsError\":false,\"mappingMap\":{}}");
        // Without isInner this link also asks sugMapping, and an empty mappingMap leaves no page
        // started within the 3 seconds.
        assertNull(route("tctclient://hotel/hotelDetail?hotelId=h3", 3000));
    }

    @Test
    public void h5LogicHandsThePagesMethodAndParamsToTheContainerChannel() throws Exception {
        FlutterService.initFlutter();
        // Kept so that the finally block can put the plugin back as the channel's handler.
        MethodChannel.MethodCallHandler plugin = (MethodChannel.MethodCallHandler)
                FlutterBoost.instance().getEngine().getPlugins().get(HotelContainerPlugin.class);
        MethodCall[] seen = {null};
        // The Dart side of the channel, as it hears the call.
        HotelContainerPlugin.channel.setMethodCallHandler((call, result) -> seen[0] = call);
        try {
            // No activity starts for this link, so a 200 ms wait is enough. The channel hears the
            // method "hotelH5ToFlutterDataCommunication" with the page's "method" value,
            // "refresh", as an argument.
            route("tctclient://hotel/flutterH5Logic?datajson=" + Uri.encode("{\"method\":\"refresh\",\"params\":{\"a\":1}}"), 200);
            assertEquals("hotelH5ToFlutterDataCommunication", seen[0].method);
            assertEquals("refresh", seen[0].argument("method"));
        } finally {
            // Restores the plugin on the channel so that later calls on the shared engine reach it
            // again.
            HotelContainerPlugin.channel.setMethodCallHandler(plugin);
        }
    }
}
