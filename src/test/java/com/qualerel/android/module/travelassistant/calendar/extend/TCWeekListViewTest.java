/*
 * Checks that a new TCWeekListView's adapter gives a WeekDayView for position 0.
 */
package com.qualerel.android.module.travelassistant.calendar.extend;

import static org.junit.Assert.assertTrue;

import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.android.module.travelassistant.calendar.view.WeekDayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The travel assistant's week list of days. */
@RunWith(RobolectricTestRunner.class)
public class TCWeekListViewTest {

    @Test
    public void theWeekListStartsWithItsWeekDayRow() {
        TCWeekListView<HolidayCalendarObject> list = new TCWeekListView<>(RuntimeEnvironment.getApplication());
        // Passing null as convertView makes the adapter build the row itself for position 0.
        assertTrue(list.getAdapter().getView(0, null, list) instanceof WeekDayView);
    }
}
