/*
 * Holds only string constants for preference file names, in PrefFileName, and preference keys, in
 * PrefKey. These are grouped under a subclass of BasePrefUtil, which gets no new methods here.
 */
package com.fenvadex.module.hotel.utils;

import com.velralio.base.utils.BasePrefUtil;

public class HotelPrefUtil extends BasePrefUtil {

    public static class PrefFileName {
        public final static String channelIdFile = "channelId";
        /**
         * Unlike the other file names, this value ends in an underscore.
         */
        public final static String savedInvoicePrefix = "savedInvoice_";
        public final static String savedCustomerNameFile = "savedCustomerName";
        public final static String returnAutoApplyFile = "hotel_return_auto_apply";
        public final static String hotelListBookedFile = "hotel_list_booked";

    }

    /**
     * Key names are local to whichever preference file they are used with, so channelId appears as
     * both a file name and a key.
     */
    public static class PrefKey {
        public final static String serverUrl = "serverurl";
        public final static String channelId = "channelId";
        public final static String userName = "userName";
        public final static String userPhoneNo = "userPhoneNo";
        public final static String userEmail = "userEmail";
        public final static String show = "show";
        public final static String close = "close";
        public final static String lastDialogInfo = "hotel_last_dialog_info";
    }

}
