/*
 * Exercises RouteCenter's registry and link opening against a plain host activity. Routes are
 * registered through IRoute and IRouteConfig objects built by the two helpers. An event route's
 * handler receives the link's req value and the request code in a Bundle; a page route starts the
 * class named by its config's action; an unknown path returns false and starts nothing.
 * Registering the same path twice throws.
 */
package com.velralio.common.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.qualerel.android.LoadingActivity;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.route.entity.EContext;
import com.velralio.common.route.interfaces.EventRoute;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouteCenterTest {

    @Test
    public void eventRouteGetsTheLinksRequestAndCodeActivityRouteOpensItsPageUnknownRouteFails() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array carries the Bundle out of the handler for the assertions.
        final Bundle[] received = new Bundle[1];
        RouteCenter.register(route("rctest/event", new EventRoute() {
            @Override
            public void handleEvent(EContext context, Bundle intentInfo) {
                received[0] = intentInfo;
            }
        }));
        // The handler gets the req query value URL-decoded, as the next assertion shows, together
        // with the request code 7 passed here.
        assertTrue(RouteCenter.openUrlForResult(host, "elong://jump.app/rctest/event?req=%7B%22id%22%3A5%7D", 7));
        assertEquals("{\"id\":5}", received[0].getString(CommonConstants.ROUTE_ARGS));
        assertEquals(7, received[0].getInt(CommonConstants.ROUTE_REQUEST_CODE));

        // Each test uses its own rctest/ path, since registering a path twice throws, as
        // aRouteIsRegisteredOnce checks.
        RouteCenter.register(route("rctest/page", config(LoadingActivity.class.getName())));
        assertTrue(RouteCenter.openUrl(host, "elong://jump.app/rctest/page"));
        assertEquals(LoadingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // a link of the app scheme naming the class relative to its package
        assertTrue(RouteCenter.openUrl(host, "app://com.qualerel.android/.LoadingActivity"));
        assertEquals(LoadingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        assertFalse(RouteCenter.openUrl(host, "elong://jump.app/rctest/none"));
        // getNextStartedActivity consumes each started intent, so null here means the failed link
        // started nothing new.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    /**
     * The second register throws even though its config names a different action.
     */
    @Test(expected = RuntimeException.class)
    public void aRouteIsRegisteredOnce() {
        RouteCenter.register(route("rctest/twice", config("a.B")));
        RouteCenter.register(route("rctest/twice", config("a.C")));
    }

    /**
     * Only the path and config carry values; the AB key and name are null for these routes.
     */
    private static IRoute route(final String path, final IRouteConfig config) {
        return new IRoute() {
            public IRouteConfig getConfig() { return config; }
            public String getRoute() { return path; }
            public String getAbKey() { return null; }
            public String getAbName() { return null; }
        };
    }

    /**
     * The action holds the class name that a page route starts, as the first test shows; package,
     * keys and key map are left empty or null.
     */
    private static IRouteConfig config(final String action) {
        return new IRouteConfig() {
            public String getAction() { return action; }
            public String getPackageName() { return null; }
            public String[] getKeys() { return new String[0]; }
            public Map<String, String> getKeyMap() { return null; }
        };
    }
}
