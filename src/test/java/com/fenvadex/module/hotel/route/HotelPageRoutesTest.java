/*
 * Routes hotel links from a plain Robolectric activity and inspects the Intent the router starts.
 * It checks the page name in the intent's url extra and the parameter map in url_param. route()
 * sends the link and drains the main looper, and assertPage() adds the not-null and page-name
 * checks before returning the map. The tests also pin the conversions the hotel router applies:
 * "true" arrives as Boolean, small numbers as Integer, order numbers as Long, and a twice-encoded
 * web address arrives plain.
 */
package com.fenvadex.module.hotel.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.urlroute.URLBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/**
 * The hotel routes that open a hotel Flutter page through the hotel router: each link, routed as
 * the app routes it, opens the page named by its route with the parameters the page reads.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelPageRoutesTest {
    /**
     * The context every route starts from; shadowOf(from) records what it started, read one at a
     * time by getNextStartedActivity.
     */
    private Activity from;

    @Before
    public void setUp() {
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the next activity started from `from`, or null when routing started nothing; tests
     * use null to show that a link was refused.
     */
    private Intent route(String link) {
        URLBridge.createOuterRouter(link).routeFromContext(from);
        // Runs pending main-looper tasks, so a start posted there is recorded before it is read.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    private static Map<?, ?> params(Intent page) {
        // url_param holds a Serializable map; a ClassCastException here means the page got its
        // parameters in another form.
        return (Map<?, ?>) page.getSerializableExtra("url_param");
    }

    private Map<?, ?> assertPage(String link, String page) {
        Intent opened = route(link);
        assertNotNull(link, opened);
        // The Flutter container names the page after its route (hotel/x becomes hotel_x).
        String name = opened.getStringExtra("url");
        // Only the part after the first slash is checked as a suffix. For example,
        // hotel/serviceProgressPage expects the name to end with serviceProgressPage.
        assertTrue(link + " opened " + name, name.endsWith(page.substring(page.indexOf('/') + 1)));
        return params(opened);
    }

    @Test
    public void eachRouteOpensItsHotelPageWithItsParameters() {
        // isEdit=true arrives as Boolean true, not as the string.
        assertEquals(true, assertPage("tctclient://hotel/invoicefillin?isEdit=true&editInfo=e1", "hotel/invoicefillin").get("isEdit"));
        assertEquals("i9", assertPage("tctclient://hotel/invoicedetail?orderId=o1&invoiceId=i9", "hotel/invoicedetail").get("invoiceId"));
        assertEquals("n5", assertPage("tctclient://hotel/invoicereservedetail?orderNo=n5", "hotel/invoicereservedetail").get("orderNo"));
        // The address is encoded twice in the link and compared with the plain address, so the
        // route must hand it on fully decoded.
        assertEquals("https://m.example/a?b=1", assertPage("tctclient://hotel/flutterwebview?url="
                + Uri.encode(Uri.encode("https://m.example/a?b=1")), "hotel/flutterwebview").get("url"));
        // The route name and the page differ here: hotel/serviceProgress opens
        // serviceProgressPage.
        assertEquals("77", assertPage("tctclient://hotel/serviceProgress?orderID=77", "hotel/serviceProgressPage").get("orderID"));
        assertEquals("{\"k\":1}", assertPage("tctclient://hotel/orderdetailcancelpage?dataJson="
                + Uri.encode("{\"k\":1}"), "hotel/orderdetailcancelpage").get("dataJson"));
        // tabType=1 maps to switchType 0 on the collection-and-history page.
        assertEquals(0, assertPage("tctclient://hotel/homePageMyHotel?tabType=1", "hotel/collectionandhistorypage").get("switchType"));
        // checkInString is handed on as checkInDate, and isGlobal=1 arrives as Integer 1.
        Map<?, ?> home = assertPage("tctclient://hotel/home?checkInString=2026-12-20&cityId=0201&isGlobal=1", "hotel/homepage");
        assertEquals("2026-12-20", home.get("checkInDate"));
        assertEquals(1, home.get("isGlobal"));
    }

    @Test
    public void orderDetailsOpensForAMemberAndSendsAVisitorToLogin() {
        // This must run before setMemberId: with no member id in MemoryCache.Instance, the route
        // starts the login activity instead of the page.
        assertTrue(route("tctclient://hotel/orderdetails?orderserialID=901").getComponent().getClassName().endsWith("LoginActivity"));
        MemoryCache.Instance.setMemberId("m1");
        from = Robolectric.buildActivity(Activity.class).setup().get();
        Map<?, ?> detail = assertPage("tctclient://hotel/orderdetails?orderserialID=901&is_paypopup=1", "hotel/orderdetailnewpage");
        // orderserialID 901 arrives as Long OrderNo 901, and is_paypopup=1 as Integer 1.
        assertEquals(901L, detail.get("OrderNo"));
        assertEquals(1, detail.get("is_paypopup"));
        // hotel/orderdetail takes its parameters as one JSON value.
        assertEquals(9001L, assertPage("tctclient://hotel/orderdetail?EVENT_ROUTE_OUTER_PARAMS="
                + Uri.encode("{\"orderNo\":\"9001\"}"), "hotel/orderdetailnewpage").get("OrderNo"));
        // An order number that is no number opens nothing.
        assertNull(route("tctclient://hotel/orderdetails?orderserialID=x1"));
    }

    @Test
    public void videoPageGetsOnlyItsKeysAndNeedsHotelAndVideo() {
        Map<?, ?> video = assertPage("tctclient://hotel/videoplaypage?dataJson="
                + Uri.encode("{\"hotelId\":\"h1\",\"videoId\":\"v1\",\"other\":\"x\"}"), "hotel/videoplaypage");
        // The forwarded dataJson keeps only hotelId and videoId; the extra key "other" is dropped.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("hotelId", "videoId")),
                com.alibaba.fastjson.JSON.parseObject((String) video.get("dataJson")).keySet());
        // With videoId missing, nothing is started.
        assertNull(route("tctclient://hotel/videoplaypage?dataJson=" + Uri.encode("{\"hotelId\":\"h1\"}")));
    }
}
