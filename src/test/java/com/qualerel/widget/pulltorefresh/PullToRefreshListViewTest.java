/*
 * Drives PullToRefreshListView with synthetic touch events. A long downward drag pulls the view
 * above its origin, and releasing starts refreshing and reports mode 1 to the listener. A short
 * drag ends without refreshing. With bottom auto-refresh enabled, a data change reports mode 4. A
 * second data change after onRefreshComplete adds no further call.
 */
package com.qualerel.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * Builds one event at the current uptime with x fixed at 50 and sends it through
     * dispatchTouchEvent, so the normal dispatch path runs. The event is recycled afterwards.
     */
    private static void touch(PullToRefreshListView view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingDownRefreshesAndTheEndOfTheListLoadsMoreOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity);
        List<Integer> refreshes = new ArrayList<>();
        list.setMode(5);
        // The listener records each mode it is given, so the list shows both the count and the
        // order of refresh calls.
        list.setOnRefreshListener(mode -> refreshes.add(mode));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"});
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling lets the first layout and adapter pass finish. The assertion shows that attaching
        // the list alone starts no refresh.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refreshes.isEmpty());

        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 130);
        // The drag covers 300 px from the down position. A negative getScrollY shows the view has
        // been pulled above its origin.
        touch(list, MotionEvent.ACTION_MOVE, 400);
        assertTrue(list.getScrollY() < 0);
        touch(list, MotionEvent.ACTION_UP, 400);
        assertTrue(list.isRefreshing());
        assertEquals(List.of(1), refreshes);
        // a short pull only springs back
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 130);
        // This pull covers only 40 px, and releasing it must not start a refresh.
        touch(list, MotionEvent.ACTION_MOVE, 140);
        touch(list, MotionEvent.ACTION_UP, 140);
        assertFalse(list.isRefreshing());

        list.setCurrentBottomAutoRefreshAble(true);
        // Once the looper runs, a data change made after enabling bottom auto-refresh reports mode
        // 4.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 4), refreshes);
        list.onRefreshComplete();
        // The same change after onRefreshComplete must not report again, so the list stays at two
        // entries.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 4), refreshes);
    }
}
