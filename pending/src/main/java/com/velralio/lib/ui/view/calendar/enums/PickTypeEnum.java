/*
 * Names the two picking modes: a date range or a single date.
 */
package com.velralio.lib.ui.view.calendar.enums;

import com.meituan.robust.ChangeQuickRedirect;

public enum PickTypeEnum {
    RANGE_PICKER, SINGLE_PICKER;
    public static ChangeQuickRedirect changeQuickRedirect;
}
