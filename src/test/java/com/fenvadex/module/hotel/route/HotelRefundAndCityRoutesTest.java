/*
 * Routes the refund and city-select links from a plain activity, then builds the started activity
 * from the captured Intent to see what it shows and which back-end calls it makes. setUp points
 * the hotel API base at a loopback MockWebServer, and each test queues gzip JSON answers with
 * respond() before building the page that reads them. await() pumps the main looper until a
 * condition holds or 20 seconds pass. The assertions after it check both the request path and the
 * views filled from the answer. Answers are served in queue order, so each respond() must come
 * before the request it answers.
 */
package com.fenvadex.module.hotel.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.ApplyRefundActivity;
import com.fenvadex.module.hotel.activity.CitySelectHotelActivity;
import com.fenvadex.module.hotel.activity.myelong.HotelRefundDetailActivity;
import com.qualerel.urlroute.URLBridge;
import com.velralio.base.service.NetService;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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
 * hotel/refundDetail, hotel/hotelRefundDetail, hotel/orderRefundApply and hotel/citySelect from the
 * app's router: each opens its page with what the link carries; the refund pages ask the hotel
 * back end (a local server answering gzip JSON, as the hotel network reads it).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelRefundAndCityRoutesTest {
    /**
     * A new server per test on a free loopback port; tearDown shuts it down after clearing the
     * property that points at it.
     */
    private MockWebServer server;
    /**
     * The routing context; each route() reads the next intent it started.
     */
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        // The same launch-end signal as in the list tests; it must come before any page that calls
        // the back end is built.
        NetService.getNetService().setLaunchEnd();
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
        // The routing context is built after the network is pointed at the server.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    /**
     * Gzips before queueing; the stream is closed inside try-with-resources, so the gzip trailer
     * is in the bytes.
     */
    private void respond(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
    }

    /**
     * Does not throw on timeout; a condition still false after 20 s shows up as the next assertion
     * failing.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Idles the main looper once and returns the next started intent, or null if routing started
     * none.
     */
    private Intent route(String link) {
        URLBridge.createOuterRouter(link).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void refundDetailShowsWhereTheRefundStands() throws Exception {
        // The router copies orderSerialId and orderMemberId into string extras of the detail
        // page's intent.
        Intent page = route("tctclient://hotel/refundDetail?orderSerialId=S1&orderMemberId=M1&extendOrderType=0&projectTag=jiudian");
        assertEquals(HotelRefundDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("S1", page.getStringExtra("orderSerialId"));
        assertEquals("M1", page.getStringExtra("orderMemberId"));
        // Queued before the page is built, so the request the page sends after setup finds its
        // answer waiting.
        respond("{\"IsError\":false,\"refundStatusDesc\":\"Refunding\",\"refundAmount\":\"120\"}");
        HotelRefundDetailActivity detail = Robolectric.buildActivity(HotelRefundDetailActivity.class, page).setup().get();
        TextView status = detail.findViewById(R.id.hm6_refund_status);
        // Waits for the status text to be filled from the answer rather than for the request, so
        // the view checks below see the parsed values.
        await(() -> status.length() > 0);
        assertEquals("/hotel/getRefundDetail", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals("Refunding", status.getText().toString());
        assertEquals("120", ((TextView) detail.findViewById(R.id.hm6_refund_amount)).getText().toString());

        // Without a serial id only the order id goes on, as hotel/hotelRefundDetail hands it.
        page = route("tctclient://hotel/refundDetail?orderId=O1");
        assertEquals("O1", page.getStringExtra("orderId"));
        assertNull(page.getStringExtra("orderSerialId"));
        // hotel/hotelRefundDetail opens the same activity and hands on orderId.
        page = route("tctclient://hotel/hotelRefundDetail?orderId=O2&orderSerialId=S2");
        assertEquals(HotelRefundDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("O2", page.getStringExtra("orderId"));
    }

    @Test
    public void refundApplyAsksTheReasonsAndSubmitsTheOneChosen() throws Exception {
        Intent page = route("tctclient://hotel/orderRefundApply?orderserialID=S1&orderMemberId=M1&extendOrderType=0&bookMobile=13800000000&isFromOrderList=1");
        assertEquals(ApplyRefundActivity.class.getName(), page.getComponent().getClassName());
        // The page shows refundAmount (80), not orderAmount (100), and lists the two reasons r1
        // and r2.
        respond("{\"IsError\":false,\"refundAmount\":\"80\",\"orderAmount\":\"100\",\"isRefundInsurance\":\"0\","
                + "\"refundDetailsList\":[{\"name\":\"Room\",\"num\":\"1\",\"amount\":\"80\"}],"
                + "\"refundReasonList\":[{\"id\":\"r1\",\"name\":\"Plans changed\"},{\"id\":\"r2\",\"name\":\"Too dear\"}]}");
        ApplyRefundActivity apply = Robolectric.buildActivity(ApplyRefundActivity.class, page).setup().get();
        TextView money = apply.findViewById(R.id.hotel_refund_money);
        // Waits until the amount view is filled, which happens only after the answer is parsed.
        await(() -> money.length() > 0);
        assertEquals("/hotel/getInfoBeforeRefund", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals("80", money.getText().toString());
        TextView submit = apply.findViewById(R.id.hotel_refund_submit_apply);
        // No reason chosen: nothing is sent.
        submit.performClick();
        // Still one request: only getInfoBeforeRefund so far, since the submit click sent nothing.
        assertEquals(1, server.getRequestCount());

        // findViewById on the list returns the first matching check box in the tree, so the first
        // reason, r1, is the one chosen.
        CheckBox first = apply.findViewById(R.id.hotel_refund_reason_list_view).findViewById(R.id.hotel_refund_reason_check_box);
        first.performClick();
        // The submit answer must be queued before the click that sends the request.
        respond("{\"IsError\":false}");
        submit.performClick();
        // Two requests in all: the info call and the submit.
        await(() -> server.getRequestCount() == 2);
        assertEquals("/hotel/submitApplyRefund", server.takeRequest(1, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void refundApplyWithoutMobileOrLoginAsksNothing() {
        // The link carries only the serial id, with no member id or mobile; the page finishes at
        // once and sends nothing.
        Intent page = route("tctclient://hotel/orderRefundApply?orderserialID=S1");
        ApplyRefundActivity apply = Robolectric.buildActivity(ApplyRefundActivity.class, page).setup().get();
        assertTrue(apply.isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void citySelectListsTheRegionsCitiesAndHandsTheChosenBack() {
        // Seeds the city store the picker reads: keys prefixed domestic_ and global_ hold one city
        // each. commit() writes synchronously, so the page sees both entries at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("hotel_city_list", Context.MODE_PRIVATE).edit()
                .putString("domestic_0201", "Lakeside").putString("global_9001", "Paris").commit();
        URLBridge.createOuterRouter("tctclient://hotel/citySelect?cityName=Lake&isGlobal=false").routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // isGlobal=false opens the picker for a result under request code 20001.
        assertEquals(20001, started.requestCode);
        CitySelectHotelActivity cities = Robolectric.buildActivity(CitySelectHotelActivity.class, started.intent).setup().get();
        ListView list = cities.findViewById(R.id.hm6_city_list);
        // Only the domestic entry is listed for a domestic picker.
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick with a null view still calls the list's item-click listener for
        // position 0.
        list.performItemClick(null, 0, 0);
        assertTrue(cities.isFinishing());
        // The result carries the chosen city as a JSON string in cityInfo; here id 0201 comes with
        // hotelType 0.
        JSONObject city = JSON.parseObject(shadowOf(cities).getResultIntent().getStringExtra("cityInfo"));
        assertEquals("0201", city.getString("id"));
        assertEquals(0, city.getIntValue("hotelType"));

        // Show type 3 asks for a city abroad, with request code 1.
        URLBridge.createOuterRouter("tctclient://hotel/citySelect?cityShowType=3").routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // This picker is built from the intent of the second start, which came with request code
        // 1.
        list = Robolectric.buildActivity(CitySelectHotelActivity.class, started.intent).setup().get().findViewById(R.id.hm6_city_list);
        // Each adapter item is the city name itself, and only the global entry, Paris, is listed.
        assertEquals("Paris", list.getAdapter().getItem(0));
        assertFalse(list.getAdapter().getCount() > 1);
    }
}
