/*
 * Checks under Robolectric that the throttled-click extension on a plain View passes only the
 * first of two immediate clicks to its listener when the interval is 60 000 ms.
 */
package com.qualerel.kotlinextensions;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ViewExtensionsTest {

    @Test
    public void throttledClickIgnoresClicksInsideTheInterval() {
        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger clicks = new AtomicInteger();
        ViewExtensionsKt.setOnThrottledClickListener(view, 60_000L, v -> {
            clicks.incrementAndGet();
            // The listener is a Kotlin function returning Unit, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        view.performClick();
        view.performClick();

        assertEquals(1, clicks.get());
    }
}
