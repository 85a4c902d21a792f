/*
 * Keeps one snapshot of the last hotel page in the private SharedPreferences file
 * saveLastPageAndData and rebuilds it as a LastPageDataEntity. The snapshot holds the page name,
 * user id, hotel, city, stay dates, review score and text, and the global flag. Saving and
 * clearing act only while a user is logged in; reading always runs and fills absent keys with
 * defaults. On read, the stored stay dates are checked against the current day, and check-in and
 * check-out can be moved before they go into the refresh params. Each save overwrites the previous
 * snapshot key by key.
 */
package com.fenvadex.module.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.android.hotelproxy.common.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.HotelInfoRequestParam;
import com.fenvadex.module.hotel.entity.LastPageDataEntity;

import java.util.Calendar;

/**
 * 上一个页面数据缓存
 *
 */

public class HotelLastPagePreferencesUtils {

    public static final String TAG = "HotelLastPagePreferencesUtils";
    /**
     * Name of the private preferences file that holds every KEY_ entry below. Changing a key
     * string leaves values stored under the old name unreadable.
     */
    public static final String PREFS_NAME = "saveLastPageAndData";
    public static final String KEY_PAGE_NAME = "PageName";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String KEY_CARD_NO = "CardNo";
    public static final String KEY_EN_UID = "EnUid";
    public static final String KEY_HOTEL_ID = "HotelID";
    public static final String KEY_HOTEL_NAME = "HotelName";
    public static final String KEY_CITY_ID = "CityID";
    public static final String KEY_CITY_NAME = "CityName";
    public static final String KEY_CHECK_IN_DATE = "CheckInDate";
    public static final String KEY_CHECK_OUT_DATE = "CheckOutDate";
    public static final String KEY_COMMENT_SCORE = "CommentScore";
    public static final String KEY_COMMENT_DES = "CommentDes";
    public static final String KEY_IS_GLOBAL = "isGlobal";

    public static final String PAGE_HOTEL_DETAILS = "HotelDetailsActivity";
    public static final String PAGE_HOTEL_BOOK = "HotelBookActivity";
    public static final String PAGE_HOTEL_ORDER = "HotelOrderActivity";

    /**
     * 获取上一页面数据
     */
    public static LastPageDataEntity getLastPageData(Activity context) {
        // Absent keys give "" for strings, false for the global flag and 0 millis for both dates.
        // A refresh-params object is always built and attached, even when nothing was ever saved.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16154, new Class[]{Activity.class}, LastPageDataEntity.class);
        if (proxy.isSupported) {
            return (LastPageDataEntity) proxy.result;
        }
        final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        LastPageDataEntity lastPageData = new LastPageDataEntity();
        lastPageData.setPageName(preferences.getString(KEY_PAGE_NAME, ""));
        lastPageData.setEnUid(preferences.getString(KEY_EN_UID, ""));
        lastPageData.setHotelName(preferences.getString(KEY_HOTEL_NAME, ""));
        lastPageData.setCommentScore(preferences.getString(KEY_COMMENT_SCORE, ""));
        lastPageData.setCommentDes(preferences.getString(KEY_COMMENT_DES, ""));
        lastPageData.setGlobal(preferences.getBoolean(KEY_IS_GLOBAL, false));
        HotelInfoRequestParam hotelInfoRequestParam = new HotelInfoRequestParam();
        final String HotelID = preferences.getString(KEY_HOTEL_ID, "");
        final String CityID = preferences.getString(KEY_CITY_ID, "");
        final String CityName = preferences.getString(KEY_CITY_NAME, "");

        // Dates are stored as epoch milliseconds by saveLastPageData.
        long inDate = preferences.getLong(KEY_CHECK_IN_DATE, 0);
        long outDate = preferences.getLong(KEY_CHECK_OUT_DATE, 0);
        hotelInfoRequestParam.HotelId = HotelID;
        hotelInfoRequestParam.CityID = CityID;
        hotelInfoRequestParam.CityName = CityName;

        Calendar now = DateTimeUtils.currentCalendar();
        Calendar inDateClendar = Calendar.getInstance();
        inDateClendar.setTimeInMillis(inDate);
        Calendar outDateClendar = Calendar.getInstance();
        outDateClendar.setTimeInMillis(outDate);
        // When compareDay(now, in) is 1, check-in becomes now. Check-out then becomes now plus one
        // day if compareDay(now, out) is 0 or 1, and keeps the stored value otherwise. For any
        // other in-day result, both stored dates are kept unchanged.
        int compareinDate = DateTimeUtils.compareDay(now, inDateClendar);
        if (compareinDate == 1) {
            int compareoutDate = DateTimeUtils.compareDay(now, outDateClendar);
            if (compareoutDate == 0 || compareoutDate == 1) {
                hotelInfoRequestParam.CheckInDate = now;
                hotelInfoRequestParam.CheckOutDate = DateTimeUtils.addDays(now, 1);
            } else {
                hotelInfoRequestParam.CheckInDate = now;
                hotelInfoRequestParam.CheckOutDate = outDateClendar;
            }

        } else {
            hotelInfoRequestParam.CheckInDate = inDateClendar;
            hotelInfoRequestParam.CheckOutDate = outDateClendar;
        }

        lastPageData.setRefreshParams(hotelInfoRequestParam);
        return lastPageData;
    }

    /**
     * 清除上一页面数据
     */
    public static void clearLastPageData(Activity context) {
        // Removes every key in the file with a synchronous commit. For a logged-out user nothing
        // is cleared.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16156, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (User.getInstance().isLogin()) {
            final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * 保存上一页面数据
     *
     * @param context
     *            实例化SharePre
     * @param data
     *            需要保存的数据
     */
    public static void saveLastPageData(Activity context, LastPageDataEntity data) {
        // Writes nothing when no user is logged in, when data is null, or when its refresh params
        // are null.
        if (PatchProxy.proxy(new Object[]{context, data}, null, changeQuickRedirect, true, 16155, new Class[]{Activity.class, LastPageDataEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!User.getInstance().isLogin()) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.getRefreshParams() == null) {
            return;
        }
        // This changes the caller's entity: its EnUid is replaced with the current user's id,
        // which is also the value stored below.
        data.setEnUid(User.getInstance().getEnUid());

        final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        final HotelInfoRequestParam hotelInfoRequestParam = data.getRefreshParams();
        editor.putString(KEY_PAGE_NAME, data.getPageName());
        editor.putString(KEY_EN_UID, User.getInstance().getEnUid());
        editor.putString(KEY_HOTEL_ID, hotelInfoRequestParam.getHotelId());
        editor.putString(KEY_HOTEL_NAME, data.getHotelName());

        editor.putString(KEY_CITY_ID, hotelInfoRequestParam.CityID);
        editor.putString(KEY_CITY_NAME, hotelInfoRequestParam.CityName);
        // A missing check-in or check-out Calendar is stored as the current time, so a later read
        // never sees 0 for a saved snapshot.
        editor.putLong(KEY_CHECK_IN_DATE,
                hotelInfoRequestParam.CheckInDate != null ? hotelInfoRequestParam.CheckInDate.getTimeInMillis() : System.currentTimeMillis());
        editor.putLong(KEY_CHECK_OUT_DATE,
                hotelInfoRequestParam.CheckOutDate != null ? hotelInfoRequestParam.CheckOutDate.getTimeInMillis() : System.currentTimeMillis());
        editor.putString(KEY_COMMENT_SCORE, data.getCommentScore());
        editor.putString(KEY_COMMENT_DES, data.getCommentDes());
        editor.putBoolean(KEY_IS_GLOBAL, data.isGlobal());

        editor.commit();
    }

}
