/*
 * Checks NumScrollView rolling from "120" to "95". It has one WheelView per digit of the start
 * value, and each starts at its digit. After startToNum, the leading wheel is hidden because the
 * target is one digit shorter, and the other wheels settle on 9 and 5.
 */
package com.qualerel.widget.wheelcascade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NumScrollViewTest {

    @Test
    public void aShorterTargetHidesTheLeadingWheelAndRollsTheOthersToItsDigits() {
        NumScrollView view = new NumScrollView(RuntimeEnvironment.getApplication(), "120", "95");
        // An exact width of 300 and an unspecified height give the wheels a size before their
        // positions are read.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The middle wheel of "120" starts at item 2.
        assertEquals(2, ((WheelView) view.getChildAt(1)).getCurrentItem());

        view.startToNum();
        // Three simulated seconds let the roll animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.INVISIBLE, view.getChildAt(0).getVisibility());
        assertEquals(9, ((WheelView) view.getChildAt(1)).getCurrentItem());
        assertEquals(5, ((WheelView) view.getChildAt(2)).getCurrentItem());
    }
}
