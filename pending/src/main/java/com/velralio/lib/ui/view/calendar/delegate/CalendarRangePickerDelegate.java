/*
 * Holds the state of a two-date picker on top of the shared calendar settings: a check-in
 * Calendar, a check-out Calendar and the mark text shown for each. The date getters fill a missing
 * or too-early date with the current time and keep it, so callers never get null. The mark-text
 * setters keep the defaults unless they are given non-empty text.
 */
package com.velralio.lib.ui.view.calendar.delegate;

import android.text.TextUtils;

import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

/**
 * @Description: 区间日历属性管理代理类
 */

public class CalendarRangePickerDelegate extends CalendarViewDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Calendar checkinDate;
    private Calendar checkoutDate;
    private String checkinMarkText2 = "入住";
    private String checkoutMarkText2 = "离店";

    /**
     * When no patch handles the call, a null date is replaced by the current time and cached. So
     * is a date whose year is at or below baseYear (1970), such as a Calendar set to epoch zero.
     * Later calls return that same instance.
     */
    public Calendar getCheckinDate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6698, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        if (checkinDate == null || checkinDate.get(Calendar.YEAR) <= CalendarViewDelegate.baseYear) {
            checkinDate = CalendarUtils.getNowCalendar();
        }
        return checkinDate;
    }

    /**
     * Uses the same fallback as getCheckinDate, applied on its own, so with neither date set both
     * end up on the current time.
     */
    public Calendar getCheckoutDate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6699, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        if (checkoutDate == null || checkoutDate.get(Calendar.YEAR) <= CalendarViewDelegate.baseYear) {
            checkoutDate = CalendarUtils.getNowCalendar();
        }
        return checkoutDate;
    }

    public String getCheckoutMarkText() {
        return checkoutMarkText2;
    }

    public String getCheckinMarkText() {
        return checkinMarkText2;
    }

    public void setCheckinDate(Calendar checkinDate) {
        this.checkinDate = checkinDate;
    }

    public void setCheckoutDate(Calendar checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    /**
     * Null or empty text is ignored, so the previous mark text stays.
     */
    public void setCheckoutMarkText(String endDateMarkText) {
        if (PatchProxy.proxy(new Object[]{endDateMarkText}, this, changeQuickRedirect, false, 6701, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(endDateMarkText)) {
            checkoutMarkText2 = endDateMarkText;
        }
    }

    public void setCheckinMarkText(String startDateMarkText) {
        if (PatchProxy.proxy(new Object[]{startDateMarkText}, this, changeQuickRedirect, false, 6700, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(startDateMarkText)) {
            checkinMarkText2 = startDateMarkText;
        }
    }
}
