/*
 * Checks that a finished load hides the loading bar and that a reset bar shows the next load's
 * progress again, by advancing the main looper's clock with Robolectric.
 */
package com.qualerel.android.module.webapp.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The web page's horizontal loading bar: a finished load hides it, and the next load shows its
 * progress again.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimateProgressBarTest {

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due, so the
     * bar's animation can finish without real waiting.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aFinishedLoadHidesTheBarAndTheNextLoadShowsItsProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimateProgressBar bar = new AnimateProgressBar(activity);
        // An animated jump to 100 is expected to end with the reported progress at 0 once 400 ms
        // have passed.
        bar.setProgress(100, true);
        run(400);
        assertEquals(0f, bar.getProgess(), 0f);

        // The bar is reset before the next load, and 30 is then expected to show as at least 30.
        bar.reset();
        bar.setProgress(30, true);
        run(400);
        assertTrue(bar.getProgess() >= 30f);
    }
}
