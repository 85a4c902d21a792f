/*
 * Starts the app's Flutter service and exercises its channels on the shared FlutterBoost engine.
 * It covers replies from registered handlers, a page opened on that engine whose result is set by
 * notifications, and the routing of flutter page links to the boost activity. Calls here read the
 * reply right after sending, without idling the looper, so only replies given during the send are
 * seen.
 */
package com.velralio.android.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;
import com.qualerel.urlroute.URLBridge;
import com.velralio.android.flutter.service.FlutterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.flutter.embedding.engine.FlutterEngine;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {
    private FlutterEngine engine;

    @Before
    public void setUp() {
        // As at app start: the boost container starts and the plugins register on its engine.
        FlutterService.initFlutter();
        engine = FlutterBoost.instance().getEngine();
    }

    /**
     * There is no looper idling here, so a reply posted for later leaves "no answer" in place.
     */
    private Object call(String channel, String method, Object args) {
        Object[] answer = {"no answer"};
        engine.sendFromDart(channel, method, args, reply -> answer[0] = reply);
        return answer[0];
    }

    @Test
    public void registeredChannelsAnswerWithWhatTheirHandlersCompute() {
        // An empty string argument gives an empty success payload.
        assertEquals("success()", String.valueOf(call("com.velralio.app/abtest", "getABTest", "")));
        assertEquals("success(false)", String.valueOf(call("com.velralio.app/switches", "isOpen", null)));
        // A method the plugin does not know gets no reply; a channel nobody registered answers "not implemented".
        assertEquals("no answer", call("com.velralio.app/switches", "other", null));
        assertNull(call("com.velralio.app/nothing", "isOpen", null));
    }

    @Test
    public void flutterPageOpensOnTheSharedEngineAndItsNotificationSetsTheResult() {
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("hotel_home")
                .build(RuntimeEnvironment.getApplication());
        TCELFlutterBoostActivity page = Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup().get();
        assertEquals("Flutter: hotel_home", firstText(page));
        // This is an identity comparison: the page must hold the very engine that setUp fetched.
        assertTrue(page.getFlutterEngine() == engine);

        // An unknown notification name gets no reply and leaves the page's result at its default,
        // cancelled.
        assertEquals("no answer", call("com.velralio.app/notification_center", "post", "OTHER"));
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(page).getResultCode());
        call("com.velralio.app/notification_center", "post", "NOTI_CASHACCOUNT_RECHARGE");
        // The recharge notification turns the page's result to OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
    }

    @Test
    public void flutterPageRouteOpensTheNamedPageWithTheOtherParamsOnly() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The link below uses this scheme, so the scheme is registered before the router is
        // created.
        URLBridge.addScheme("tctclient");
        URLBridge.createOuterRouter("tctclient://flutter/page?route=/hotel/list&cityId=1").routeFromContext(from);
        // Queued main-looper work is run so that an activity start posted there is recorded before
        // it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(TCELFlutterBoostActivity.class.getName(), next.getComponent().getClassName());
        // The route's slashes become underscores; the route key itself is not passed on.
        assertEquals("hotel_list", next.getStringExtra("url"));
        // The remaining query parameters arrive as a serializable map under "url_param", with
        // their values kept as strings.
        java.util.Map<?, ?> params = (java.util.Map<?, ?>) next.getSerializableExtra("url_param");
        assertEquals("1", params.get("cityId"));
        assertFalse(params.containsKey("route"));
    }

    @Test
    public void aSingleInstancePageOpensOnlyOnce() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("flutter_params_single_instance", true);
        // The single-instance flag in the params sends the page to its own activity class.
        assertTrue(com.velralio.android.flutter.utils.PageRouter.openFlutterPage(from, "/hotel/list", params));
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(ElongBoostSingleInstanceActivity.class.getName(), next.getComponent().getClassName());
        // No second start is queued, so one call opens one activity.
        assertNull(Shadows.shadowOf(from).getNextStartedActivity());
    }

    /**
     * Assumes the first child of the content view is a TextView; any other view makes the cast
     * throw ClassCastException.
     */
    private static String firstText(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
