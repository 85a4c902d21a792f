/*
 * Checks what the app start leaves registered through AppInitializer and how privacy consent gates
 * that start. The first test records router errors with a listener and routes launcher/direct
 * links. A redirect to an unknown target reaches targetNotFound with its project, module and
 * parameter intact, and a link with a foreign scheme reaches illegalScheme. The second test resets
 * the consent state and AppInitializer's static flag, then routes initializer/app before and after
 * writing the consent preference; only the second route finishes the start. tearDown clears the
 * flag again, because it is static and outlives the test.
 */
package com.qualerel.android.initializer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.config.Config;
import com.qualerel.android.module.photo.upload.UploadImageBackgroundManager;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.urlroute.RouteErrorListener;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    /**
     * Set by RecordingListener when a route names no known target; it stays null until then.
     */
    private URI notFound;
    /**
     * Set by RecordingListener when the router refuses a link's scheme; it stays null for accepted
     * links.
     */
    private URI illegal;

    @Test
    public void appStartRegistersTheDeepLinkSchemeAndTheLauncherRedirects() {
        // TongChengApplication.onCreate has routed initializer/app, which ran AppInitializer.
        assertEquals(BuildConfigHelper.getAppVersion(), Config.appVersion);
        URLBridge.setErrorListener(new RecordingListener());

        // launcher/direct routes its redirect parameter as an outer link.
        URLBridge.createOuterRouter("tctclient://launcher/direct?redirect=tctclient%3A%2F%2Fnowhere%2Fpage%3Fa%3D1")
                .routeFromContext(TongChengApplication.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        // The redirect's scheme is accepted, so illegalScheme is not called, and the unknown
        // nowhere/page target reaches targetNotFound with its query decoded.
        assertNull(illegal);
        assertEquals("nowhere", notFound.getProject());
        assertEquals("page", notFound.getModule());
        assertEquals("1", notFound.getParam("a"));

        // A link whose scheme is not the app's.
        URLBridge.createOuterRouter("otherapp://launcher/direct").routeFromContext(TongChengApplication.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("otherapp", illegal.getScheme());
    }

    @Test
    public void postPrivacyStepsWaitForConsent() {
        // A start before any consent, whatever an earlier test in this process left behind: the
        // privacy route is held back.
        HeGuiService.resetPrivacyState();
        // Clearing the static flag makes the assertion below depend only on this test's routes.
        AppInitializer.initialized = false;
        // Each route runs the start again, which registers the upload manager on the event bus again.
        UploadImageBackgroundManager.getInstance().unregister();
        URLBridge.createInnerRouter("initializer", "app").routeFromContext(TongChengApplication.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppInitializer.initialized);

        // Storing "1" under this key in the global preferences is what lets the next route finish
        // the start, as the assertion after it shows.
        GlobalSharedPrefsUtils.getGlobalSharedPrefs(TongChengApplication.getApplication())
                .putString("lauch_privacy_dialog_show_20190801", "1").commit();
        // Each route runs the start again, which registers the upload manager on the event bus again.
        UploadImageBackgroundManager.getInstance().unregister();
        URLBridge.createInnerRouter("initializer", "app").routeFromContext(TongChengApplication.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppInitializer.initialized);
    }

    @After
    public void tearDown() {
        AppInitializer.initialized = false;
    }

    /**
     * Records the URI from the two callbacks these tests check; the other callbacks do nothing.
     */
    private class RecordingListener implements RouteErrorListener {
        @Override
        public void targetNotFound(Invoker invoker, URI uri) {
            notFound = uri;
        }

        @Override
        public void illegalScheme(Invoker invoker, Bundle extras, URI uri) {
            illegal = uri;
        }

        @Override
        public void targetInterrupt(Invoker invoker, BridgeData data) {
        }

        @Override
        public void targetIllegalAccess(Invoker invoker, BridgeData data) {
        }

        @Override
        public void permissionDenied(Invoker invoker, BridgeData data) {
        }

        @Override
        public void illegalInvoker(Invoker invoker) {
        }

        @Override
        public void unknownException(Invoker invoker, BridgeData data, Throwable cause) {
        }
    }
}
