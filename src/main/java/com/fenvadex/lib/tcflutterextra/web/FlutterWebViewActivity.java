/*
 * Hosts a web page that calls native Flutter plugins by loading marker URLs.
 * shouldOverrideUrlLoading catches any URL that contains tcelflutterforweb and turns the JSON
 * after the marker into maps with jsonToMap. It checks the shown page against the bridge white
 * list, then either handles the ffw channel itself through configFFWChannel or runs the plugin
 * registered for the channel. That plugin gets a TcFlutterWebResult, which answers back to this
 * WebView. getBundle and jumpToHotelWebViewActivity build and launch the intent whose extras
 * initBundle reads in onCreate.
 */
package com.fenvadex.lib.tcflutterextra.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.velralio.android.flutter.service.FlutterService;
import com.idlefish.flutterboost.FlutterBoost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.utils.WhiteListTools;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.webview.WebView;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Router(module = "main", project = "ffw", visibility = Visibility.OUTER)
@NBSInstrumented
public class FlutterWebViewActivity extends WebViewActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * PatchProxy reads this static hook at the top of each patched method. When the hook reports a
     * call as handled, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * initBundle fills this from the EXTRA_TITLE extra. It stays null when the activity starts
     * without extras.
     */
    private String title = null;
    private String content = null;

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    /**
     * Matches the literal that shouldOverrideUrlLoading searches for. That method skips its 17
     * characters plus one more before reading the message.
     */
    public static final String FFW_HOST = "tcelflutterforweb";

    public static Bundle getBundle(String title, String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, content}, null, changeQuickRedirect, true, 7254, new Class[]{String.class, String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_CONTENT, content);
        return bundle;
    }

    private void initBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.title = bundle.getString(EXTRA_TITLE);
            this.content = bundle.getString(EXTRA_CONTENT);
        }
    }


    public static void jumpToHotelWebViewActivity(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, null, changeQuickRedirect, true, 7255, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, (Class<?>) FlutterWebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Handles calls on the page's own ffw channel. Only "closePage" does anything; any other
     * method name is ignored, and the URL is still reported as consumed.
     */
    public void configFFWChannel(String methodName, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{methodName, map}, this, changeQuickRedirect, false, 7258, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (methodName.equals("closePage")) {
            // fastjson serializes the whole arguments map, including channelName and callbackId,
            // into the "result" extra with RESULT_OK. A null map finishes the page without setting
            // a result.
            if (map != null) {
                Intent intent = new Intent();
                intent.putExtra("result", JSON.toJSONString(map));
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    /**
     * Re-encodes a nested JSON fragment before jsonToMap recurses, because jsonToMap URL-decodes
     * its input first. Without this, a literal "%41" inside a nested string would be decoded a
     * second time into "A", and a '+' would become a space.
     */
    private String encodeNested(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Converts URL-encoded JSON text into nested maps. Empty or non-JSON text gives an empty map,
     * and any JSONException gives null.
     */
    public Map<String, Object> jsonToMap(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7260, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        try {
            // Decoding first lets the URL carry percent-encoded JSON. UTF-8 is always supported,
            // so the catch branch does not run in practice.
            str = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String trimmed = str.trim();
        HashMap hashMap = new HashMap();
        try {
            // A top-level array becomes a map keyed by index strings, so "[1,{\"a\":2}]" yields
            // {"0":"1","1":{"a":2}}.
            if (!trimmed.isEmpty() && trimmed.charAt(0) == '[') {
                JSONArray jsonArray = new JSONArray(trimmed);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object item = jsonArray.get(i);
                    if ((item instanceof JSONArray) || (item instanceof JSONObject)) {
                        // If the nested parse fails, its null is stored as this entry's value and
                        // the outer map is still returned.
                        hashMap.put(i + "", jsonToMap(encodeNested(item.toString().trim())));
                    } else {
                        // Scalar array items are stored as strings through getString, while scalar
                        // object values below keep their parsed type.
                        hashMap.put(i + "", jsonArray.getString(i));
                    }
                }
                return hashMap;
            } else if (!trimmed.isEmpty() && trimmed.charAt(0) == '{') {
                JSONObject jsonObject = new JSONObject(trimmed);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    if ((value instanceof JSONArray) || (value instanceof JSONObject)) {
                        hashMap.put(key, jsonToMap(encodeNested(value.toString().trim())));
                    } else {
                        hashMap.put(key, value);
                    }
                }
                return hashMap;
            } else {
                Log.e("异常", "json2Map: 字符串格式错误");
                return hashMap;
            }
        } catch (JSONException e) {
            // The partial map is discarded. shouldOverrideUrlLoading treats the null as a message
            // to drop.
            hashMap = null;
            Log.e("异常", "json2Map: ", e);
            return hashMap;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The create-end hook also runs on the patched path, so the instrumentation sees onCreate
        // end either way.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7256, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(bundle);
        initBundle();
        setNavBarVisible(false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 7257, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Every URL containing the marker is consumed here and never loaded, whether or not its
        // message is valid or handled.
        if (str.indexOf("tcelflutterforweb") != -1) {
            // Skips the 17-character marker plus one more character. For
            // ".../tcelflutterforweb/%7B...%7D", parsing starts at "%7B".
            Map<String, Object> message = jsonToMap(str.substring(str.indexOf("tcelflutterforweb") + 18));
            try {
                // The white list is checked against the page currently shown, not the intercepted
                // URL. Messages without a methodName, or with non-map arguments, are dropped.
                if (!WhiteListTools.checkBridgeCall(getURL(), null) || message == null || message.get("methodName") == null || !(message.get("arguments") instanceof Map)) {
                    return true;
                }
                String methodName = message.get("methodName").toString();
                Map<String, Object> arguments = (Map) message.get("arguments");
                // channelName picks the target handler, and callbackId is echoed back so the page
                // can match the reply, so both are required.
                if (arguments.get("channelName") == null || arguments.get("callbackId") == null) {
                    return true;
                }
                String channelName = arguments.get("channelName").toString();
                String callbackId = arguments.get("callbackId").toString();
                if (channelName.equals("com.velralio.app/ffw")) {
                    configFFWChannel(methodName, arguments);
                    return true;
                } else if (!FlutterService.channelPluginMap.containsKey(channelName)) {
                    return true;
                } else {
                    // channelPluginMap maps channel names to plugin class names. The class is
                    // loaded by name and used as the key into the engine's plugin registry.
                    Class<?> cls = Class.forName(FlutterService.channelPluginMap.get(channelName));
                    FlutterEngine engine = FlutterBoost.instance().i();
                    if (engine == null) {
                        return true;
                    }
                    // The registered plugin is cast to MethodCallHandler and given the same
                    // arguments map. Its reply reaches the page through TcFlutterWebResult, which
                    // carries channelName, methodName and callbackId.
                    Object plugin = engine.getPlugins().get(cls);
                    if (plugin == null) {
                        return true;
                    }
                    ((MethodChannel.MethodCallHandler) plugin).onMethodCall(new MethodCall(methodName, arguments), new TcFlutterWebResult(channelName, methodName, callbackId, getWebView()));
                }
            } catch (ClassNotFoundException e) {
                // A plugin class that cannot be found is only logged, and the URL is still
                // consumed.
                e.printStackTrace();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }

    @Override
    public void onRestart() {
        // The instrumentation hooks bracket each base lifecycle call, with the begin hook before
        // super and the end hook after it.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
