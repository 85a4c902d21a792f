package com.velralio.android.hotelproxy.common;

/**
 * The hotel side's app-wide values: the mobile API base of its non-hotel interfaces and the
 * configured stay limit of the date pickers.
 */
public class AppConstants {
    /** Base address of the mobile API's J0 interfaces. */
    public static String tcmApiBaseUrlJ0 = "https://tcmobileapi.example/";

    /** Base address of the user interfaces (the image selector's userInfo). */
    public static String userBaseUrl = "https://tcmobileapi.example/user/";

    /** The longest stay the date pickers allow, from the config; 0 leaves their default. */
    public static int pageSizeMd = 0;

    /** Link keys of the search that led to a hotel: the home entrance, the campaign and the search trace. */
    public static final String KEY_SEARCH_ENTRANCE_ID = "searchEntranceId";
    public static final String KEY_SEARCH_ACTIVITY_ID = "searchActivityId";
    public static final String KEY_SEARCH_TRACE_ID = "searchTraceId";
}
