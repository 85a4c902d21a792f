/*
 * Checks the homestay buttons the order centre routes to: urging and deleting after confirmation,
 * each answered by a MockWebServer on loopback. Unlike the hotel tests, the base URL lives in the
 * static AppConstants.tcmApiBaseUrlJ0 field, so setUp saves and replaces it and tearDown puts it
 * back. Requests carry their data as a JSON string in the req query parameter, which req decodes
 * for the assertions, and toasts plus the counting refresh listener show how each answer was told.
 */
package com.fenvadex.module.hotel.orderbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.fendarel.OrderRoute;
import com.qualerel.android.module.fendarel.RefreshRegister;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.android.module.fendarel.IOrderRefreshListener;
import com.velralio.android.hotelproxy.common.AppConstants;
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
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A homestay (minsu) order's buttons in the order centre: OrderRoute opens hotel/minsuBusiness,
 * which asks the homestay order service (a local server, answering gzip JSON as the hotel
 * network's parser reads it) and tells the result.
 */
@RunWith(RobolectricTestRunner.class)
public class MinsuOrderBusinessTest {

    public static class Page extends BaseActivity {
    }

    private MockWebServer server;
    /**
     * Original value of the static base URL, restored in tearDown so later tests in the same JVM
     * do not keep calling a closed server.
     */
    private String base;
    private BaseActivity page;
    private int refreshed;
    private final IOrderRefreshListener listener = () -> refreshed++;

    @Before
    public void setUp() throws Exception {
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        base = AppConstants.tcmApiBaseUrlJ0;
        AppConstants.tcmApiBaseUrlJ0 = "http://127.0.0.1:" + server.getPort() + "/";
        // The launch end, as the launch screen signals it once loaded.
        NetService.getNetService().setLaunchEnd();
        page = Robolectric.buildActivity(Page.class).setup().get();
        RefreshRegister.getInstance().addListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        AppConstants.tcmApiBaseUrlJ0 = base;
        RefreshRegister.getInstance().removeListener(listener);
        server.shutdown();
    }

    private void respond(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
    }

    /**
     * uid 77 in extendData becomes the numeric UserId of the delete request; orderSerialId MS5001
     * is the id the urge request sends.
     */
    private static OrderCombObject order() {
        OrderCombObject order = new OrderCombObject();
        order.projectTag = "minsu";
        order.orderId = "5001";
        order.orderSerialId = "MS5001";
        order.orderMemberId = "m1";
        order.extendData.put("uid", "77");
        return order;
    }

    /** The request the service got, its req parameter decoded, once its answer was told. */
    private RecordedRequest awaitAnswer(int toasts) throws Exception {
        RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
        // Returns null when no request came within 20 seconds; toasts is a running total for the
        // test, as ShadowToast never resets within it.
        for (long end = System.currentTimeMillis() + 20000; ShadowToast.shownToastCount() < toasts
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    /**
     * Parses the path-only string as a Uri and returns the decoded req value, or null when the
     * path has no req parameter.
     */
    private static String req(RecordedRequest request) {
        return Uri.parse(request.getPath()).getQueryParameter("req");
    }

    /**
     * Clicks every TextView below view whose text equals the label exactly.
     */
    private static void tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tap(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void urgingAsksTheServiceForTheOrderAndTellsItWasSent() throws Exception {
        respond("{\"IsError\":false}");
        // Urging needs no confirmation: the request is sent at once, keyed by gorderId set from
        // orderSerialId rather than orderId.
        OrderRoute.getInstance().route("cuiqueren", page, order());
        RecordedRequest request = awaitAnswer(1);
        assertTrue(request.getPath(), request.getPath().startsWith("/house/order/orderUrge?req="));
        assertEquals("MS5001", JSON.parseObject(req(request)).getString("gorderId"));
        assertEquals("短信轰炸机已到达房东头顶", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAfterConfirmationRefreshesTheListOnlyWhenTheServiceAgrees() throws Exception {
        respond("{\"IsError\":true,\"ErrorMessage\":\"订单已入住，不能删除\"}");
        OrderRoute.getInstance().route("shanchu", page, order());
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog is up but nothing is sent until its confirm button is tapped.
        assertEquals(0, server.getRequestCount());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        RecordedRequest request = awaitAnswer(1);
        assertTrue(request.getPath(), request.getPath().startsWith("/house/order/orderDelete?req="));
        // UserId is read from extendData's uid and sent as a number.
        assertEquals(77, JSON.parseObject(req(request)).getIntValue("UserId"));
        assertEquals("订单已入住，不能删除", ShadowToast.getTextOfLatestToast());
        // A refused delete shows the service's message and does not refresh the list.
        assertEquals(0, refreshed);

        respond("{\"IsError\":false}");
        OrderRoute.getInstance().route("shanchu", page, order());
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        awaitAnswer(2);
        // The success toast ends with a full stop, so the comparison is exact.
        assertEquals("订单删除成功.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, refreshed);
    }
}
