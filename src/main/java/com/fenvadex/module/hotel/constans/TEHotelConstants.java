package com.fenvadex.module.hotel.constans;

/**
 * Switches of the hotel pages.
 */
public class TEHotelConstants {
    /** Whether the hotel pages start the risk-control SDK (DunCode) and sign their requests with it. */
    public static boolean DUN_CODE_ENABLED = true;
}
