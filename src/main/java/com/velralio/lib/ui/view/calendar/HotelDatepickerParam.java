/*
 * A serializable set of hotel date-picker settings held in public fields. The dates default to
 * null, dateRange to 90 and the flags to 0 or false. The nested class holds separate year, month,
 * day, hour and minute ints.
 */
package com.velralio.lib.ui.view.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class HotelDatepickerParam
  implements Serializable
{
  public static final String TAG = "HotelDatepickerParam";
  /**
   * Fixed at 1L so that serialized instances stay readable while the field is unchanged.
   */
  private static final long serialVersionUID = 1L;
  public Calendar checkInDate = null;
  public Calendar checkOutDate = null;
  public int currentCityType;
  public int dateRange = 90;
  public Map<String, List<String>> holidaysOfMonth = null;
  public int isGAT = 0;
  public boolean pickerFromCheckout = false;
  public String regionId;
  public Calendar startDate = null;
  
  public static class ElongCalendar
  {
    public int day;
    public int hour;
    public int minute;
    public int month;
    public int year;
  }
}
