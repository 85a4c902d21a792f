/*
 * Checks that a login broadcast clears the need for privacy consent only while the Flutter home
 * page is alive, with the lifecycle callback registered as the app does. Each check resets the
 * privacy state, broadcasts, then reads the state back.
 */
package com.qualerel.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.fenvadex.tct.hegui.HeGuiService;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.service.FlutterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The home page's logic, driven by its lifecycle callback on the Flutter home. */
@RunWith(RobolectricTestRunner.class)
public class MainPageLifecycleTest {

    @Test
    public void theFlutterHomeListensForLoginUntilItCloses() {
        // The engine must exist before the home is built, since its intent asks for the cached
        // engine.
        FlutterService.initFlutter();
        Context app = RuntimeEnvironment.getApplication();
        // As AppInitializer registers it.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new MainPageLifecycleCallback());
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("home").build(app);
        ActivityController<TCELFlutterBoostActivity> home = Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup();

        HeGuiService.resetPrivacyState();
        send(app, "action.account.logout");
        // A logout alone leaves consent needed.
        assertTrue(HeGuiService.isPrivacyNeeded());
        // A login agrees to the privacy policy (among its other steps).
        send(app, "action.account.login");
        assertFalse(HeGuiService.isPrivacyNeeded());

        // Once the home is destroyed, a login no longer changes the privacy state.
        home.pause().stop().destroy();
        HeGuiService.resetPrivacyState();
        send(app, "action.account.login");
        assertTrue(HeGuiService.isPrivacyNeeded());
    }

    private static void send(Context app, String action) {
        // Limited to this package so only the app's own receivers get it; idling the main looper
        // delivers it before the caller checks.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }
}
