/*
 * Checks CountDownView through a minimal subclass that shows each time unit in a TextView. Setting
 * a millisecond total splits it into day, hour, minute and second parts. A started timer counts
 * down on the main looper until its listener's onFinish runs and the total reaches zero. A unit
 * shown without the larger unit above it keeps the whole count. Robolectric's paused main looper
 * is moved forward with idleFor, so the posted ticks run without real waiting.
 */
package com.qualerel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownViewTest {

    /**
     * The two overrides are the hooks CountDownView calls to create a view for each time field and
     * to push that field's text into it. A plain TextView lets the tests read the shown value
     * back.
     */
    static class TextCountDown extends CountDownView {
        TextCountDown(Context context) {
            super(context);
        }

        @Override
        public View buildTimeView(Context context, int field) {
            return new TextView(context);
        }

        @Override
        public void notifyTimeView(View tv, int field, String time) {
            ((TextView) tv).setText(time);
        }
    }

    @Test
    public void theCountDownSplitsItsTimeIntoUnitsAndRunsDownToZero() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TextCountDown view = new TextCountDown(activity);
        // attached, so the last zeroing that the view posts to itself runs
        activity.setContentView(view);
        // 90,061,000 ms is 86,400,000 (one day) + 3,600,000 (one hour) + 60,000 (one minute) +
        // 1,000 (one second), so every unit comes out as 1.
        view.setTimeInMills(90_061_000L);
        assertEquals(1, view.getTime().get(CountDownView.DAY));
        assertEquals(1, view.getTime().get(CountDownView.SECOND));

        view.clear();
        view.setTimeInMills(3_000L);
        // A one-element array lets the anonymous listener record the callback, because a captured
        // local must be effectively final.
        boolean[] finished = {false};
        view.startTimer(new CountDownView.OnTimeCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // Five simulated seconds are more than the three-second total, which leaves room for the
        // last tick and for the zeroing the view posts to itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(finished[0]);
        assertEquals(0, view.getTimeInMills());
    }

    @Test
    public void hoursShownWithoutDaysKeepTheWholeCount() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TextCountDown view = new TextCountDown(activity);
        activity.setContentView(view);
        // Only the hour field is set, to 30. startTimer is then given a null listener.
        view.setTime(CountDownView.HOUR, 30);
        view.startTimer(null);
        // Two simulated seconds of ticks bring the total to 29:59:58. cancel stops further ticks,
        // so the value read next stays fixed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.cancel();

        // 30 hours less two seconds: the hour unit shows 29, not the 5 left over a whole day
        assertEquals("29", ((TextView) view.getChildAt(0)).getText().toString());
    }
}
