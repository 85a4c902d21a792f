package com.velralio.android.hotelcontainer.utils;

/**
 * The hotel pages' shared values: fixed limits, and the figures that the version config
 * (HotelVersionInfoCache) replaces at run time.
 */
public class HotelConstants {
    /** Months the date picker offers after today, for a mainland and for an overseas city. */
    public static final int MAINLAND_CALENDAR_MONTHS = 6;
    public static final int GLOBAL_CALENDAR_MONTHS = 12;

    /** Version of the search history's stored form, which the Flutter pages ask for. */
    public static final int SEARCH_HISTORY_VERSION = 1;

    /** The free-cancel addition product's clause page. */
    public static final String ADDITION_FREE_CLAUSE_URL = "http://invoice.travel.example/hybird/appHtml/HotelClauseDescription/hotel_addition_free_clause.html";

    /** Where the last hotel link came from (its refer), which the hotel pages report. */
    public static String REFER = "";

    /** Month limits of the hotel calendars, from the version config. */
    public static int hotelCalendarMonthLimit = MAINLAND_CALENDAR_MONTHS - 1;
    public static int interHotelCalendarMonthLimit = GLOBAL_CALENDAR_MONTHS - 1;

    /** The search history version switch (IsOpen of the version config). */
    public static int searchHistoryVersion = 0;

    /** Page size of the overseas hotel list. */
    public static int iHotelListPageSize = 20;

    /** How often the calendar told the user about a continuous-night rule this run. */
    public static int continuousNightToastCount = 0;

    /** Months that the hotel module's date picker offers, for a mainland and for an overseas city. */
    public static int mainlandCalendarMonths = MAINLAND_CALENDAR_MONTHS;
    public static int globalCalendarMonths = GLOBAL_CALENDAR_MONTHS;

    /** How often the hotel module's date picker told the user about the long-stay offer this run. */
    public static int longStayToastCount = 0;

    /** The price slider's steps (0 to 1000 yuan in steps of 50; abroad and GAT to 2000), and those of the city in use. */
    public static final int[] priceSteps = steps(1000);
    public static final int[] priceStepsExtended = steps(2000);
    public static int[] priceStepsInUse = priceSteps;
    public static int[] priceStepsExtendedInUse = priceStepsExtended;
    public static int priceStepsMaxIndex = priceSteps.length - 1;
    public static int priceStepsExtendedMaxIndex = priceStepsExtended.length - 1;
    /** The highest price of a search, which stands for "no upper price". */
    public static final int MAX_PRICE = 9999999;

    private static int[] steps(int max) {
        int[] steps = new int[max / 50 + 1];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = i * 50;
        }
        return steps;
    }

    /** Whether the hotel back end asked the home to fall back to its plain (demoted) pages. */
    public static boolean need2Demote = false;

    /** The detail page's request of the hotel being booked (its JSON), set when the fill-in page opens. */
    public static com.alibaba.fastjson.JSONObject hotelDetailRequest;

    /** The fill-in page's request parameters (its JSON), which its unique-product request completes and sends. */
    public static com.alibaba.fastjson.JSONObject orderFillinRequestParams;

    /** The result key of the keyword page under which it hands back the suggestion's campaign data. */
    public static final String SUG_ACT_INFO = "sugActInfo";

    /** Whether the fill-in page shows the new guarantee cancel rule. */
    public static boolean useNewVouchCancelRule;

    /** What the fill-in page kept of its last order, dropped when a new booking opens it. */
    public static Object orderFillCache;
}
