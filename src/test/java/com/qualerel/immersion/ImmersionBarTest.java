/*
 * Robolectric tests of ImmersionBar and its helpers on a plain activity whose content is a
 * FrameLayout. One test applies a bar and checks the status-bar colour, translucency, top padding
 * and light flag, then reapplies and unapplies it. Another checks the cutout answer cached in
 * preferences, and the last checks that keyboard events refuse a window that pans.
 */
package com.qualerel.immersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qualerel.immersion.cutout.CutoutDetector;
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmersionBarTest {

    /**
     * Setting an empty FrameLayout makes it child 0 of android.R.id.content, the view whose
     * padding the tests read.
     */
    private Activity activityWithContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    @Test
    public void resetLaysTheContentUnderATransparentStatusBarAndPadsIt() {
        Activity activity = activityWithContent();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View page = content.getChildAt(0);
        // Read before applying, so the expected padding does not depend on the bar itself.
        int statusBar = ImmersionUtil.getStatusBarHeight(activity);

        ImmersionBar bar = ImmersionBar.with(activity).setTransparentNavigation(true).setStatusBarColorHex("#112233").reset();

        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertTrue(ImmersionUtil.isTranslucentStatusBar(activity));
        assertEquals(statusBar, page.getPaddingTop());
        // light mode is set by the system flag, so no status view is needed (mode 1 with its background)
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // applying again does not stack the padding; unapply takes it away
        bar.apply();
        assertEquals(statusBar, page.getPaddingTop());
        assertTrue(bar.unapply());
        assertEquals(0, page.getPaddingTop());
        // A second unapply has nothing left to undo and reports false.
        assertFalse(bar.unapply());
    }

    @Test
    public void theCutOutFoundOnceIsReadFromTheCache() {
        Activity activity = activityWithContent();
        // commit, unlike apply, writes the value before the detector reads it.
        ImmersionUtil.getPreferences(activity).edit().putString("hasCutout", "detectCutout_1_1").commit();
        assertTrue(new CutoutDetector().hasCutout(activity));
        ImmersionUtil.getPreferences(activity).edit().putString("hasCutout", "detectCutout_1").commit();
        // a malformed entry counts as no cache: detection runs and stores its answer
        assertFalse(new CutoutDetector().hasCutout(activity));
        // Once detection finds no cutout, the stored answer ends with _0.
        assertTrue(ImmersionUtil.getPreferences(activity).getString("hasCutout", "").endsWith("_0"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void keyboardEventsNeedAResizingWindow() {
        Activity activity = activityWithContent();
        // Adjust-pan instead of adjust-resize is the input that registerListener must reject.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        KeyboardVisibilityEvent.registerListener(activity, isOpen -> { });
    }
}
