/*
 * Starts the Flutter engine and opens the home page in a Flutter Boost activity; after that, the
 * engine's TCLocationPlugin slot holds TCLocationPlugin2. Location requests are then sent on the
 * location channel as if they came from Dart, and the replies are read. The first test answers
 * from a cached place set on LocationClient: a place with a city succeeds, and an empty place
 * fails with isAuthorize "0". The second test enables a GPS provider that has no fix and checks
 * that two overlapping requests each get a failure reply. tearDown clears the cached place,
 * because LocationClient keeps it across tests.
 */
package com.qualerel.android.futter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.idlefish.flutterboost.FlutterBoost;
import com.qualerel.android.futter.plugins.TCLocationPlugin2;
import com.qualerel.location.LocationClient;
import com.qualerel.location.entity.PlaceInfo;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.plugins.TCLocationPlugin;
import com.velralio.android.flutter.service.FlutterService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** The home page's location channel, answered by TCLocationPlugin2 once the home page has started. */
@RunWith(RobolectricTestRunner.class)
public class TCLocationPlugin2Test {

    @After
    public void tearDown() {
        LocationClient.setCachedPlace(null);
    }

    @Test
    public void homePageSwapsInTheAppsLocationPluginWhichAnswersFromTheLastPlace() {
        // The activity built with withCacheEngine uses the engine that initFlutter set up in
        // FlutterBoost, so that engine is where the plugin swap shows.
        FlutterService.initFlutter();
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("home").build(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup();
        assertTrue(engine.getPlugins().get(TCLocationPlugin.class) instanceof TCLocationPlugin2);

        LocationClient.setCachedPlace(new PlaceInfo.Builder().cityId("226").cityName("苏州").isChina(true).build());
        // With noCache set to "-1", the reply reflects the place cached just above, as its city
        // name shows.
        Map<?, ?> found = locate(engine, "-1");
        assertEquals("1", found.get("isSuccess"));
        // The info value is a JSON string, so it is parsed before locationInfo.cityName is read.
        assertEquals("苏州", JSON.parseObject((String) found.get("info")).getJSONObject("locationInfo").getString("cityName"));

        // Only the last place, and it has no city: a failure, the location not allowed.
        LocationClient.setCachedPlace(new PlaceInfo());
        Map<?, ?> none = locate(engine, "-1");
        assertEquals("0", none.get("isSuccess"));
        assertEquals("0", none.get("isAuthorize"));
    }

    @Test
    public void twoLocatesAtOnceAreEachAnswered() {
        FlutterService.initFlutter();
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("home").build(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // A provider on without a fix yet: both requests wait until they fail.
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Map<String, String> arguments = new HashMap<>();
        arguments.put("noCache", "1");
        arguments.put("showType", "0");
        // Each request writes to its own slot; a request that never gets a reply leaves its slot
        // null, and reading it below then fails.
        Object[] answers = {null, null};
        // Both requests are sent before the looper runs, so they are pending at the same time.
        engine.sendFromDart("com.velralio.app/TCTLocation", "appLocate", arguments, reply -> answers[0] = reply);
        engine.sendFromDart("com.velralio.app/TCTLocation", "appLocate", arguments, reply -> answers[1] = reply);
        // Advancing the main looper by 11 seconds runs every delayed task due by then, so both
        // pending requests get their failure reply.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("0", ((Map<?, ?>) ((MethodChannel.Reply) answers[0]).result).get("isSuccess"));
        assertEquals("0", ((Map<?, ?>) ((MethodChannel.Reply) answers[1]).result).get("isSuccess"));
    }

    private static Map<?, ?> locate(FlutterEngine engine, String noCache) {
        Map<String, String> arguments = new HashMap<>();
        arguments.put("noCache", noCache);
        Object[] answer = {null};
        engine.sendFromDart("com.velralio.app/TCTLocation", "appLocate", arguments, reply -> answer[0] = reply);
        // Runs the main looper's pending tasks so that the reply is in before it is read.
        ShadowLooper.idleMainLooper();
        // The object given to the callback is read as a MethodChannel.Reply, and its result is the
        // plugin's answer map.
        return (Map<?, ?>) ((MethodChannel.Reply) answer[0]).result;
    }
}
