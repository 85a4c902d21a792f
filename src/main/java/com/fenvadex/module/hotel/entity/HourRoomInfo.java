package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * An hour room's stay: from the earliest arrival to the latest check-in, and how long it lasts.
 */
public class HourRoomInfo implements Serializable {
    private String earlyArriveDate;
    private String lateCheckInTime;
    private String stayTime;

    public String getEarlyArriveDate() { return earlyArriveDate; }
    public void setEarlyArriveDate(String earlyArriveDate) { this.earlyArriveDate = earlyArriveDate; }
    public String getLateCheckInTime() { return lateCheckInTime; }
    public void setLateCheckInTime(String lateCheckInTime) { this.lateCheckInTime = lateCheckInTime; }
    public String getStayTime() { return stayTime; }
    public void setStayTime(String stayTime) { this.stayTime = stayTime; }
}
