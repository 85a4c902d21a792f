package com.velralio.android.hotelproxy.common;

/**
 * The hotel side's app-wide values: the mobile API base of its non-hotel interfaces and the
 * configured stay limit of the date pickers.
 */
public class AppConstants {
    /** The back end's base address (the setting app.apiHost) that the hotel tools' paths follow. */
    public static String SERVER_URL = com.velralio.common.config.CommonConstants.Server.getServerUrl();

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
    // The keys under which the hotel base fragment's requests carry the search's ids
    // (the request bodies' names, as HotelSearchParam and HotelInfoRequestParam write them)
    public static final String searchTraceIdKey = "SearchTraceID";
    public static final String searchEntranceIdKey = KEY_SEARCH_ENTRANCE_ID;
    public static final String searchActivityIdKey = KEY_SEARCH_ACTIVITY_ID;
    /** The hotel module's name, sent as the page-open event of the hotel requests. */
    public static final String hotelModuleName = "hotel";

    /** The hotel home's server switches, set from its switch list (HotelVersionInfoCache.applySwitchInfos). */
    public static int calendarLimit = 0;
    public static boolean checkHttps = false;
    public static boolean clockHotelUnavailable = false;
    public static boolean coordinateAdjustOff = false;
    public static boolean elongActivity = false;
    public static boolean exchangeRateSwitchOff = false;
    public static boolean flightDeliveryFee = false;
    public static boolean flightDiscount = false;
    public static boolean homeRecommend = false;
    public static boolean hongkongWifiAdv = false;
    public static boolean hotelInfoToRN = false;
    public static boolean hotelOrderLogToRN = false;
    public static boolean ihotelFCode = false;
    public static boolean isApartmentAvailable = false;
    public static boolean isCheckedCashDefault = false;
    public static boolean isCheckedHalfReturnCashDefault = false;
    public static boolean isHttpsOnForAndroidPCI = false;
    public static boolean isInterHotelPreloadAndroid = false;
    public static boolean isMonitor = false;
    public static boolean isNAPriceSortAvailable = false;
    public static boolean isNewApartmentAvailable = false;
    public static boolean isNewGroup = false;
    public static boolean isNewWithdraw = false;
    public static boolean isShowNewGuestList = false;
    public static boolean isUncheckedCashDefault = false;
    public static boolean mixSug = false;
    public static boolean orderSuccessShareHongBao = false;
    public static boolean pointMall = false;
    public static boolean registNewForAndroid = false;
    public static boolean shareWenAn = false;
    public static boolean showSupplierName = false;
    public static boolean snowFlower = false;
    public static boolean urgentApp = false;
    public static boolean urgentFlight = false;
    public static boolean urgentGroupon = false;
    public static boolean urgentHotel = false;
    public static boolean urgentMyElong = false;
    public static boolean urgentTrain = false;
    public static boolean urlForWeixinCardPack = false;

    /** The search's AreaType for a keyword of a district (6), a scenic area (4) and a commercial area (3). */
    public static final String statusCodeDc = "1";
    public static final String statusCodeEc = "2";
    public static final String statusCodeFc = "3";
}
