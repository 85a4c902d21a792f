/*
 * Routes a wake-up link through the wakeUp-end interceptor and checks what the started activity
 * receives. DispatchProcess.bundle packs the DispatchIntent into the route's extras, and the
 * interceptor runs before the target starts. The started intent is then read from the
 * application's shadow.
 */
package com.qualerel.android.module.launch.wake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WakeUpEndInterceptorTest {

    @Test
    public void targetGetsTheWakeTypeButNoDispatchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the tctclient scheme with the bridge before the link is routed.
        URLBridge.addScheme("tctclient");
        DispatchIntent wake = new DispatchIntent("tctclient://ask/detail?askId=7", 0,
                new TrackData(0x10, "open", "tctclient", "scheme", null));

        URLBridge.createOuterRouter(wake.getRoute())
                .putExtras(DispatchProcess.INSTANCE.bundle(wake))
                .addInterceptor("wakeUp-end")
                .routeFromContext(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("7", started.getStringExtra("askId"));
        // The 0x10 handed to TrackData arrives as the WAKE_UP_TYPE int extra; -1 is the default
        // that would show the extra is missing.
        assertEquals(0x10, started.getIntExtra("WAKE_UP_TYPE", -1));
        // The dispatch keys are gone, so the page does not dispatch the wake-up a second time.
        assertFalse(started.hasExtra("___Route___"));
        assertFalse(started.hasExtra("___TrackData___"));
        // dispatchIntent finds nothing to dispatch in the started intent and returns null.
        assertEquals(null, DispatchProcess.INSTANCE.dispatchIntent(started));
    }
}
