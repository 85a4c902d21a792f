/*
 * Drives LocationClient end to end under Robolectric. setUp puts a GPS last-known location into
 * the shadow LocationManager, sends every gateway service type to a local MockWebServer, and
 * clears the cache singleton and the client's cached place. It also initialises the client, so
 * each test only picks permissions, consent and the server's reply. The locate helper makes one
 * request and runs the main looper until the shared callback has stored an outcome, which the
 * tests then cast to PlaceInfo or FailInfo.
 */
package com.qualerel.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.qualerel.cache.Cache;
import com.qualerel.location.compat.CompatUtil;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.location.utils.LocationUtil;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.TestGateway;
import com.velralio.base.utils.DeviceInfoUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The current place: the device's fix from the platform's LocationManager, through the engine,
 * its city looked up from the back end (a local server), and cached.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {
    private MockWebServer server;
    private Application app;
    /**
     * Outcomes are kept in arrival order: a PlaceInfo, a FailInfo, or the string "timeout". JUnit
     * builds a new test instance per method, so the list starts empty in each test.
     */
    private final List<Object> results = new ArrayList<>();
    private final LocationCallback callback = new LocationCallback() {
        public void onSuccess(PlaceInfo placeInfo) { results.add(placeInfo); }
        public void onFail(FailInfo failInfo) { results.add(failInfo); }
        public void onTimeOut() { results.add("timeout"); }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Port 0 lets the system pick a free loopback port, which is read back through getPort.
        server.start(InetAddress.getLoopbackAddress(), 0);
        Cache.instance = null;
        TestGateway.bind(app);
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Each service type is appended to the server's base URL, so the client's lookups land on
        // the local server.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        // The user has agreed to the privacy terms, as the app records it at start.
        DeviceInfoUtil.setPrivacyAgreed(true);

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        LocationClient.init(app, LocationConfig.getInstance());
        // Clears the in-memory place so the cached place checked later comes from this test's
        // lookup.
        LocationClient.setCachedPlace(null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Object locate() throws InterruptedException {
        LocationClient.getInstance().requestWithCallback(callback);
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, some 5 s, and stops
        // once any outcome is stored. Exactly one outcome is then required.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static String envelope(String type, String body) {
        // Wraps a body in the gateway reply shape with success code "0000". The body is spliced in
        // raw, so passing "null" yields a null body.
        return "{\"response\":{\"header\":{\"rspType\":\"" + type + "\",\"rspCode\":\"0000\",\"rspDesc\":\"\"},\"body\":" + body + "}}";
    }

    @Test
    public void deviceFixIsResolvedToItsCityByTheBackEndAndCached() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server.enqueue(new MockResponse().setBody(envelope("0",
                "{\"status\":\"0\",\"isChina\":\"1\",\"place\":{\"countryId\":\"1\",\"country\":\"中国\",\"cityId\":\"321\",\"city\":\"上海\"}}")));

        PlaceInfo place = (PlaceInfo) locate();

        assertEquals("上海", place.getShowName());
        assertEquals(1, place.getType());
        assertEquals("321", place.getCityId());
        assertTrue(place.isChina());
        RecordedRequest request = server.takeRequest();
        // The replace folds any doubled slash between the base URL and the service type.
        assertEquals("/appindexnew/index/reverseaddress", request.getPath().replace("//", "/"));
        JSONObject body = new JSONObject(request.getBody().readUtf8()).getJSONObject("request").getJSONObject("body");
        // The GCJ02 fix is sent in BD09, a few hundred metres off.
        assertEquals(31.2364, Double.parseDouble(body.getString("lat")), 0.002);
        // The 0.002 degree tolerance still tells the two apart: the raw latitude 31.2304 is 0.006
        // from the expected value and would fail.
        assertEquals(121.4802, Double.parseDouble(body.getString("lon")), 0.002);

        assertTrue(LocationClient.getCachedPlace().isCache());
        PlaceInfo stored = null;
        // The disk copy is written in the background, so it is polled for up to 100 × 20 ms, about
        // 2 s.
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(20);
            stored = LocationUtil.getCachedPlace(app);
        }
        assertNotNull(stored);
        assertEquals("321", stored.getCityId());
    }

    @Test
    public void lookupErrorStillDeliversThePlaceWithTheRawFix() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A reply with rspType "1" and a null body makes the city lookup fail. The place still
        // arrives, with type 0 and the exact, unconverted coordinates.
        server.enqueue(new MockResponse().setBody(envelope("1", "null")));

        PlaceInfo place = (PlaceInfo) locate();

        assertEquals(0, place.getType());
        assertEquals(31.2304, place.getLatitude(), 1e-6);
        assertEquals(121.4737, place.getLongitude(), 1e-6);
    }

    @Test
    public void missingPermissionFailsWithThePermissionType() throws Exception {
        // With both location permissions denied, the request fails with type 2 and code "12"
        // before any lookup is sent, so the server sees no request.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        FailInfo fail = (FailInfo) locate();

        assertEquals(2, fail.getType());
        assertEquals("12", fail.getCode());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aRequestWithoutPrivacyConsentTimesOut() {
        DeviceInfoUtil.setPrivacyAgreed(false);

        LocationClient.getInstance().requestWithParams(new LocationParams().setTimeOutEnabled(true).setTimeOut(1000L), callback);
        // Advancing the looper clock by 1500 ms passes the 1000 ms timeout, so the only outcome is
        // the timeout callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(List.of("timeout"), results);
    }

    @Test
    public void sdkErrorCodesMapToFailureTypes() {
        // Each pair is an error code and the FailInfo type expected for it; an unlisted code such
        // as 99 gives -1. Code 12 maps to type 2, matching the permission failure above.
        int[][] expected = {{3, 1}, {13, 1}, {12, 2}, {2, 4}, {18, 4}, {7, 5}, {10, 5}, {1, 6}, {9, 6}, {99, -1}};
        for (int[] pair : expected) {
            assertEquals("code " + pair[0], pair[1], CompatUtil.toFailInfo(pair[0], null).getType());
        }
    }
}
