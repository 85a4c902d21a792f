/*
 * Measures a ViewPagerIndicator with wrap_content width inside a FrameLayout. Before setNum, its
 * width takes the parent's limit. After setNum, its measured width matches the width in its layout
 * params. The first test sets the count between two measure passes; the second changes it after a
 * real layout.
 */
package com.qualerel.andorid.virtualview.view.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerIndicatorTest {

    @Test
    public void aWrappedIndicatorMeasuredBeforeItsCountKeepsToItsParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ViewPagerIndicator indicator = new ViewPagerIndicator(activity);
        // Width wraps content while height is fixed at 20, so only the width depends on the count.
        parent.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 20));

        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        // With no count set, the wrapped width takes all 300 pixels the parent allows.
        assertEquals(300, indicator.getMeasuredWidth());

        // Once the count is known, the dot row's width is used.
        indicator.setNum(4);
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        // The measured width now follows the layout params width, which setNum has set, instead of
        // the parent's 300.
        assertEquals(indicator.getLayoutParams().width, indicator.getMeasuredWidth());
    }

    @Test
    public void aCountChangedAfterLayoutResizesTheIndicator() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ViewPagerIndicator indicator = new ViewPagerIndicator(activity);
        parent.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 20));
        // Attaching to the activity makes the idle below run a real layout, so getWidth returns a
        // laid-out width.
        activity.setContentView(parent);
        indicator.setNum(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(indicator.getLayoutParams().width, indicator.getWidth());

        // the item count changes once the view is laid out
        indicator.setNum(6);
        shadowOf(Looper.getMainLooper()).idle();
        // After the relayout, the width must match the params width for six items, not the earlier
        // one for three.
        assertEquals(indicator.getLayoutParams().width, indicator.getWidth());
    }
}
