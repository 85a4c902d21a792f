package com.fenvadex.module.hotel.request;

import com.velralio.hotel.network.framework.netmid.request.RequestOption;

/** The request of the hotel advertisements service (getHotelAdvInfos): the kind of data asked. */
public class HotelAdvsReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    public String dataType;
}
