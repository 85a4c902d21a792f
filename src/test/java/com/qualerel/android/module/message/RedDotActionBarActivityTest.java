/*
 * A small RedDotActionBarActivity subclass gives a hidden left item and, on the right, the default
 * message menu with a red count of 3. The tests check the visibility of both slots, that clicking
 * the right slot reaches handleDefaultMessageMenuClick, and that updateRightIcon(0) shows the
 * slot's text instead of its image.
 */
package com.qualerel.android.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The red-dot bar builds its slots from the page's hooks; the message menu's click reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class RedDotActionBarActivityTest {

    /**
     * Static and public so Robolectric can build it. messageClicked records that the override was
     * called.
     */
    public static class Page extends RedDotActionBarActivity {
        boolean messageClicked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(com.qualerel.android.R.layout.cmt2_include_actionbar_selected);
        }

        @Override
        public MenuBuilder createLeftMenuItem() {
            // setVisible(false) is why the left slot is GONE in the first test, even though it has
            // a title.
            return new MenuBuilder().setTitle("hidden").setVisible(false);
        }

        @Override
        public MenuBuilder createRightMenuItem() {
            // The right slot holds the default message menu, so its click goes to
            // handleDefaultMessageMenuClick below.
            return getDefaultMessageMenu().setRedCount(3);
        }

        @Override
        public void handleDefaultMessageMenuClick() {
            messageClicked = true;
        }
    }

    @Test
    public void hiddenSlotIsGoneAndMessageMenuClickReachesThePage() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertEquals(View.GONE, page.getLeftMenuItemView().getVisibility());
        assertEquals(View.VISIBLE, page.getRightMenuItemView().getVisibility());
        page.getRightMenuItemView().performClick();
        assertTrue(page.messageClicked);
    }

    @Test
    public void iconZeroTurnsASlotToText() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // An icon id of 0 is expected to swap the image button for the text view.
        page.updateRightIcon(0);
        assertEquals(View.VISIBLE, page.getRightMenuItemView().getMenuItemTextView().getVisibility());
        assertEquals(View.GONE, page.getRightMenuItemView().getMenuItemImageButton().getVisibility());
    }
}
