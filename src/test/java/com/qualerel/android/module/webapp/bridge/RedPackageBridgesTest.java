/*
 * Tests the red package bridges on the _tc_ntv_sale script object against a local MockWebServer.
 * setUp opens one WebViewActivity per test on a hotel URL and keeps its ShadowWebView. call
 * invokes a bridge method with a URL-encoded envelope, and answer polls for the next ntvCB
 * callback. sent reads the JSON the bridge posted, so the tests check both what the page receives
 * and what was asked of the back end. Each queued answer serves exactly one request, in order.
 */
package com.qualerel.android.module.webapp.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The red package bridges (_tc_ntv_sale) as a page's script calls them, through the web container's
 * RED_PACKAGE service, against a local red package service (getredpackagelist).
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackageBridgesTest {

    /**
     * Holds two red packages for the jiudian project, r1 with amount 10 and useLimit 100, and r2
     * with amount 20 and useLimit 200, under a header with rspType 0 and rspCode 0000.
     */
    private static final String LIST = "{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"\"},"
            + "\"body\":{\"redPackageList\":[{\"redPackageId\":\"r1\",\"title\":\"酒店满100减10\",\"amount\":\"10\","
            + "\"useLimit\":\"100\",\"projectTag\":\"jiudian\",\"endDate\":\"2099-01-01\"},{\"redPackageId\":\"r2\","
            + "\"title\":\"酒店满200减20\",\"amount\":\"20\",\"useLimit\":\"200\",\"projectTag\":\"jiudian\",\"endDate\":\"2099-01-01\"}]}}}";

    private MockWebServer server;
    /**
     * A new page and its web view shadow are created for every test in setUp.
     */
    private WebViewActivity page;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://m.travel.example/hotel/book").putExtra("fromTools", true);
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        web = shadowOf(page.getWebView().getWebView(page));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Calls _tc_ntv_sale.function with the param JSON; returns the page's last script before the call. */
    private String call(String function, String param) throws Exception {
        // The script is taken before the call so the caller can wait for a newer one; call does
        // not idle the looper, and answer or waitForChoice does that.
        String before = web.getLastEvaluatedJavascript();
        Object sale = web.getJavascriptInterface("_tc_ntv_sale");
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":" + param + "}";
        sale.getClass().getMethod(function, String.class).invoke(sale, URLEncoder.encode(json, "UTF-8"));
        return before;
    }

    /** Waits for the page's next callback and returns its CBData. */
    private JSONObject answer(String before) throws Exception {
        // Polls for up to 10 s, advancing the looper 50 ms and sleeping 10 ms of real time, until
        // a script other than before, compared by reference, has been evaluated.
        long end = System.currentTimeMillis() + 10000;
        while (web.getLastEvaluatedJavascript() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        String script = web.getLastEvaluatedJavascript();
        String encoded = script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")"));
        // The decoded callback's param holds CBData as a JSON string, which is parsed again and
        // returned.
        return new JSONObject(new JSONObject(URLDecoder.decode(encoded, "UTF-8")).getJSONObject("param").getString("CBData"));
    }

    private JSONObject sent() throws Exception {
        // takeRequest waits for the next request the server recorded, so each call here must match
        // one request the bridge made.
        return new JSONObject(server.takeRequest().getBody().readUtf8()).getJSONObject("request");
    }

    @Test
    public void getRedPackageAsksForTheMembersRedPackagesOfTheProjectAndOnlyWithPriceNamesThePrice() throws Exception {
        MemoryCache.Instance.setMemberId("m1");
        server.enqueue(new MockResponse().setBody(LIST));
        JSONObject all = answer(call("get_redpackage", "{\"projectTag\":\"jiudian\",\"price\":\"150\"}"));
        assertEquals("0", all.getString("status"));
        // Both packages are passed through in the order the list holds them, with r2 second.
        assertEquals("r2", all.getJSONArray("redPackageList").getJSONObject(1).getString("redPackageId"));
        JSONObject request = sent();
        assertEquals("getredpackagelist", request.getJSONObject("header").getString("serviceName"));
        assertEquals("m1", request.getJSONObject("body").getString("memberId"));
        assertEquals("jiudian", request.getJSONObject("body").getString("projectTag"));
        // get_redpackage is given price 150 but leaves it out of the request;
        // get_redpackage_with_price below sends it.
        assertFalse(request.getJSONObject("body").has("price"));

        server.enqueue(new MockResponse().setBody(LIST));
        assertEquals("0", answer(call("get_redpackage_with_price", "{\"projectTag\":\"jiudian\",\"price\":\"150\"}")).getString("status"));
        assertEquals("150", sent().getJSONObject("body").getString("price"));
    }

    @Test
    public void aGuestGetsStatusOneWithoutAskingAndARefusalIsPassedOn() throws Exception {
        // No member id has been set in this test before this call, and the bridge answers status 1
        // without sending any request.
        assertEquals("1", answer(call("get_redpackage", "{\"projectTag\":\"jiudian\"}")).getString("status"));
        assertEquals(0, server.getRequestCount());

        MemoryCache.Instance.setMemberId("m1");
        // A header with rspType 1 and rspCode 3004 is expected to reach the page as status 2, with
        // rspDesc passed on as desc.
        server.enqueue(new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"1\",\"rspCode\":\"3004\","
                + "\"rspDesc\":\"请先登录\"},\"body\":{}}}"));
        JSONObject refused = answer(call("get_redpackage_with_price", "{\"projectTag\":\"jiudian\",\"price\":\"150\"}"));
        assertEquals("2", refused.getString("status"));
        assertEquals("请先登录", refused.getString("desc"));
    }

    @Test
    public void selectAnswersTheTappedRedPackageAndAClosedChoiceStatusThree() throws Exception {
        MemoryCache.Instance.setMemberId("m1");
        server.enqueue(new MockResponse().setBody(LIST));
        // With price 250, both packages are expected to be listed in the choice dialog.
        call("select_redpackage", "{\"projectTag\":\"jiudian\",\"price\":\"250\"}");
        AlertDialog choice = waitForChoice();
        String before = web.getLastEvaluatedJavascript();
        ((ViewGroup) ((ViewGroup) choice.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1).performClick();
        JSONObject chosen = answer(before);
        assertEquals("0", chosen.getString("status"));
        assertEquals("r2", chosen.getJSONObject("redPackage").getString("redPackageId"));
        // Tapping a row both answers the page and closes the dialog.
        assertFalse(choice.isShowing());

        server.enqueue(new MockResponse().setBody(LIST));
        call("select_redpackage", "{\"projectTag\":\"jiudian\",\"price\":\"250\"}");
        AlertDialog second = waitForChoice();
        before = web.getLastEvaluatedJavascript();
        // Closing the choice with the negative button is expected to answer status 3 with no
        // redPackage.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        JSONObject closed = answer(before);
        assertEquals("3", closed.getString("status"));
        assertNull(closed.optJSONObject("redPackage"));
    }

    /**
     * Remembers the dialog shown before and polls for up to 10 s until a different dialog is the
     * latest and showing, since the list request must come back first; the result is cast to
     * AlertDialog.
     */
    private AlertDialog waitForChoice() throws Exception {
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 10000;
        while ((ShadowDialog.getLatestDialog() == shown || !ShadowDialog.getLatestDialog().isShowing())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
