package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.android.hotelproxy.common.User;
import com.qualerel.urlroute.URLBridge;

/**
 * Small helpers of the hotel pages: empty checks, the member's property and the last location's
 * region and city.
 */
public class HotelUtils {
    /** The store that keeps the region and city of the last location fix. */
    public static final String LOCATION_INFO_FILE = "hotel_location_info";

    /** True for null, "" and a text of blanks only. */
    public static boolean isEmptyString(String value) {
        return value == null || TextUtils.isEmpty(value.trim());
    }

    /** True for a text that is neither null nor "". */
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /** The logged-in member's customer property, "" for a visitor. */
    public static String getUserProperty() {
        if (!User.getInstance().isLogin()) {
            return "";
        }
        String property = User.getInstance().getCustomerAttribute();
        return property == null ? "" : property;
    }

    /** Keeps whether the last fix was abroad or in Hong Kong/Macao/Taiwan, and its city id. */
    public static void saveLocationInfo(boolean isGlobal, boolean isGAT, String cityId) {
        HotelMemoryUtils.putValue("isGlobal", isGlobal, LOCATION_INFO_FILE);
        HotelMemoryUtils.putValue("isGAT", isGAT, LOCATION_INFO_FILE);
        HotelMemoryUtils.putValue("cityId", cityId == null ? "" : cityId, LOCATION_INFO_FILE);
    }

    /**
     * Opens the member's hotel orders in the order centre (the link hotel/tOrderList), reusing an
     * order centre already open when clearTop is set.
     */
    public static void gotoOrderList(Context context, String orderType, String refresh, String backToMine, boolean clearTop) {
        String link = "tctclient://hotel/tOrderList?orderType=" + orderType + "&refresh=" + refresh + "&backToMine=" + backToMine;
        if (clearTop) {
            URLBridge.createOuterRouter(link).setJumpFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).routeFromContext(context);
        } else {
            URLBridge.createOuterRouter(link).routeFromContext(context);
        }
    }

    /** The hotel detail page's Flutter route. */
    public static final String HOTEL_DETAIL_ROUTE = "hotel/hoteldetail";

    /**
     * The bundle that opens a hotel's detail page through HRouteManager: the route (the detail
     * page when empty), the extras, each value of the JSON params, and isGlobal 1 or 0.
     */
    public static Bundle getHotelDetailsBundle(Context context, boolean isGlobal, String route, Bundle extras, String params) {
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        JSONObject json = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        if (json != null) {
            for (String key : json.keySet()) {
                Object value = json.get(key);
                if (value != null) {
                    bundle.putString(key, String.valueOf(value));
                }
            }
        }
        bundle.putInt("isGlobal", isGlobal ? 1 : 0);
        bundle.putString("route", TextUtils.isEmpty(route) ? HOTEL_DETAIL_ROUTE : route);
        return bundle;
    }

    /** A date format of the pattern in the device's locale (a new one each call: not thread-safe to share). */
    public static java.text.SimpleDateFormat getDateFormat(String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault());
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The address of a web page that a push's template names: an address stays as it is, one
     * handed over URL-encoded is decoded, one without a scheme ("//host/...") gets https.
     */
    public static String toWebUrl(String template) {
        if (isEmptyString(template)) {
            return "";
        }
        String url = template.trim();
        if (!url.contains("://") && url.contains("%3A")) {
            url = android.net.Uri.decode(url);
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        return url;
    }

    /** The activity that the context is or wraps, null when none. */
    public static android.app.Activity getActivity(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The number the text holds, or the fallback when it holds none. */
    public static double parseDouble(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The key under which the room pop notes that a room was shared. */
    public static final String SHARE_ROOM_ACTION = "shareRoomAction";

    /** Notes (in the hotel store) whether the room pop's share of a room was taken. */
    public static void saveShareRoomAction(Context context, boolean shared) {
        HotelMemoryUtils.putValue(SHARE_ROOM_ACTION, shared);
    }

    /** The booking that a visitor left for login, taken up again when the login returns. */
    public static com.fenvadex.module.hotel.entity.HotelOrderSubmitParam unloginSubmitParam;

    /** Keeps the booking of a visitor sent to login. */
    public static void keepUnloginSubmitParam(com.fenvadex.module.hotel.entity.HotelOrderSubmitParam submitParam) {
        unloginSubmitParam = submitParam;
    }

    // The price helpers' (MathUtils) checks.
    /** The number value, fallback when it is null. */
    public static double toDouble(Float value, double fallback) {
        return value == null ? fallback : value.doubleValue();
    }

    /** The number value, 0 when it is null. */
    public static double toDouble(java.math.BigDecimal value) {
        return value == null ? 0 : value.doubleValue();
    }

    /** A coupon's upper limit (whole yuan) from a rounded amount, at most Integer.MAX_VALUE. */
    public static int toUpperLimit(long amount) {
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, amount));
    }

    /** Sets the characters start (inclusive) to end (exclusive) of the view's text to sizeDp. */
    public static void setPriceTextSize(android.widget.TextView textView, int start, int end, int sizeDp) {
        CharSequence text = textView.getText();
        if (text == null || start < 0 || end > text.length() || start >= end) {
            return;
        }
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        spannable.setSpan(new android.text.style.AbsoluteSizeSpan(sizeDp, true), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    // The hotel map's kinds of places around a hotel and its sizes.
    /** The kinds of places that the map searches around a hotel (the tabs of its panel). */
    public enum POI {
        PLACS, FOOD, HESUAN, AIRPORTSTATION, TRAFFIC, ENTERTAINMENT, SHOPPING, HOTEL, DITIE, HUOCHE, JICHANG
    }

    /** A marker of the map's places: the selected one stands out. */
    public static android.graphics.drawable.Drawable getPoiMarkerDrawable(Context context, boolean selected, String poiType) {
        return context.getResources().getDrawable(selected ? com.fenvadex.module.android.hotel.R.drawable.ih_hotel_detail_map_hotel_overlay_selected
                : com.fenvadex.module.android.hotel.R.drawable.ih_hotel_detail_map_common_overlay, context.getTheme());
    }

    /** The number's colour on a place's marker. */
    public static String getPoiMarkerTextColor(boolean selected, String poiType) {
        return selected ? "#FFFFFF" : "#333333";
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The app id that the hotel back end knows the order by: "T" for the app's own hotels, else "E". */
    public static String getAppId(Context context) {
        return com.velralio.android.hotelproxy.common.HotelEnvironmentUtils.isOnline() ? "T" : "E";
    }

    /** The member's promotion property as a number (the stored customer property), 0 for none. */
    public static int getUserPropertyCtripPromotion() {
        try {
            return Integer.parseInt(getUserProperty().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The date of a "yyyy-MM-dd" text (time of day ignored), null when it is none. */
    public static java.util.Calendar parseDate(String date) {
        return TextUtils.isEmpty(date) ? null : com.velralio.android.hotelproxy.utils.CalendarUtils.parseDate(date.length() > 10 ? date.substring(0, 10) : date);
    }

    // The search store's members (HotelSearchParam, HotelSearchUtils)
    /** The time (epoch milliseconds) in the pattern, in the device's time zone. */
    public static String formatDate(String pattern, long timeInMillis) {
        return getDateFormat(pattern).format(new java.util.Date(timeInMillis));
    }

    // The fill-in page's unique-product request.
    /** Whether the member's partner promotion property (getTCMemberCtripPromotionProperty) marks him. */
    public static boolean isCtripPromotion() {
        String property = getUserProperty();
        return "1".equals(property) || "true".equalsIgnoreCase(property);
    }

    /** The same as formatDate: the time (epoch milliseconds) in the pattern. */
    public static String formatTime(String pattern, long timeInMillis) {
        return formatDate(pattern, timeInMillis);
    }

    /** The pattern in which the search store keeps its dates. */
    private static final String STORED_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The calendar as "yyyy-MM-dd HH:mm:ss" (the form the log lines show). */
    public static String formatCalendar(java.util.Calendar calendar) {
        return calendar == null ? "" : formatDate(STORED_DATE_PATTERN, calendar.getTimeInMillis());
    }

    /** The calendar in the form the search store keeps (read back by stringToCalendar). */
    public static String calendarToString(java.util.Calendar calendar) {
        return formatCalendar(calendar);
    }

    /** The calendar of a date kept by calendarToString; now when the text is no such date. */
    public static java.util.Calendar stringToCalendar(String text) {
        java.util.Calendar calendar = parseCalendar(STORED_DATE_PATTERN, text);
        return calendar != null ? calendar : java.util.Calendar.getInstance();
    }

    /** The calendar of the text in the pattern (the stored form when the pattern is empty), null when it doesn't parse. */
    public static java.util.Calendar parseCalendar(String pattern, String text) {
        if (isEmptyString(text)) {
            return null;
        }
        try {
            java.util.Date date = getDateFormat(isEmptyString(pattern) ? STORED_DATE_PATTERN : pattern).parse(text);
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The file in which the hotel home notes the kind of the city picked last. */
    public static final String CITY_TYPE_FILE = "hotel_city_type";

    /** Notes the kind of the city the home's search picked (the flags as its caller gives them) and its id. */
    public static void recordCityType(boolean isGlobal, boolean isGAT, String cityId) {
        HotelMemoryUtils.putValue("isGlobal", isGlobal, CITY_TYPE_FILE);
        HotelMemoryUtils.putValue("isGAT", isGAT, CITY_TYPE_FILE);
        HotelMemoryUtils.putValue("cityId", cityId == null ? "" : cityId, CITY_TYPE_FILE);
    }

    /** Whether the city (by name) lies in Hong Kong, Macao or Taiwan. */
    public static boolean isGatCity(String cityName) {
        if (isEmptyString(cityName)) {
            return false;
        }
        for (String city : com.fenvadex.module.hotel.entity.HotelSearchParam.CITYS_NEED_FIXED_GPS) {
            if (cityName.contains(city)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmptyString(String value) {
        return !isEmptyString(value);
    }

    /**
     * An amount of the price detail as shown, e.g. "-¥120.50" as "-¥120.5": the number without
     * trailing zeros, its currency sign at 12dp.
     */
    public static CharSequence formatPrice(String price, Context context) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        int start = 0;
        while (start < price.length() && !Character.isDigit(price.charAt(start))) {
            start++;
        }
        String number = price.substring(start);
        try {
            number = com.fenvadex.module.hotel.utils.MathUtils.formatPriceTrimmed(Double.parseDouble(number));
        } catch (NumberFormatException e) {
            return price;
        }
        android.text.SpannableString text = new android.text.SpannableString(price.substring(0, start) + number);
        text.setSpan(new android.text.style.AbsoluteSizeSpan(dip2px(context, 12)), 0, start, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The text as a number, the fallback when it is none. */
    public static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // Used by the fill-in page's presenter.
    /** The dp in pixels of the device's display. */
    public static int dp2px(float dp) {
        return dip2px(com.velralio.base.BaseApplication.getContext(), dp);
    }

    // Used by the hotel calendar's cached holiday files and the tag views' sizes.
    /** The folder of the hotel module's cached data files (the app's cache folder). */
    public static String getDataDirPath() {
        return com.velralio.base.BaseApplication.getContext().getCacheDir().getPath();
    }

    /** The text of the file at path, null when it can't be read. */
    public static String readFileToString(String path) {
        return com.velralio.android.hotelproxy.utils.Utils.readFileToString(path);
    }

    /** dp in whole pixels on this screen. */
    public static int H(int dp) {
        return dp2px(dp);
    }

    /** dp in pixels on this screen. */
    public static float G(float dp) {
        return dp * com.velralio.base.BaseApplication.getContext().getResources().getDisplayMetrics().density;
    }

    // Used by the fill-in page's title function.
    /** A product's subtitle as shown under the room name: trimmed, empty for none. */
    public static String formatSubTitle(String subTitle) {
        return subTitle == null ? "" : subTitle.trim();
    }

    /** The tip with its numbers (amounts, counts) in the colour colorRes. */
    public static CharSequence highlightText(String text, Context context, int colorRes) {
        return com.qualerel.utils.string.style.StringFormatUtils.colorMatches(text, "\\d+(\\.\\d+)?",
                context.getResources().getColor(colorRes));
    }

    /** The time left (milliseconds) as HH:mm:ss. */
    public static String formatCountDownTime(long millis) {
        long seconds = millis / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
