/*
 * Verifies that TopDragDialog carries settings made before show into its window. After showing,
 * the width, height, gravity, dim-behind flag and dim amount are read back from the window's
 * LayoutParams. A separate test checks that cancelable(false) keeps the dialog up through an
 * outside touch and a back press.
 */
package com.qualerel.widget.dialog.bottomdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopDragDialogTest {

    @Test
    public void theSizeGravityAndDimSetBeforeShowingReachTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopDragDialog dialog = new TopDragDialog(activity);
        dialog.setContent(new TextView(activity));
        dialog.setWidth(300);
        dialog.setHeight(200);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setDimBehind(false);
        dialog.setDimAmount(0.2f);
        dialog.show();

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        assertEquals(300, attributes.width);
        assertEquals(200, attributes.height);
        assertEquals(Gravity.BOTTOM, attributes.gravity);
        // Masking with FLAG_DIM_BEHIND gives 0 only if setDimBehind(false) left the flag cleared.
        // The dim amount is compared with a delta of 0, so it must match exactly.
        assertEquals(0, attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        assertEquals(0.2f, attributes.dimAmount, 0f);
    }

    @Test
    public void aDialogMadeNotCancelableBeforeShowingStaysUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopDragDialog dialog = new TopDragDialog(activity);
        dialog.setContent(new TextView(activity));
        dialog.cancelable(false);
        dialog.show();

        // The outside touch and the back press are each sent straight to the dialog. After both,
        // it must still be showing.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
