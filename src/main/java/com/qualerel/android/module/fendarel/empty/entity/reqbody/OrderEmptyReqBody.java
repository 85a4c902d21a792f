package com.qualerel.android.module.fendarel.empty.entity.reqbody;

import com.qualerel.android.global.entity.AdClientInfo;

/**
 * Asks for the recommendation banner of the order centre's empty page: who asks, where, from which
 * page and for which order tab.
 */
public class OrderEmptyReqBody {
    public String memberId;
    public String memberIdNew;
    public String locationCityId;
    public String lat;
    public String lon;
    public String requestFrom;
    public AdClientInfo adClientInfo;
    private String orderFilter;

    public void setOrderFilter(String orderFilter) {
        this.orderFilter = orderFilter;
    }
}
