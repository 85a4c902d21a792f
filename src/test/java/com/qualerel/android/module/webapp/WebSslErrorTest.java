/*
 * Opens WebViewActivity on a page, then calls its WebViewClient's onReceivedSslError directly. The
 * handler passed in records each answer it gets. The record must be exactly "cancel", so a
 * proceed, a second answer or no answer at all fails the test.
 */
package com.qualerel.android.module.webapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An SSL error of a page in the web container goes to the route policy/webSslError, which stops
 * the load.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSslErrorTest {

    @Test
    public void sslErrorOfAPageCancelsItsLoad() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://m.travel.example/sfc/home");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Idles so the work the activity posts while starting runs before the client is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.getWebView().getWebView(activity);
        StringBuilder answers = new StringBuilder();

        // The SslError passed is null, so the client answers without any error details.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed");
            }

            @Override
            public void cancel() {
                answers.append("cancel");
            }
        }, null);
        // Runs any answer the client posts to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("cancel", answers.toString());
    }
}
