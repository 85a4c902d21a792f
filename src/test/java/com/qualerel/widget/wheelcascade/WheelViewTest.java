/*
 * Exercises scrolling on a WheelView that has been laid out. A cyclic numeric wheel scrolled past
 * its last item wraps around to the start. A non-cyclic wheel keeps setCurrentItem and scrolls
 * within its ends. A drag downward followed by release keeps turning the wheel in the drag's
 * direction. Each test moves the paused main looper forward long enough for the scroll animation
 * and snapping to finish.
 */
package com.qualerel.widget.wheelcascade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qualerel.widget.wheelcascade.adapters.ArrayWheelAdapter;
import com.qualerel.widget.wheelcascade.adapters.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * Measures at an exact width of 200 and an unspecified height, then lays the wheel out at the
     * measured size. Scrolling depends on item heights that are only known after layout.
     */
    private static WheelView layOut(WheelView wheel) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        return wheel;
    }

    @Test
    public void aCyclicWheelRollsForwardPastItsLastItemAndSnapsToAnItem() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(true);
        wheel.setVisibleItems(1);
        wheel.setCanScroll(false);
        // The items run from 0 to 9, ten in all.
        wheel.setViewAdapter(new NumericWheelAdapter(context, 0, 9));
        wheel.setCurrentItem(7);
        layOut(wheel);

        // From item 7, scrolling 5 items forward passes 9 and wraps: (7 + 5) mod 10 = 2.
        wheel.scroll(5, 1800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(2, wheel.getCurrentItem());
    }

    @Test
    public void aWheelThatIsNotCyclicStopsAtItsEnds() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new ArrayWheelAdapter<Integer>(context, List.of(2024, 2025, 2026)) {
            @Override
            public String formatItem(Integer year) {
                // formatItem appends a suffix to each year, which changes only the labels.
                return year + "年";
            }
        });
        layOut(wheel);
        // 5 is beyond the last index, 2, of this three-item wheel. The assertion shows the call
        // leaves the wheel at item 0.
        wheel.setCurrentItem(5);
        assertEquals(0, wheel.getCurrentItem());
        // Scrolling 4 items from item 0 would pass index 2. The assertion shows this non-cyclic
        // wheel stops at its last item.
        wheel.scroll(4, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, wheel.getCurrentItem());
    }

    @Test
    public void aFlingDownAfterADragDownTurnsTheWheelFurtherBack() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new NumericWheelAdapter(context, 0, 99));
        wheel.setCurrentItem(50);
        layOut(wheel);

        long t = SystemClock.uptimeMillis();
        // Down at y 100, then five moves 10 ms apart, each 10 px lower, then up at y 150: a 50 px
        // drag downward at about 1 px per ms.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 5; i++) {
            wheel.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 100 + 10 * i, 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 150, 0));
        // This is the item right after release, and the continuing motion must carry the wheel
        // past it.
        int afterDrag = wheel.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // A downward drag moves the wheel toward lower items, so the index must end below
        // afterDrag.
        assertTrue(wheel.getCurrentItem() < afterDrag);
    }
}
