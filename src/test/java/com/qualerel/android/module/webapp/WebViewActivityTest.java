/*
 * Starts WebViewActivity from intents that carry a url and optional extras, then checks the action
 * bar, the title, the URL loaded into its WebView and the JavaScript interfaces registered on it.
 * start idles the main looper after setup so that work the activity posts while being created has
 * run before any assertion. webView returns Robolectric's shadow of the inner WebView, which the
 * tests use to read the last loaded URL, to call the Chrome client and to fetch bridge objects by
 * name.
 */
package com.qualerel.android.module.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qualerel.android.serv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web container (route web/main): the home link's target as ProjectDispatchAction starts it, a
 * page opened directly (fromTools, as the router's web-site handling opens pages), a bridge call
 * from the page, and the bridge white list that decides whether a page gets the native interfaces.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * A page on this host gets the native interface, while the same path on another host doesn't.
     */
    private static final String HOME_URL = "https://m.travel.example/sfc/home";

    private static WebViewActivity start(Intent intent) {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent intent(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    private static ShadowWebView webView(WebViewActivity activity) {
        return shadowOf(activity.getWebView().getWebView(activity));
    }

    @Test
    public void homeLinkShowsTitleBarAndWebViewForTheMappedUrl() {
        Intent intent = intent(HOME_URL);
        // The extras a home link adds: the page keeps the action bar showing, attaches its web
        // view and reports the URL it was given.
        intent.putExtra("isSingleApp", "1");
        intent.putExtra("refId", "42");

        WebViewActivity activity = start(intent);

        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(activity.getWebView().isAttachedToWindow());
        assertEquals(HOME_URL, activity.getURL());
    }

    @Test
    public void pageOpenedDirectlyLoadsItsUrlUnderItsTitle() {
        Intent intent = intent(HOME_URL);
        intent.putExtra("fromTools", true);
        // The title extra becomes the action bar title.
        intent.putExtra("title", "Home");

        WebViewActivity activity = start(intent);

        assertEquals(HOME_URL, webView(activity).getLastLoadedUrl());
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void pageTitleReplacesTheTitleBarWithTheWebTitleBar() {
        Intent intent = intent(HOME_URL);
        intent.putExtra("fromTools", true);
        WebViewActivity activity = start(intent);
        android.webkit.WebView web = activity.getWebView().getWebView(activity);

        // A title reported by the page replaces the action bar's title with a custom view, and
        // that view's actionbar_title text shows the page's title.
        webView(activity).getWebChromeClient().onReceivedTitle(web, "Sfc Home");
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title);
        assertEquals("Sfc Home", title.getText().toString());
    }

    @Test
    public void pageHidesAndShowsTheTitleBarThroughTheBridge() throws Exception {
        Intent intent = intent(HOME_URL);
        intent.putExtra("fromTools", true);
        WebViewActivity activity = start(intent);
        Object bar = webView(activity).getJavascriptInterface("_tc_ntv_bar");

        // set_navbar_hidden takes plain JSON here, not URL-encoded JSON. Each call is followed by
        // an idle so the change posted to the main looper takes effect.
        bar.getClass().getMethod("set_navbar_hidden", String.class).invoke(bar, "{\"param\":{\"isNavbarHidden\":true}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportActionBar().isShowing());

        bar.getClass().getMethod("set_navbar_hidden", String.class).invoke(bar, "{\"param\":{\"isNavbarHidden\":false}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void onlyWhiteListedPagesGetTheNativeInterface() {
        // The two pages differ only in host, and only the white-listed host gets the Android
        // interface.
        WebViewActivity own = start(intent(HOME_URL));
        WebViewActivity foreign = start(intent("https://pages.other.example/sfc/home"));

        assertNotNull(webView(own).getJavascriptInterface("Android"));
        assertNull(webView(foreign).getJavascriptInterface("Android"));
    }
}
