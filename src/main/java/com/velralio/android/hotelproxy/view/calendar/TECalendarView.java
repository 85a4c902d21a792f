/*
 * Hosts a full-screen date picker over a translucent backdrop and configures it from a
 * CalendarViewDelegate, either for a check-in/check-out range or for a single date. initView
 * inflates the layout and installs a default range delegate. setCalendarViewDelegate must then be
 * called to hand cloned calendars, mark texts and a listener to the DatePickerRecyclerView2. The
 * listener forwards picks to the delegate's own listener when one is set, or else closes the
 * hosting Activity after a delay. Range mode also fetches a holiday list asynchronously and pushes
 * it into the picker once it arrives.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.delegate.CalendarRangePickerDelegate;
import com.velralio.android.hotelproxy.view.calendar.delegate.CalendarSinglePickerDelegate;
import com.velralio.android.hotelproxy.view.calendar.delegate.CalendarViewDelegate;
import com.velralio.base.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TECalendarView extends LinearLayout {
    private CalendarViewDelegate mDelegate;
    /**
     * Delay in milliseconds used by dismissDelay, so the Activity closes one second after a pick.
     */
    private final int finishTime = 1000;
    private DatePickerRecyclerView2 datepickerRecyclerView;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unlike the other constructors, this one does not call initView, so no layout is inflated and
     * datepickerRecyclerView stays null; the setters below then skip the picker.
     */
    public TECalendarView(Context context) {
        super(context);
    }

    public TECalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public TECalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    // 初始化视图
    private void initView(AttributeSet mAttributeSet) {
        // When PatchProxy reports the call as supported, the method returns early and skips its
        // own body; the same check opens every method in this file.
        if (PatchProxy.proxy(new Object[]{mAttributeSet}, this, changeQuickRedirect, false, 4675, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // 设置默认类型为日期范围选择
        mDelegate = new CalendarRangePickerDelegate();
        // With this view passed as the root, inflate attaches the layout and returns this view, so
        // the click listener below covers the whole view and gets any click that no child
        // consumes.
        View view = inflate(getContext(), R.layout.hc_view_calendar, this);
        // The alpha byte 0x99 is 153 of 255, about 60% opaque black behind the picker.
        setBackgroundColor(Color.parseColor("#99000000"));
        datepickerRecyclerView = (DatePickerRecyclerView2) view.findViewById(R.id.datepickerview_hotel_civil);
        // 点击背景关闭Activity
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4685, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                activityFinish(getContext());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    // 关闭Activity
    private static void activityFinish(Context context) {
        // This method is static, so the proxy gets null as its target and true as its static flag.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4684, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an Activity context is finished; for any other context, including null, nothing
        // happens.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            // Passing 0 for the enter animation leaves the screen below unanimated, while the
            // closing screen plays hc_calendar_exit_anim.
            activity.overridePendingTransition(0, R.anim.hc_calendar_exit_anim);
        }
    }

    /**
     * Must be called after construction for the picker to be filled in. A null argument keeps the
     * current delegate, which is the default range delegate from initView, and still re-runs the
     * setup for it.
     */
    public void setCalendarViewDelegate(CalendarViewDelegate delegate) {
        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 4676, new Class[]{CalendarViewDelegate.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            mDelegate = delegate;
        }
        if (mDelegate instanceof CalendarRangePickerDelegate) {
            initRangePickTypeData();
            // The holiday fetch runs only in range mode and only after the picker has its range
            // parameters. On error the picker simply keeps no holiday list.
            CalendarHttpUtil.getInstance().fetchHolidays(getContext(), new CalendarHttpUtil.ReponseCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(List statutoryHolidays) {
                    if (PatchProxy.proxy(new Object[]{statutoryHolidays}, this, changeQuickRedirect, false, 4686, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setRestWorkDayList(statutoryHolidays);
                }

                @Override
                public void onError(String message) {
                }
            });
        } else {
            initSinglePickTypeData();
        }
    }

    // 初始化单个日期选择数据
    private void initSinglePickTypeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CalendarSinglePickerDelegate delegate = (CalendarSinglePickerDelegate) mDelegate;
        // setTimeZone keeps the instant, and the fields are recomputed for the new zone. Year,
        // month and day are read first and written back so the same calendar date stays selected.
        // For example, 23:00 UTC on 1 March becomes 07:00 on 2 March in GMT+08, and resetting the
        // day brings it back to 1 March.
        if (delegate.getBeijingTime()) {
            int year = delegate.getCheckedDate().get(Calendar.YEAR);
            int month = delegate.getCheckedDate().get(Calendar.MONTH);
            int day = delegate.getCheckedDate().get(Calendar.DAY_OF_MONTH);
            delegate.getCheckedDate().setTimeZone(TimeZone.getTimeZone("GMT+08"));
            delegate.getCheckedDate().set(Calendar.YEAR, year);
            delegate.getCheckedDate().set(Calendar.MONTH, month);
            delegate.getCheckedDate().set(Calendar.DAY_OF_MONTH, day);
        }
        // The clone of the available start calendar is passed as setSinglePickerParams' startDate
        // and the end clone as endDate, whatever the local names say. Cloning keeps the picker's
        // changes off the delegate's calendars.
        final Calendar availableEndCalendar = (Calendar) delegate.getAvailableStartCalendar().clone();
        final Calendar availableStartCalendar = (Calendar) delegate.getAvailableEndCalendar().clone();
        final Calendar checkedCalendar = (Calendar) delegate.getCheckedDate().clone();
        setSinglePickerParams(delegate.getShowLunar(), availableEndCalendar, availableStartCalendar, checkedCalendar, delegate.getCheckedDateMarkText(),
                new OnDatePickerListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDatePicked(Calendar date) {
                        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 4689, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When a listener is set, the caller decides when to close; without one,
                        // the view closes itself after finishTime.
                        if (mDelegate.getPickerListener() != null) {
                            mDelegate.getPickerListener().onDatePicked(date);
                        } else {
                            dismissDelay();
                        }
                    }

                    @Override
                    public boolean onDateRangePicked(Calendar startDate, Calendar endDate) {
                        // Single mode never accepts a range.
                        return false;
                    }
                }, mDelegate.getHasMorningTimeFunc());
    }

    // 初始化日期范围选择数据
    private void initRangePickTypeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CalendarRangePickerDelegate delegate = (CalendarRangePickerDelegate) mDelegate;
        // Same zone shift as in single mode, applied to both check-in and check-out, so each keeps
        // its calendar day in GMT+08.
        if (delegate.getBeijingTime()) {
            int year = delegate.getCheckinDate().get(Calendar.YEAR);
            int month = delegate.getCheckinDate().get(Calendar.MONTH);
            int day = delegate.getCheckinDate().get(Calendar.DAY_OF_MONTH);
            delegate.getCheckinDate().setTimeZone(TimeZone.getTimeZone("GMT+08"));
            delegate.getCheckinDate().set(Calendar.YEAR, year);
            delegate.getCheckinDate().set(Calendar.MONTH, month);
            delegate.getCheckinDate().set(Calendar.DAY_OF_MONTH, day);
            int year1 = delegate.getCheckoutDate().get(Calendar.YEAR);
            int month1 = delegate.getCheckoutDate().get(Calendar.MONTH);
            int day1 = delegate.getCheckoutDate().get(Calendar.DAY_OF_MONTH);
            delegate.getCheckoutDate().setTimeZone(TimeZone.getTimeZone("GMT+08"));
            delegate.getCheckoutDate().set(Calendar.YEAR, year1);
            delegate.getCheckoutDate().set(Calendar.MONTH, month1);
            delegate.getCheckoutDate().set(Calendar.DAY_OF_MONTH, day1);
        }
        // As in single mode, the start-bound clone is passed as startDate and the end-bound clone
        // as endDate.
        final Calendar availableEndCalendar = (Calendar) delegate.getAvailableStartCalendar().clone();
        final Calendar availableStartCalendar = (Calendar) delegate.getAvailableEndCalendar().clone();
        final Calendar checkin = (Calendar) delegate.getCheckinDate().clone();
        final Calendar checkout = (Calendar) delegate.getCheckoutDate().clone();
        setRangePickerParams(availableEndCalendar, availableStartCalendar, checkin, checkout, delegate.getStartDateMarkText(), delegate.getEndDateMarkText(),
                new OnDatePickerListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDatePicked(Calendar date) {
                        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 4687, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A lone date in range mode is only the first end of a stay, so the user
                        // is prompted to choose the check-out date. The view is not dismissed
                        // here.
                        ToastUtil.showTextWithContext(getContext(), "请选择离店日期");
                        if (mDelegate.getPickerListener() != null) {
                            mDelegate.getPickerListener().onDatePicked(date);
                        }
                    }

                    @Override
                    public boolean onDateRangePicked(final Calendar startDate, final Calendar endDate) {
                        // A patched result is unboxed and returned as the acceptance flag.
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 4688, new Class[]{Calendar.class, Calendar.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // A span whose day count reaches getMaxDays() is refused before the
                        // listener or dismissal runs.
                        if (CalendarUtils.getDayCountBetween(startDate, endDate) >= mDelegate.getMaxDays()) {
                            // Example: with getMaxDays() at 28, a day count of 28 returns false
                            // here, while 27 continues below.
                            return false;
                        }
                        if (mDelegate.getPickerListener() != null) {
                            mDelegate.getPickerListener().onDateRangePicked(startDate, endDate);
                        } else {
                            dismissDelay();
                        }
                        // Returning true tells the picker the range was accepted.
                        return true;
                    }
                }, mDelegate.getHasMorningTimeFunc());
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the Beijing-time flag before finishing means a delegate that is reused later
        // won't shift its dates to GMT+08 unless the flag is set again.
        mDelegate.setBeijingTime(false);
        activityFinish(getContext());
    }

    public void dismissDelay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one;
        // here it is called from the picker callbacks. The posted Runnable keeps this view
        // reachable until it runs.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4690, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        }, finishTime);
    }

    /**
     * 更新范围内可选区域和初始选中时间
     */
    private void setRangePickerParams(Calendar startDate, Calendar endDate, Calendar checkin, Calendar checkout,
                                      String startDateMark, String endDateMark, OnDatePickerListener listener, boolean hasMorningSelect) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits in the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{startDate, endDate, checkin, checkout, startDateMark, endDateMark, listener, new Byte(hasMorningSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4679, new Class[]{Calendar.class, Calendar.class, Calendar.class, Calendar.class, String.class, String.class, OnDatePickerListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The picker is null when initView did not run or the layout lacks the id, and then the
        // parameters are dropped.
        if (datepickerRecyclerView != null) {
            datepickerRecyclerView.setRangePickerParams(startDate, endDate, checkin, checkout, startDateMark, endDateMark, listener, hasMorningSelect);
        }
    }

    /**
     * 更新范围内可选区域和初始选中时间
     */
    private void setSinglePickerParams(boolean isShowLunar, Calendar startDate, Calendar endDate, Calendar checkedDate, String checkedDateMark,
                                       OnDatePickerListener listener, boolean hasMorningTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowLunar ? (byte) 1 : (byte) 0), startDate, endDate, checkedDate, checkedDateMark, listener, new Byte(hasMorningTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4680, new Class[]{Boolean.TYPE, Calendar.class, Calendar.class, Calendar.class, String.class, OnDatePickerListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (datepickerRecyclerView != null) {
            datepickerRecyclerView.setSinglePickerParams(isShowLunar, startDate, endDate, checkedDate, checkedDateMark, listener, hasMorningTime);
        }
    }

    /**
     * 补班的日期list
     */
    private void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDay) {
        if (PatchProxy.proxy(new Object[]{restWorkDay}, this, changeQuickRedirect, false, 4681, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (datepickerRecyclerView != null) {
            // invalidate requests a redraw of this view now that the picker holds the holiday
            // list, which arrives only after the async fetch.
            datepickerRecyclerView.setRestWorkDayList(restWorkDay);
            invalidate();
        }
    }
}
