/*
 * Runs preload end to end against a local back end. The dispatch config is pulled from it, and the
 * test waits until Dispatcher lists a page to preload. A WebViewActivity is then opened, so the
 * preloader loads that page in its own web view. setUp points the network chain's requests at the
 * local server and tearDown stops it, so each test gets its own server.
 */
package com.qualerel.android.preload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.WebViewPreLoader;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Collections;

import backend.BackEnd;

/**
 * Preload (route web/preLoad): the dispatch config that the back end answers names a page for
 * preload, and the home web page that opens then preloads it in a hidden web view.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; baseUrl gives the
        // address actually bound.
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        // Each request type becomes a URL on the local server by appending the type to its base
        // URL.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void homePagePreloadsThePageThatThePulledConfigMarks() throws Exception {
        // This is the page the local back end's config marks for preload.
        String page = backEnd.baseUrl() + "preload/home.html";
        Dispatcher.INSTANCE.pullConfig();
        // Waits up to 30 s of wall time, idling the main looper each round so the pulled config's
        // callbacks can run.
        for (long end = System.currentTimeMillis() + 30000; Dispatcher.INSTANCE.getPreloadUrls().isEmpty()
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly that one page is listed.
        assertEquals(Collections.singletonList(page), Dispatcher.INSTANCE.getPreloadUrls());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://m.travel.example/sfc/home");
        // Opening the home page starts the preload of the listed page.
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The preloader keeps a web view for the page, and that view's last loaded URL is the page
        // itself.
        assertEquals(page, shadowOf(WebViewPreLoader.getInstance().getWebView(page)).getLastLoadedUrl());
    }
}
