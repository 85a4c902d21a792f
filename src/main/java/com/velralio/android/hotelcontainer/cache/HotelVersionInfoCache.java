/*
 * Applies a server configuration response to local state. applySwitchInfos stores each SwitchInfos
 * entry as a boolean preference, and for known keys also sets static flags in AppConstants and
 * HotelConstants or stores numeric settings. applyDataVersions records data-set versions and
 * resets or flags caches whose version changed, and applyCommonInfos reads calendarLimit. Each
 * apply method takes the whole response object, works alone, and returns early when the object is
 * empty or lacks its array. Results are shared through static fields and several SharedPreferences
 * files, all written with apply().
 */
package com.velralio.android.hotelcontainer.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.network.preload.HotelPreLoadReqManager;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.utils.HotelSpUtils;
import com.velralio.android.hotelproxy.common.AppConstants;
import com.velralio.android.hotelproxy.common.HotelGlobalsInit;
import com.velralio.android.hotelproxy.utils.Utils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BasePrefUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HotelVersionInfoCache {
    /**
     * Consulted by every PatchProxy.proxy call below; when the returned result is supported, the
     * method returns it and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * PriceRange 数据版本是否有更新
     */
    public static boolean priceRangeUpdated = true;

    /**
     * 保存 SkipGlobalCity 数据版本号，版本变化时清空缓存的城市列表
     */
    private static void saveSkipGlobalCityVersion(JSONObject jsonData) {
        if (PatchProxy.proxy(new Object[]{jsonData}, null, changeQuickRedirect, true, 1569, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences preferences = getSkipGlobalCityPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        // An unset version reads as an empty string, so on first run any non-empty incoming
        // version counts as a change.
        String currentVersion = preferences.getString("SkipGlobalCity", "");
        // The new version and the cleared city list go into one editor and are committed together;
        // an unchanged version writes nothing.
        if (!currentVersion.equals(jsonData.getString("CurrentVersion"))) {
            editor.putString("SkipGlobalCity", jsonData.getString("CurrentVersion"));
            editor.putString("skipGlobalHotelCityList", "");
            editor.apply();
        }
    }

    /**
     * SkipGlobalCity 相关数据的 SharedPreferences
     */
    public static SharedPreferences getSkipGlobalCityPrefs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1570, new Class[0], SharedPreferences.class);
        // This one file holds both the SkipGlobalCity version and skipGlobalHotelCityList, so
        // readers of the list see the reset made by saveSkipGlobalCityVersion.
        return proxy.isSupported ? (SharedPreferences) proxy.result : HotelGlobalsInit.getAppContext().
                getSharedPreferences("getSkipGlobalHotelCityList", Context.MODE_PRIVATE);
    }


    /**
     * 解析 SwitchInfos 开关配置
     */
    public static void applySwitchInfos(JSONObject jsonData) {
        if (PatchProxy.proxy(new Object[]{jsonData}, null, changeQuickRedirect, true, 1567, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty response leaves every flag and stored setting at its current value.
        if (Utils.isEmptyValue(jsonData)) {
            return;
        }

        JSONArray distrDatas = jsonData.getJSONArray("SwitchInfos");
        if (distrDatas == null || distrDatas.size() < 1) {
            return;
        }

        int count = distrDatas.size();
        // Entries are applied in order, so if a key repeats, the later entry overwrites what the
        // earlier one set.
        for (int i = 0; i < count; i++) {
            JSONObject obj = distrDatas.getJSONObject(i);
            if (obj == null) {
                continue;
            }
            String key = obj.getString("Key");
            // Every entry, known or not, is also persisted here, with any non-zero IsOpen stored
            // as true. Most flags below need exactly 1, so IsOpen 2 stores true here but sets
            // checkHttps false. IsOpen is unboxed, so each entry must carry it.
            BasePrefUtil.putValue(key, obj.getInteger("IsOpen") != 0);

            // This is a standalone if, not part of the chain. It keeps the raw integer, and the
            // else-if chain below still runs for the same entry.
            if ("searchHistoryVersion".equals(key)) {
                HotelConstants.searchHistoryVersion = obj.getInteger("IsOpen");
            }
            if ("isHttpsOnForAndroidPCI".equals(key)) {
                AppConstants.isHttpsOnForAndroidPCI = obj.getInteger("IsOpen") == 1;
            } else if ("CheckHttps".equals(obj.getString("Key"))) {
                AppConstants.checkHttps = obj.getInteger("IsOpen") == 1;
            } else if ("IsMonitor".equals(obj.getString("Key"))) {
                AppConstants.isMonitor = obj.getInteger("IsOpen") == 1;
            } else if ("registNewForAndroid".equals(obj.getString("Key"))) {
                AppConstants.registNewForAndroid = obj.getInteger("IsOpen") == 1;
            } else if ("orderSuccessShareHongBaoForAndroid".equals(obj.getString("Key"))) {
                AppConstants.orderSuccessShareHongBao = obj.getInteger("IsOpen") == 1;
            } else if ("hongkongWifiAdv".equals(obj.getString("Key"))) {
                AppConstants.hongkongWifiAdv = obj.getInteger("IsOpen") == 1;
            } else if ("ihotelfcode".equals(obj.getString("Key"))) {
                AppConstants.ihotelFCode = obj.getInteger("IsOpen") == 1;
            } else if ("exchangerateswitch".equals(obj.getString("Key"))) {
                // This is an inverted flag, like clockHotelUnavailable and coordinateAdjustOff
                // below. It is true only when IsOpen is exactly 0.
                AppConstants.exchangeRateSwitchOff = obj.getInteger("IsOpen") == 0;
            } else if ("urgentHotel_a".equals(obj.getString("Key"))) {
                AppConstants.urgentHotel = obj.getInteger("IsOpen") == 1;
            } else if ("urgentGroupon_a".equals(obj.getString("Key"))) {
                AppConstants.urgentGroupon = obj.getInteger("IsOpen") == 1;
            } else if ("urgentFlight_a".equals(obj.getString("Key"))) {
                AppConstants.urgentFlight = obj.getInteger("IsOpen") == 1;
            } else if ("urgentTrain_a".equals(obj.getString("Key"))) {
                AppConstants.urgentTrain = obj.getInteger("IsOpen") == 1;
            } else if ("urgentMyElong_a".equals(obj.getString("Key"))) {
                AppConstants.urgentMyElong = obj.getInteger("IsOpen") == 1;
            } else if ("urgentApp_a".equals(obj.getString("Key"))) {
                AppConstants.urgentApp = obj.getInteger("IsOpen") == 1;
            } else if ("isNewApartmentAvailable".equals(obj.getString("Key"))) {
                AppConstants.isNewApartmentAvailable = obj.getInteger("IsOpen") == 1;
            } else if ("isApartmentAvailable".equals(obj.getString("Key"))) {
                AppConstants.isApartmentAvailable = obj.getInteger("IsOpen") == 1;
            } else if ("isNAPriceSortAvailable".equals(obj.getString("Key"))) {
                AppConstants.isNAPriceSortAvailable = obj.getInteger("IsOpen") == 1;
            } else if ("IsCheckedCashDefault".equals(obj.getString("Key"))) {
                // Both flags come from one value. IsOpen 0 sets unchecked true and checked false,
                // 1 does the reverse, and any other value such as 2 leaves both false.
                AppConstants.isUncheckedCashDefault = obj.getInteger("IsOpen") == 0;
                AppConstants.isCheckedCashDefault = obj.getInteger("IsOpen") == 1;
            } else if ("IsCheckedHalfReturnCashDefault".equals(obj.getString("Key"))) {
                AppConstants.isCheckedHalfReturnCashDefault = obj.getInteger("IsOpen") == 1;
            } else if ("SupplierName".equals(obj.getString("Key"))) {
                AppConstants.showSupplierName = obj.getInteger("IsOpen") == 1;
            } else if ("isClockHotelAvailable".equals(obj.getString("Key"))) {
                AppConstants.clockHotelUnavailable = obj.getInteger("IsOpen") == 0;
            } else if ("isNewGroup".equals(obj.getString("Key"))) {
                AppConstants.isNewGroup = obj.getInteger("IsOpen") == 1;
            } else if ("SnowFlower".equals(obj.getString("Key"))) {
                AppConstants.snowFlower = obj.getInteger("IsOpen") == 1;
            } else if ("FlightDiscount".equals(obj.getString("Key"))) {
                AppConstants.flightDiscount = obj.getInteger("IsOpen") == 1;
            } else if ("FlightDeliveryFee".equals(obj.getString("Key"))) {
                AppConstants.flightDeliveryFee = obj.getInteger("IsOpen") == 1;
            } else if ("isNewWithdraw".equals(obj.getString("Key"))) {
                AppConstants.isNewWithdraw = obj.getInteger("IsOpen") == 1;
            } else if ("pointMall".equals(obj.getString("Key"))) {
                AppConstants.pointMall = obj.getInteger("IsOpen") == 1;
            } else if ("elongActivity".equals(obj.getString("Key"))) {
                AppConstants.elongActivity = obj.getInteger("IsOpen") == 1;
            } else if ("shareWenAn".equals(obj.getString("Key"))) {
                AppConstants.shareWenAn = obj.getInteger("IsOpen") == 1;
            } else if ("urlForWeixinCardPack".equals(obj.getString("Key"))) {
                AppConstants.urlForWeixinCardPack = obj.getInteger("IsOpen") == 1;
            } else if ("mixSug".equals(obj.getString("Key"))) {
                AppConstants.mixSug = obj.getInteger("IsOpen") == 1;
            } else if ("homeRecommend".equals(obj.getString("Key"))) {
                AppConstants.homeRecommend = obj.getInteger("IsOpen") == 1;
            } else if ("hotelOrderlogToRN".equals(key)) {
                AppConstants.hotelOrderLogToRN = obj.getInteger("IsOpen") == 1;
            } else if ("hotelInfoToRN".equals(key)) {
                AppConstants.hotelInfoToRN = obj.getInteger("IsOpen") == 1;
            } else if ("CoordinateAdjustSwitch".equals(key)) {
                AppConstants.coordinateAdjustOff = obj.getInteger("IsOpen") == 0;
            } else if ("isShowNewGuestList".equals(key)) {
                AppConstants.isShowNewGuestList = obj.getInteger("IsOpen") == 1;
            } else if ("isInterHotelPreloadAndroid".equals(key)) {
                AppConstants.isInterHotelPreloadAndroid = obj.getInteger("IsOpen") == 1;
            } else if ("normalSceneThreadHold".equals(key)) {
                // The threshold keys read the integer Type field instead of IsOpen and keep it as
                // a string in the hotellist preferences file.
                saveStringToPrefs("hotellist", "normalSceneThreadHold", obj.getInteger("Type") + "");
            } else if ("nearBySceneThreadHold".equals(obj.getString("Key"))) {
                saveStringToPrefs("hotellist", "nearBySceneThreadHold", obj.getInteger("Type") + "");
            } else if ("hotelDetailPreLoadNum".equals(key)) {
                // A missing or zero Type skips the entry and keeps the stored count. A negative
                // Type passes this check but fails the test below, so only positive counts are
                // written.
                if (obj.getInteger("Type") == null || obj.getInteger("Type") == 0) {
                    continue;
                }
                int preLoadNum = obj.getIntValue("Type");
                if (preLoadNum > 0) {
                    // The preload count goes to its own hotel_detail_preload file rather than to
                    // hotellist.
                    SharedPreferences.Editor editor = BaseApplication.getContext().getSharedPreferences("hotel_detail_preload", Context.MODE_PRIVATE).edit();
                    editor.putInt("hotelDetailPreLoadNum", preLoadNum);
                    editor.apply();
                }
            } else if ("hotelCalendarMonthLimit".equals(key)) {
                if (obj.getInteger("Type") == null || obj.getInteger("Type") == 0) {
                    continue;
                }
                // The limit is stored one lower than sent, so Type 6 gives 5.
                HotelConstants.hotelCalendarMonthLimit = obj.getInteger("Type") - 1;
            } else if ("interHotelCalendarMonthLimit".equals(key)) {
                if (obj.getInteger("Type") == null || obj.getInteger("Type") == 0) {
                    continue;
                }
                HotelConstants.interHotelCalendarMonthLimit = obj.getInteger("Type") - 1;
            } else if ("hotelDetailPreLoadCacheTime".equals(key)) {
                if (obj.getInteger("Type") == null || obj.getInteger("Type") == 0) {
                    continue;
                }
                int preLoadCacheTime = obj.getIntValue("Type");
                // Only positive values reach setDefaultCacheTime.
                if (preLoadCacheTime > 0) {
                    HotelPreLoadReqManager.setDefaultCacheTime(preLoadCacheTime);
                }
            } else if ("iHotelListPageSize".equals(key)) {
                if (obj.getInteger("Type") == null || obj.getInteger("Type") == 0) {
                    continue;
                }
                // Same guard as the preload count: only a positive Type replaces the current page
                // size.
                int iHotelListPageSize = obj.getIntValue("Type");
                if (iHotelListPageSize > 0) {
                    HotelConstants.iHotelListPageSize = iHotelListPageSize;
                }
            } else if ("HotelHomepageSwitchCityCoolingTimeSec".equals(key)) {
                // getLongValue yields 0 when Type is absent. Unlike the keys above, a missing Type
                // therefore stores an interval of 0 instead of being skipped.
                long interval = obj.getLongValue("Type");
                HotelSpUtils.INSTANCE.putLong("hotel_homepage_switch_city_cooling_interval", interval);
            } else if ("HotelHomepageClickCloseTimeSec".equals(key)) {
                long interval = obj.getLongValue("Type");
                HotelSpUtils.INSTANCE.putLong("hotel_homepage_click_close_interval", interval);
            }
        }
    }

    /**
     * 解析 DataVersions 数据版本信息
     */
    public static void applyDataVersions(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 1568, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Utils.isEmptyValue(object)) {
            return;
        }

        JSONArray distrDatas = object.getJSONArray("DataVersions");
        // A missing or empty DataVersions array returns without touching any version.
        if (distrDatas == null || distrDatas.size() < 1) {
            return;
        }

        // Declared outside the loop, so with several CityTags entries the last one's version is
        // what remains in netVersion.
        Integer versionNum = 0;
        int count = distrDatas.size();
        for (int i = 0; i < count; i++) {
            JSONObject obj = distrDatas.getJSONObject(i);
            if (obj == null) {
                continue;
            }
            if ("CityTags".equals(obj.getString("DataName"))) {
                // Dots are stripped before parsing, so 1.2.3 is stored as 123. The version must
                // hold only digits and dots, or Integer.valueOf throws.
                versionNum = Integer.valueOf(obj.getString("CurrentVersion").replace(".", ""));

                SharedPreferences.Editor editor = HotelGlobalsInit.getAppContext().getSharedPreferences(
                        "fileName_CityDataUtil", Context.MODE_PRIVATE).edit();
                editor.putInt("netVersion", versionNum);
                editor.apply();
            } else if ("SkipGlobalCity".equals(obj.getString("DataName"))) {
                saveSkipGlobalCityVersion(obj);
            } else if ("PriceRange".equals(obj.getString("DataName"))) {
                // The stored version is empty until first saved, so the first non-empty PriceRange
                // version marks an update. With no PriceRange entry, priceRangeUpdated keeps its
                // previous value, which starts as true.
                if (!PriceRangeDataUtil.getPriceRangeVersion().equals(obj.getString("CurrentVersion"))) {
                    PriceRangeDataUtil.savePriceRangeVersion(obj.getString("CurrentVersion"));
                    priceRangeUpdated = true;
                } else {
                    priceRangeUpdated = false;
                }
            }
        }
    }

    public static void applyCommonInfos(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 1571, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Utils.isEmptyValue(object)) {
            return;
        }

        // This method reads lowercase names (commonInfos, key, value), unlike the capitalised
        // names read by the other apply methods.
        JSONArray commonInfos = object.getJSONArray("commonInfos");
        if (commonInfos != null && commonInfos.size() >= 1) {
            int size = commonInfos.size();
            for (int i = 0; i < size; i++) {
                JSONObject obj = commonInfos.getJSONObject(i);
                if (obj == null) {
                    continue;
                }

                // Only calendarLimit is used and other keys are ignored. A later calendarLimit
                // entry overwrites an earlier one.
                if ("calendarLimit".equals(obj.getString("key"))) {
                    AppConstants.calendarLimit = obj.getInteger("value");
                }
            }
        }
    }


    public static void saveStringToPrefs(String prefsName, String key, String value) {
        if (PatchProxy.proxy(new Object[]{prefsName, key, value}, null, changeQuickRedirect, true, 1572, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call sees the new value.
        SharedPreferences.Editor editor = BaseApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
}
