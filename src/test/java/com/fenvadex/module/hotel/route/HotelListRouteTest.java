/*
 * Routes the hotel/list and hotel/nearby links through the outer router against a loopback
 * MockWebServer, then checks the link the router tries to open next. setUp points the hotel API
 * base at the server through a system property and installs an error listener. That listener is
 * where the searchHotelNewList URI gets caught, so each test reads the `opened` field that see()
 * fills. respond() queues one gzip JSON answer before routing, and route() pumps the main looper
 * until a URI is caught, then checks that the city-mapping endpoint was called. The tests cover a
 * plain city id, a district tag whose parent becomes the city, and an error answer.
 */
package com.fenvadex.module.hotel.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.qualerel.urlroute.RouteErrorListener;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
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
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * hotel/list (and hotel/nearby) from the app's router: the city ids of the link are mapped at the
 * hotel back end (a local server, answering gzip JSON as the hotel network's parser reads it), and
 * the hotel list's link is opened with the mapped city.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelListRouteTest {

    /**
     * A new server per test, started in setUp and shut down in tearDown; answers are served in the
     * order they are queued.
     */
    private MockWebServer server;
    /**
     * The last searchHotelNewList URI reported to the error listener. JUnit makes a new instance
     * per test, so it starts null each time and stays null when no list link is reached.
     */
    private URI opened;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which getPort() reads back when the API base is
        // built.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The guard registers the BC provider only once, however many tests run in the same JVM.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        // The launch end that lets the hotel network send, as the launch screen signals it.
        NetService.getNetService().setLaunchEnd();
        // tearDown clears this property again, so a later test does not reach this server's closed
        // port.
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
        // The list page's own target (EHotelListManualTarget) is not in the project: the
        // router can't load it and reports the link to its error listener, where it is seen here.
        URLBridge.setErrorListener(new RouteErrorListener() {
            // Three callbacks pass their URI to see(); the others ignore the call, so an
            // interrupted or denied route leaves opened null.
            public void targetNotFound(Invoker invoker, URI uri) { see(uri); }
            public void targetInterrupt(Invoker invoker, BridgeData data) { }
            public void targetIllegalAccess(Invoker invoker, BridgeData data) { see(data.getUri()); }
            public void permissionDenied(Invoker invoker, BridgeData data) { }
            public void illegalInvoker(Invoker invoker) { }
            public void illegalScheme(Invoker invoker, Bundle extras, URI uri) { }
            public void unknownException(Invoker invoker, BridgeData data, Throwable cause) { see(data.getUri()); }
        });
    }

    private void see(URI uri) {
        // Only the list page's module is kept, so an error reported for any other link does not
        // count as the list being opened.
        if ("searchHotelNewList".equals(uri.getModule())) opened = uri;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    /**
     * Gzips the JSON and queues it as the body. The stream is closed by try-with-resources before
     * toByteArray(), so the gzip trailer is in the bytes.
     */
    private void respond(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The raw compressed bytes go into an okio Buffer; setBody(String) would write them as
        // UTF-8 text instead.
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
    }

    /**
     * Routes the link from a started activity, then polls: each pass runs pending main-looper
     * tasks and sleeps 10 ms, ending once see() has set opened or after 30 s. It does not fail on
     * timeout itself; the assertions that follow do.
     */
    private void route(String link) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter(link).routeFromContext(activity);
        for (long end = System.currentTimeMillis() + 30000; opened == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // takeRequest returns null if nothing arrived within one second, so getPath throws and the
        // test fails instead of hanging.
        assertEquals("/hotel/getEIdByTId", server.takeRequest(1, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void listOpensWithTheCityTheBackEndMapped() throws Exception {
        respond("{\"IsError\":false,\"eId\":\"0201\",\"ePId\":\"02\",\"nameShort\":\"Lakeside\",\"parentName\":\"Lake\"}");
        route("tctclient://hotel/list?cId=53&checkInDate=2026-12-20&checkOutDate=2026-12-21");
        assertEquals("hotel", opened.getProject());
        assertEquals("searchHotelNewList", opened.getModule());
        // With cId=53 and no tag, the mapped eId 0201 and nameShort Lakeside become cityId and
        // cityName, and checkInDate passes through unchanged.
        assertEquals("0201", opened.getParam("cityId"));
        assertEquals("Lakeside", opened.getParam("cityName"));
        assertEquals("2026-12-20", opened.getParam("checkInDate"));
    }

    @Test
    public void districtTagMakesTheParentTheCityAndNearbyGoesTheSameWay() throws Exception {
        // tag type 3 with a tag id: the id is a district's, its parent the city.
        respond("{\"IsError\":false,\"eId\":\"0201\",\"ePId\":\"02\",\"nameShort\":\"Lakeside\",\"parentName\":\"Lake\"}");
        // Same answer as the first test, but with tagtype 3: cityId takes ePId 02 and cityName
        // takes parentName Lake, while the tag fields take eId 0201 and nameShort Lakeside.
        route("tctclient://hotel/nearby?cId=53&tagtype=3&tagid=77");
        assertEquals("02", opened.getParam("cityId"));
        assertEquals("Lake", opened.getParam("cityName"));
        assertEquals("0201", opened.getParam("tagid"));
        assertEquals("Lakeside", opened.getParam("tagname"));
    }

    @Test
    public void anErrorAnswerOpensNoList() throws Exception {
        // An error answer: the request must still be sent, but no list may open.
        respond("{\"IsError\":true,\"ErrorMessage\":\"unknown city\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://hotel/list?cId=999").routeFromContext(activity);
        // Waits on the request count instead of opened, because opened is expected to stay null
        // here; the cap is 20 s.
        for (long end = System.currentTimeMillis() + 20000; server.getRequestCount() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("/hotel/getEIdByTId", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertNull(opened);
    }
}
