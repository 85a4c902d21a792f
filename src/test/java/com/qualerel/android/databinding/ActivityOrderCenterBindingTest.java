/*
 * Inflates the order centre's generated binding in a Robolectric activity and checks that its root
 * view and its fragmentContainer field are the same object, which means the layout's root is the
 * container itself.
 */
package com.qualerel.android.databinding;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityOrderCenterBindingTest {

    @Test
    public void theAppsMapperBindsTheOrderCentreLayoutToItsContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityOrderCenterBinding binding = ActivityOrderCenterBinding.inflate(LayoutInflater.from(activity));
        assertSame(binding.getRoot(), binding.fragmentContainer);
    }
}
