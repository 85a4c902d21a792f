/*
 * Sends a pay call from Dart to the shared engine with a page open, then feeds an activity result
 * through the engine and checks the pending call's reply.
 */
package com.velralio.android.flutter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.service.FlutterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.embedding.engine.FlutterEngine;

/** The pay channel as a Flutter page calls it. */
@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {

    @Test
    public void aPayCallIsAnsweredByThePayPagesResult() {
        FlutterService.initFlutter();
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("hotel_home").build(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup();
        Object[] answer = {"no answer"};
        engine.sendFromDart("com.velralio.app/pay", "hotelPay", null, reply -> answer[0] = reply);
        // The result goes to the engine with request code 1200 and no data. The reply is expected
        // at once as success(0), with no looper idling.
        engine.onActivityResult(1200, Activity.RESULT_OK, null);
        assertEquals("success(0)", String.valueOf(answer[0]));
    }
}
