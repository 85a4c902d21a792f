/*
 * Checks the stay-time bridge as a web page would call it. Each call goes through the
 * _tc_ntv_component interface by reflection, with URL-encoded JSON. The test then reads the ntvCB
 * script that the bridge evaluated in answer. The test stores a status for task t1, consumes it,
 * cleans it, and consumes it again.
 */
package com.qualerel.android.webapp.bridge.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qualerel.simplebridge.WebBridgeManager;
import com.qualerel.webview.WebView;
import com.qualerel.widget.stay.sp.StayTimeSp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class StayTimeBridgeTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Set in the test before pageCalls runs, because pageCalls reads the interface and the
     * evaluated script from it.
     */
    private ShadowWebView shadow;

    @Test
    public void pageReadsAStoredTaskStatusThenCleansIt() throws Exception {
        WebView webView = new WebView(activity);
        new WebBridgeManager(webView).registerJavascriptInterfaces();
        shadow = shadowOf(webView.mWebView);
        // The stored status that the first consume call must report back.
        StayTimeSp.INSTANCE.putString(activity, "t1", "finish");

        JSONObject consumed = pageCalls("stay_time_task_consume", "t1");
        assertEquals("t1", consumed.getString("taskId"));
        assertEquals("finish", consumed.getString("status"));

        assertEquals("t1", pageCalls("stay_time_task_clean", "t1").getString("taskId"));
        // A task with no stored status reads as "0".
        assertEquals("0", pageCalls("stay_time_task_consume", "t1").getString("status"));
    }

    /** Calls _tc_ntv_component.func as the page does and returns the CBData of its callback. */
    private JSONObject pageCalls(String func, String taskId) throws Exception {
        // The payload names a callback plugin and tag and carries the task id inside param.
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"t\",\"param\":{\"tagname\":\"n\",\"taskId\":\"" + taskId + "\"}}";
        Object jsObject = shadow.getJavascriptInterface("_tc_ntv_component");
        // The method is looked up by the func name with a single String parameter, the same way
        // the page reaches it.
        jsObject.getClass().getMethod(func, String.class).invoke(jsObject, URLEncoder.encode(json, "UTF-8"));
        // The callback script is evaluated through the main looper, so it exists only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadow.getLastEvaluatedJavascript();
        // The offset 7 is the length of ntvCB(" so that the substring starts right after the
        // opening quote. It ends at the last closing quote-and-parenthesis.
        String encoded = script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")"));
        JSONObject cb = new JSONObject(URLDecoder.decode(encoded, "UTF-8"));
        // CBData is itself a JSON string inside the callback's param, so it is parsed a second
        // time.
        return new JSONObject(cb.getJSONObject("param").getString("CBData"));
    }
}
