/*
 * Opens the hotel map page through the router, with a local MockWebServer as the hotel API base.
 * Answers are gzipped JSON queued before each request. setUp starts the server on a free loopback
 * port, installs BouncyCastle if it is absent, and calls the network service's setLaunchEnd. It
 * then points the app.hotelApiBase system property at the server; tearDown clears that property
 * and stops the server. Answers arrive on other threads, so await idles the main looper until its
 * condition holds or 20 seconds pass. await does not fail on a timeout; the assertions after it
 * report the failure.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.fenvadex.module.android.hotel.R;
import com.qualerel.urlroute.URLBridge;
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
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * hotel/detailMap from the app's router: the hotel's map page with the hotel's marker and window,
 * the taxi entry that the hotel back end (a local server) hands, and a place tab with no result.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailMapRouteTest {
    /**
     * The hotel's position, name and address travel in the link. Name and address use %20 for
     * spaces, and the page is expected to show them decoded.
     */
    private static final String LINK = "tctclient://hotel/detailMap?hotelId=h1&hotelName=Lake%20Hotel&cityId=0201&cityName=Lakeside"
            + "&hotelLatitude=31.2&hotelLongitude=121.5&hotelAddress=1%20Lake%20Road&checkInDate=2026-12-20&checkOutDate=2026-12-21";
    private MockWebServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port, which getPort reads back below.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Adding is skipped when a provider named BC is already installed, for example by an
        // earlier test in the same JVM.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        NetService.getNetService().setLaunchEnd();
        // The base URL is given as a property so the page's hotel requests reach the local server.
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    private void respond(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer before toByteArray is read; reading earlier
        // would give a truncated body.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The server hands queued answers out in order, one per request.
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Polls every 10 ms, idling the looper each time so callbacks posted by network threads
        // run.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Fails at once if the router started anything other than the map page; otherwise it builds
     * that page from the recorded intent.
     */
    private NewHotelDetailsMapActivity2 open(String link) {
        URLBridge.createOuterRouter(link).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(NewHotelDetailsMapActivity2.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(NewHotelDetailsMapActivity2.class, page).setup().get();
    }

    @Test
    public void detailMapShowsTheHotelAndItsTaxiEntry() throws Exception {
        // Queued before the page opens, because the page may send its request during setup.
        respond("{\"IsError\":false,\"url\":\"https://taxi.example/ride\"}");
        NewHotelDetailsMapActivity2 map = open(LINK);

        Marker hotel = null;
        // The hotel's marker is told apart from other overlays by the link's latitude, 31.2.
        for (Overlay overlay : map.mBaiduMap.getOverlays()) {
            if (overlay instanceof Marker && ((Marker) overlay).getPosition().latitude == 31.2) hotel = (Marker) overlay;
        }
        assertNotNull(hotel);
        assertEquals(121.5, hotel.getPosition().longitude, 0);
        // The map is centred on the hotel's latitude from the link.
        assertEquals(31.2, map.mBaiduMap.getMapStatus().target.latitude, 0);
        View window = map.mBaiduMap.getInfoWindow().getView();
        assertEquals("Lake Hotel", ((TextView) window.findViewById(R.id.hotel_list_map_hotel_name)).getText().toString());
        assertEquals("1 Lake Road", ((TextView) window.findViewById(R.id.hotel_list_map_hotel_details)).getText().toString());

        View taxi = map.findViewById(R.id.route_dache_layout);
        // The taxi entry becomes visible only after the getCarEnterUrl answer with IsError false
        // has been handled.
        await(() -> taxi.getVisibility() == View.VISIBLE);
        // The request has already been received, so takeRequest only reads its record; the
        // one-second limit just keeps a missing request from hanging.
        assertEquals("/hotel/getCarEnterUrl", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals(View.VISIBLE, taxi.getVisibility());
    }

    @Test
    public void placeTabWithNoResultSaysSo() throws Exception {
        respond("{\"IsError\":true}");
        NewHotelDetailsMapActivity2 map = open(LINK);
        // Waits until the page's one request has reached the server and its error answer is queued
        // for handling.
        await(() -> server.getRequestCount() == 1);
        // After a tap on this place tab, the loading text shows the no-result message and the
        // progress bar is hidden.
        map.findViewById(R.id.ll_hotel_detail_map_food).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView loading = map.findViewById(R.id.tv_loading);
        assertEquals("抱歉，暂未获取到该类信息", loading.getText().toString());
        assertEquals(View.GONE, map.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void linkWithoutPositionAsksTheHotelsDetailsFirst() throws Exception {
        respond("{\"name\":\"Hill Inn\",\"address\":\"2 Hill Road\",\"cityId\":\"0301\",\"baiduLatitude\":39.9,"
                + "\"baiduLongitude\":116.4,\"countriesBelong\":0}");
        // With zero latitude and longitude and no name, the route first asks for the hotel's
        // details. The started intent then carries the answer's 39.9, not the link's 0.0.
        URLBridge.createOuterRouter("tctclient://hotel/detailMap?hotelId=h2&hotelLatitude=0.0&hotelLongitude=0.0").routeFromContext(from);
        // peekNextStartedActivity leaves the intent queued for getNextStartedActivity below.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getPath().endsWith("HotelDetailWithoutProductV6"));
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(39.9, page.getDoubleExtra("latitude", 0), 0);
        // Second answer, for the map page's own request once it opens.
        respond("{\"IsError\":true}");
        NewHotelDetailsMapActivity2 map = Robolectric.buildActivity(NewHotelDetailsMapActivity2.class, page).setup().get();
        // Two requests: the details lookup and the page's own request.
        await(() -> server.getRequestCount() == 2);
        View window = map.mBaiduMap.getInfoWindow().getView();
        // The name comes from the details answer, since the link carried none.
        assertEquals("Hill Inn", ((TextView) window.findViewById(R.id.hotel_list_map_hotel_name)).getText().toString());
        assertEquals(116.4, map.mBaiduMap.getMapStatus().target.longitude, 0);
    }

    @Test
    public void detailMapWithoutHotelOpensNothing() {
        // Without a hotelId the route starts no activity.
        URLBridge.createOuterRouter("tctclient://hotel/detailMap?hotelLatitude=31.2&hotelLongitude=121.5").routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(from).getNextStartedActivity() == null);
    }
}
