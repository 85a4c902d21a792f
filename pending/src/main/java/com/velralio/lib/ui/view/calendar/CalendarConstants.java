/*
 * Groups three public string constants for the calendar package.
 */
package com.velralio.lib.ui.view.calendar;

public class CalendarConstants {
	public static final String INTERNAL_HOTEL = "internal_hotel";
	public static final String MINSU = "minsu";
	public static final String GLOBAL_HOTEL = "global_hotel";
}
