package com.qualerel.android.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenvadex.lib.tchotelextra.pay.THotelPaymentActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.PayWayDataFactory;
import com.qualerel.android.module.pay.manager.data.PayWayDataWap;
import com.qualerel.android.module.pay.manager.data.directjump.PayWayDataJump;
import com.qualerel.android.module.pay.manager.data.hotel.PayWayDataHotel;
import com.qualerel.android.module.pay.manager.data.wechat.PayWayDataWxEl;
import com.qualerel.android.module.pay.payway.PayWap;
import com.qualerel.android.module.webapp.entity.pay.cbdata.PayPlatformCBData;
import com.qualerel.android.module.webapp.activity.pay.WebappPaymentSuccessActivity;
import com.qualerel.android.webapp.activity.WebappPayPlatformActivity;
import com.qualerel.simplebridge.WebBridgeManager;
import com.qualerel.webview.WebView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * web/payplatform: the pay platform page (BasePayPlatformActivity) lists the order's pay ways from
 * the back end and pays with the chosen one through PayWayDataFactory's pay way.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPlatformTest {
    private MockWebServer server;
    /**
     * Every route and bridge call starts from this Activity, and the Intents it started are read
     * back from its shadow.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Bound to loopback on a free port; the URL controller below sends each request type to a
        // path on this server.
        server.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Every answer carries the same header; only the body differs between them.
     */
    private static String envelope(String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"ok\"},\"body\":" + body + "}}";
    }

    private WebappPayPlatformActivity open(String backType, String payWays) {
        // Queued before routing because the page asks for its list while it is being set up.
        server.enqueue(new MockResponse().setBody(envelope("{\"payTypeList\":" + payWays + "}")));
        String order = "{\"orderId\":\"o1\",\"orderSerialId\":\"s1\",\"projectTag\":\"qiche\",\"totalAmount\":\"99.00\",\"goodsName\":\"汽车票\",\"payInfo\":\"{}\"}";
        // backType is passed through in the link; the paid-order test uses callBack and checks the
        // result Intent the page sets.
        URLBridge.createOuterRouter("tctclient://web/payplatform?projectTag=qiche&orderId=o1&userPhoneNo=13800000000&backType="
                + backType + "&orderInfo=" + Uri.encode(order)).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Built from the recorded Intent so the page reads the route's extras.
        return Robolectric.buildActivity(WebappPayPlatformActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private JSONObject request() throws Exception {
        // takeRequest gives null after 10 seconds, so a missing request fails here with a
        // NullPointerException.
        return new JSONObject(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8()).getJSONObject("request");
    }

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

    /**
     * Gives an empty string when no dialog has been shown, so waits can poll it before any dialog
     * exists.
     */
    private static String dialogTexts() {
        return ShadowDialog.getLatestDialog() == null ? "" : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private void pay(WebappPayPlatformActivity page) throws Exception {
        // Two answers in the order the pay button's requests come: the first request's, then the
        // pay request's, whose actualAmount matches the order's 99.00.
        server.enqueue(new MockResponse().setBody(envelope("{\"pass\":\"1\"}")));
        server.enqueue(new MockResponse().setBody(envelope("{\"actualAmount\":\"99.00\",\"content\":\"c\"}")));
        page.findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void visitorWithoutPhoneLogsInAndThePayPageThenOpens() {
        URLBridge.createOuterRouter("tctclient://web/payplatform?projectTag=qiche&orderId=o1").routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The member logs in and the login page closes.
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class, login).setup();
        // Set before the login page is destroyed, so a member exists when it closes and the route
        // goes on to the pay platform.
        MemoryCache.Instance.setMemberId("m1");
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // next may be null if nothing started; comparing class names keeps that case an assertion
        // failure instead of an exception.
        assertEquals(WebappPayPlatformActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void alipayWithNoAlipayEndsCancelled() throws Exception {
        WebappPayPlatformActivity page = open("close", "[{\"payMark\":\"elwxpay\",\"payTypeName\":\"微信支付\"},{\"payMark\":\"elalipay\",\"payTypeName\":\"支付宝\"}]");
        JSONObject list = request();
        assertEquals("GetPayNotice", list.getJSONObject("header").getString("serviceName"));
        assertEquals("o1", list.getJSONObject("body").getString("orderId"));
        await(() -> page.findViewById(R.id.btn_pay).isEnabled());
        assertTrue(texts(page.findViewById(R.id.fl_pay_list)).contains("支付宝"));
        assertEquals("立即支付 ¥99.00", ((TextView) page.findViewById(R.id.btn_pay)).getText().toString());

        // The list's first child holds the rows, and the row at index 1 is Alipay, matching the
        // order of payWays.
        ViewGroup rows = (ViewGroup) ((ViewGroup) page.findViewById(R.id.fl_pay_list)).getChildAt(0);
        rows.getChildAt(1).performClick();
        pay(page);
        // Three requests: the list, getpaytoken and alipay; the list was read already, so the two
        // request() calls read the pay requests in order.
        await(() -> server.getRequestCount() >= 3);
        assertEquals("getpaytoken", request().getJSONObject("header").getString("serviceName"));
        assertEquals("alipay", request().getJSONObject("header").getString("serviceName"));
        await(() -> dialogTexts().contains("支付取消"));
        // A dialog, not a toast, carries the cancelled message on this page.
        assertTrue(dialogTexts(), dialogTexts().contains("支付取消,请您重新支付！"));
    }

    @Test
    public void aPaidOrderAnswersItsOpenerAndCloses() throws Exception {
        // Sets the result that PayTask gives for the next pay, so the Alipay pay completes here.
        PayTask.setNextResult("9000", "", "ok");
        WebappPayPlatformActivity page = open("callBack", "[{\"payMark\":\"elalipay\",\"payTypeName\":\"支付宝\"}]");
        await(() -> page.findViewById(R.id.btn_pay).isEnabled());
        pay(page);
        await(page::isFinishing);
        Intent result = shadowOf(page).getResultIntent();
        // Status 0 in the serialized callback data is what the opener receives for this paid
        // order.
        assertEquals("0", ((PayPlatformCBData) result.getSerializableExtra(WebappPayPlatformActivity.EXTRA_PAYMENT_CALLBACK)).status);
    }

    @Test
    public void wechatWithNoWechatSaysSoAndAsksNothing() throws Exception {
        WebappPayPlatformActivity page = open("close", "[{\"payMark\":\"elwxpay\",\"payTypeName\":\"微信支付\"}]");
        await(() -> page.findViewById(R.id.btn_pay).isEnabled());
        pay(page);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Only the list and the first of pay's two requests reached the server, so no pay request
        // followed.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void hotelPaymentOpensTheHotelCashierOnTheHotelsOrder() throws Exception {
        server.enqueue(new MockResponse().setBody(envelope("{\"payTypeList\":[{\"payMark\":\"elwxpay\",\"payTypeName\":\"微信支付\"}]}")));
        Bundle bundle = new Bundle();
        bundle.putString("paymentInfo", "{\"orderSerialId\":\"h1\",\"totalAmount\":\"300.00\",\"goodsName\":\"酒店\",\"payInfo\":\"{}\"}");
        // Opened by inner route with a bundle, not a link; paymentInfo has no projectTag, yet the
        // request below sends jiudian.
        URLBridge.createInnerRouter("hotel", "payment").setBundle(bundle).open(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(THotelPaymentActivity.class.getName(), intent.getComponent().getClassName());
        THotelPaymentActivity page = Robolectric.buildActivity(THotelPaymentActivity.class, intent).setup().get();
        JSONObject list = request();
        assertEquals("GetPayNotice", list.getJSONObject("header").getString("serviceName"));
        // The orderSerialId h1 is sent as the orderId.
        assertEquals("h1", list.getJSONObject("body").getString("orderId"));
        assertEquals("jiudian", list.getJSONObject("body").getString("projectTag"));
        await(() -> page.findViewById(R.id.btn_pay).isEnabled());
        assertEquals("立即支付 ¥300.00", ((TextView) page.findViewById(R.id.btn_pay)).getText().toString());
    }

    /**
     * Calls a bridge function as the page does and returns the Intent it started, or null, without
     * waiting for a script.
     */
    private Intent pageCalls(String func, String json) throws Exception {
        WebView webView = new WebView(from);
        new WebBridgeManager(webView).registerJavascriptInterfaces();
        Object jsObject = shadowOf(webView.mWebView).getJavascriptInterface("_tc_ntv_pay");
        jsObject.getClass().getMethod(func, String.class).invoke(jsObject, URLEncoder.encode(json, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void thePagesBridgeFunctionsOpenThePayPlatformAndTheSuccessPage() throws Exception {
        String order = "{\"orderId\":\"o1\",\"projectTag\":\"qiche\",\"paySuccessTip\":\"出票中\"}";
        // orderInfo is embedded as a JSON object here, not as a string.
        Intent platform = pageCalls("pay_platform", "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"tagname\":\"t\","
                + "\"projectTag\":\"qiche\",\"orderId\":\"o1\",\"userPhoneNo\":\"13800000000\",\"backType\":\"callBack\",\"orderInfo\":" + order + "}}");
        assertEquals(WebappPayPlatformActivity.class.getName(), platform.getComponent().getClassName());

        Intent success = pageCalls("open_recommend_page", "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"tagname\":\"t\",\"orderInfo\":" + order + "}}");
        WebappPaymentSuccessActivity page = Robolectric.buildActivity(WebappPaymentSuccessActivity.class, success).setup().get();
        String shown = texts(page.getWindow().getDecorView());
        // The success page shows the order's paySuccessTip right after its title, matched with the
        // | separators that texts adds.
        assertTrue(shown, shown.contains("支付成功|出票中|"));
    }

    @Test
    public void wapPayReturningToTheMerchantReportsThePaymentAndItsPayWay() {
        // The mark wap1 passed here comes back as pay_mark in the result Intent.
        PayWap.runWapPayActivity(from, null, "网页支付", "wap1", 1);
        PayWap page = Robolectric.buildActivity(PayWap.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // Calls the WebViewClient directly, as the WebView would on a redirect; this URL makes the
        // page finish with PAY_STATE true.
        shadowOf(web.mWebView).getWebViewClient().shouldOverrideUrlLoading(web.mWebView, "https://app.travelsite.example/pay/return");
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra(PayWap.PAY_STATE, false));
        assertEquals("wap1", shadowOf(page).getResultIntent().getStringExtra("pay_mark"));
    }

    @Test
    public void wapPayOpensTheWalletAppThatTheGatewayRedirectsTo() {
        PayWap.runWapPayActivity(from, null, "网页支付", "wap1", 1);
        PayWap page = Robolectric.buildActivity(PayWap.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        String wallet = "alipays://platformapi/startApp?appId=20000067";
        // For this non-web scheme the client returns true, so the WebView does not load it, and
        // starts an ACTION_VIEW Intent with the link instead.
        assertTrue(shadowOf(web.mWebView).getWebViewClient().shouldOverrideUrlLoading(web.mWebView, wallet));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened == null ? null : opened.getAction());
        assertEquals(wallet, opened.getDataString());
        // The wallet link must not have been loaded in the web view.
        assertFalse(wallet.equals(shadowOf(web.mWebView).getLastLoadedUrl()));
    }

    @Test
    public void eachPayMarkGetsItsPayWay() {
        GetPayListResponse list = new GetPayListResponse();
        // The factory picks by payMark; an unknown or null mark falls to the wap way, and a jump
        // URL takes precedence over the mark.
        assertTrue(way(list, "elwxpay", null) instanceof PayWayDataWxEl);
        assertTrue(way(list, "eldanbao", null) instanceof PayWayDataHotel);
        assertTrue(way(list, "unknown", null) instanceof PayWayDataWap);
        assertTrue(way(list, null, null) instanceof PayWayDataWap);
        assertTrue(way(list, "elwxpay", "https://pay.example/jump") instanceof PayWayDataJump);
    }

    private static Object way(GetPayListResponse list, String payMark, String outJumpUrl) {
        PaymentInfo info = new PaymentInfo();
        info.payMark = payMark;
        // outJump is 1 only when a jump URL is given, and 0 otherwise.
        info.outJump = outJumpUrl == null ? "0" : "1";
        info.outJumpUrl = outJumpUrl;
        // The remaining arguments are null or empty objects; the way is chosen in these cases
        // without them.
        return PayWayDataFactory.createPayWayData(null, list, null, new com.qualerel.android.module.pay.entity.PaymentReq(), info);
    }
}
