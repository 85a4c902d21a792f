/*
 * Describes a date-time layout as six optional separators, one written after each of year, month,
 * day, hour, minute and second, and turns them into a SimpleDateFormat. buildFormat appends each
 * unit's pattern letters and then its separator, always in that order, and skips any unit whose
 * separator is null. The defaults give "yyyy-MM-dd HH:mm:ss". The setters change the fields in
 * place, so later buildFormat calls see the new values.
 */
package com.qualerel.utils.date;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateSuffix {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An empty separator keeps its unit but writes nothing after it.
     */
    private String daySeparator = " ";
    private String hourSeparator = ":";
    private String minuteSeparator = ":";
    private String monthSeparator = "-";
    private String secondSeparator = "";
    private String yearSeparator = "-";

    public DateSuffix() {
    }

    /**
     * Arguments follow pattern order: (null, null, null, ":", "", null) gives "HH:" plus "mm",
     * which is "HH:mm".
     */
    public DateSuffix(String yearSeparator, String monthSeparator, String daySeparator, String hourSeparator, String minuteSeparator, String secondSeparator) {
        this.yearSeparator = yearSeparator;
        this.monthSeparator = monthSeparator;
        this.daySeparator = daySeparator;
        this.hourSeparator = hourSeparator;
        this.minuteSeparator = minuteSeparator;
        this.secondSeparator = secondSeparator;
    }

    public String getDaySeparator() {
        return this.daySeparator;
    }

    public String getHourSeparator() {
        return this.hourSeparator;
    }

    public String getMinuteSeparator() {
        return this.minuteSeparator;
    }

    public String getMonthSeparator() {
        return this.monthSeparator;
    }

    public String getSecondSeparator() {
        return this.secondSeparator;
    }

    public String getYearSeparator() {
        return this.yearSeparator;
    }

    public void setDaySeparator(String separator) {
        this.daySeparator = separator;
    }

    public void setHourSeparator(String separator) {
        this.hourSeparator = separator;
    }

    public void setMinuteSeparator(String separator) {
        this.minuteSeparator = separator;
    }

    public void setMonthSeparator(String separator) {
        this.monthSeparator = separator;
    }

    public void setSecondSeparator(String separator) {
        this.secondSeparator = separator;
    }

    public void setYearSeparator(String separator) {
        this.yearSeparator = separator;
    }

    // A null separator leaves the corresponding field out of the pattern
    public SimpleDateFormat buildFormat() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37117, new Class[0], SimpleDateFormat.class);
        if (proxy.isSupported) {
            return (SimpleDateFormat) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (this.yearSeparator != null) {
            // Separators go into the pattern unquoted, so any letters in them are read as pattern
            // letters and a single quote opens a literal.
            sb.append("yyyy" + this.yearSeparator);
        }
        if (this.monthSeparator != null) {
            sb.append("MM" + this.monthSeparator);
        }
        if (this.daySeparator != null) {
            sb.append("dd" + this.daySeparator);
            // When both a date part and a time part are present and daySeparator is empty, a
            // space is added after daySeparator.
            if (this.hourSeparator != null && this.daySeparator.isEmpty()) {
                // With ("-", "-", "", ":", ":", "") this gives "yyyy-MM-dd HH:mm:ss"; with
                // hourSeparator null the day ends the pattern bare, as in "yyyy-MM-dd".
                sb.append(" ");
            }
        }
        if (this.hourSeparator != null) {
            sb.append("HH" + this.hourSeparator);
        }
        if (this.minuteSeparator != null) {
            sb.append("mm" + this.minuteSeparator);
        }
        if (this.secondSeparator != null) {
            sb.append("ss" + this.secondSeparator);
        }
        // A new formatter is built on each call in the default locale; if every separator is null
        // the pattern is empty and every date formats to an empty string.
        return new SimpleDateFormat(sb.toString(), Locale.getDefault());
    }
}
