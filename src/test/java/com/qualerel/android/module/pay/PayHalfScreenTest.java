package com.qualerel.android.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.pay.halfscreenpay.PayHalfScreenPlatformActivity;
import com.qualerel.android.module.pay.halfscreenpay.payresult.PayHalfScreenResult;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * pay/halfScreen: the half-screen cashier lists the pay ways that the back end offers for the order
 * and pays with the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHalfScreenTest {
    /**
     * The order sent as paymentInfo; its orderId o1 is checked in the GetPayNotice request, and
     * its totalAmount 99.00 shows on the pay button.
     */
    private static final String ORDER = "{\"projectTag\":\"hotel\",\"orderId\":\"o1\",\"orderSerialId\":\"s1\",\"totalAmount\":\"99.00\"}";
    /**
     * Three pay ways with WeChat checked by default, so pressing pay without choosing a row pays
     * with WeChat.
     */
    private static final String PAY_LIST = envelope("0", "0000", "ok",
            "{\"payTypeList\":[{\"payMark\":\"elwxpay\",\"payTypeName\":\"微信支付\"},"
                    + "{\"payMark\":\"elalipay\",\"payTypeName\":\"支付宝\"},{\"payMark\":\"digitalrmbpay\",\"payTypeName\":\"数字人民币\"}],"
                    + "\"defaultCheckedPayType\":\"elwxpay\"}");
    private MockWebServer server;
    /**
     * Filled by onEvent; each test starts with an empty list because JUnit builds a new instance
     * per test.
     */
    private final List<PayHalfScreenResult> results = new ArrayList<>();

    /**
     * EventBus calls this for each posted PayHalfScreenResult once setUp has registered this
     * object.
     */
    public void onEvent(PayHalfScreenResult result) {
        results.add(result);
    }

    /** The answers queued for the cashier's requests, and those requests as they came. */
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    /**
     * Counts only the requests the dispatcher accepted, so a test can check that the cashier sent
     * no further request.
     */
    private final AtomicInteger requestCount = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Only the cashier's services are answered: a stray request of the app's start must not take their answers.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The body is cloned before reading so the recorded request keeps its body for
                // request() to read later; (?s) lets .* cross line breaks. Any other service gets
                // a 404 without taking a queued answer.
                if (!request.getBody().clone().readUtf8().matches("(?s).*\"serviceName\":\"(GetPayNotice|alipay|getBankList)\".*")) {
                    return new MockResponse().setResponseCode(404);
                }
                requests.add(request);
                requestCount.incrementAndGet();
                // take blocks the server's thread until the test has queued an answer, so answers
                // must be added before the requests they serve and in the order those requests
                // come.
                return answers.take();
            }
        });
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Every request type becomes a path under the mock server, so all network calls of the
        // cashier reach the dispatcher.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        MemoryCache.Instance.setMemberId("m-1");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering keeps this finished test's object from receiving results posted in later
        // tests.
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    /**
     * Builds the response envelope with header fields rspType, rspCode and rspDesc around a raw
     * JSON body, which is inserted unquoted and so must itself be valid JSON.
     */
    private static String envelope(String type, String code, String desc, String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"" + type + "\",\"rspCode\":\"" + code + "\",\"rspDesc\":\""
                + desc + "\"},\"body\":" + body + "}}";
    }

    /** Opens pay/halfScreen from a page as the app does and waits for the pay ways. */
    private PayHalfScreenPlatformActivity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Uri.encode keeps the order JSON intact as a single query value.
        URLBridge.createOuterRouter("tctclient://pay/halfScreen?paymentInfo=" + Uri.encode(ORDER)).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        // The route only records the Intent it started; the cashier is built from that Intent so
        // it reads the same extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        PayHalfScreenPlatformActivity page = Robolectric.buildActivity(PayHalfScreenPlatformActivity.class, intent).setup().get();
        JSONObject list = request();
        assertEquals("GetPayNotice", list.getJSONObject("header").getString("serviceName"));
        assertEquals("o1", list.getJSONObject("body").getString("orderId"));
        // The Alipay row appearing is the sign that the list answer has been applied to the
        // RecyclerView.
        await(() -> row(page, "支付宝") != null);
        return page;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private JSONObject request() throws Exception {
        // poll gives null after 10 seconds, and the call then fails with a NullPointerException
        // instead of hanging.
        return new JSONObject(requests.poll(10, TimeUnit.SECONDS).getBody().readUtf8()).getJSONObject("request");
    }

    /** The pay way row that shows this name, or null. */
    private static View row(Activity page, String name) {
        // Only rows laid out as children of the RecyclerView are searched, so a row not laid out
        // reads as missing.
        RecyclerView list = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.payItemTitle);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Joins the texts of all TextViews under a view in tree order, each followed by |, so a check
     * can match a text together with its end.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theOrdersPayWaysAreListedAndWeChatAnswersNotInstalled() throws Exception {
        answers.add(new MockResponse().setBody(PAY_LIST));
        PayHalfScreenPlatformActivity page = open();
        assertTrue(row(page, "微信支付") != null);
        View pay = page.findViewById(R.id.payBtnLayout);
        assertTrue(pay.isEnabled());
        assertTrue(((TextView) page.findViewById(R.id.payBtn)).getText().toString().contains("¥99.00"));

        // WeChat is checked by default, so this pays with WeChat; a count of 1 shows that no
        // request followed the list.
        pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requestCount.get());
    }

    @Test
    public void theChosenWayIsPaidAnUnpaidAlipayOrderLeavesTheCashierOpen() throws Exception {
        answers.add(new MockResponse().setBody(PAY_LIST));
        // The answer to the alipay request that follows the list; the order then ends unpaid with
        // a cancelled toast.
        answers.add(new MockResponse().setBody(envelope("0", "0000", "ok", "{\"actualAmount\":\"99.00\"}")));
        PayHalfScreenPlatformActivity page = open();
        // Choosing the Alipay row moves the check away from the default WeChat before paying.
        row(page, "支付宝").performClick();
        page.findViewById(R.id.payBtnLayout).performClick();

        JSONObject pay = request();
        assertEquals("alipay", pay.getJSONObject("header").getString("serviceName"));
        assertEquals("99.00", pay.getJSONObject("body").getString("totalAmount"));
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void backAsksFirstAndAbandoningAnswersInterrupted() throws Exception {
        answers.add(new MockResponse().setBody(PAY_LIST));
        PayHalfScreenPlatformActivity page = open();
        // Back shows a confirm dialog instead of finishing the page.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog), texts(dialog).contains("放弃支付"));

        // The left button abandons: the page finishes and posts a result with resultType 1 on the
        // EventBus.
        dialog.findViewById(com.qualerel.widget.R.id.tcw__dialog_button_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals("1", results.get(0).getResultType());
    }

    @Test
    public void aFailedPayListOffersToTryAgain() throws Exception {
        // The first list request gets a 500, which brings up the retry dialog; the second answer
        // serves the retry started by its right button.
        answers.add(new MockResponse().setResponseCode(500));
        answers.add(new MockResponse().setBody(PAY_LIST));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://pay/halfScreen?paymentInfo=" + Uri.encode(ORDER)).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        PayHalfScreenPlatformActivity page = Robolectric.buildActivity(PayHalfScreenPlatformActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(com.qualerel.widget.R.id.tcw__dialog_button_right).performClick();
        await(() -> row(page, "支付宝") != null);
        // Two accepted requests: the failed list and its retry.
        assertEquals(2, requestCount.get());
    }

    @Test
    public void aWayWithASecondLevelOpensItsPopOverTheCashierAndBackClosesIt() throws Exception {
        answers.add(new MockResponse().setBody(PAY_LIST));
        // The bank list answer for the digital currency row's second-level pop.
        answers.add(new MockResponse().setBody(envelope("0", "0000", "ok",
                "{\"data\":[{\"bankCode\":\"b1\",\"bankName\":\"工商银行\"}]}")));
        PayHalfScreenPlatformActivity page = open();
        row(page, "数字人民币").performClick();
        assertEquals("getBankList", request().getJSONObject("header").getString("serviceName"));
        MotionLayout floors = page.findViewById(R.id.motionLayout);
        View pop = page.findViewById(R.id.secondFloorContainer);
        // The MotionLayout moves from firstFloor to secondFloor to show the pop; the wait holds
        // until the transition has ended and the banks are shown.
        await(() -> floors.getCurrentState() == R.id.secondFloor && texts(pop).contains("工商银行"));
        assertEquals(R.id.secondFloor, floors.getCurrentState());
        assertTrue(texts(pop), texts(pop).contains("选择数字人民币支付|") && texts(pop).contains("工商银行|"));

        // While the pop is shown, back returns to the first floor instead of asking or finishing.
        page.onBackPressed();
        await(() -> floors.getCurrentState() == R.id.firstFloor);
        assertEquals(R.id.firstFloor, floors.getCurrentState());
        assertFalse(page.isFinishing());
    }
}
