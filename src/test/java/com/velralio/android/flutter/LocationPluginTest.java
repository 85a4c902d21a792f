/*
 * Asks the location channel for a position with no cached place and checks that the call is still
 * answered, and not with an error. The Flutter service is started and a page is opened on the
 * shared engine first.
 */
package com.velralio.android.flutter;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.qualerel.location.LocationClient;
import com.velralio.android.flutter.service.FlutterService;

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

/** The location channel "com.velralio.app/location" as a Flutter page calls it. */
@RunWith(RobolectricTestRunner.class)
public class LocationPluginTest {

    @Test
    public void requestLocationWithNoPlaceYetIsAnswered() {
        FlutterService.initFlutter();
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("hotel_home").build(RuntimeEnvironment.getApplication());
        // The page is set up but not kept; the test needs only its presence.
        Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup();
        // The cached place is cleared so that the call starts without one.
        LocationClient.setCachedPlace(null);
        Map<String, Object> args = new HashMap<>();
        args.put("timeOut", 1);
        Object[] answer = {"no answer"};
        engine.sendFromDart("com.velralio.app/location", "requestLocation", args, reply -> answer[0] = reply);
        // Idles the main looper while advancing its clock by two seconds, so tasks posted with
        // delays within that span also run.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Answered with the fix, or with an empty map when there is none.
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof MethodChannel.Reply && !((MethodChannel.Reply) answer[0]).isError);
    }
}
