/*
 * Starts the launch activity twice in one process to check that the privacy consent dialog shows
 * only while no consent is kept. Confirming the dialog leads to the web page, and a later start
 * skips the dialog and goes there directly. Consent and start-up state live for the whole process,
 * so the test resets the former first and tearDown clears the latter.
 */
package com.qualerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.initializer.app.AppInitializer;
import com.qualerel.android.module.webapp.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void firstStartAsksConsentAgreeingLeadsHomeSecondStartGoesStraightOn() throws Exception {
        // A first start: no consent kept, whatever an earlier test in this process left behind.
        HeGuiService.resetPrivacyState();
        LoadingActivity first = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Nothing may start while the dialog waits for an answer.
        assertEquals(null, shadowOf(first).peekNextStartedActivity());

        // Clicking the confirm button gives consent; the next page comes only after background
        // loading, hence awaitNext.
        consent.findViewById(R.id.tv_ensure).performClick();
        assertEquals(WebViewActivity.class.getName(), awaitNext(first).getComponent().getClassName());

        // Forgets the first dialog so getLatestDialog shows only what the second start opens.
        ShadowDialog.reset();
        LoadingActivity second = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(WebViewActivity.class.getName(), awaitNext(second).getComponent().getClassName());
    }

    @After
    public void tearDown() {
        // The consent ran the post-privacy start, which is kept in static state across tests.
        AppInitializer.initialized = false;
    }

    /**
     * The loading runs on its own thread and posts back; the splash then waits out its minimum time.
     */
    private static Intent awaitNext(Activity activity) throws InterruptedException {
        // Polls for up to 60 s of real time: each round moves the main looper 200 ms forward for
        // the splash timer and sleeps 10 ms so the loading thread can post back; the assertion
        // fails if nothing was started.
        long end = System.currentTimeMillis() + 60_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }
}
