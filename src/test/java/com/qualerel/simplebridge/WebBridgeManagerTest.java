/*
 * Robolectric tests for WebBridgeManager as a page sees it. open builds a manager on a WebView and
 * registers its JavaScript interfaces. It then adds a test handler to the manager's private
 * bridgeDatas table by reflection and points the shared shadow field at that view. pageCalls
 * invokes the interface method reflectively with URL-encoded JSON, runs the main looper, and
 * decodes the argument of the ntvCB script the bridge evaluated. Because shadow is replaced on
 * each open, pageCalls always reaches the view opened most recently. The last test checks
 * BridgeEnv's activity-result callbacks on their own.
 */
package com.qualerel.simplebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerel.webview.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeManagerTest {
    private WebView webView;
    /**
     * Set by open, so it follows whichever view was opened last.
     */
    private ShadowWebView shadow;

    @Before
    public void setUp() throws Exception {
        webView = new WebView(RuntimeEnvironment.getApplication());
        // The returned manager is not kept; tests reach it through the shadow that open sets.
        open(webView);
    }

    @SuppressWarnings("unchecked")
    private WebBridgeManager open(WebView view) throws Exception {
        WebBridgeManager bridge = new WebBridgeManager(view);
        bridge.registerJavascriptInterfaces();
        // Reassigning the shadow here makes later pageCalls go to this view, not to the one from
        // setUp.
        shadow = shadowOf(view.mWebView);
        Field field = WebBridgeManager.class.getDeclaredField("bridgeDatas");
        field.setAccessible(true);
        // field.get returns the manager's own map, so the put below changes the table the manager
        // looks handlers up in.
        Map<String, BridgeData> tables = (Map<String, BridgeData>) field.get(bridge);
        // The generated tables name handlers of the app module; the test adds one of its own for a
        // function the page can call.
        assertEquals("com.qualerel.android.module.webapp.bridge.navbar.SetNavBar", tables.get("_tc_ntv_bar:set_navbar").className);
        // Keys are "object:function", as the asserted entry shows; this one routes get_data on
        // _tc_ntv_util to EchoBridgeFunction.
        tables.put("_tc_ntv_util:get_data", new BridgeData("_tc_ntv_util", "get_data", EchoBridgeFunction.class.getName()));
        return bridge;
    }

    /**
     * Calls obj.func as the page does and returns the callback the page receives, or null.
     */
    private JSONObject pageCalls(String obj, String func, String json) throws Exception {
        Object jsObject = shadow.getJavascriptInterface(obj);
        // The JSON goes in URL-encoded, matching the URL-decoding the reply gets below.
        jsObject.getClass().getMethod(func, String.class).invoke(jsObject, URLEncoder.encode(json, "UTF-8"));
        // Runs work posted to the main looper, including the callback script, before the script is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadow.getLastEvaluatedJavascript();
        // No evaluated script means the page got no answer.
        if (script == null) {
            return null;
        }
        assertTrue(script.contains("window._tc_bridge_public.ntvCB(\""));
        // 7 is the length of ntvCB(" so the substring starts after the quote; for
        // window._tc_bridge_public.ntvCB("abc") it yields abc.
        String encoded = script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")"));
        return new JSONObject(URLDecoder.decode(encoded, "UTF-8"));
    }

    @Test
    public void pageCallsNativeFunctionAndGetsItsCallback() throws Exception {
        // The reply renames CBPluginName to pluginname and CBTagName to tagname, and carries the
        // handler's map as a JSON string in param.CBData.
        JSONObject cb = pageCalls("_tc_ntv_util", "get_data",
                "{\"CBPluginName\":\"plugin\",\"CBTagName\":\"tag\",\"param\":{\"tagname\":\"t\",\"count\":2}}");
        assertEquals("plugin", cb.getString("pluginname"));
        assertEquals("tag", cb.getString("tagname"));
        assertEquals("t", cb.getJSONObject("param").getString("tagname"));
        // "t" joined with count 2 gives "t2".
        assertEquals("t2", new JSONObject(cb.getJSONObject("param").getString("CBData")).getString("echo"));
    }

    @Test
    public void badParamsAreAnsweredWithAnErrorAndRefusedPagesGetNothing() throws Exception {
        JSONObject cb = pageCalls("_tc_ntv_util", "get_data",
                "{\"CBPluginName\":\"plugin\",\"CBTagName\":\"tag\",\"param\":{\"tagname\":\"t\",\"count\":\"many\"}}");
        JSONObject response = new JSONObject(cb.getJSONObject("param").getString("CBData")).getJSONObject("hyResponse");
        // "many" cannot fill the int count, so the answer is an hyResponse with rspCode "0"
        // instead of the handler's map.
        assertEquals("0", response.getString("rspCode"));

        // This view becomes the target of the next pageCalls, and its checker refuses every call.
        open(new WebView(RuntimeEnvironment.getApplication())).setWhiteListChecker((url, call) -> false);
        // A function with no handler and a call the white list refuses both stay unanswered.
        assertNull(pageCalls("_tc_ntv_util", "get_index_config", "{\"param\":{}}"));
        // get_data does have a handler here, so the null comes from the white-list refusal alone.
        assertNull(pageCalls("_tc_ntv_util", "get_data", "{\"param\":{\"tagname\":\"t\"}}"));
    }

    @Test
    public void aNewWebViewGetsTheBridgeInterfaces() {
        WebBridgeManager bridge = new WebBridgeManager(webView);
        bridge.registerJavascriptInterfaces();
        WebView next = new WebView(RuntimeEnvironment.getApplication());
        bridge.setWebView(next);
        // Registration is repeated after setWebView; the new view only gets the interfaces through
        // this second call.
        bridge.registerJavascriptInterfaces();
        assertNotNull(shadowOf(next.mWebView).getJavascriptInterface("_tc_ntv_util"));
    }

    @Test
    public void activityResultReachesItsCallbackOnce() {
        BridgeEnv env = new BridgeEnv(webView);
        int[] calls = new int[1];
        // The returned request code is the one the callback answers to.
        int code = env.addActivityResultCallback((requestCode, resultCode, data) -> calls[0] += resultCode);
        // A code with no registered callback is ignored.
        env.onActivityResult(code + 1, 5, null);
        env.onActivityResult(code, 5, null);
        env.onActivityResult(code, 5, null);
        // 5 means one delivery; had the second call with the same code also run the callback, the
        // sum would be 10.
        assertEquals(5, calls[0]);
    }
}
