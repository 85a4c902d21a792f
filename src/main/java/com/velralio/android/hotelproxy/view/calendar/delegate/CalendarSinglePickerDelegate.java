/*
 * Holds the one selected date and its mark text for a single-date picker, reusing the shared
 * calendar settings in CalendarViewDelegate. Like the range delegate, the date getter swaps a
 * missing or pre-1971 date for CalendarUtils.getDefaultCalendar() and caches it.
 */
package com.velralio.android.hotelproxy.view.calendar.delegate;

import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

/**
 * 单日历选择
 *
 */

public class CalendarSinglePickerDelegate extends CalendarViewDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    //日期描述文本
    private String checkedDateMarkText;
    //选中日期
    private Calendar checkedDate;

    public Calendar getCheckedDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4791, new Class[0], Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        } else {
            // The replacement is stored, so every later call returns the same Calendar instance
            // until setCheckedDate supplies another.
            if (checkedDate == null || checkedDate.get(Calendar.YEAR) <= 1970) {
                checkedDate = CalendarUtils.getDefaultCalendar();
            }
            return checkedDate;
        }
    }

    public String getCheckedDateMarkText() {
        return checkedDateMarkText;
    }

    public void setCheckedDate(Calendar checkedDate) {
        this.checkedDate = checkedDate;
    }

    public void setCheckedDateMarkText(String checkedDateMarkText) {
        // Stored without an empty check, so null or "" replaces the previous text.
        this.checkedDateMarkText = checkedDateMarkText;
    }
}
