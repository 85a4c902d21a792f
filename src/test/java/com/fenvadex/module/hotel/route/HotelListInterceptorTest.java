/*
 * Routes a hotel-list link carrying URL-encoded outer JSON through the "hotellist" interceptor,
 * and captures the bundle that the router passes to the error listener. The tests parse the
 * HotelSearchParam in that bundle and check how city, price, star, keyword and filters are mapped,
 * along with the isGat, isOuterLink and notShowXinKeTag flags.
 */
package com.fenvadex.module.hotel.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.RouteErrorListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The registry's "hotellist" interceptor on a link to the hotel list: the outer link's JSON
 * becomes the list's HotelSearchParam in the route's bundle. The list's own target is not in the
 * project, so the router hands the link, with its bundle, to its error listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelListInterceptorTest {
    /**
     * Reset at the start of each route, so null means neither capturing callback ran.
     */
    private Bundle handedOn;

    private Bundle route(String outerParams) {
        handedOn = null;
        // Only targetIllegalAccess and unknownException record the bundle; the other callbacks
        // leave handedOn null.
        URLBridge.setErrorListener(new RouteErrorListener() {
            public void targetNotFound(Invoker invoker, URI uri) { }
            public void targetInterrupt(Invoker invoker, BridgeData data) { }
            public void targetIllegalAccess(Invoker invoker, BridgeData data) { handedOn = data.getBundle(); }
            public void permissionDenied(Invoker invoker, BridgeData data) { }
            public void illegalInvoker(Invoker invoker) { }
            public void illegalScheme(Invoker invoker, Bundle extras, URI uri) { }
            public void unknownException(Invoker invoker, BridgeData data, Throwable cause) { handedOn = data.getBundle(); }
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://hotel/searchHotelNewList?EVENT_ROUTE_OUTER_PARAMS=" + Uri.encode(outerParams))
                .addInterceptor("hotellist").routeFromContext(from);
        // Idling lets the routing and the interceptor finish before the bundle is read.
        shadowOf(Looper.getMainLooper()).idle();
        return handedOn;
    }

    @Test
    public void outerLinkBecomesTheListsSearch() {
        // Seeds the city list so that "Lakeside" is found under the key "domestic_0201", which
        // yields CityID "0201". commit() writes the value synchronously, before the route runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("hotel_city_list", Context.MODE_PRIVATE).edit()
                .putString("domestic_0201", "Lakeside").commit();
        // The null filter is dropped and the region is added after the type-1013 filter, giving
        // two filter items. The nested priceStar gives the price range, and starCodes [3,4] become
        // "3,4".
        Bundle bundle = route("{\"cityName\":\"Lakeside\",\"checkInDate\":1800000000000,\"keyword\":\"spa\","
                + "\"filters\":[{\"typeId\":1013,\"id\":5,\"nameCn\":\"New\"},null],\"region\":{\"typeId\":4,\"id\":9,\"nameCn\":\"Old town\"},"
                + "\"priceStar\":{\"minPrice\":200,\"maxPrice\":600,\"starCodes\":[3,4]}}");
        assertTrue(bundle.getBoolean("isOuterLink"));
        assertFalse(bundle.getBoolean("isGat"));
        // A filter of type 1013 marks the result page as no marketing page.
        assertTrue(bundle.getBoolean("notShowXinKeTag"));
        JSONObject param = JSON.parseObject(bundle.getString("HotelSearchParam"));
        assertEquals("Lakeside", param.getString("CityName"));
        assertEquals("0201", param.getString("CityID"));
        assertEquals("spa", param.getString("IntelligentSearchText"));
        assertEquals("3,4", param.getString("StarCode"));
        assertEquals(200, param.getIntValue("LowestPrice"));
        assertEquals(600, param.getIntValue("HighestPrice"));
        JSONArray filters = param.getJSONArray("filterItemResultList");
        assertEquals(2, filters.size());
        assertEquals(5, filters.getJSONObject(0).getIntValue("filterId"));
        assertEquals("Old town", filters.getJSONObject(1).getString("filterName"));
    }

    @Test
    public void hongKongWithoutSupportFallsBackToBeijingAndTopLevelPricesCount() {
        // With no supportHk the city 香港 is replaced by 北京 with CityID "0101". The top-level
        // minPrice 100 is used as there is no priceStar, empty starCodes give "", and with no
        // type-1013 filter notShowXinKeTag stays false.
        Bundle bundle = route("{\"cityName\":\"香港\",\"minPrice\":100,\"starCodes\":[]}");
        JSONObject param = JSON.parseObject(bundle.getString("HotelSearchParam"));
        assertEquals("北京", param.getString("CityName"));
        assertEquals("0101", param.getString("CityID"));
        assertEquals(100, param.getIntValue("LowestPrice"));
        assertEquals("", param.getString("StarCode"));
        assertFalse(bundle.getBoolean("notShowXinKeTag"));

        // supportHk true keeps 香港 as the city name.
        bundle = route("{\"cityName\":\"香港\",\"supportHk\":true}");
        assertEquals("香港", JSON.parseObject(bundle.getString("HotelSearchParam")).getString("CityName"));
    }

    @Test
    public void aRestrictedCityReplacedByBeijingIsNoLongerFlaggedAsOne() {
        // isGat is false when the city was replaced by 北京, and true when 香港 is kept through
        // supportHk.
        assertFalse(route("{\"cityName\":\"香港\"}").getBoolean("isGat"));
        assertTrue(route("{\"cityName\":\"香港\",\"supportHk\":true}").getBoolean("isGat"));
    }
}
