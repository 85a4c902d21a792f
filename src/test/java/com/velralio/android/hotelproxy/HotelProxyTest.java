/*
 * Exercises hotel proxy helpers shared by the hotel pages: the confirm dialog built by
 * TELongDialog.ConfirmBuilder and ElongValidator's special-character checks. Dialog tests build
 * from a plain activity, idle the main looper so the dialog shows, read it back through
 * ShadowDialog and click its buttons by view id. The validator test loads the string tables from
 * the application before any check.
 */
package com.velralio.android.hotelproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.utils.ElongValidator;
import com.velralio.android.hotelproxy.view.dialog.TELongDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The hotel proxy's common parts that the hotel pages call. */
@RunWith(RobolectricTestRunner.class)
public class HotelProxyTest {

    @Test
    public void confirmDialogShowsItsTextsAndAnswersTheButtonPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda write the button code back into the test.
        int[] pressed = {0};
        TELongDialog.ConfirmBuilder.create(activity).setTitle("拨打电话").setInfo("400-000-0000")
                .setSecondListener(which -> pressed[0] = which).build();
        // build() shows the dialog; idling runs anything it posted before getLatestDialog reads
        // it.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("拨打电话", ((TextView) dialog.findViewById(R.id.tv_custom_title)).getText().toString());
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.tv_custom_info)).getText().toString());
        // The test sets neither button text, so both come from the builder's defaults.
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_btn_first)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_btn_second)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());

        // A click within 700 ms of the last one is ignored; the user reads the dialog first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The one-second idle above moves the looper clock past that 700 ms window, so this click
        // counts.
        dialog.findViewById(R.id.tv_btn_second).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, pressed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachOfTwoOpenDialogsAnswersItsOwnListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> pressed = new ArrayList<>();
        TELongDialog.ConfirmBuilder.create(activity).setInfo("a").setSecondListener(which -> pressed.add("a")).build();
        ShadowLooper.idleMainLooper();
        // Taken before the second dialog is built, because getLatestDialog would then return the
        // second one.
        Dialog first = ShadowDialog.getLatestDialog();
        TELongDialog.ConfirmBuilder.create(activity).setInfo("b").setSecondListener(which -> pressed.add("b")).build();
        // The one-second advance again clears the click window before the first dialog is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        first.findViewById(R.id.tv_btn_second).performClick();
        // Only a's listener ran, so building the second dialog left the first dialog's listener in
        // place.
        assertEquals(List.of("a"), pressed);
    }

    @Test
    public void validatorReadsItsSpecialCharactersFromTheStringTables() {
        // Loaded first because the checks below read their characters from these tables.
        ElongValidator.loadStringTables(RuntimeEnvironment.getApplication());
        // A digit and a full-width exclamation mark both count as special, while a name of plain
        // Chinese characters passes.
        assertTrue(ElongValidator.containsSpecialChar("张3"));
        assertTrue(ElongValidator.containsSpecialChar("张三！"));
        assertFalse(ElongValidator.containsSpecialChar("张三"));
        // The city set is separate: it holds the book-title bracket but not the digit that
        // containsSpecialChar rejects.
        assertTrue(ElongValidator.SPECIAL_CHARACTERS_CITY.contains("《"));
        assertFalse(ElongValidator.SPECIAL_CHARACTERS_CITY.contains("3"));
    }
}
