/*
 * Shows the app's prompt through the dialog library's Kotlin builder. It checks that the title and
 * content land in the app layout's views and that the right-hand button runs the given click and
 * then closes the dialog.
 */
package com.qualerel.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.qualerel.dialog.DialogExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    @Test
    public void promptShowsTheAppLayoutAndItsButtonRunsTheClickThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the click, because Java lambdas capture only
        // effectively final locals.
        boolean[] clicked = {false};
        // The finder is handed over at start (AppInitializer), so the page's prompt finds its layout.
        Dialog dialog = DialogExtensionsKt.showPrompt(activity, prompt -> {
            prompt.setTitle("标题", null);
            prompt.setMessage("内容", null);
            prompt.setPositiveButton("确定", wrapper -> {
                clicked[0] = true;
                // A Kotlin function type that returns Unit needs Unit.INSTANCE returned from a
                // Java lambda.
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        assertTrue(dialog.isShowing());
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        assertTrue(clicked[0]);
        assertFalse(dialog.isShowing());
    }
}
