/*
 * Maps an Activity to the page name used for user tracking. getPageName returns the route URL for
 * Flutter Boost containers and a fixed page constant for a handful of known activity class names.
 * For any other activity it returns the activity's simple class name. The ACTIVITY_ constants are
 * compared with Class.getSimpleName(), so they match any class with exactly that simple name,
 * whatever its package.
 */
package com.velralio.android.hotelcontainer.track;

import android.app.Activity;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * 文件名称：HotelUserTrack <br>
 * 内容摘要：user track page names<br>
 */
public class HotelUserTrack
{
    // HotelList
    public static final String PAGE_HOTEL_LIST = "hotel_list";

    // HotelFillOrder
    public static final String PAGE_HOTEL_FILL_ORDER = "hotel_fillorder";

    // HotelSearchKeywordSelect
    public static final String PAGE_SEARCH_KEYWORD = "hotel_searchkeyword";

    public static ChangeQuickRedirect changeQuickRedirect;

    // CitySelectHotel
    public static final String PAGE_SEARCH_DESTINATION = "hotel_searchdestination";

    // HotelDatePickerActivity
    public static final String PAGE_CALENDAR = "hotel_calendar";

    // TCHotelListActivity
    public static final String ACTIVITY_TC_HOTEL_LIST = "TCHotelListActivity";

    // ElongHotelListActivity
    public static final String ACTIVITY_ELONG_HOTEL_LIST = "ElongHotelListActivity";
    // HotelListFlutterActivity
    public static final String ACTIVITY_HOTEL_LIST_FLUTTER = "HotelListFlutterActivity";

    // HotelOrderActivity
    public static final String ACTIVITY_HOTEL_ORDER = "HotelOrderActivity";

    // HotelSearchKeyWordSelectActivity
    public static final String ACTIVITY_HOTEL_SEARCH_KEYWORD_SELECT = "HotelSearchKeyWordSelectActivity";

    // CitySelectHotelActivity
    public static final String ACTIVITY_CITY_SELECT_HOTEL = "CitySelectHotelActivity";

    // HotelDatePickerActivity
    public static final String ACTIVITY_HOTEL_DATE_PICKER = "HotelDatePickerActivity";

    /**
     * Example: an activity whose simple class name is ElongHotelListActivity yields "hotel_list",
     * and one named FooActivity yields "FooActivity". activity must be non-null unless a patch
     * handles the call, because the fallback path calls getClass on it.
     */
    public static String getPageName(Activity activity)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2564,
                new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This test runs before the name table, so a Flutter Boost activity always reports its
        // getUrl() value, even when its simple name also appears in the table.
        if(activity instanceof FlutterBoostActivity){
            return ((FlutterBoostActivity) activity).getUrl();
        }
        String actName = activity.getClass().getSimpleName();
        String pageName;
        // All three list activities map to the same page name, hotel_list.
        if (actName.equals(ACTIVITY_TC_HOTEL_LIST)
                || ACTIVITY_ELONG_HOTEL_LIST.equals(actName)
                || ACTIVITY_HOTEL_LIST_FLUTTER.equals(actName)) {
            pageName = PAGE_HOTEL_LIST;
        } else if (actName.equals(ACTIVITY_HOTEL_ORDER)) {
            pageName = PAGE_HOTEL_FILL_ORDER;
        } else if (actName.equals(ACTIVITY_HOTEL_SEARCH_KEYWORD_SELECT)) {
            pageName = PAGE_SEARCH_KEYWORD;
        } else if (actName.equals(ACTIVITY_CITY_SELECT_HOTEL)) {
            pageName = PAGE_SEARCH_DESTINATION;
        } else if (actName.equals(ACTIVITY_HOTEL_DATE_PICKER)) {
            pageName = PAGE_CALENDAR;
        } else {
            // Unknown activities fall through to their own simple name, so the result is non-null
            // for every non-Flutter activity. An anonymous class gives an empty string here.
            pageName = activity.getClass().getSimpleName();
        }

        return pageName;
    }
}
