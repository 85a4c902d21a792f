/*
 * Checks the app-locate call on the TCTLocation channel against a place cached on the location
 * client. A place with a city answers success with the city inside JSON text, while a place
 * without coordinates answers failure with the authorisation and cancel flags set. setUp starts
 * the Flutter service and opens a page on the shared engine before each test.
 */
package com.velralio.android.flutter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.qualerel.location.LocationClient;
import com.qualerel.location.entity.PlaceInfo;
import com.velralio.android.flutter.service.FlutterService;

import org.junit.After;
import org.junit.Before;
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

/** The location channel as a Flutter page calls it. */
@RunWith(RobolectricTestRunner.class)
public class TCLocationPluginTest {
    private FlutterEngine engine;

    @Before
    public void setUp() {
        FlutterService.initFlutter();
        engine = FlutterBoost.instance().getEngine();
        // The page the plugin locates for.
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("hotel_home").build(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        // The cached place is set through a static call, so clearing it keeps one test's place
        // from carrying into the next.
        LocationClient.setCachedPlace(null);
    }

    /**
     * Arguments are string pairs. After the looper is idled, the reply's result is cast to a map,
     * so a missing reply throws a NullPointerException here.
     */
    private Map<?, ?> locate(String... args) {
        Map<String, String> arguments = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            arguments.put(args[i], args[i + 1]);
        }
        Object[] answer = {null};
        engine.sendFromDart("com.velralio.app/TCTLocation", "appLocate", arguments, reply -> answer[0] = reply);
        ShadowLooper.idleMainLooper();
        return (Map<?, ?>) ((MethodChannel.Reply) answer[0]).result;
    }

    @Test
    public void theLastPlaceAnswersWithItsCityOrFailsWithoutOne() {
        LocationClient.setCachedPlace(new PlaceInfo.Builder().cityId("226").cityName("苏州").isChina(true).build());
        Map<?, ?> found = locate("noCache", "-1");
        // The flags come back as the strings "1" and "0", not as booleans.
        assertEquals("1", found.get("isSuccess"));
        // The info value is JSON text, parsed here with fastjson to reach locationInfo.cityName.
        JSONObject info = JSON.parseObject((String) found.get("info"));
        assertEquals("苏州", info.getJSONObject("locationInfo").getString("cityName"));

        // A place without coordinates is no fix; without the location permission the user is
        // reported as not having allowed it.
        LocationClient.setCachedPlace(new PlaceInfo());
        Map<?, ?> none = locate("noCache", "-1", "latlongInfo", "1");
        assertEquals("0", none.get("isSuccess"));
        assertEquals("0", none.get("isAuthorize"));
        assertEquals("1", none.get("isCancel"));
    }
}
