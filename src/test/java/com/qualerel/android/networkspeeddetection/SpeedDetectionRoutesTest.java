/*
 * Covers the network routes and the domain detector. The network/optimal route answers for a host
 * that has never been measured, the deagnostic outer route opens the diagnosis page, and
 * DomainTrail reports an extra link given without a scheme. A plain Activity supplies the context
 * the routes start from, and its shadow shows which activity was started. Answers arrive through
 * callbacks, so the tests idle the main looper or poll before reading them.
 */
package com.qualerel.android.networkspeeddetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.qualerel.android.R;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SpeedDetectionRoutesTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void optimalRouteOfAnUnmeasuredHostIsTheHostItself() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("host", "m.travel.example");
        String[] answer = new String[1];
        URLBridge.createInnerRouter("network", "optimal").putExtras(extras).setCallback(new Callback<String>() {
            @Override
            public void onSuccess(String response) {
                answer[0] = response;
            }
        }).routeFromContext(activity);
        // Runs any callback queued on the main looper before the answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject result = new JSONObject(answer[0]);
        // An unmeasured host is its own optimal route and has no detection entries.
        assertEquals("m.travel.example", result.getJSONArray("optimal").getString(0));
        assertEquals(0, result.getJSONObject("detection").length());
    }

    @Test
    public void diagnosisPageOpensFromItsRouteWithTheStartButton() {
        URLBridge.createOuterRouter("tctclient://systemsetting/deagnostic").routeFromContext(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeedDetectionActivity.class.getName(), intent.getComponent().getClassName());
        SpeedDetectionActivity page = Robolectric.buildActivity(SpeedDetectionActivity.class, intent).setup().get();
        // The diagnosis page opens with its start button showing 开始诊断.
        assertEquals("开始诊断", ((TextView) page.findViewById(R.id.tv_button)).getText().toString());
    }

    @Test
    public void extraLinkWithoutSchemeIsStillReportedAndEndsTheDetection() throws Exception {
        String[] answer = new String[1];
        // The link has no scheme; the detector must still report it and end the detection.
        DomainTrail.getInstance(activity).detectUrls(Collections.singletonList("m.travel.example/ping"), new SpeedTestListener() {
            @Override
            public void onDetectionResult(String result) {
                answer[0] = result;
            }

            @Override
            public void onSpeedResult(String result) {
            }
        });
        // Polls for up to 5 s of wall time, in 500 sleeps of 10 ms, since the result arrives
        // without the main looper being idled.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
        }
        // String.valueOf turns a missing result into "null", so a timeout fails the assertion
        // instead of throwing.
        assertTrue(String.valueOf(answer[0]), String.valueOf(answer[0]).contains("m.travel.example/ping"));
    }
}
