/*
 * Tests WebSetHand, which wires a host into a WebView wrapper. The hand applies settings such as
 * the user agent, installs a chrome client that opens the system file chooser, and installs a view
 * client that passes SSL errors to the host. It also loads URLs, running javascript: URLs as
 * scripts. Host fills every provider and callback role itself and records only SSL errors, and
 * Decision records which answer reached the platform SSL handler. Tests reach the installed
 * clients through ShadowWebView on the wrapped mWebView. They answer each chooser launch through
 * the hand's activity callback with a request code and result.
 */
package com.qualerel.webviewhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.qualerel.permission.PermissionCallback;
import com.qualerel.webview.SslError;
import com.qualerel.webview.SslErrorHandler;
import com.qualerel.webview.WebResourceError;
import com.qualerel.webview.WebResourceRequest;
import com.qualerel.webview.WebResourceResponse;
import com.qualerel.webview.WebChromeClientProxy;
import com.qualerel.webview.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebSetHandTest {

    /**
     * The page host: records what WebSetHand hands on.
     */
    static class Host implements WebSettingProvider, WebViewClientCallback, WebSettingBaseInfoProvider,
            WebConfigProvider, PermissionRequester {
        final List<String> events = new ArrayList<>();
        SslErrorHandler sslHandler;

        /**
         * Returning this for each role lets one object receive every callback the hand makes.
         */
        public WebViewClientCallback webViewClientCallback() { return this; }
        public PermissionRequester permissionRequester() { return this; }
        public WebSettingBaseInfoProvider baseInfoProvider() { return this; }
        public WebUrlRule.RuleUrlParamHandle urlParamHandle() { return null; }
        public WebConfigProvider webconfigProvider() { return this; }
        /**
         * The "/host" suffix lets a test see that the hand ran the platform agent through this
         * hook.
         */
        public String userAgent(String userAgent) { return userAgent + "/host"; }
        public String hardwareType() { return null; }
        public boolean openHardwareAcceleration() { return false; }
        public boolean drawingCacheEnabled() { return false; }
        public boolean viewPort() { return false; }
        public void requestPermissions(String[] permissions, int requestCode, PermissionCallback callback) { }
        public void requestPermissionsByClick(String[] permissions, int requestCode, PermissionCallback callback) { }
        public void jsCallback(WebView view, String url) { }
        public void onPageStarted(WebView view, String url, Bitmap favicon) { }
        public void onPageFinished(WebView view, String url) { }
        public void onProgressChanged(WebView view, int newProgress) { }
        public void onReceivedTitle(WebView view, String title) { }
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { }
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) { }
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) { return null; }
        public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }

        /**
         * Keeps the handler so the test can decide later, and records the primary error code.
         */
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            events.add("ssl " + error.getPrimaryError());
            sslHandler = handler;
        }
    }

    /**
     * Records which answer the wrapper passed to the platform handler instead of acting on it.
     */
    static class Decision extends android.webkit.SslErrorHandler {
        String made;

        public void proceed() { made = "proceed"; }

        public void cancel() { made = "cancel"; }
    }

    private Activity activity;
    private WebView webView;
    private Host host;
    private WebSetHand hand;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        host = new Host();
        // initialize installs the settings and clients, so it must run before load.
        hand = new WebSetHand(webView, host);
        hand.initialize();
        hand.load("https://m.example.com/page");
        // The platform view inside the wrapper holds the installed clients and the load record.
        shadow = shadowOf(webView.mWebView);
    }

    @Test
    public void pageChoosesAFileThroughTheNativeChooser() {
        assertEquals("https://m.example.com/page", shadow.getLastLoadedUrl());
        assertTrue(webView.mWebView.getSettings().getUserAgentString().endsWith("/host"));
        final List<Uri[]> chosen = new ArrayList<>();
        WebChromeClient chrome = shadow.getWebChromeClient();
        // chosen::add serves as the page's callback, and the params ask for one PDF.
        chrome.onShowFileChooser(webView.mWebView, chosen::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The chooser is started for a result with the Lollipop request code and wrapped in
        // ACTION_CHOOSER.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileChooserWebChromeClient.REQUEST_CODE_LOLLIPOP_CHOOSER, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());

        // Backing out of the chooser answers the page with no files.
        hand.getActivityCallBack().onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        // The callback fires exactly once, with null rather than an empty array.
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));

        // The older single-file input goes through the same chooser and gets the picked file.
        final List<Uri> picked = new ArrayList<>();
        ((WebChromeClientProxy) chrome).openFileChooser(picked::add, "application/pdf", null);
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileChooserWebChromeClient.REQUEST_CODE_FILE_CHOOSER, started.requestCode);
        Uri file = Uri.parse("content://files/doc.pdf");
        // On RESULT_OK the intent's data Uri is handed to the page unchanged.
        hand.getActivityCallBack().onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked.get(0));

        // A chooser that answers OK with nothing picked gives the page no file.
        ((WebChromeClientProxy) chrome).openFileChooser(picked::add, "application/pdf", null);
        started = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK with a null intent still answers, and the callback receives null.
        hand.getActivityCallBack().onActivityResult(started.requestCode, Activity.RESULT_OK, null);
        assertEquals(2, picked.size());
        assertNull(picked.get(1));
    }

    @Test
    public void olderFileInputWithParametersOrSeveralTypesGetsAValidType() {
        WebChromeClientProxy chrome = (WebChromeClientProxy) shadow.getWebChromeClient();
        final List<Uri> picked = new ArrayList<>();
        // Traced: "text/plain;charset=utf-8" loses its parameter, and the inner picker intent asks
        // for text/plain.
        chrome.openFileChooser(picked::add, "text/plain;charset=utf-8", null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("text/plain", ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The first chooser is answered, with a cancel, before the second is opened.
        hand.getActivityCallBack().onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);

        chrome.openFileChooser(picked::add, "application/pdf,application/msword", null);
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("*/*", ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // The web container's own chrome client picks the same types.
        final List<Intent> chosen = new ArrayList<>();
        // A second class with the same simple name, from the web container. Its starter lambda
        // records the intent instead of launching it, and the same types are expected.
        new com.qualerel.android.module.webapp.activity.web.FileChooserWebChromeClient(activity, (intent, code) -> chosen.add(intent))
                .openFileChooser(picked::add, "text/plain;charset=utf-8", null);
        new com.qualerel.android.module.webapp.activity.web.FileChooserWebChromeClient(activity, (intent, code) -> chosen.add(intent))
                .openFileChooser(picked::add, "application/pdf,application/msword", null);
        assertEquals("text/plain", ((Intent) chosen.get(0).getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals("*/*", ((Intent) chosen.get(1).getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void aScriptUrlIsRunOnThePage() {
        // The whole string, javascript: prefix included, goes to evaluateJavascript instead of
        // loadUrl.
        hand.load("javascript:window.scrollTo(0,0)");
        assertEquals("javascript:window.scrollTo(0,0)", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void fileInputOfAViewOutsideAnActivityIsAnsweredWithNoFiles() {
        // Built on the application, not an Activity, so nothing can be started for a result.
        WebView inApp = new WebView(RuntimeEnvironment.getApplication());
        new WebSetHand(inApp, host).initialize();
        final List<Uri[]> chosen = new ArrayList<>();
        shadowOf(inApp.mWebView).getWebChromeClient().onShowFileChooser(inApp.mWebView, chosen::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The page is answered at once, with exactly one null callback.
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));
    }

    @Test
    public void sslErrorsGoToTheHostAndTheDefaultClientCancels() {
        WebViewClient client = shadow.getWebViewClient();
        Decision decision = new Decision();
        // An expired-certificate error with no certificate is passed to the host with its primary
        // code.
        client.onReceivedSslError(webView.mWebView, decision,
                new android.net.http.SslError(android.net.http.SslError.SSL_EXPIRED, (SslCertificate) null, "https://m.example.com/page"));
        assertEquals("[ssl " + android.net.http.SslError.SSL_EXPIRED + "]", host.events.toString());
        // The host's proceed travels through the wrapper handler down to the platform Decision.
        host.sslHandler.proceed();
        assertEquals("proceed", decision.made);

        WebView plain = new WebView(activity);
        // A bare wrapper client with no host, so the default handling runs.
        plain.setWebViewClient(new com.qualerel.webview.WebViewClient());
        Decision plainDecision = new Decision();
        shadowOf(plain.mWebView).getWebViewClient().onReceivedSslError(plain.mWebView, plainDecision,
                new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://x.example/"));
        // Without a host, the default answer to an SSL error is cancel.
        assertEquals("cancel", plainDecision.made);
    }
}
