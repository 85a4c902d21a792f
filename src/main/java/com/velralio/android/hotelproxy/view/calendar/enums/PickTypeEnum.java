package com.velralio.android.hotelproxy.view.calendar.enums;

/**
 * The two picking modes: a date range (check-in and check-out) or a single date.
 */
public enum PickTypeEnum {
    RANGE_PICKER, SINGLE_PICKER
}
