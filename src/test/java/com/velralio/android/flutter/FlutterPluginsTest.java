/*
 * Calls the plugins that the Flutter service registers on the shared FlutterBoost engine, as the
 * Dart side would, and checks each reply. The plugins covered are key-value storage, network
 * requests made by create and then post against a local mock HTTP server, uploads, camera refusal,
 * status-bar flags, link jumps, device info, app folders and tracking calls. Replies are read
 * right after sending, except in the network tests, which poll the main looper because their
 * answers come back later.
 */
package com.velralio.android.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.idlefish.flutterboost.FlutterBoost;
import com.qualerel.netframe.TestGateway;
import com.qualerel.urlroute.URLBridge;
import com.velralio.android.flutter.service.FlutterService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The plugins that FlutterService adds to the shared engine, called as the Dart side calls them. */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {
    private FlutterEngine engine;

    @Before
    public void setUp() {
        FlutterService.initFlutter();
        engine = FlutterBoost.instance().getEngine();
    }

    private Object call(String channel, String method, Object args) {
        // Only a reply given during the send replaces the sentinel, since nothing here idles the
        // looper.
        Object[] answer = {"no answer"};
        engine.sendFromDart(channel, method, args, reply -> answer[0] = reply);
        return answer[0];
    }

    /**
     * Builds a HashMap from alternating keys and values. Keys must be Strings and the count must
     * be even, or the cast or the read at i + 1 throws.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Opens a page on the cached engine, with setup() run, for plugins that need an attached
     * activity.
     */
    private TCELFlutterBoostActivity openPage() {
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("hotel_home").build(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup().get();
    }

    @Test
    public void kvStoreKeepsWhatIsSetAndAnswersDefaultsForMissingKeys() {
        String kv = "com.velralio.app/kv_store";
        assertEquals("success(true)", String.valueOf(call(kv, "setString", map("key", "city", "value", "Suzhou"))));
        assertEquals("success(Suzhou)", String.valueOf(call(kv, "getString", map("key", "city"))));
        // Missing keys answer the type's default: 0 for ints and false for booleans.
        assertEquals("success(0)", String.valueOf(call(kv, "getInt", map("key", "missing"))));
        assertEquals("success(false)", String.valueOf(call(kv, "getBool", map("key", "missing"))));
    }

    @Test
    public void tcNetworkSendsTheCreatedRequestToTheGatewayAndAnswersItsBody() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the server bind any free loopback port; the URL below reads that port back
        // with getPort().
        server.start(InetAddress.getLoopbackAddress(), 0);
        try {
            TestGateway.bind(RuntimeEnvironment.getApplication());
            // Plain bodies, as to a mock back end (the start command's app.mock).
            com.qualerel.netframe.chain.ChainContext.setEncryptController(() -> true);
            // One canned gateway reply is queued; its body carries hotels set to 2, which the
            // assertion below finds again.
            server.enqueue(new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\","
                    + "\"rspDesc\":\"ok\"},\"body\":{\"hotels\":2}}}"));
            String url = "http://127.0.0.1:" + server.getPort() + "/hotel/search";
            MethodChannel.Reply created = (MethodChannel.Reply) call("com.velralio.app/tcnetwork", "create",
                    map("url", url, "serviceName", "searchhotel", "needCache", "false", "param", map("cityId", "226")));
            // create answers a list whose first item is the success flag and whose second is the
            // identifier that post must quote.
            List<?> idReply = (List<?>) created.result;
            assertEquals(true, idReply.get(0));

            Object[] answer = {null};
            // The post gets its own reply slot, since its answer arrives only after the network
            // round trip.
            engine.sendFromDart("com.velralio.app/tcnetwork", "post", new HashMap<>(map("objectIdentifier", idReply.get(1))),
                    reply -> answer[0] = reply);
            // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper
            // each round so a reply posted there can run. If no reply comes, reading its result
            // below throws a NullPointerException.
            for (int i = 0; i < 500 && answer[0] == null; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            List<?> posted = (List<?>) ((MethodChannel.Reply) answer[0]).result;
            assertEquals(true, posted.get(0));
            // The answer is the response as the gateway sent it.
            assertEquals(2, new JSONObject(String.valueOf(posted.get(1))).getJSONObject("response").getJSONObject("body").getInt("hotels"));

            // The request is taken after the answer, so it is already recorded; it shows the path,
            // and that the body carries the service name and the parameter.
            RecordedRequest sent = server.takeRequest();
            String body = sent.getBody().readUtf8();
            assertEquals("/hotel/search", sent.getPath());
            assertTrue(body, body.contains("\"searchhotel\"") && body.contains("\"cityId\":\"226\""));
            // A request that create never made is not sent and gets no answer.
            assertEquals("no answer", call("com.velralio.app/tcnetwork", "post", new HashMap<>(map("objectIdentifier", "other"))));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void tcNetworkCreateWithoutItsServiceNameAnswersAFailure() {
        MethodChannel.Reply created = (MethodChannel.Reply) call("com.velralio.app/tcnetwork", "create",
                map("url", "http://127.0.0.1/hotel/search", "needCache", "false"));
        // Without serviceName, the first list item (the success flag) is false.
        assertEquals(false, ((List<?>) created.result).get(0));
    }

    @Test
    public void twoUploadsAtOnceAreEachAnswered() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        try {
            server.enqueue(new MockResponse().setBody("{\"n\":1}"));
            server.enqueue(new MockResponse().setBody("{\"n\":2}"));
            String url = "http://127.0.0.1:" + server.getPort() + "/upload";
            Object[] answers = {null, null};
            for (int i = 0; i < 2; i++) {
                // A final copy of i is captured by the lambda, so each reply fills its own slot.
                int n = i;
                // Both uploads are sent before any polling starts.
                engine.sendFromDart("com.velralio.app/network", "upload", map("path", url, "data", new byte[]{1, 2, 3}),
                        reply -> answers[n] = reply);
            }
            for (int i = 0; i < 500 && (answers[0] == null || answers[1] == null); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Only checks that both calls got a reply, not which response body each one received.
            assertTrue(answers[0] != null && answers[1] != null);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void scanCardAnswersWhenTheCameraIsRefused() {
        TCELFlutterBoostActivity page = openPage();
        Object[] answer = {"no answer"};
        engine.sendFromDart("com.velralio.app/scan_card", "scanCredential", null, reply -> answer[0] = reply);
        // The denied camera result is delivered straight to the page with the test's request code,
        // and the pending scan call is expected to answer success(null) without idling.
        page.onRequestPermissionsResult(100100, new String[]{android.Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("success(null)", String.valueOf(answer[0]));
    }

    @Test
    public void pagePluginsWorkOnTheAttachedFlutterPage() {
        TCELFlutterBoostActivity page = openPage();
        View decor = page.getWindow().getDecorView();
        int before = decor.getSystemUiVisibility();
        call("com.velralio.app/statusBar", "setLight", null);
        // setLight sets the light-status-bar bit in the decor view's flags.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        call("com.velralio.app/statusBar", "clean", null);
        // clean restores the exact flags that were read before setLight.
        assertEquals(before, decor.getSystemUiVisibility());

        // The jump centre opens a link's page through the router.
        URLBridge.addScheme("tctclient");
        call("com.velralio.app/jump_center", "jumpToURL", "tctclient://flutter/page?route=/hotel/list");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        // The route /hotel/list is opened with the url extra hotel_list.
        assertEquals("hotel_list", next.getStringExtra("url"));
    }

    @Test
    public void deviceInfoAnswersAJsonOfMemberAndDevice() throws Exception {
        MethodChannel.Reply reply = (MethodChannel.Reply) call("com.velralio.app/device_info", "getDeviceInfo", null);
        // The reply payload is JSON text holding deviceInfo and memberInfo objects.
        JSONObject info = new JSONObject(String.valueOf(reply.result));
        assertEquals("android", info.getJSONObject("deviceInfo").getString("appVersionType"));
        // memberInfo is expected to be empty in this test.
        assertEquals(0, info.getJSONObject("memberInfo").length());
        // The debug channel must echo the app's own test-build flag.
        assertEquals("success(" + com.dp.android.elong.IConfig.isTestApp() + ")",
                String.valueOf(call("com.velralio.app/debug", "isTestApp", null)));
    }

    @Test
    public void pathProviderAnswersTheAppsOwnFolders() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String pp = "plugins.flutter.io/path_provider";
        // The shared engine keeps the context of the test that started it: compare the app's own part of the path.
        java.io.File cache = app.getCacheDir(), files = app.getFilesDir();
        // The reply's string form ends with ")" after the path, so the check ends with the
        // folder's parent name, its own name and that bracket.
        assertTrue(String.valueOf(call(pp, "getTemporaryDirectory", null)).endsWith(cache.getParentFile().getName() + "/" + cache.getName() + ")"));
        assertTrue(String.valueOf(call(pp, "getApplicationSupportDirectory", null)).endsWith(files.getParentFile().getName() + "/" + files.getName() + ")"));
        // The downloads call answers with a null reply rather than success(null).
        assertEquals("null", String.valueOf(call(pp, "getDownloadsDirectory", null)));
    }

    @Test
    public void attributionSetAnswersTheDartCall() {
        // set answers success(null), and only the reply is checked.
        assertEquals("success(null)", String.valueOf(call("com.velralio.app/orderAttribution", "set", map("type", "1", "value", "hotel_list"))));
    }

    @Test
    public void behaviorTrackAnswersTheDartCall() {
        assertEquals("success(null)", String.valueOf(call("com.velralio.app/behaviorTrack", "addTrackData", map("pageName", "hotel_list"))));
    }
}
