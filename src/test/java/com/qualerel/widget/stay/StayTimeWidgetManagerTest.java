/*
 * Tests the StayTimeWidgetManager singleton, which keys widgets by their activity's hash code. A
 * page URL whose query ends in a bare percent sign still gets a widget. A stopped widget adds no
 * elapsed time on a tick, even while another activity's widget is running.
 */
package com.qualerel.widget.stay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.qualerel.widget.stay.entity.StayTimeParamEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StayTimeWidgetManagerTest {

    /**
     * INSTANCE is shared by every test, so each test destroys the widgets it creates before it
     * ends.
     */
    private final StayTimeWidgetManager manager = StayTimeWidgetManager.INSTANCE;

    @Test
    public void aPageUrlWithABarePercentSignStillGetsItsWidget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The trailing "%" has no two hex digits after it, which a strict URL decoder rejects. The
        // assertion requires that a widget is made anyway.
        manager.startStayTime(activity, new Bundle(), "https://m.example.com/sale?taskType=1&taskId=t1&title=100%", null, null);
        assertNotNull(manager.getWidget(activity.hashCode()));
        manager.destroyWidget(activity.hashCode());
    }

    @Test
    public void aStoppedWidgetDoesNotCountWhileAnotherOneRuns() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // Both widgets are started and resumed, so two are running when the first one is stopped.
        manager.startWidget(first, task("t1"), null, null);
        manager.resumeWidget(first.hashCode());
        manager.startWidget(second, task("t2"), null, null);
        manager.resumeWidget(second.hashCode());

        manager.stopWidget(first.hashCode());
        StayTimeWidget stopped = manager.getWidget(first.hashCode());
        // onTick is called directly on the stopped widget. The looper is then idled so any posted
        // work runs before getWasteTime is read.
        stopped.onTick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, stopped.getWasteTime());

        manager.destroyWidget(first.hashCode());
        manager.destroyWidget(second.hashCode());
    }

    private static StayTimeParamEntity task(String taskId) {
        StayTimeParamEntity entity = new StayTimeParamEntity();
        entity.setTaskId(taskId);
        return entity;
    }
}
