/*
 * Checks that DateTimePickerDialog moves a starting selection that lies outside its minimum and
 * maximum DateTimeLimit to the nearer limit. The value is reported as epoch milliseconds through
 * OnDateTimeSetListener when the positive button is pressed at once. Two constructors are covered:
 * one takes an int as its last argument and the other takes a boolean.
 */
package com.qualerel.widget.dialog.datepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerDialogTest {

    @Test
    public void okAtOnceReportsASelectionOutsideTheLimitsAtTheNearerLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Long> picked = new ArrayList<>();
        // expected is used only to turn the reported milliseconds back into calendar fields.
        Calendar expected = Calendar.getInstance();

        Calendar early = Calendar.getInstance();
        // This starting selection lies before the minimum limit, so the positive click must report
        // the minimum.
        early.set(2026, Calendar.MARCH, 1, 8, 0, 0);
        // The limit's month argument 3 comes back as Calendar.MONTH 2. Calendar months start at 0,
        // so DateTimeLimit months are read starting from 1.
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, "When", early,
                new DateTimePicker.DateTimeLimit(2026, 3, 5, 9, 0), new DateTimePicker.DateTimeLimit(2026, 3, 20, 18, 0), 30);
        dialog.setOnDateTimeSetListener((d, date) -> picked.add(date));
        // onClick is called directly with BUTTON_POSITIVE and the dialog is never shown. The
        // reported value is therefore the picker's starting state after the limits are applied.
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        expected.setTimeInMillis(picked.get(0));
        // Fields are joined without padding, so a zero minute reads as "0".
        assertEquals("2026-2-5 9:0", expected.get(Calendar.YEAR) + "-" + expected.get(Calendar.MONTH) + "-"
                + expected.get(Calendar.DAY_OF_MONTH) + " " + expected.get(Calendar.HOUR_OF_DAY) + ":" + expected.get(Calendar.MINUTE));

        Calendar late = Calendar.getInstance();
        // This selection is after the maximum, so it is brought down to the maximum limit: day 20
        // at hour 18.
        late.set(2026, Calendar.MAY, 1, 8, 0, 0);
        dialog = new DateTimePickerDialog(activity, "When", late,
                new DateTimePicker.DateTimeLimit(2026, 3, 5, 9, 0), new DateTimePicker.DateTimeLimit(2026, 3, 20, 18, 0), false);
        dialog.setOnDateTimeSetListener((d, date) -> picked.add(date));
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        expected.setTimeInMillis(picked.get(1));
        assertEquals("2026-2-20 18:0", expected.get(Calendar.YEAR) + "-" + expected.get(Calendar.MONTH) + "-"
                + expected.get(Calendar.DAY_OF_MONTH) + " " + expected.get(Calendar.HOUR_OF_DAY) + ":" + expected.get(Calendar.MINUTE));
    }
}
