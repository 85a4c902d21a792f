/*
 * Opens TcMapActivity in two ways and checks what it shows. The first is the bare lbs/tcMap route,
 * which carries no place. The second is the open_navigation_map call on a WebViewActivity's
 * _tc_ntv_map JavaScript object, which carries a center location. In both cases the started intent
 * is taken from the caller's shadow and used to build a fresh TcMapActivity. The test then
 * inspects that activity's mMapManager overlays, map status and info window.
 */
package com.qualerel.android.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.Marker;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

/**
 * The map page lbs/tcMap on the map SDK's stand-in: opened by its link, and by the web container's
 * open_navigation_map with the page's place as its marker.
 */
@RunWith(RobolectricTestRunner.class)
public class TcMapTest {

    /**
     * Runs all work queued on the main looper, so anything the pages post there has happened
     * before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkOpensTheMapWhichSaysItHasNoPlaceToShow() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.addScheme("tctclient");
        URLBridge.createOuterRouter("tctclient://lbs/tcMap").routeFromContext(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(TcMapActivity.class.getName(), started.getComponent().getClassName());

        // With no place in the link there is nothing to mark: the error toast shows and no overlay
        // is added.
        TcMapActivity map = Robolectric.buildActivity(TcMapActivity.class, started).setup().get();
        idle();
        assertTrue(ShadowToast.showedToast("抱歉，无法获得相应的导航信息！"));
        assertTrue(map.mMapManager.getOverlays().isEmpty());
    }

    @Test
    public void pagePlaceBecomesTheMarkerWhosePopUpNeedsTheUsersPosition() throws Exception {
        // The web page is built straight from an intent, not routed. Its JavaScript interfaces are
        // read from the shadow of its inner WebView.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://m.travel.example/sfc/home");
        intent.putExtra("fromTools", true);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        idle();
        ShadowWebView web = shadowOf(page.getWebView().getWebView(page));
        // The bridge object is known only as Object here, so its open_navigation_map(String)
        // method is found and invoked by reflection.
        Object mapObject = web.getJavascriptInterface("_tc_ntv_map");
        // CBPluginName and CBTagName name the callback, and param.centerLocation carries lat, lon
        // and showName as strings. The whole JSON is URL-encoded before it is passed.
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"centerLocation\":"
                + "{\"lat\":\"31.2304\",\"lon\":\"121.4737\",\"showName\":\"人民广场\"}}}";
        mapObject.getClass().getMethod("open_navigation_map", String.class).invoke(mapObject, URLEncoder.encode(json, "UTF-8"));
        idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(TcMapActivity.class.getName(), started.getComponent().getClassName());

        TcMapActivity map = Robolectric.buildActivity(TcMapActivity.class, started).setup().get();
        idle();
        // The first overlay is the place's marker. Lat 31.2304 becomes its latitude, and lon
        // 121.4737 becomes the map center's longitude.
        Marker marker = (Marker) map.mMapManager.getOverlays().get(0);
        assertEquals(31.2304, marker.getPosition().latitude, 1e-9);
        assertEquals(121.4737, map.mMapManager.getMapStatus().target.longitude, 1e-9);
        // mMapPopView serves as the marker's info window and shows the place's showName.
        assertEquals(map.mMapPopView, map.mMapManager.getInfoWindow().getView());
        assertEquals("人民广场", ((android.widget.TextView) map.mMapPopView.findViewById(R.id.tv_pop_name)).getText().toString());

        // No position of the user yet: no route can be offered.
        ShadowToast.reset();
        // The toast record was just reset, so the latest toast can only come from this tap on the
        // pop-up.
        map.mMapPopView.performClick();
        assertEquals("抱歉，无法获得相应的导航信息！", ShadowToast.getTextOfLatestToast());
    }
}
