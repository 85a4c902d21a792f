/*
 * Holds shared configuration for the calendar pickers: the selectable date window, how many months
 * and days can be chosen, lunar and Beijing-time flags, an early-morning rule and a date listener.
 * The window bounds are computed lazily. The start defaults to CalendarUtils.getDefaultCalendar().
 * The end is derived from the start plus showMonthNum months and is cached after its first
 * computation. Setters therefore only take effect on the end if they run before the first
 * getAvailableEndCalendar call, or if they set the end directly.
 */
package com.velralio.android.hotelproxy.view.calendar.delegate;

import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.OnDatePickerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

/**
 * 日历视图配置
 */

public class CalendarViewDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    //日历页面来源
    //国内
    public static final String internalHotelPage = "internalHotelPage";
    //国际
    public static final String globalHotelPage = "globalHotelPage";
    //默认开始文本
    public static final String defaultStartDateMarkText = "入住";
    //默认离店文本
    public static final String defaultEndDateMarkText = "离店";
    //时区
    public static final String timeZoneId = "GMT+08";
    //可选择最小年限
    public static final int minValidYear = 1970;
    //可显示月份
    private int showMonthNum = 12;
    //可选择天数
    private int maxDays = 365;
    //早上时间特殊处理
    private boolean hasMorningTimeFunc;
    //是否是北京时间
    private boolean beijingTime;
    //是否显示农历日期
    private boolean showLunar;
    //可选择的开始日期
    private Calendar availableStartCalendar;
    //可选择的结束日期
    private Calendar availableEndCalendar;
    //监听
    private OnDatePickerListener pickerListener;

    /**
     * The end is cloned from the start, so moving the end never changes the start object. Reading
     * the start here can also apply the early-morning shift first.
     */
    public Calendar getAvailableEndCalendar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4793, new Class[0], Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        } else {
            if (availableEndCalendar == null) {
                availableEndCalendar = (Calendar) getAvailableStartCalendar().clone();
                // With a start of 15 March and showMonthNum 12, this gives 15 March of the next
                // year. The next line then replaces the day with CalendarUtils.getDaysInMonth for
                // that year and zero-based Calendar month.
                availableEndCalendar.add(Calendar.MONTH, getShowMonthNum());
                availableEndCalendar.set(Calendar.DAY_OF_MONTH, CalendarUtils.getDaysInMonth(availableEndCalendar.get(Calendar.YEAR), availableEndCalendar.get(Calendar.MONTH)));
            }
            // Once computed, the end is cached and not recomputed when showMonthNum or the start
            // change later.
            return availableEndCalendar;
        }
    }

    public Calendar getAvailableStartCalendar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4792, new Class[0], Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        } else {
            // Only creates a default. A start set through setAvailableStartCalendar is kept and is
            // still subject to the shift below.
            if (availableStartCalendar == null) {
                availableStartCalendar = CalendarUtils.getDefaultCalendar();
            }

            Calendar today = CalendarUtils.getDefaultCalendar();
            // This check runs on every call, not only the first. It compares full dates, so the
            // cached start moves back 6 hours only while it is still today.
            if (hasMorningTimeFunc && CalendarUtils.isEarlyMorningNow()) {
                if (availableStartCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && availableStartCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                    // Shifts the stored instance in place. A start at 03:00 today becomes 21:00
                    // yesterday, after which the same-day test fails and no further shift happens.
                    // A start at 10:00 needs two calls to reach 22:00 yesterday.
                    availableStartCalendar.add(Calendar.HOUR_OF_DAY, -6);
                }
            }
            return availableStartCalendar;
        }
    }

    public int getMaxDays() {
        return maxDays;
    }

    public OnDatePickerListener getPickerListener() {
        return pickerListener;
    }

    public int getShowMonthNum() {
        return showMonthNum;
    }

    public boolean getBeijingTime() {
        return beijingTime;
    }

    public boolean getHasMorningTimeFunc() {
        return hasMorningTimeFunc;
    }

    public boolean getShowLunar() {
        return showLunar;
    }

    public void setAvailableEndCalendar(Calendar availableEndCalendar) {
        this.availableEndCalendar = availableEndCalendar;
    }

    public void setAvailableStartCalendar(Calendar availableStartCalendar) {
        this.availableStartCalendar = availableStartCalendar;
    }

    public void setHasMorningTimeFunc(boolean hasMorningTimeFunc) {
        this.hasMorningTimeFunc = hasMorningTimeFunc;
    }

    public void setBeijingTime(boolean beijingTime) {
        this.beijingTime = beijingTime;
    }

    /**
     * @param maxDays 可选择天数
     */
    public void setMaxDays(int maxDays) {
        // Zero or negative values are ignored, so the previous value, 365 by default, is kept.
        if (maxDays > 0) {
            this.maxDays = maxDays;
        }
    }

    public void setPickerListener(OnDatePickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    public void setShowLunar(boolean showLunar) {
        this.showLunar = showLunar;
    }

    /**
     * @param showMonthNum 可显示的月份数
     */
    public void setShowMonthNum(int showMonthNum) {
        // Only read when getAvailableEndCalendar derives an end, which happens only while no end
        // is cached or set.
        this.showMonthNum = showMonthNum;
    }
}
