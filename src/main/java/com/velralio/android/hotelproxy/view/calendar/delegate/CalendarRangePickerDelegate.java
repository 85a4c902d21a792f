/*
 * Holds the state of a check-in/check-out range picker on top of the shared calendar settings in
 * CalendarViewDelegate: two dates and the mark texts drawn for them. Date getters replace a null
 * date, or one whose year is 1970 or earlier, with CalendarUtils.getDefaultCalendar() and keep it,
 * so later reads return that same instance. Mark-text setters ignore empty input, so the inherited
 * defaults stay in place. When PatchProxy.proxy reports a call as supported, a patched method
 * returns the proxy's result and skips its own body.
 */
package com.velralio.android.hotelproxy.view.calendar.delegate;

import android.text.TextUtils;

import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

/**
 * 日历范围选择实现
 *
 */

public class CalendarRangePickerDelegate extends CalendarViewDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    //开始日期描述文本
    private String startDateMarkText = defaultStartDateMarkText;
    //结束日期日期文本
    private String endDateMarkText = defaultEndDateMarkText;
    //入住日期
    private Calendar checkinDate;
    //离店日期
    private Calendar checkoutDate;

    public Calendar getCheckinDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4787, new Class[0], Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        } else {
            // A year at or before 1970 matches CalendarViewDelegate.minValidYear and counts as
            // unset. The default is stored in the field, so repeated calls return one shared
            // object, and changes a caller makes to it change the delegate's check-in date.
            if (checkinDate == null || checkinDate.get(Calendar.YEAR) <= 1970) {
                checkinDate = CalendarUtils.getDefaultCalendar();
            }
            return checkinDate;
        }
    }

    public Calendar getCheckoutDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4788, new Class[0], Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        } else {
            // Same rule as the check-in date. The two dates are never compared here, so nothing
            // keeps check-out after check-in.
            if (checkoutDate == null || checkoutDate.get(Calendar.YEAR) <= 1970) {
                checkoutDate = CalendarUtils.getDefaultCalendar();
            }
            return checkoutDate;
        }
    }

    public String getEndDateMarkText() {
        return endDateMarkText;
    }

    public String getStartDateMarkText() {
        return startDateMarkText;
    }

    /**
     * Stores the reference as given. A null or pre-1971 value is only replaced when getCheckinDate
     * next runs.
     */
    public void setCheckinDate(Calendar checkinDate) {
        this.checkinDate = checkinDate;
    }

    public void setCheckoutDate(Calendar checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    /**
     * 自定义离店文本
     */
    public void setEndDateMarkText(String endDateMarkText) {
        if (PatchProxy.proxy(new Object[]{endDateMarkText}, this, changeQuickRedirect, false, 4790, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty string is ignored, so the previous text, at first
        // defaultEndDateMarkText, stays.
        if (!TextUtils.isEmpty(endDateMarkText)) {
            this.endDateMarkText = endDateMarkText;
        }
    }

    /**
     * 自定义入住文本
     */
    public void setStartDateMarkText(String startDateMarkText) {
        // Same as setEndDateMarkText with the condition inverted: the text is only assigned when
        // the proxy does not handle the call and the input is not empty.
        if (!PatchProxy.proxy(new Object[]{startDateMarkText}, this, changeQuickRedirect, false, 4789, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(startDateMarkText)) {
                this.startDateMarkText = startDateMarkText;
            }
        }
    }
}
