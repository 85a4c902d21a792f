/*
 * Drives the pay functions of the _tc_ntv_pay JavaScript interface the way a web page would, under
 * Robolectric, and checks the callback data each call sends back to the page. pageCalls registers
 * the bridges on a fresh WebView, invokes the named function by reflection with URL-encoded JSON,
 * drains the main looper, lets an optional pay page act, then polls until a script has been
 * evaluated and unpacks CBData from it. A null result means the bridge never answered within the
 * wait.
 */
package com.qualerel.android.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qualerel.android.module.pay.halfscreenpay.call.BasePayResultCall;
import com.qualerel.android.module.pay.halfscreenpay.payresult.PayHalfScreenResult;
import com.qualerel.simplebridge.WebBridgeManager;
import com.qualerel.webview.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;

/**
 * The pay functions that a page calls on _tc_ntv_pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBridgesTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own set-up Activity
     * to host its WebViews.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Calls _tc_ntv_pay.func as the page does and returns the CBData the page gets back, or null.
     */
    private JSONObject pageCalls(String func, String json) throws Exception {
        return pageCalls(func, json, null);
    }

    /**
     * As above; then runs the pay page's part, if any, as the page would once the call has opened it.
     */
    private JSONObject pageCalls(String func, String json, Runnable payPage) throws Exception {
        // A new WebView for each call means getLastEvaluatedJavascript starts null, so the poll
        // below sees only this call's answer.
        WebView webView = new WebView(activity);
        new WebBridgeManager(webView).registerJavascriptInterfaces();
        ShadowWebView shadow = shadowOf(webView.mWebView);
        Object jsObject = shadow.getJavascriptInterface("_tc_ntv_pay");
        // Each bridge function takes one string, and the page passes its JSON URL-encoded, so the
        // test encodes it the same way before invoking the method by name.
        jsObject.getClass().getMethod(func, String.class).invoke(jsObject, URLEncoder.encode(json, "UTF-8"));
        // Idling runs the work the bridge posted to the main thread, which is what opens any pay
        // page that the payPage runnable then answers for.
        shadowOf(Looper.getMainLooper()).idle();
        if (payPage != null) {
            payPage.run();
        }
        // Polls for up to 3000 ms, advancing the looper 50 ms each round and sleeping 10 ms so
        // work on other threads can post its answer; on timeout the result is null.
        long end = System.currentTimeMillis() + 3000;
        while (shadow.getLastEvaluatedJavascript() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        String script = shadow.getLastEvaluatedJavascript();
        if (script == null) {
            return null;
        }
        // The answer is a call of the form ntvCB("<encoded>"): the 7 skips the seven characters of
        // ntvCB(" and the slice stops before the last quote and parenthesis. The decoded JSON
        // holds CBData as a string inside param, which is parsed a second time.
        String encoded = script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")"));
        JSONObject cb = new JSONObject(URLDecoder.decode(encoded, "UTF-8"));
        return new JSONObject(cb.getJSONObject("param").getString("CBData"));
    }

    @Test
    public void aliFrozenPaysThroughAlipayAndAnswersItsStatusAnOrderlessCallIsNotAnswered() throws Exception {
        // No Alipay here: the order ends unpaid (cancelled).
        JSONObject result = pageCalls("pay_alipay_frozen",
                "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"tagname\":\"t\",\"payOrderInfo\":{\"payContent\":\"order=1\"}}}");
        assertEquals("6001", result.getString("payResult"));

        // Without payOrderInfo no script is evaluated, so pageCalls waits out its 3000 ms and
        // returns null.
        assertNull(pageCalls("pay_alipay_frozen", "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"tagname\":\"t\"}}"));
    }

    @Test
    public void halfScreenOpensThePayPageAndAnswersItsResult() throws Exception {
        JSONObject result = pageCalls("pay_halfScreen",
                "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"tagname\":\"t\",\"paymentInfo\":\"{}\"}}",
                () -> BasePayResultCall.Companion.postResult(new PayHalfScreenResult("1", "wx")));
        assertEquals("1", result.getString("resultType"));
        assertEquals("wx", result.getString("payType"));
    }

    @Test
    public void wxPayScoreTellsThatWeChatIsNotInstalled() throws Exception {
        // No WeChat here: the pay score page is not opened and the page gets no answer.
        assertNull(pageCalls("wx_pay_score", "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"query\":\"q\"}}"));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletCheckAnswersThatTheWalletIsNotThere() throws Exception {
        JSONObject result = pageCalls("wallet_check", "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"projectTag\":\"hotel\"}}");
        assertEquals("0", result.getString("resultCode"));
    }
}
