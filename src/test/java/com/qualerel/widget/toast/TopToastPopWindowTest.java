/*
 * Shows a TopToastPopWindow for an entity and checks the chosen content view type, the message
 * text and when it closes by itself. With a duration of "2000", the toast is still showing at
 * 2,500 ms and gone by 3,100 ms, which fits the duration plus one second.
 */
package com.qualerel.widget.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.qualerel.widget.R;
import com.qualerel.widget.toast.entity.TopToastEntity;
import com.qualerel.widget.toast.view.TopToastCollectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TopToastPopWindowTest {

    @Test
    public void aTopToastShowsItsEntityAndGoesAwayAfterItsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopToastPopWindow toast = new TopToastPopWindow(activity);
        TopToastEntity entity = new TopToastEntity();
        // The assertion below expects pop type "1" to give a TopToastCollectView as content.
        entity.setPopType("1");
        entity.setMessage("Saved to favourites");
        entity.setDesc("Trip");
        // The duration is given as a string of milliseconds.
        entity.setDuration("2000");
        // The callback is a Kotlin function that returns Unit, so the Java lambda returns
        // Unit.INSTANCE.
        toast.bindView(entity, () -> Unit.INSTANCE);
        toast.show();
        assertTrue(toast.isShowing());
        assertTrue(toast.getContentView() instanceof TopToastCollectView);
        assertEquals("Saved to favourites", ((TextView) toast.getContentView().findViewById(R.id.tcw_tv_toast_message)).getText().toString());

        // shown for its duration plus one second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(toast.isShowing());
        // Another 600 ms brings the total to 3,100 ms, beyond 3,000, so the toast must have
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(toast.isShowing());
    }
}
