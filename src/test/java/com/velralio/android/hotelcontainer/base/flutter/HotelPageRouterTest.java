/*
 * Calls HotelPageRouter.Companion.openPage with a context, a page path, an optional parameter map
 * and a request code, then reads the intent that context started. The url extra comes from the
 * path with its leading slash and query dropped and the slashes turned into underscores, so
 * /hotel/order/detail?id=1 becomes hotel_order_detail and hotel/list becomes hotel_list. Parameter
 * keys such as flutter_params_need_animation and intent_flag pick which activity class opens and
 * which flags its intent carries.
 */
package com.velralio.android.hotelcontainer.base.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

/** hotel/flutter: HotelPageRouter opens a hotel Flutter page by its path. */
@RunWith(RobolectricTestRunner.class)
public class HotelPageRouterTest {

    @Test
    public void pathWithQueryOpensOnePageNamedWithoutTheQuery() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("flutter_params_single_instance", false);
        // Request code -1 is passed, and single-instance mode is switched off through the
        // parameter map.
        assertTrue(HotelPageRouter.Companion.openPage(from, "/hotel/order/detail?id=1", params, -1));
        Intent opened = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(HotelFlutterBaseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("hotel_order_detail", opened.getStringExtra("url"));
        // The path starts only one activity.
        assertNull(Shadows.shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void pageForResultFromTheApplicationStartsWithTheCallersFlags() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, Object> params = new HashMap<>();
        params.put("intent_flag", Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 3 from the Application context; an Application can start an activity only
        // in a new task, so FLAG_ACTIVITY_NEW_TASK is added to the caller's CLEAR_TOP flag.
        assertTrue(HotelPageRouter.Companion.openPage(app, "hotel/list", params, 3));
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("hotel_list", opened.getStringExtra("url"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
    }

    @Test
    public void pageOpenedWithoutParamsGetsNoneOfTheLastPagesParams() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("hotelId", "9");
        // This key makes the animated activity open instead of the base one.
        params.put("flutter_params_need_animation", "1");
        assertTrue(HotelPageRouter.Companion.openPage(from, "hotel/detail", params, -1));
        assertEquals(HotelFlutterAnimateActivity.class.getName(),
                Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        // A null map must not reuse the map of the call before, so hotelId is absent from
        // url_param and the base activity opens.
        assertTrue(HotelPageRouter.Companion.openPage(from, "hotel/list", null, -1));
        Intent opened = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(HotelFlutterBaseActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(((Map<?, ?>) opened.getSerializableExtra("url_param")).containsKey("hotelId"));
    }
}
