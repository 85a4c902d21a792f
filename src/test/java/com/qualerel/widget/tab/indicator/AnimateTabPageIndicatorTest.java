/*
 * Checks AnimateTabPageIndicator bound to a ViewPager. It builds one tab per page from the
 * adapter's titles and marks the current page's tab selected. Clicking a tab switches the pager,
 * and the selection follows page changes made on the pager itself. The pager's adapter creates a
 * blank TextView for each page and supplies only the count and the titles.
 */
package com.qualerel.widget.tab.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimateTabPageIndicatorTest {
    /**
     * Three titles give three pages and three tabs. Index 1 is the title checked on the second
     * tab.
     */
    private static final String[] TITLES = {"Hotels", "Trains", "Flights"};

    @Test
    public void tabsFollowThePagerAndATappedTabTurnsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // ViewPager matches a page view to the object returned by instantiateItem. Since
                // that object is the view itself, comparing identity is enough.
                return view == object;
            }
        });
        AnimateTabPageIndicator indicator = new AnimateTabPageIndicator(activity);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(indicator);
        page.addView(pager);
        activity.setContentView(page);
        // setViewPager is called after both views are in the activity. The tabs come from the
        // adapter's count and titles.
        indicator.setViewPager(pager);

        // The tabs are reached as the children of the indicator's first child's first child, so
        // this lookup depends on that nesting.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) indicator.getChildAt(0)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Trains", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // Clicking the third tab must move the pager to item 2 and take the selection off the
        // first tab.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // Changing the page on the pager, without touching any tab, must also move the selection.
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
    }
}
