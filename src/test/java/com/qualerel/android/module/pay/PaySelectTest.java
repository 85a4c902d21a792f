/*
 * Drives the pay/select route end to end against a local MockWebServer. Each test queues gateway
 * answers and opens PaySelectActivity through the link router. It then checks the requests sent,
 * the toast or dialog shown and the PayHalfScreenResult posted on the default EventBus. setUp
 * points every gateway request at the server and subscribes the test, and tearDown undoes both.
 * Answers go out in enqueue order, so the pay-way list must be queued before the pay answer. Waits
 * poll the main looper with a 10-second cap because replies come back on other threads.
 */
package com.qualerel.android.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.qualerel.android.module.pay.halfscreenpay.PaySelectActivity;
import com.qualerel.android.module.pay.halfscreenpay.payresult.PayHalfScreenResult;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.TestGateway;
import com.qualerel.urlroute.URLBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * pay/select: the cashier asks the back end for the order's pay ways and pays with the one asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySelectTest {
    /**
     * The order handed to the page. The tests find its orderId "o1" in the list request, its
     * totalAmount "99.00" in the pay request and its selectPayType "elalipay" in the posted
     * result.
     */
    private static final String ORDER = "{\"projectTag\":\"hotel\",\"orderId\":\"o1\",\"orderSerialId\":\"s1\",\"totalAmount\":\"99.00\",\"selectPayType\":\"elalipay\"}";
    private MockWebServer server;
    /**
     * Filled by onEvent in posting order, so results.get(0) is the first outcome the page
     * reported.
     */
    private final List<PayHalfScreenResult> results = new ArrayList<>();

    /**
     * Found by name: greenrobot EventBus 2 calls a public onEvent method taking one argument for
     * each matching post, on the posting thread.
     */
    public void onEvent(PayHalfScreenResult result) {
        results.add(result);
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, so the base URL is only known from getPort
        // after start.
        server.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Every request type maps to a path on the mock server, so the page's gateway calls land
        // there and get the queued answers.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        // Must come before the page opens, or an early PayHalfScreenResult would be missed.
        // tearDown unregisters, because the default bus outlives this test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    /**
     * Builds the gateway reply shape. For example, envelope("0", "0000", "ok", "{}") gives
     * {"response":{"header":{"rspType":"0","rspCode":"0000","rspDesc":"ok"},"body":{}}}. body is
     * pasted raw, so "null" yields a JSON null body.
     */
    private static String envelope(String type, String code, String desc, String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"" + type + "\",\"rspCode\":\"" + code + "\",\"rspDesc\":\""
                + desc + "\"},\"body\":" + body + "}}";
    }

    /**
     * Offers two pay ways, including elalipay, the one ORDER selects.
     */
    private static final String PAY_LIST = envelope("0", "0000", "ok",
            "{\"payTypeList\":[{\"payMark\":\"elwxpay\"},{\"payMark\":\"elalipay\"}]}");

    /**
     * Routes the URI-encoded order as paymentInfo from a plain activity. It idles the main looper
     * so the router starts its page, then takes that started intent and runs PaySelectActivity
     * through setup with it.
     */
    private PaySelectActivity open(String order) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://pay/select?paymentInfo=" + Uri.encode(order)).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PaySelectActivity.class, intent).setup().get();
    }

    /**
     * Polls until done holds or 10 seconds pass, returning quietly on timeout so the caller's
     * asserts report the failure. Each pass advances the looper clock 50 ms and sleeps 10 ms of
     * real time so server threads can reply.
     */
    private static void await(Activity page, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static JSONObject request(MockWebServer server) throws Exception {
        // takeRequest waits up to 10 seconds and hands back requests in arrival order. Successive
        // calls therefore read the list request first and the pay request second.
        return new JSONObject(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8()).getJSONObject("request");
    }

    @Test
    public void alipayWithNoAlipayEndsUnpaidAndClosesThePage() throws Exception {
        // Two answers in order: the pay-way list, then the reply to the pay request.
        server.enqueue(new MockResponse().setBody(PAY_LIST));
        server.enqueue(new MockResponse().setBody(envelope("0", "0000", "ok", "{\"actualAmount\":\"99.00\"}")));
        PaySelectActivity page = open(ORDER);

        JSONObject list = request(server);
        assertEquals("GetPayNotice", list.getJSONObject("header").getString("serviceName"));
        assertEquals("o1", list.getJSONObject("body").getString("orderId"));
        // The pay request goes out only after the list reply is handled, so the test waits for a
        // second request.
        await(page, () -> server.getRequestCount() >= 2);
        JSONObject pay = request(server);
        assertEquals("alipay", pay.getJSONObject("header").getString("serviceName"));
        assertEquals("99.00", pay.getJSONObject("body").getString("totalAmount"));

        // Unlike the previous test, this one primes no PayTask result. The outcome is a cancel
        // toast and result type "1".
        await(page, page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals("1", results.get(0).getResultType());
    }

    @Test
    public void aPaidOrderAnswersItsPayWay() throws Exception {
        // Set before the page opens, so a 9000 result is in place when the Alipay step runs. The
        // test then sees result type "0".
        PayTask.setNextResult("9000", "", "ok");
        server.enqueue(new MockResponse().setBody(PAY_LIST));
        server.enqueue(new MockResponse().setBody(envelope("0", "0000", "ok", "{\"actualAmount\":\"99.00\"}")));
        PaySelectActivity page = open(ORDER);

        await(page, page::isFinishing);
        assertEquals("0", results.get(0).getResultType());
        assertEquals("elalipay", results.get(0).getPayType());
    }

    /**
     * Depth-first concatenation of every TextView's text, each followed by "|"; other leaf views
     * add nothing. For example, a layout holding TextViews "A" and "B" gives "A|B|", and
     * contains() then matches either label.
     */
    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static String dialogTexts() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty string while no dialog has been shown, so the await below keeps polling instead of
        // failing.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void aRefusedPayListShowsTheBackEndsMessage() throws Exception {
        // rspType "1" with a null body is a refusal. The page must show rspDesc in a dialog.
        server.enqueue(new MockResponse().setBody(envelope("1", "0001", "订单已关闭", "null")));
        PaySelectActivity page = open(ORDER);
        await(page, () -> dialogTexts().contains("订单已关闭"));
        assertTrue(dialogTexts(), dialogTexts().contains("知道了"));
        // Exactly one request means no pay request followed the refused list.
        assertEquals(1, server.getRequestCount());
    }
}
