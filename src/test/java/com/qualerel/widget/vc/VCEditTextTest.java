/*
 * Checks that VCEditText can draw right after it is removed and added again. The field is laid out
 * once, given text, removed, re-added, then drawn straight into a bitmap before any new measure.
 * Native graphics mode lets the canvas draw into a real bitmap. The test passes when draw throws
 * nothing.
 */
package com.qualerel.widget.vc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VCEditTextTest {

    @Test
    public void aFieldAttachedAgainDrawsBeforeItIsMeasuredAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        VCEditText field = new VCEditText(activity);
        parent.addView(field, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        // The text is set before the field is removed, so the later draw has content.
        field.setText("12");

        // detached and attached again; it is drawn before the next measure
        parent.removeView(field);
        // The field is re-added without LayoutParams and the looper is not idled, so no measure
        // has run by the time draw is called.
        parent.addView(field);
        Bitmap screen = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        field.draw(new Canvas(screen));
    }
}
