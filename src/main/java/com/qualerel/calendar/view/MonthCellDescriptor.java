/*
 * Holds the state of one calendar day cell: its date, its shown value, and flags for current
 * month, today, selectable and selected. After construction only selected, index and the public
 * highlighted flag can change, and the other fields are final.
 */
package com.qualerel.calendar.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Date;

public class MonthCellDescriptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int STATE_CURRENT_MONTH = 1;
    public static final int STATE_OTHER_MONTH = 2;
    /**
     * This flag is public and set directly, unlike the others, and toString leaves it out.
     */
    public boolean highlighted;
    private final boolean currentMonth;
    private final Date date;
    /**
     * It stays -1 until setIndex assigns a position, and no range is checked here.
     */
    private int index = -1;
    private final boolean selectable;
    private boolean selected;
    private final boolean today;
    private final int value;

    /**
     * The Date reference is stored as given, so later changes to that object show through getDate.
     */
    public MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean selected, boolean today, int value) {
        this.date = date;
        this.currentMonth = currentMonth;
        this.selectable = selectable;
        this.selected = selected;
        this.today = today;
        this.value = value;
    }

    public Date getDate() {
        return this.date;
    }

    public int getIndex() {
        return this.index;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isCurrentMonth() {
        return this.currentMonth;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isToday() {
        return this.today;
    }

    public void setSelected(boolean isSelect) {
        this.selected = isSelect;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33287, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // index and highlighted are omitted, so two cells that differ only in those print the
        // same.
        return "MonthCellDescriptor{date=" + this.date + ", value=" + this.value + ", isCurrentMonth=" + this.currentMonth + ", isSelected=" + this.selected + ", isToday=" + this.today + ", isSelectable=" + this.selectable + '}';
    }
}
