/*
 * Holds the state of a one-date picker: the chosen Calendar and an optional mark text, on top of
 * the shared calendar settings inherited from CalendarViewDelegate.
 */
package com.velralio.lib.ui.view.calendar.delegate;

import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

/**
 * @Description: 单一日历属性管理代理类,例如时间选择
 */

public class CalendarSinglePickerDelegate extends CalendarViewDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Calendar checkedDate;
    private String checkedDateMarkText;

    /**
     * A null date, or one in year 1970 or earlier, is swapped for the current time and cached, so
     * this never returns null.
     */
    public Calendar getCheckedDate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6702, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        if (checkedDate == null || checkedDate.get(Calendar.YEAR) <= CalendarViewDelegate.baseYear) {
            checkedDate = CalendarUtils.getNowCalendar();
        }
        return checkedDate;
    }

    public String getCheckedDateMarkText() {
        return checkedDateMarkText;
    }

    public void setCheckedDate(Calendar checkedDate) {
        this.checkedDate = checkedDate;
    }

    /**
     * Unlike the range delegate, any value is stored here, including null or empty.
     */
    public void setCheckedDateMarkText(String checkedDateMarkText) {
        this.checkedDateMarkText = checkedDateMarkText;
    }
}
