package com.qualerel.android.module.recommend.entity.reqbody;

/**
 * Asks the back end for the page of recommendations shown after an order was paid: the order, its
 * product and place, and the member's own place.
 */
public class GetRecUrlReqBody {
    public String memberId;
    public String projectTag;
    public String resourceId;
    public String resourceLat;
    public String resourceLon;
    public String resourceCity;
    public String orderUseDate;
    public String orderId;
    public String orderSerialId;
    public String extendInfo;
    public String cityId;
    public String selcityId;
    public String latitude;
    public String longitude;
}
