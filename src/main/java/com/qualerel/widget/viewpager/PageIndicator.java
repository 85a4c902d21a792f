package com.qualerel.widget.viewpager;

import androidx.viewpager.widget.ViewPager;

/** A view that shows which page of a ViewPager is current and follows its scrolling. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /** Binds the indicator to a view pager. */
    void setViewPager(ViewPager view);

    /** Binds the indicator to a view pager and shows the given page. */
    void setViewPager(ViewPager view, int initialPosition);

    /** Shows the given page, in the indicator and in the bound view pager. */
    void setCurrentItem(int item);

    /** Also tells listener of the page changes that the indicator hears. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /** Rebuilds the indicator after the pager's adapter changed. */
    void notifyDataSetChanged();
}
