/*
 * Robolectric test that opens the date pop-up window in a plain activity. It checks that
 * confirming clamps the chosen date into the min and max range, and that tapping the title or
 * cancelling reports nothing.
 */
package com.qualerel.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatePickerPopWindowTest {

    @Test
    public void aDatePickedInThePopUpWindowStaysWithinItsRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        DatePickerPopWindow window = new DatePickerPopWindow(activity);
        window.setOnDateSelectedListener((year, month, day) -> picked.add(year + "-" + month + "-" + day));
        // GregorianCalendar months start at 0, so these bounds are 1 January 1905 and 15 June
        // 2020. The expected "2020-6-15" shows that the listener reports months counted from 1.
        window.setMinDate(new GregorianCalendar(1905, 0, 1).getTimeInMillis());
        window.setMaxDate(new GregorianCalendar(2020, 5, 15).getTimeInMillis());
        window.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // February 31 in the leap year 2020 is expected to come back as 2020-2-29.
        window.setDate(2020, 2, 31);
        dialog.findViewById(R.id.tv_title).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());

        // The test keeps using the dialog it found earlier, so each show must reopen that same
        // Dialog. The year 2031 is clamped down to the max date and confirmed, while 1800 is
        // cancelled and never reported.
        window.setDate(2031, 1, 1);
        window.show();
        dialog.findViewById(R.id.btn_sure).performClick();
        window.setDate(1800, 7, 7);
        window.show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        assertEquals(List.of("2020-2-29", "2020-6-15"), picked);
    }
}
