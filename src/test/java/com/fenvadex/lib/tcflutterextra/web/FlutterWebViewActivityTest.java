/*
 * Opens the Flutter web page through the app router and sends it channel calls by passing links
 * straight to shouldOverrideUrlLoading. Each test then reads either the last javascript: URL
 * loaded into the WebView or the activity's result. open starts a plain launcher activity, routes
 * the ffw/main link from it, and builds the page from the intent Robolectric recorded. link builds
 * the URL-encoded JSON call with the callbackId the tests check for. Tests that expect an answer
 * in the script call FlutterService.initFlutter first; the closePage tests do not.
 */
package com.fenvadex.lib.tcflutterextra.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.flutter.service.FlutterService;
import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * The web page that talks to the Flutter side (route ffw/main): its page calls a Flutter channel
 * by loading a tcelflutterforweb: link, and the answer comes back into the page's script.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterWebViewActivityTest {

    /**
     * Routing only queues the start intent. The main looper is idled so the router's posted work
     * runs before getNextStartedActivity is read, and idled again after setup so work posted
     * during page creation finishes before the test calls the page.
     */
    private static FlutterWebViewActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the scheme so the router accepts the tctclient: link below.
        URLBridge.addScheme("tctclient");
        // The url value is percent-encoded so its own colon and slashes stay inside the single
        // query parameter.
        URLBridge.createOuterRouter("tctclient://ffw/main?url=https%3A%2F%2Fm.travel.example%2Fffw&title=T")
                .routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(FlutterWebViewActivity.class.getName(), next.getComponent().getClassName());
        FlutterWebViewActivity page = Robolectric.buildActivity(FlutterWebViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * The whole JSON text is URL-encoded after the scheme. For example, link("isOpen", c) gives
     * tcelflutterforweb: followed by %7B%22methodName%22%3A%22isOpen%22 and so on. method and
     * channel are inserted without escaping, so they must contain no quotes. The callbackId is
     * fixed at 7.
     */
    private static String link(String method, String channel) throws Exception {
        return "tcelflutterforweb:" + URLEncoder.encode("{\"methodName\":\"" + method
                + "\",\"arguments\":{\"channelName\":\"" + channel + "\",\"callbackId\":\"7\"}}", "UTF-8");
    }

    @Test
    public void pageCallsAFlutterChannelAndGetsTheAnswerInItsScript() throws Exception {
        FlutterService.initFlutter();
        FlutterWebViewActivity page = open();
        android.webkit.WebView web = page.getWebView().getWebView(page);

        // A true result means the page consumed the link instead of letting the WebView navigate
        // to it.
        assertTrue(page.shouldOverrideUrlLoading(page.getWebView(), link("isOpen", "com.velralio.app/switches")));
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onReceiveNativeMessageHandler(\"callbackData:ffw->native->ffw\",\""));
        // The script has the form javascript:onReceiveNativeMessageHandler("tag","payload"). The
        // payload starts 3 characters after the first "," and ends 2 before the end, which drops
        // the closing quote and parenthesis.
        String encoded = js.substring(js.indexOf("\",\"") + 3, js.length() - 2);
        // The payload is Base64 (flags 0) over a JSON object that echoes the call's callbackId and
        // carries its result.
        JSONObject answer = JSON.parseObject(new String(Base64.decode(encoded, 0)));
        assertEquals("7", answer.getString("callbackId"));
        assertEquals(Boolean.FALSE, answer.get("flutterWebResult"));
        // A call answered into the script leaves the page open, unlike closePage.
        assertFalse(page.isFinishing());
    }

    @Test
    public void theServiceConfigChannelAnswersThePage() throws Exception {
        FlutterService.initFlutter();
        FlutterWebViewActivity page = open();
        // Only the shape of the answer script is checked here, not its payload.
        page.shouldOverrideUrlLoading(page.getWebView(), link("serviceSwitch", "com.velralio.app/service_config"));
        String js = shadowOf(page.getWebView().getWebView(page)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onReceiveNativeMessageHandler("));
    }

    @Test
    public void closePageOnItsOwnChannelFinishesWithTheArguments() throws Exception {
        // closePage is handled here without initializing the Flutter service first.
        FlutterWebViewActivity page = open();
        assertTrue(page.shouldOverrideUrlLoading(page.getWebView(), link("closePage", "com.velralio.app/ffw")));
        assertTrue(page.isFinishing());
        // The call's arguments object is returned as JSON text in the result extra, so callbackId
        // 7 reads back from it.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("7", JSON.parseObject(shadowOf(page).getResultIntent().getStringExtra("result")).getString("callbackId"));
    }

    @Test
    public void theAnswerScriptIsOneLine() throws Exception {
        FlutterService.initFlutter();
        FlutterWebViewActivity page = open();
        assertTrue(page.shouldOverrideUrlLoading(page.getWebView(), link("isOpen", "com.velralio.app/switches")));
        String js = shadowOf(page.getWebView().getWebView(page)).getLastLoadedUrl();
        // Android's Base64 with default flags wraps long output with line breaks, and a
        // javascript: URL must stay on one line.
        assertFalse(js, js.contains("\n"));
    }

    @Test
    public void argumentTextWithPercentAndPlusArrivesUnchanged() throws Exception {
        FlutterWebViewActivity page = open();
        // URLEncoder turns % into %25, + into %2B and spaces into +. The page must therefore
        // decode the link exactly once for the note to come back unchanged; decoding a second time
        // would turn + into a space.
        String link = "tcelflutterforweb:" + URLEncoder.encode("{\"methodName\":\"closePage\",\"arguments\":"
                + "{\"channelName\":\"com.velralio.app/ffw\",\"callbackId\":\"7\",\"note\":\"50% off, 1+1\"}}", "UTF-8");
        assertTrue(page.shouldOverrideUrlLoading(page.getWebView(), link));
        assertEquals("50% off, 1+1", JSON.parseObject(shadowOf(page).getResultIntent().getStringExtra("result")).getString("note"));
    }

    @Test
    public void aPageOutsideTheWhiteListCannotCallTheChannels() throws Exception {
        FlutterWebViewActivity page = open();
        // After onPageFinished reports an address on another host, the channel link is still
        // consumed (true), but closePage no longer finishes the page.
        page.onPageFinished(page.getWebView(), "https://www.other.example/news");
        assertTrue(page.shouldOverrideUrlLoading(page.getWebView(), link("closePage", "com.velralio.app/ffw")));
        assertFalse(page.isFinishing());
    }
}
