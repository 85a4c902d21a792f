package com.fenvadex.module.hotel.entity.obj;

/**
 * The request data of the homestay (minsu) order services, one class per service; each is sent
 * as JSON in a GetDataFromMapiReqBody.
 */
public class MapiObj {

    /** orderDelete: deletes the order. */
    public static class OrderDelete {
        public String OrderId;
        public int UserType;
        public long UserId;
    }

    /** orderCancel: cancels the order. */
    public static class OrderCancel {
        public String OrderId;
        public long UserId;
    }

    /** getpayurl: the address of the order's payment page. */
    public static class GetPayUrl {
        public String GorderId;
        public int UserType;
        public long Uid;
        public String referer;
    }

    /** orderUrge: urges the landlord to confirm the order. */
    public static class OrderUrge {
        public String gorderId;
    }

    /** userConfirmCheckIn: the guest confirms the check-in. */
    public static class UserConfirmCheckIn {
        public String OrderId;
    }
}
