/*
 * Feeds HotelRouterEntity objects to the HRouteManager singleton from a started activity and
 * checks which activity starts with which url and url_param extras, or how the page finishes. For
 * push, the path's scheme picks the container: hflutter opens a Flutter page, https the web
 * container, hflutterweb the flutter-web view on an https address, and tctclient paths go through
 * the URL router. The present flag picks the plain Flutter activity over the animated one and sets
 * isPop on the web container. A pop entity finishes the page with its response as JSON, or with
 * RESULT_CANCELED when it has none.
 */
package com.velralio.android.hotelcontainer.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velralio.android.hotelcontainer.base.flutter.HotelFlutterAnimateActivity;
import com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseActivity;
import com.velralio.android.hotelcontainer.flutterweb.flutterwebview.HotelFbViewActivity;
import com.velralio.android.hotelcontainer.jsbridge.channel.HotelRouterEntity;
import com.velralio.android.hotelcontainer.web.TEHotelContainerWebActivity;
import com.qualerel.urlroute.URLBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** The hotel pages' router: a route's scheme picks the page that opens. */
@RunWith(RobolectricTestRunner.class)
public class HRouteManagerTest {
    /**
     * A fresh started activity for each test, the context every jump starts from and the page that
     * pop finishes.
     */
    private Activity from;

    @Before
    public void setUp() {
        // Registers the router scheme before any tctclient path is routed.
        URLBridge.addScheme("tctclient");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fills an entity with type, path, present flag and params, jumps, drains the main looper for
     * posted starts, and returns the next started intent, or null if none.
     */
    private Intent jump(String type, String path, String isPresent, Map<String, Object> params) {
        HotelRouterEntity entity = new HotelRouterEntity();
        entity.setType(type);
        entity.setPath(path);
        entity.setPresent(isPresent);
        entity.setParams(params);
        HRouteManager.getInstance().jump(from, entity);
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void flutterSchemeOpensTheFlutterPageAnimatedUnlessPresented() {
        // The path's query and the params map merge into url_param, cityId from the query and
        // inDate from the map, while the url extra is the host, hotel_list.
        Intent pushed = jump("push", "hflutter://hotel_list?cityId=1", "0", params("inDate", "2026-12-20"));
        assertEquals(HotelFlutterAnimateActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals("hotel_list", pushed.getStringExtra("url"));
        Map<?, ?> urlParams = (Map<?, ?>) pushed.getSerializableExtra("url_param");
        assertEquals("1", urlParams.get("cityId"));
        assertEquals("2026-12-20", urlParams.get("inDate"));

        // present "1" opens the base Flutter activity instead of the animated one.
        Intent presented = jump("push", "hflutter://hotel_detail", "1", new HashMap<>());
        assertEquals(HotelFlutterBaseActivity.class.getName(), presented.getComponent().getClassName());
    }

    @Test
    public void webAndAppSchemesOpenTheirContainers() {
        Intent web = jump("push", "https://m.example/hotel/p", "1", new HashMap<>());
        assertEquals(TEHotelContainerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example/hotel/p", web.getStringExtra("url"));
        // present "1" sets isPop on the web container.
        assertTrue(web.getBooleanExtra("isPop", false));

        Intent flutterWeb = jump("push", "hflutterweb://m.example/fw/a", "0", params("id", "7"));
        assertEquals(HotelFbViewActivity.class.getName(), flutterWeb.getComponent().getClassName());
        // The hflutterweb scheme turns into https, and a query follows the path.
        assertTrue(flutterWeb.getStringExtra("url").startsWith("https://m.example/fw/a?"));

        // A tctclient fbview path takes its address from the url parameter.
        Intent client = jump("push", "tctclient://hotel/fbview", "0", params("url", "https://m.example/b"));
        assertEquals(HotelFbViewActivity.class.getName(), client.getComponent().getClassName());
        assertEquals("https://m.example/b", client.getStringExtra("url"));
    }

    @Test
    public void popClosesThePageWithItsResponseOrCancels() {
        Map<String, Object> response = new HashMap<>();
        response.put("roomId", 3);
        HotelRouterEntity entity = new HotelRouterEntity();
        entity.setType("pop");
        // The response map comes back as JSON in the result extra.
        entity.setResponse(response);
        HRouteManager.getInstance().jump(from, entity);
        assertTrue(from.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(from).getResultCode());
        assertEquals("{\"roomId\":3}", Shadows.shadowOf(from).getResultIntent().getStringExtra("result"));

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        HotelRouterEntity empty = new HotelRouterEntity();
        empty.setType("pop");
        // With no response, the result code is RESULT_CANCELED.
        HRouteManager.getInstance().jump(other, empty);
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(other).getResultCode());
    }

    @Test
    public void flutterPageOpensWhenItsSourceIsANumber() {
        // kBizFrom is given as the integer 7 rather than a string, and the activity started from
        // the resulting intent must not finish.
        Intent pushed = jump("push", "hflutter://hotel_list", "0", params("kBizFrom", 7));
        HotelFlutterAnimateActivity page = Robolectric.buildActivity(HotelFlutterAnimateActivity.class, pushed).setup().get();
        assertFalse(page.isFinishing());
    }
}
