// Stand-in for XTabLayout (com.androidkun:XTabLayout, a tab strip library that no registry serves):
// only the members the app's code calls, written for this app.
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one for each page of the ViewPager it is set up with: tapping a tab turns the
 * pager to its page, turning the pager selects its tab, and the listener hears each selection.
 */
public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its position in the row and the view it shows (the page title until a view is set). */
    public final class Tab {
        private final FrameLayout view;
        private int position;

        Tab(CharSequence title) {
            view = new FrameLayout(getContext());
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(title);
            view.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            view.setOnClickListener(v -> {
                selectTab(this);
                if (pager != null) pager.setCurrentItem(this.position);
            });
        }

        /** The position of the tab in the row. */
        public int j() {
            return position;
        }

        /** Shows this view in the tab instead of its title. */
        public Tab t(View custom) {
            view.removeAllViews();
            if (custom != null) {
                if (custom.getParent() instanceof ViewGroup) ((ViewGroup) custom.getParent()).removeView(custom);
                view.addView(custom);
            }
            return this;
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private int mode = MODE_SCROLLABLE;
    private Tab selected;
    private OnTabSelectedListener listener;
    private ViewPager pager;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }
    };

    public XTabLayout(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(-2, -1));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** MODE_SCROLLABLE (0): tabs as wide as their content; MODE_FIXED (1): the tabs share the width. */
    public void setTabMode(int mode) {
        this.mode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (Tab tab : tabs) tab.view.setLayoutParams(tabParams());
    }

    public int getTabMode() {
        return mode;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** Makes a tab for each page of the pager's adapter, again whenever the adapter's data changes. */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) adapter.registerDataSetObserver(observer);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(getTabAt(position));
            }
        });
        populateFromPager();
    }

    private void populateFromPager() {
        tabs.clear();
        strip.removeAllViews();
        selected = null;
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(adapter.getPageTitle(i));
            tab.position = i;
            tabs.add(tab);
            strip.addView(tab.view, tabParams());
        }
        if (count > 0) selectTab(getTabAt(Math.min(pager.getCurrentItem(), count - 1)));
    }

    private LinearLayout.LayoutParams tabParams() {
        return mode == MODE_FIXED ? new LinearLayout.LayoutParams(0, -1, 1f) : new LinearLayout.LayoutParams(-2, -1);
    }

    private void selectTab(Tab tab) {
        if (tab == null) return;
        if (tab == selected) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        Tab old = selected;
        selected = tab;
        for (Tab t : tabs) t.view.setSelected(t == tab);
        if (old != null && listener != null) listener.onTabUnselected(old);
        if (listener != null) listener.onTabSelected(tab);
    }
}
