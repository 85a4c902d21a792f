/*
 * Holds settings shared by the picker delegates: the selectable date window, display options, a
 * listener, and timezone and early-morning flags. The window's start and end are built on first
 * read and then cached. The end is derived from the start, so the start must exist first;
 * getAvailableEndCalendar handles this by calling getAvailableStartCalendar itself.
 */
package com.velralio.lib.ui.view.calendar.delegate;

import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.OnDatePickerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

/**
 * @ClassName: CalendarViewDelegate
 * @Description: 时间控制器代理类
 */

public class CalendarViewDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String internalHotelPage = "internalHotelPage";
    public static final String globalHotelPage = "globalHotelPage";
    public static final String checkinMarkText = "入住";
    public static final String checkoutMarkText = "离店";
    public static final String timeZoneId = "GMT+08";
    /**
     * The subclasses' date getters treat years at or below this value as unset.
     */
    public static final int baseYear = 1970;

    private OnDatePickerListener pickerListener;

    private Calendar availableStartCalendar;
    private Calendar availableEndCalendar;

    private boolean beijingTime;
    private boolean hasMorningTimeFunc;
    private boolean showLunar;
    /**
     * Default number of months the window spans; the setter stores any value, including zero or
     * negative.
     */
    private int showMonthNum = 12;
    /**
     * Only positive values replace this default; see setMaxDays.
     */
    private int maxDays = 365;

    /**
     * Built once from a clone of the start, so the start itself is not changed. The month is
     * advanced by getShowMonthNum, then the day is set to what CalendarUtils.getDaysInMonth gives
     * for the resulting year and month. For example, a start on 15 March with 12 months gives a
     * date in March of the next year. The result is cached, so later changes to the start or to
     * showMonthNum do not move it unless setAvailableEndCalendar is called.
     */
    public Calendar getAvailableEndCalendar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6704, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        if (availableEndCalendar == null) {
            availableEndCalendar = (Calendar) getAvailableStartCalendar().clone();
            availableEndCalendar.add(Calendar.MONTH, getShowMonthNum());
            availableEndCalendar.set(Calendar.DAY_OF_MONTH, CalendarUtils.getDaysInMonth(availableEndCalendar.get(Calendar.YEAR), availableEndCalendar.get(Calendar.MONTH)));
        }
        return availableEndCalendar;
    }

    /**
     * Defaults to the current time on first read. The returned object is the cached field, so a
     * caller that changes it changes the window.
     */
    public Calendar getAvailableStartCalendar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6703, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        if (availableStartCalendar == null) {
            availableStartCalendar = CalendarUtils.getNowCalendar();
        }
        Calendar tempCalendar = CalendarUtils.getNowCalendar();
        // With early-morning handling on, before six the cached start is moved back 6 hours, so it
        // can fall on the previous day. The shift changes the cached instance itself. The check
        // compares full dates, so the shift applies only while the cached start is today.
        if (hasMorningTimeFunc && CalendarUtils.isBeforeSixAmNow()) {
            if (availableStartCalendar.get(Calendar.YEAR) == tempCalendar.get(Calendar.YEAR)
                    && availableStartCalendar.get(Calendar.DAY_OF_YEAR) == tempCalendar.get(Calendar.DAY_OF_YEAR)) {
                availableStartCalendar.add(Calendar.HOUR_OF_DAY, -6);
            }
        }
        return availableStartCalendar;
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

    public void setMaxDays(int maxDays) {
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

    public void setShowMonthNum(int showMonthNum) {
        this.showMonthNum = showMonthNum;
    }
}
