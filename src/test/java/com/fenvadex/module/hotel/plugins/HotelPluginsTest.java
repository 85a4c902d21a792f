/*
 * Robolectric tests that start the Flutter engine the way the app does and send method calls into
 * it as the Dart side would, then check the reply the platform side sends back. The call helper
 * pumps the main looper until a reply arrives. The container-channel tests store and read values,
 * call an unknown method, share without a page, and route with a request code that is later
 * answered by onActivityResult. The hotel-channel test stores a value by type and sends one
 * request to a local MockWebServer that answers as the hotel back end.
 */
package com.fenvadex.module.hotel.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.service.FlutterService;
import com.velralio.base.service.NetService;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The hotel module's Flutter channels, on the engine as the app starts it: the hotel container
 * channel (HotelContainerPlugin, added by hotel/appLike) and the hotel channel
 * (ElongFlutterHotelPlugin, added by FlutterService), called as the Dart side would.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelPluginsTest {
    /**
     * The engine that FlutterBoost holds once FlutterService.initFlutter() has run; the plugin
     * checks and channel calls in every test go through it.
     */
    private FlutterEngine engine;

    @Before
    public void setUp() {
        FlutterService.initFlutter();
        engine = FlutterBoost.instance().getEngine();
    }

    private MethodChannel.Reply call(String channel, String method, Object arguments) throws Exception {
        Object[] answer = {null};
        // A null reply is stored as the marker "none" so that the wait loop still ends; the return
        // statement below turns that marker into null.
        engine.sendFromDart(channel, method, arguments, reply -> answer[0] = reply == null ? "none" : reply);
        // This waits at most 20 seconds, so the method also returns null when no reply arrives in
        // time.
        for (long end = System.currentTimeMillis() + 20000; answer[0] == null && System.currentTimeMillis() < end; ) {
            // Idling runs whatever has been posted to the main looper, and the short sleep gives
            // work on other threads time to finish, such as the network request in the
            // hotel-channel test.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer[0] instanceof MethodChannel.Reply ? (MethodChannel.Reply) answer[0] : null;
    }

    /**
     * Takes alternating keys and values, e.g. args("key", "lastCity", "value", 53) gives
     * {key=lastCity, value=53}. An odd count throws at pairs[i + 1], and a key that is not a
     * String throws ClassCastException.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void containerChannelKeepsWhatPagesStoreAndLeavesTheRestUnanswered() throws Exception {
        String channel = "com.velralio.app/hotelContainer";
        assertTrue(engine.getPlugins().has(HotelContainerPlugin.class));
        // The integer 53 is stored under the file "hotel_flutter" and is read back on the next
        // line as the string "53".
        call(channel, "setStorage", args("key", "lastCity", "value", 53, "fileName", "hotel_flutter"));
        assertEquals("53", call(channel, "getStorage", args("key", "lastCity", "fileName", "hotel_flutter")).result);
        // Without a fileName the same key answers "", so a value is found only under the file it
        // was stored in.
        assertEquals("", call(channel, "getStorage", args("key", "lastCity")).result);
        call(channel, "removeStorage", args("key", "lastCity", "fileName", "hotel_flutter"));
        assertEquals("", call(channel, "getStorage", args("key", "lastCity", "fileName", "hotel_flutter")).result);
        // No handler claims it: not implemented.
        assertNull(call(channel, "noSuchMethod", null));
    }

    @Test
    public void hotelChannelStoresByTypeAndAsksTheHotelBackEnd() throws Exception {
        String channel = "com.velralio.app/hotel";
        assertTrue(engine.getPlugins().has(ElongFlutterHotelPlugin.class));
        // The value 4 is written with type "3" and read with type "2", and it comes back as the
        // string "4".
        call(channel, "callNativeStore", args("type", "3", "key", "star", "value", 4));
        assertEquals("4", call(channel, "callNativeStore", args("type", "2", "key", "star")).result);

        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port on loopback, and the base URL below is built
        // from that port.
        server.start(InetAddress.getLoopbackAddress(), 0);
        try {
            // The provider is added only when none is registered as "BC", so repeated runs in one
            // JVM do not add it twice.
            if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
            NetService.getNetService().setLaunchEnd();
            // Points the hotel API base at the mock server; it is cleared in the finally block so
            // that later tests do not see it.
            System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The body is gzip-compressed JSON, the form the hotel network layer reads.
            try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
                out.write("{\"IsError\":false,\"eId\":\"0201\"}".getBytes(StandardCharsets.UTF_8));
            }
            server.enqueue(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
            // The path "hotel/" and the name "getEIdByTId" are joined into the request path
            // /hotel/getEIdByTId, which is checked below.
            MethodChannel.Reply reply = call(channel, "request",
                    args("name", "getEIdByTId", "path", "hotel/", "param", args("cId", "53")));
            // The reply's result is a JSON string, and eId is read from it.
            assertEquals("0201", JSON.parseObject((String) reply.result).getString("eId"));
            RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
            assertEquals("/hotel/getEIdByTId", request.getPath());

            // A page that names no service gets an error, and nothing is sent.
            assertTrue(call(channel, "request", args("path", "hotel/")).isError);
            // The short wait returns null here because the call above sent no request.
            assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
        } finally {
            System.clearProperty("app.hotelApiBase");
            server.shutdown();
        }
    }

    /**
     * The plugin is built with no activity set, yet it still answers success with a map that
     * carries the caller's callbackId back. The looper is idled before the check in case the
     * answer is posted to it.
     */
    @Test
    public void shareNewsWithoutAPageStillAnswers() {
        Object[] answer = {null};
        new HotelContainerPlugin().onMethodCall(new io.flutter.plugin.common.MethodCall("shareNews",
                args("callbackId", "c1")), new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c1", ((Map<?, ?>) answer[0]).get("callbackId"));
    }

    @Test
    public void routeWithTheCallersRequestCodeAnswersWithThePageResult() {
        // The request code is sent as the string "7" and matched to the int 7 given to
        // onActivityResult. The page's "result" extra, a JSON string, comes back parsed into a map
        // whose roomId is the integer 3.
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        HotelContainerPlugin plugin = new HotelContainerPlugin();
        plugin.setActivity(page);
        Object[] answer = {null};
        plugin.onMethodCall(new io.flutter.plugin.common.MethodCall("teRouter",
                args("type", "push", "requestCode", "7", "path", "hflutter://hotel_list")), new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { }
        });
        plugin.onActivityResult(7, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("result", "{\"roomId\":3}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((Map<?, ?>) answer[0]).get("roomId"));
    }
}
