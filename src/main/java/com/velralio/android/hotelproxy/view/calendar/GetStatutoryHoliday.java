/*
 * Serializable response carrying a time string and a list of per-day holiday entries. The data
 * list starts empty rather than null.
 */
package com.velralio.android.hotelproxy.view.calendar;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetStatutoryHoliday  extends BaseResponse implements Serializable{

    public static class StatutoryHoliday implements Serializable{
        public String day;
        public int status;
        public String statusDes;
        public String holiday;
        public String holidayWorkdayDate;
    }

    private static final long serialVersionUID = 1L;
    public String time;
    public List<StatutoryHoliday> data = new ArrayList<StatutoryHoliday>();

}
