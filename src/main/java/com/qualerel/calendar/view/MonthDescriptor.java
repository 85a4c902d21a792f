/*
 * Immutable value that names one month by month number, year and display label, with a toString
 * for debugging.
 */
package com.qualerel.calendar.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MonthDescriptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String label;
    private final int month;
    private final int year;

    /**
     * Arguments come month first, then year, while toString prints the label first. Values are
     * stored without any range check.
     */
    public MonthDescriptor(int month, int year, String label) {
        this.month = month;
        this.year = year;
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public int getMonth() {
        return this.month;
    }

    public int getYear() {
        return this.year;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33288, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The label is wrapped in single quotes so that leading or trailing spaces in it stay
        // visible.
        return "MonthDescriptor{label='" + this.label + '\'' + ", month=" + this.month + ", year=" + this.year + '}';
    }
}
