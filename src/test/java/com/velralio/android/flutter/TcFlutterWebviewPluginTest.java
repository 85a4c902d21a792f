/*
 * Drives the web view plugin the way Dart would, by sending method calls into the FlutterBoost
 * engine and reading each reply as text, then inspects the created WebView directly. View 7 is
 * first created over the platform_views channel, and the later calls address that same id on the
 * plugin's own channel, so the create call has to come first. Afterwards the engine's plugin
 * registry gives back the plugin instance, which leads to the real view and its client.
 */
package com.velralio.android.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.plugins.webview.TcFlutterWebviewPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/** A Flutter page's web view, created as the Dart side creates a platform view. */
@RunWith(RobolectricTestRunner.class)
public class TcFlutterWebviewPluginTest {
    /**
     * One engine from the FlutterBoost singleton carries every call and the plugin lookup, so a
     * view created by one call is visible to the next.
     */
    private final FlutterEngine engine = FlutterBoost.instance().getEngine();

    /**
     * Returns the reply as text, or "no answer" when the reply callback did not run before
     * sendFromDart returned.
     */
    private String call(String channel, String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        // Reads the varargs two at a time, key then value, so callers pass an even count with a
        // String at each even index.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-slot array lets the lambda store the reply.
        Object[] answer = {"no answer"};
        engine.sendFromDart(channel, method, args, reply -> answer[0] = reply);
        // String.valueOf gives texts such as success(7), which the assertions compare against.
        return String.valueOf(answer[0]);
    }

    @Test
    public void aCreatedWebViewLoadsWhatItIsAskedAndKeepsItsLinksInside() {
        // Creation parameters: the first address, an empty user agent, the bridge scheme prefix
        // list, and each boolean feature turned off.
        HashMap<String, Object> params = new HashMap<>();
        params.put("initialUrlRequest", "https://m.example.com/a");
        params.put("initUserAgent", "");
        params.put("jsBridgeHeaders", Arrays.asList("tctclient://"));
        for (String flag : new String[]{"hasOnProgressChanged", "debugEnable", "isLoadHtml",
                "isShowHorizontalScrollBar", "isShowVerticalScrollBar", "canLoadExternalLinks"}) {
            params.put(flag, false);
        }
        // Creating the platform view replies with its id, 7, which every later call passes as id.
        assertEquals("success(7)", call("flutter/platform_views", "create", "id", 7,
                "viewType", "tctwebview_platformView_tag", "params", params));
        assertEquals("success(https://m.example.com/a)", call("tc_flutter_webview", "getUrl", "id", 7));
        call("tc_flutter_webview", "loadUrl", "id", 7, "isLoadHtml", false, "url", "https://m.example.com/b");
        assertEquals("success(https://m.example.com/b)", call("tc_flutter_webview", "getUrl", "id", 7));
        call("tc_flutter_webview", "setUserAgent", "id", 7, "userAgent", "tc");
        assertEquals("success(tc)", call("tc_flutter_webview", "getUserAgent", "id", 7));
        // cleanLocalStorage takes no id and replies true.
        assertEquals("success(true)", call("tc_flutter_webview", "cleanLocalStorage"));

        TcFlutterWebviewPlugin plugin = (TcFlutterWebviewPlugin) engine.getPlugins().get(TcFlutterWebviewPlugin.class);
        // getWebView(7) wraps the view created above, and its client is read through the
        // Robolectric shadow.
        WebView webView = (WebView) plugin.getWebView(7).getView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // a bridge link and an outside app's link stay unloaded; a web link loads in the view
        assertTrue(client.shouldOverrideUrlLoading(webView, "tctclient://hotel/list"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://pay"));
        // Refused links leave the page at the last address it loaded.
        assertEquals("https://m.example.com/b", webView.getUrl());
        // For a web link the client also returns true, yet the view's address moves to it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.example.com/c"));
        assertEquals("https://m.example.com/c", webView.getUrl());
    }
}
