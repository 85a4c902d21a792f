package com.fenvadex.module.hotel.request;

import com.velralio.hotel.network.framework.netmid.request.RequestOption;

/** The request of the filter items of a city (getFilterItemSearch). */
public class GetHotelFilterInfoReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    public String cityId;
    // True for a city outside the mainland.
    public boolean interRegion;
}
