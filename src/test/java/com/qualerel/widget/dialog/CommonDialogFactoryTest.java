/*
 * Exercises CommonDialogFactory's dialogs in a Robolectric activity. The content text and both
 * button listeners are wired to the layout ids. By default a button click runs its listener and
 * closes the dialog, while dismissable(false) keeps the dialog open. A single-button dialog hides
 * one of its two button views. A dialog built for a finishing activity does not appear when shown.
 */
package com.qualerel.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qualerel.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogFactoryTest {

    @Test
    public void aDialogShowsItsContentAndItsButtonsAnswerAndCloseIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each listener appends a tag. The final list therefore also checks the order of clicks
        // and shows that the "no" button never fired.
        List<String> clicks = new ArrayList<>();
        CommonDialogFactory.CommonDialog dialog = CommonDialogFactory.createDialogWithListeners(activity, "Delete?", "No", "Yes",
                v -> clicks.add("no"), v -> clicks.add("yes"));
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("Delete?", ((TextView) dialog.findViewById(R.id.tcw__dialog_content)).getText().toString());

        dialog.findViewById(R.id.tcw__dialog_button_right).performClick();
        assertFalse(dialog.isShowing());

        // a dialog that stays open on clicks, with one button that takes the single-button look
        CommonDialogFactory.CommonDialog single = CommonDialogFactory.createSingleButtonDialogWithListener(activity, "Saved", "OK",
                v -> clicks.add("ok")).dismissable(false);
        single.show();
        View left = single.findViewById(R.id.tcw__dialog_button_left);
        View right = single.findViewById(R.id.tcw__dialog_button_right);
        // The test does not assume which side stays visible, only that one side is gone. It then
        // clicks whichever button remains.
        assertTrue(left.getVisibility() == View.GONE || right.getVisibility() == View.GONE);
        (left.getVisibility() == View.VISIBLE ? left : right).performClick();
        assertTrue(single.isShowing());
        assertEquals(List.of("yes", "ok"), clicks);
    }

    @Test
    public void aDialogOfAFinishingActivityIsNotShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity finishes before the dialog is built and shown.
        activity.finish();
        CommonDialogFactory.CommonDialog dialog = CommonDialogFactory.createConfirmDialog(activity, "Gone");
        dialog.show();
        assertFalse(dialog.isShowing());
    }
}
