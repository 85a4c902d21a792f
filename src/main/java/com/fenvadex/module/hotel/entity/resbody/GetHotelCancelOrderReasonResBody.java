package com.fenvadex.module.hotel.entity.resbody;

import java.util.ArrayList;

/**
 * The reasons the hotel back end offers for cancelling an order.
 */
public class GetHotelCancelOrderReasonResBody {
    public ArrayList<ReasonList> reasonList;

    /** One reason. */
    public static class ReasonList {
        public String reasonId;
        public String reasonDesc;
    }
}
