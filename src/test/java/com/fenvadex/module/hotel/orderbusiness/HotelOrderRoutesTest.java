/*
 * Drives a hotel order's action link and its order-centre route under Robolectric, against a
 * MockWebServer on loopback whose queued gzip answers the code under test reads back. setUp points
 * the hotel API base property at that server, marks the network launch as ended, builds a bare
 * host activity and registers a counting refresh listener; tearDown undoes the property, the
 * listener and the server. Each test fires a route or link, taps a dialog button by its text if
 * one appears, then waits for the request and a running count of toasts before checking the
 * service path, the toast text and any refresh or broadcast. Answers are queued in the order the
 * requests are expected, one per request.
 */
package com.fenvadex.module.hotel.orderbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.activity.myelong.MyElongHotelCommentFillinActivity;
import com.fenvadex.module.hotel.route.orderbusiness.HotelOrderAction;
import com.fenvadex.module.hotel.route.orderbusiness.HotelOrderCombObject;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.fendarel.IOrderRefreshListener;
import com.qualerel.android.module.fendarel.OrderRoute;
import com.qualerel.android.module.fendarel.RefreshRegister;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.urlroute.URLBridge;
import com.velralio.base.service.NetService;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A hotel order's buttons: hotel/orderAction (a link with the action and the order) and
 * hotel/hotelBusiness (the order centre's card, through OrderRoute), against a local hotel back
 * end answering gzip JSON as the hotel network's parser reads it. The hotel network seals its
 * bodies for the real back end, so only the service each button asks is checked, not its body.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderRoutesTest {

    /**
     * Empty BaseActivity subclass that exists only to host the routes, dialogs and started
     * activities the tests inspect.
     */
    public static class Page extends BaseActivity {
    }

    private MockWebServer server;
    private BaseActivity page;
    /**
     * Counts calls of the listener below; JUnit makes a new test instance per test method, so each
     * test starts at zero.
     */
    private int refreshed;
    private final IOrderRefreshListener listener = () -> refreshed++;

    @Before
    public void setUp() throws Exception {
        // Adds a provider named BC only when none is installed yet, so repeated setUps in one JVM
        // register it once.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The trailing slash makes requests arrive with paths such as /hotel/deleteOrder, which
        // the tests compare exactly.
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
        NetService.getNetService().setLaunchEnd();
        page = Robolectric.buildActivity(Page.class).setup().get();
        // The registry is a singleton that outlives this test instance, so the listener must be
        // removed in tearDown or later tests would keep counting into it.
        RefreshRegister.getInstance().addListener(listener);
        // Past the buttons' double-tap windows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        RefreshRegister.getInstance().removeListener(listener);
        server.shutdown();
    }

    /**
     * Gzips the JSON and queues it; MockWebServer hands queued answers out first in, first out, so
     * each call answers the next request. No encoding header is set, so the client receives the
     * raw gzip bytes.
     */
    private void respond(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the gzip trailer; reading the bytes before the block ends
        // would give a truncated stream.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
    }

    /**
     * Waits up to 20 seconds for the next request, which is null if none came, then pumps the main
     * looper every 10 ms until the toast count reaches toasts or another 20 seconds pass.
     * ShadowToast counts every toast of the test, so callers pass running totals such as 1 and
     * then 2.
     */
    private RecordedRequest awaitAnswer(int toasts) throws Exception {
        RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
        for (long end = System.currentTimeMillis() + 20000; ShadowToast.shownToastCount() < toasts
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    /**
     * Depth-first search that clicks each TextView whose text equals the label exactly; it keeps
     * going after a match, so every view with that label is clicked.
     */
    private static void tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tap(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * The first idle lets the route show its dialog, the second runs the click's handlers; without
     * a shown dialog, getLatestDialog yields null and the call fails.
     */
    private void tapDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Routes the link from the host page and returns the next activity it started, or null when
     * the action started none.
     */
    private Intent action(String query) {
        URLBridge.createOuterRouter("tctclient://hotel/orderAction?" + query).routeFromContext(page);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Builds an order-centre entry; newSystem adds isNewSys=1 and a second order id N7001 to
     * extendData, which the tests show changing the delete service and the id the cancel page
     * gets.
     */
    private static OrderCombObject order(boolean newSystem) {
        OrderCombObject order = new OrderCombObject();
        order.projectTag = "jiudian";
        order.orderId = "7001";
        order.orderSerialId = "HT7001";
        order.orderMemberId = "m1";
        order.extendOrderType = "2";
        if (newSystem) {
            order.extendData.put("isNewSys", "1");
            order.extendData.put("orderId", "N7001");
        }
        return order;
    }

    @Test
    public void orderActionDeletesOnlyOnTheDeleteButtonAndTellsTheList() throws Exception {
        // One-element array so the anonymous receiver can count deliveries.
        int[] broadcasts = {0};
        page.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new android.content.IntentFilter("elong.order.action.ORDERS_REFRESH"));
        // Dismissing the dialog with the other button must send no request.
        action("actionType=3&orderId=9001");
        tapDialog("点错了");
        assertEquals(0, server.getRequestCount());

        // Queued before the tap so the delete request meets an error whose ErrorMessage becomes
        // the toast.
        respond("{\"IsError\":true,\"ErrorMessage\":\"订单不可删除\"}");
        action("actionType=3&orderId=9001");
        tapDialog("删除订单");
        // One toast so far in the test.
        assertEquals("/hotel/updateOrderHideStatus", awaitAnswer(1).getPath());
        assertEquals("订单不可删除", ShadowToast.getTextOfLatestToast());

        respond("{\"IsError\":false}");
        action("actionType=3&orderId=9001");
        tapDialog("删除订单");
        // The running toast total is now two: the failed delete and this one.
        awaitAnswer(2);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // Idles once more so the broadcast is delivered; a count of one shows the failed delete
        // sent none.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts[0]);
    }

    @Test
    public void orderActionOpensTheCancelAndCommentPagesAndPaysOncePerTap() throws Exception {
        Intent cancel = action("actionType=1&orderId=9002");
        // The cancel action opens a web page whose url extra ends with the page name and whose
        // url_param map carries the data as a JSON string.
        assertTrue(cancel.getStringExtra("url").endsWith("orderdetailcancelpage"));
        JSONObject data = JSON.parseObject((String) ((Map<?, ?>) cancel.getSerializableExtra("url_param")).get("dataJson"));
        assertEquals("9002", data.getString("orderId"));
        assertEquals(true, data.getBoolean("isFromOrderList"));

        // The hotel name is URI-encoded since it is a non-ASCII query value; the link decodes it
        // back into commentData.
        Intent comment = action("actionType=4&orderId=9002&hotelName=" + android.net.Uri.encode("湖滨饭店") + "&roomTypeName=R");
        assertEquals(MyElongHotelCommentFillinActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("湖滨饭店", JSON.parseObject(comment.getStringExtra("commentData")).getString("HotelName"));
        assertTrue(comment.getBooleanExtra("isFromOrderList", false));

        // Pay, then guarantee within the half second: only the first asks for the pay information.
        respond("{\"IsError\":true}");
        // The pay action starts no activity when the pay information answer is an error.
        assertNull(action("actionType=2&orderId=9002"));
        action("actionType=6&orderId=9002");
        // Only one pay information request arrives; a second one within one more second would make
        // the next assertion fail.
        assertEquals("/hotel/getHotelOrderPayInfo4TC", server.takeRequest(20, TimeUnit.SECONDS).getPath());
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void orderActionOpensTheOrderDetailPage() {
        HotelOrderCombObject order = new HotelOrderCombObject();
        order.orderId = "9003";
        // Called directly rather than through a link.
        new HotelOrderAction().jumpDetail(page, order);
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertTrue(detail.getStringExtra("url").endsWith("orderdetailnewpage"));
        // String.valueOf compares the id whatever type the map holds it as.
        assertEquals("9003", String.valueOf(((Map<?, ?>) detail.getSerializableExtra("url_param")).get("OrderNo")));
    }

    @Test
    public void hotelBusinessDeletesTheOrderOfItsSystemAndRefreshesTheList() throws Exception {
        // The first delete is dismissed, so no request reaches the server.
        OrderRoute.getInstance().route("shanchu", page, order(false));
        tapDialog("点错了");
        assertEquals(0, server.getRequestCount());

        respond("{\"IsError\":false}");
        OrderRoute.getInstance().route("shanchu", page, order(false));
        tapDialog("删除订单");
        // An order without isNewSys goes to deleteOrder; success toasts and tells RefreshRegister,
        // raising refreshed to one.
        assertEquals("/hotel/deleteOrder", awaitAnswer(1).getPath());
        assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, refreshed);

        respond("{\"IsError\":true,\"ErrorMessage\":\"已入住\"}");
        // A new-system order goes to updateOrderHideStatus instead; its error leaves refreshed at
        // one.
        OrderRoute.getInstance().route("shanchu", page, order(true));
        tapDialog("删除订单");
        assertEquals("/hotel/updateOrderHideStatus", awaitAnswer(2).getPath());
        assertEquals("已入住", ShadowToast.getTextOfLatestToast());
        assertEquals(1, refreshed);
    }

    @Test
    public void hotelBusinessHidesAnElongOrderThatCarriesNoExtraData() throws Exception {
        // extendOrderType 4 with extendData null still reaches the hide-status service.
        OrderCombObject order = order(false);
        order.extendOrderType = "4";
        order.extendData = null;
        respond("{\"IsError\":false}");
        OrderRoute.getInstance().route("shanchu", page, order);
        tapDialog("删除订单");
        assertEquals("/hotel/updateOrderHideStatus", awaitAnswer(1).getPath());
    }

    @Test
    public void hotelBusinessCancelsANewSystemOrderOnItsPageAndAsksReasonsForAnOldOne() throws Exception {
        // A new-system cancel opens the cancel page with the N7001 id from extendData and sends no
        // request.
        OrderRoute.getInstance().route("quxiao", page, order(true));
        shadowOf(Looper.getMainLooper()).idle();
        Intent cancel = shadowOf(page).getNextStartedActivity();
        assertTrue(cancel.getStringExtra("url").endsWith("orderdetailcancelpage"));
        JSONObject data = JSON.parseObject((String) ((Map<?, ?>) cancel.getSerializableExtra("url_param")).get("dataJson"));
        assertEquals("N7001", data.getString("orderId"));
        assertEquals(true, data.getBoolean("isFromTOrderList"));
        assertEquals(0, server.getRequestCount());

        // An old-system cancel first asks the service for cancel reasons; only the path of that
        // request is checked.
        respond("{\"IsError\":false,\"reasonList\":[]}");
        OrderRoute.getInstance().route("quxiao", page, order(false));
        assertEquals("/hotel/getCancelReason", server.takeRequest(20, TimeUnit.SECONDS).getPath());
    }
}
