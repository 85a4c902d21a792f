/*
 * Shows a run of consecutive months as pages of a ViewPager that the user swipes sideways.
 * initCalendar builds one month view per month up front and keeps them in mMonthList. It hands
 * that list to a CalendarManager and installs a fresh CalendarPagerAdapter, which only attaches
 * and detaches those cached views. The listener and the week-day and month-header flags are stored
 * on the picker so that months created later pick them up, and the setters also push them to
 * months already built. The pager height is recomputed from the known view width and those flags
 * whenever either changes, and most methods first offer the call to PatchProxy and skip their own
 * body when it reports the call as handled.
 */
package com.qualerel.android.module.travelassistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.CalendarManager;
import com.qualerel.android.module.travelassistant.calendar.extend.TCCalendarListener;
import com.qualerel.android.module.travelassistant.calendar.extend.TCMonthListView;
import com.qualerel.android.module.travelassistant.calendar.view.MonthListView;
import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月日历视图.
 */

public class HorizontalCalendarPicker<T extends HolidayCalendarObject> extends LinearLayout {
    /**
     * PatchProxy hook passed by the picker's proxied methods; the adapter declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TCCalendarListener<T> mTCCalendarListener;
    private ViewPager mPagerView;
    private CalendarPagerAdapter mAdapter;
    private CalendarManager mCalendarManager;
    /**
     * Month views in display order, so a list index equals a pager position; rebuilt by
     * initCalendar and read by the adapter for its count and pages.
     */
    private List<TCMonthListView<T>> mMonthList = new ArrayList<>();
    /**
     * Stays -1 until setViewWidth receives a positive width; while it is not positive, the pager
     * wraps its content height.
     */
    private int mWidth = -1;

    private boolean isShowWeekDay = false;
    private boolean isShowMonthHeader = false;

    public HorizontalCalendarPicker(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by all three constructors, so every picker has its layout, pager and manager before
     * any setter runs.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.assistant_layout_horizontal_calendar, this, true);
        mPagerView = (ViewPager) findViewById(R.id.v_pager);
        // mWidth is still -1 here, so this only sets the pager to wrap content.
        resetViewPagerHeight();
        mCalendarManager = new CalendarManager<>();
    }

    public CalendarManager<T> getCalendarManager() {
        return mCalendarManager;
    }

    /**
     * 获取某月分的视图
     */
    public TCMonthListView<T> getTCMonth(int index) {
        Object[] args = new Object[1];
        args[0] = new Integer(index);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 28425, paramTypes, TCMonthListView.class);
        if (proxy.isSupported) {
            return (TCMonthListView) proxy.result;
        } else if (index < 0 || index >= mMonthList.size()) {
            return null;
        } else {
            return (TCMonthListView) mMonthList.get(index);
        }

    }

    public ViewPager getViewPager() {
        return this.mPagerView;
    }

    /**
     * startMonth is 1-based (1 is January, passed to Calendar as 0). A monthSize of zero leaves an
     * empty list and a pager with no pages.
     */
    public void initCalendar(int startYear, int startMonth, int monthSize) {
        Object[] args = new Object[3];
        args[0] = new Integer(startYear);
        args[1] = new Integer(startMonth);
        args[2] = new Integer(monthSize);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 28427, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Old month views are dropped; a new adapter is set below so the pager does not keep
        // showing them.
        mMonthList.clear();
        for (int i = 0; i < monthSize; i++) {
            Calendar calendar = DateGetter.getInstance().getCalendar();
            // Clearing first means only the year, month and day set next count, with no time of
            // day carried over from the current moment.
            calendar.clear();
            calendar.set(startYear, startMonth - 1, 1);
            // Adding i months rolls over years: a startMonth of 11 with i = 3 yields month 2 of
            // the following year.
            calendar.add(Calendar.MONTH, i);
            // One is added back to the month to return to the 1-based form createMonth expects.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            mMonthList.add(createMonth(year, month));
        }
        mCalendarManager.setCalendarViewList(mMonthList);
        // A fresh adapter makes the pager read the count of the rebuilt list, and the pager is
        // moved back to the first month.
        mAdapter = new CalendarPagerAdapter();
        mPagerView.setAdapter(mAdapter);
        mPagerView.setCurrentItem(0);
        mCalendarManager.foreach();
    }

    /**
     * 是否显示月份header
     */
    public void setShowMonthHeader(boolean isShowMonthHeader) {
        // The flag is stored for months that createMonth builds later and pushed to those that
        // exist; the height is recomputed because a shown header adds 38dp.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShowMonthHeader ? 1 : (byte) 0)}, this, changeQuickRedirect, false, 28422, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isShowMonthHeader = isShowMonthHeader;
        for (TCMonthListView<T> next : mMonthList) {
            if (next != null) {
                next.setShowMonthHeader(this.isShowMonthHeader);
            }
        }
        resetViewPagerHeight();
    }

    /**
     * 是否显示周几
     */
    public void setShowWeekDay(boolean isShowWeekDay) {
        // Same pattern as the month header: stored, pushed to existing months, then the height is
        // recomputed because a shown week-day row adds 19dp.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShowWeekDay ? 1 : (byte) 0)}, this, changeQuickRedirect, false, 28421, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isShowWeekDay = isShowWeekDay;
        for (TCMonthListView<T> next : mMonthList) {
            if (next != null) {
                next.setShowWeekDay(this.isShowWeekDay);
            }
        }
        resetViewPagerHeight();
    }

    /**
     * The listener is stored so createMonth hands it to later months, so a listener set before
     * initCalendar still reaches every month; months already built get it here.
     */
    public void setTCCalendarListener(TCCalendarListener<T> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28426, new Class[]{TCCalendarListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mTCCalendarListener = listener;
        if (this.mMonthList != null && this.mMonthList.size() > 0) {
            for (TCMonthListView<T> next : mMonthList) {
                if (next != null) {
                    next.setTCCalendarListener(this.mTCCalendarListener);
                }
            }
        }
    }

    public void setViewWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 28423, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A width of zero or less is ignored and the previous width is kept, but the height is
        // still recomputed.
        if (width > 0) {
            this.mWidth = width;
        }
        resetViewPagerHeight();
    }

    private void resetViewPagerHeight() {
        int totalHeight;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mWidth > 0) {
            // Six rows, each one seventh of the width tall, with integer division: a width of 1080
            // gives 154 * 6 = 924 px, before the header and week-day heights are added.
            totalHeight = (this.mWidth / 7) * 6;
            if (this.isShowMonthHeader) {
                totalHeight += DimenUtils.dpToPx(getContext(), 38.0f);
            }
            if (this.isShowWeekDay) {
                totalHeight += DimenUtils.dpToPx(getContext(), 19.0f);
            }
            // -1 is MATCH_PARENT, so the pager fills the width and gets the computed pixel height.
            mPagerView.setLayoutParams(new LayoutParams(-1, totalHeight));
            return;
        }
        mPagerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds one month page with the picker's current listener and flags; the footer is always
     * off, and month is 1-based as initCalendar produces it.
     */
    private TCMonthListView<T> createMonth(int year, int month) {
        Object[] args = new Object[2];
        args[0] = new Integer(year);
        args[1] = new Integer(month);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 28428, paramTypes, TCMonthListView.class);
        if (proxy.isSupported) {
            return (TCMonthListView) proxy.result;
        }
        TCMonthListView<T> calendarView = new TCMonthListView<>(getContext());
        calendarView.setTCCalendarListener(this.mTCCalendarListener);
        calendarView.setShowWeekDay(this.isShowWeekDay);
        calendarView.setShowMonthHeader(this.isShowMonthHeader);
        calendarView.setShowMonthFooter(false);
        calendarView.set(year, month, 1);
        return calendarView;
    }

    /**
     * Its pages are the cached views in mMonthList and none are created here, so a page swiped
     * away and back is the same view object as before.
     */
    public class CalendarPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CalendarPagerAdapter() {
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 28430, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only detaches the view; it stays in mMonthList so instantiateItem can add it again
            // later.
            container.removeView((View) object);
        }

        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28431, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : mMonthList.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            Object[] args = new Object[2];
            args[0] = container;
            args[1] = new Integer(position);
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = new Class[2];
            paramTypes[0] = ViewGroup.class;
            paramTypes[1] = Integer.TYPE;
            PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 28429, paramTypes, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The pager asks only for positions below getCount, so the index is in range. The view
            // itself is returned as the page key.
            MonthListView monthView = (MonthListView) mMonthList.get(position);
            container.addView(monthView);
            return monthView;
        }

        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the very view it added.
            return view == object;
        }
    }

    public HorizontalCalendarPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalCalendarPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
