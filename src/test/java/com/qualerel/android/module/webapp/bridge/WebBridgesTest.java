/*
 * Calls the web container's bridge objects as page script does, and checks their answers, the
 * activities they start and the results they set. Each test opens a WebViewActivity, fetches a
 * bridge object registered on its web view and invokes one method by reflection with a URL-encoded
 * envelope naming the callback. It then drives the main looper until a new script is evaluated in
 * the page, and parses the callback's CBData from that ntvCB script. Tests that cross pages build
 * a second activity from the started intent and feed its result or new intent back to the first.
 * MemoryCache and the privacy service are put back at the end of the tests that change them.
 */
package com.qualerel.android.module.webapp.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.activity.WeishequPhotoUploadActivity;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;

/**
 * Bridge functions of the web container, called as a page's script calls them on the objects that
 * WebViewActivity gives its web view (one page of the app's own site).
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgesTest {

    /**
     * Builds the page through the full activity lifecycle and idles the main looper so that work
     * queued during creation has run.
     */
    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fromTools", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Calls project.function with the param JSON and returns the callback's CBData ({} for none), or null. */
    private static JSONObject call(WebViewActivity activity, String project, String function, String param) throws Exception {
        ShadowWebView web = shadowOf(activity.getWebView().getWebView(activity));
        // This is the evaluated script before the call; a new answer shows up as a different
        // script object.
        String before = web.getLastEvaluatedJavascript();
        Object object = web.getJavascriptInterface(project);
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":" + param + "}";
        object.getClass().getMethod(function, String.class).invoke(object, URLEncoder.encode(json, "UTF-8"));
        // Waits up to 3 s of wall time. Each round advances the looper 50 ms and sleeps 10 ms, so
        // work on other threads can post its answer.
        long end = System.currentTimeMillis() + 3000;
        while (web.getLastEvaluatedJavascript() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        String script = web.getLastEvaluatedJavascript();
        // No new script within the deadline means no answer, which is returned as null.
        if (script == before) {
            return null;
        }
        String encoded = script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")"));
        JSONObject cbParam = new JSONObject(URLDecoder.decode(encoded, "UTF-8")).optJSONObject("param");
        // An answer without CBData gives an empty object, so callers can tell an answer with no
        // data from no answer at all.
        return cbParam == null || !cbParam.has("CBData") ? new JSONObject() : new JSONObject(cbParam.getString("CBData"));
    }

    private static final String PAGE = "https://m.travel.example/sfc/home";

    @Test
    public void utilCacheKeepsValuesPerProjectUntilRemoved() throws Exception {
        WebViewActivity page = open(PAGE);
        // set_webapp_cache stores each setMap entry under the project tag and answers status "1".
        assertEquals("1", call(page, "_tc_ntv_util", "set_webapp_cache",
                "{\"projectTag\":\"hotel\",\"setMap\":{\"k\":\"v\"}}").getString("status"));

        JSONObject got = call(page, "_tc_ntv_util", "get_webapp_cache", "{\"projectTag\":\"hotel\",\"keys\":[\"k\",\"none\"]}");
        assertEquals("v", got.getJSONObject("caches").getString("k"));
        // Only keys that hold a value appear in caches; the unset key none is left out rather than
        // mapped to null.
        assertFalse(got.getJSONObject("caches").has("none"));
        // The same key under another project tag has no value.
        assertFalse(call(page, "_tc_ntv_util", "get_webapp_cache", "{\"projectTag\":\"train\",\"keys\":[\"k\"]}")
                .getJSONObject("caches").has("k"));

        // remove_webapp_cache deletes the listed keys for that project; its answer is not checked.
        call(page, "_tc_ntv_util", "remove_webapp_cache", "{\"projectTag\":\"hotel\",\"keys\":[\"k\"]}");
        assertFalse(call(page, "_tc_ntv_util", "get_webapp_cache", "{\"projectTag\":\"hotel\",\"keys\":[\"k\"]}")
                .getJSONObject("caches").has("k"));
    }

    @Test
    public void webOpensANewPageWhoseDataCallbackAnswersTheOpener() throws Exception {
        WebViewActivity opener = open(PAGE);
        ShadowWebView web = shadowOf(opener.getWebView().getWebView(opener));
        Object object = web.getJavascriptInterface("_tc_ntv_web");
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"tagname\":\"t\",\"jumpUrl\":\"https://m.travel.example/next\"}}";
        // open_newurl is invoked directly rather than through call, because its answer comes only
        // after the opened page returns.
        object.getClass().getMethod("open_newurl", String.class).invoke(object, URLEncoder.encode(json, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();

        // The page is opened for a result. The intent carries a WebViewBundle with the jump URL as
        // url and the caller's tagname as reqTagname.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
        WebViewBundle bundle = (WebViewBundle) started.intent.getSerializableExtra("webViewBundle");
        assertEquals("https://m.travel.example/next", bundle.url);
        assertEquals("t", bundle.reqTagname);

        // The opened page is built from the started intent, so it receives the same bundle.
        WebViewActivity next = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // data_callback on the opened page finishes it with result code 110, and its result intent
        // carries the data.
        call(next, "_tc_ntv_web", "data_callback", "{\"tagname\":\"t\",\"result\":\"done\"}");
        assertTrue(next.isFinishing());
        assertEquals(110, shadowOf(next).getResultCode());

        String before = web.getLastEvaluatedJavascript();
        // Handing that result to the opener makes it evaluate a callback whose CBData holds the
        // result the opened page sent.
        shadowOf(opener).receiveResult(started.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String script = web.getLastEvaluatedJavascript();
        assertTrue(script != before);
        String cb = URLDecoder.decode(script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")")), "UTF-8");
        JSONObject data = new JSONObject(new JSONObject(cb).getJSONObject("param").getString("CBData"));
        assertEquals("done", data.getString("result"));
    }

    @Test
    public void jumpWebviewMarkBringsItsDataBackToThePageThatSetTheMark() throws Exception {
        // The controller is kept so that a new intent can later be delivered to this page.
        org.robolectric.android.controller.ActivityController<WebViewActivity> marked = Robolectric.buildActivity(
                WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtra("url", PAGE).putExtra("fromTools", true)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // set_webview_mark records the mark without evaluating any answer.
        assertEquals(null, call(marked.get(), "_tc_ntv_web", "set_webview_mark", "{\"tagname\":\"t\",\"mark\":\"order\"}"));

        WebViewActivity other = open("https://m.travel.example/pay");
        // jump_webview_mark on another page starts an intent for jumpUrl with
        // FLAG_ACTIVITY_CLEAR_TOP set and finishes the page that jumped.
        call(other, "_tc_ntv_web", "jump_webview_mark", "{\"mark\":\"order\",\"result\":\"paid\",\"jumpUrl\":\"" + PAGE + "\"}");
        Intent back = shadowOf(other).getNextStartedActivity();
        assertTrue(other.isFinishing());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        ShadowWebView web = shadowOf(marked.get().getWebView().getWebView(marked.get()));
        // Delivering that intent to the marked page makes it evaluate a callback carrying the
        // jump's result.
        marked.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();
        String script = web.getLastEvaluatedJavascript();
        String cb = URLDecoder.decode(script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")")), "UTF-8");
        assertEquals("paid", new JSONObject(new JSONObject(cb).getJSONObject("param").getString("CBData")).getString("result"));
    }

    @Test
    public void aPageThatSetItsMarkWithoutParametersStaysOpenWhenAJumpComesBack() throws Exception {
        org.robolectric.android.controller.ActivityController<WebViewActivity> marked = Robolectric.buildActivity(
                WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtra("url", PAGE).putExtra("fromTools", true)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf(marked.get().getWebView().getWebView(marked.get()));
        Object object = web.getJavascriptInterface("_tc_ntv_web");
        // The bridge is called with a null argument instead of an envelope.
        object.getClass().getMethod("set_webview_mark", String.class).invoke(object, (String) null);
        shadowOf(Looper.getMainLooper()).idle();

        WebViewActivity other = open("https://m.travel.example/pay");
        call(other, "_tc_ntv_web", "jump_webview_mark", "{\"mark\":\"order\",\"result\":\"paid\",\"jumpUrl\":\"" + PAGE + "\"}");
        // The jump's intent still reaches this page, which must stay open rather than finish.
        marked.newIntent(shadowOf(other).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(marked.get().isFinishing());
    }

    @Test
    public void uploadPhotoHandsTheProjectTagToThePickerWithoutAnImageCount() throws Exception {
        WebViewActivity page = open(PAGE);
        // uploadType is "2" and no image count is given.
        call(page, "_tc_ntv_util", "upload_photo", "{\"projectTag\":\"hotel\",\"uploadType\":\"2\"}");
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(WeishequPhotoUploadActivity.class.getName(), picker.getComponent().getClassName());
        // The picker receives the project tag as given, and the maximum photo count comes out as
        // 5.
        assertEquals("hotel", picker.getStringExtra(WeishequPhotoUploadActivity.EXTRA_PHOTO_UP_PROJECTTAG));
        assertEquals(5, picker.getIntExtra(WeishequPhotoUploadActivity.EXTRA_MAX_PHOTO_UP_NUM, 0));
    }

    @Test
    public void datetimeRefusesADateInAnotherFormat() throws Exception {
        // startTime uses slashes while the other dates use dashes; the answer's hyResponse.rspCode
        // is "0".
        JSONObject answer = call(open(PAGE), "_tc_ntv_datetime", "pick_date",
                "{\"dateTimeInfo\":{\"startTime\":\"2026/01/01\",\"endTime\":\"2026-12-31\",\"selectTime\":\"2026-06-01\"}}");
        assertEquals("0", answer.getJSONObject("hyResponse").getString("rspCode"));
    }

    @Test
    public void userLoginAnswersAMemberWhoIsLoggedInAlready() throws Exception {
        // A member id in MemoryCache makes the user count as logged in.
        MemoryCache.Instance.setMemberId("m1");
        try {
            JSONObject answer = call(open(PAGE), "_tc_ntv_user", "user_login", "{\"tagname\":\"t\"}");
            assertEquals("0", answer.getString("status"));
            assertNotNull(answer.getJSONObject("memberInfo"));
        } finally {
            // A fresh MemoryCache drops the member id even when an assertion fails, so later tests
            // start logged out.
            MemoryCache.Instance = new MemoryCache();
        }
    }

    @Test
    public void payAlipayAnswersTheUnpaidOrder() throws Exception {
        // payContent is handed over as given; the answer's payResult is "2".
        JSONObject answer = call(open(PAGE), "_tc_ntv_pay", "pay_alipay", "{\"payOrderInfo\":{\"payContent\":\"order=1\"}}");
        assertEquals("2", answer.getString("payResult"));
    }

    @Test
    public void weixinShareAnswersThePageThatWeChatIsMissing() throws Exception {
        // The privacy service is initialised and agreed to before the page opens.
        com.fenvadex.tct.hegui.HeGuiService.init(RuntimeEnvironment.getApplication(), "key", new java.util.ArrayList<>(), null);
        com.fenvadex.tct.hegui.HeGuiService.agreePrivacy();
        WebViewActivity page = open(PAGE);
        // The share first asks for a permission and evaluates no answer yet.
        assertEquals(null, call(page, "_tc_ntv_bar", "share_weixin_msg",
                "{\"tagname\":\"t\",\"title\":\"t\",\"link\":\"https://m.travel.example/s\",\"scene\":\"0\"}"));
        // The user allows the storage permission that the share asks for first.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page.getWebView().getWebView(page)).getLastEvaluatedJavascript();
        String cb = URLDecoder.decode(script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")")), "UTF-8");
        // Once the permission is granted, the share answers status "3".
        assertEquals("3", new JSONObject(new JSONObject(cb).getJSONObject("param").getString("CBData")).getString("status"));
        // Puts the privacy state back for later tests.
        com.fenvadex.tct.hegui.HeGuiService.resetPrivacyState();
    }
}
