package com.qualerel.android.module.travelassistant.entity.reqbody;

/**
 * Saves a POI as a journey of the member on the days picked (yyyy-MM-dd).
 */
public class SaveJourneyDetailForPoiV818Reqbody {
    public String memberId;
    public String poiId;
    public String poiType;
    public String poiName;
    public String projectId;
    public String poiAddress;
    public String cityId;
    public String provienceId;
    public String bLatitude;
    public String bLongtitude;
    public String gLatitude;
    public String gLongtitude;
    public String journeyStartDate;
    public String journeyEndDate;
}
