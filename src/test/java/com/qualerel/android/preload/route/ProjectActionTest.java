/*
 * Checks how app links are dispatched to pages. A link is routed through the URL bridge from a
 * live activity, and each test reads back the Intent that the routing started. The Dispatcher
 * singleton is initialised inside each test, after any pulled mapping has been written to the
 * cache, because the assertions depend on what init finds there.
 */
package com.qualerel.android.preload.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.android.preload.Dispatcher;
import com.qualerel.android.preload.request.DispatcherMappingObj;
import com.qualerel.android.preload.request.DispatcherResponseBody;
import com.qualerel.cache.Cache;
import com.qualerel.urlroute.URLBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher's home link tctclient://sfc/home goes through ProjectDispatchAction to the url that
 * the dispatch config maps to "sfc/home".
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectActionTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The scheme is registered before any link is routed, so that links using it are accepted.
        URLBridge.addScheme("tctclient");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * routeFromContext starts the page from this activity, and the shadow hands back that Intent.
     * The result is null when the routing started nothing, which is what the unmapped-route
     * assertion relies on.
     */
    private Intent route(String url) {
        URLBridge.createOuterRouter(url).routeFromContext(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeLinkOpensTheMappedHomePageWithTheLinkParameters() {
        // No pulled config is stored here, so the result comes from the built-in mapping alone.
        Dispatcher.INSTANCE.init(activity);

        Intent started = route("tctclient://sfc/home?isSingleApp=1&refId=42");

        assertEquals("com.qualerel.android.module.webapp.WebViewActivity", started.getComponent().getClassName());
        assertEquals("https://m.travel.example/sfc/home", started.getStringExtra("url"));
        // Query parameters of the link come through as string extras next to the mapped url.
        assertEquals("1", started.getStringExtra("isSingleApp"));
        assertEquals("42", started.getStringExtra("refId"));
    }

    @Test
    public void pulledMappingWinsAndUnmappedRoutesOpenNothing() {
        DispatcherResponseBody pulled = new DispatcherResponseBody();
        DispatcherMappingObj flight = new DispatcherMappingObj();
        flight.setKey("flight/home");
        flight.setUrl("tctclient://ask/detail?askId=7");
        pulled.getList().add(flight);
        // The pulled mapping is stored under preload/config2 before init runs. Storing it after
        // init would leave flight/home unresolved when it is routed.
        Cache.getInstance(activity).getDefaultHandler().useInnerLocation().setExpiryForever()
                .setDirectory("preload").setFileName("config2").putObject(pulled);
        Dispatcher.INSTANCE.init(activity);

        // The pulled url is itself an app link, so flight/home ends on the ask detail page rather
        // than a web page.
        assertEquals("com.qualerel.android.module.ask.AskDetailActivity",
                route("tctclient://flight/home").getComponent().getClassName());
        // The pulled config has no "sfc/home"; the built-in mapping still answers.
        assertEquals("com.qualerel.android.module.webapp.WebViewActivity",
                route("tctclient://sfc/home").getComponent().getClassName());
        // train/home is dispatched by ProjectDispatchAction too, but nothing maps it.
        assertNull(route("tctclient://train/home"));
    }
}
