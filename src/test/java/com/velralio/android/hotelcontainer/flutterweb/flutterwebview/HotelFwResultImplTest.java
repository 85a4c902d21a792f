/*
 * Gives HotelFwResultImpl a WebView and callback id 7, reports success with no data, and reads the
 * JavaScript then evaluated on the view. The single-quoted argument in that script is Base64
 * without line wraps, and decoding it gives a JSON object that holds only the callbackId.
 */
package com.velralio.android.hotelcontainer.flutterweb.flutterwebview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Base64;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A Flutter plugin's answer to a flutter-web page's call, handed back to the page's script. */
@RunWith(RobolectricTestRunner.class)
public class HotelFwResultImplTest {

    @Test
    public void anAnswerWithoutDataReachesThePage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(page);
        page.setContentView(webView);
        new HotelFwResultImpl(webView, "7").success(null);
        // Drains the main looper so that any posted evaluation has run before it is read.
        ShadowLooper.idleMainLooper();
        String js = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        // The payload is the text between the first and the last single quote.
        String payload = js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\''));
        assertEquals("{\"callbackId\":\"7\"}", new String(Base64.decode(payload, Base64.NO_WRAP)));
    }
}
