/*
 * Starts the hotel home page's network calls through a PluginBaseNetFragment: city list, version
 * info, hot cities for the saved current city, and the search-button advert. It also keeps small
 * bits of local state. cacheHolidayNames fills the holidaydatenames cache file from a bundled raw
 * resource when the file reads as empty, and HotelInitDataUtil.saveHolidayNames can later
 * overwrite that file. A default shared-preferences flag records whether the mileage-to-cash pop
 * has been shown, and a static first-search flag lives in memory only.
 */
package com.fenvadex.module.hotel.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.utils.Utils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.LogUtil;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.base.PluginBaseNetFragment;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.request.HotelAdvsReq;

/**
 * 酒店首页初始化工具类
 *
 */
public class HotelInitUtils {

    /**
     * Starts true in each process and is separate from HotelInitDataUtil's flag of the same name.
     */
    private static boolean firstSearchHotelTag = true;
    /**
     * Patch hook passed to each PatchProxy.proxy call; an isSupported result makes the method
     * return without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 缓存节假日切换日期的name
     */
    public static void cacheHolidayNames() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //如果cache目录的holidaydatenames不存在,就把data保存在该目录
        String sResult = Utils.readFileToString(BaseApplication.getContext().getCacheDir() + "//holidaydatenames");
        if (HotelUtils.isEmptyString(sResult)) {
            // The file is written only when the bundled data is non-empty. An empty resource
            // leaves the cache empty, so the same check and read happen again on the next call.
            String data = DateTimeUtils.readRawFile(BaseApplication.getContext(), R.raw.ih_datepicker_holidaynames);
            if (HotelUtils.isNotEmptyString(data)) {
                Utils.writeStringToFile(BaseApplication.getContext().getCacheDir() + "//holidaydatenames", data);
            }
        }
    }

    /**
     * Reads the saved current city name and id from CityUtils. Both must be non-empty, unless the
     * mainland fallback below supplies them.
     */
    public static void requestHotCitiesForCurrentCity(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 16149, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        String cityName = CityUtils.getCurrentCity();
        String cityId = CityUtils.getCurrentCityId();
        // For a mainland China location with no saved city, a fixed name and id are used for
        // the request.
        if ((TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityId)) && HotelLocationManager.Companion.getInstanceLazy().isChinaMainland()) {
            cityName = "北京";
            cityId = "0101";
        }
        // Otherwise, with a missing saved name or id, no request is sent.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityId)) {
            return;
        }
        // Only the id goes into the request; the name serves only in the emptiness checks above.
        HotelInitDataUtil.requestHotCities(fragment, cityId);
    }

    /**
     * Asks for advert data of type "searchBtnImage" and attaches the caller's tag to the request.
     * Any exception is logged and swallowed, including a ClassCastException when the fragment is
     * not a PluginBaseNetFragment.
     */
    public static void requestHotelAdvs(Fragment fragment, int tag) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(tag)}, null, changeQuickRedirect, true, 16153, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            HotelAdvsReq hotelAdvsReq = new HotelAdvsReq();
            hotelAdvsReq.dataType = "searchBtnImage";
            hotelAdvsReq.setTag(tag);
            ((PluginBaseNetFragment) fragment).requestHttp(hotelAdvsReq, HotelAPI.getHotelAdvInfos, StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logError("HotelInitUtils", "getHotelAdv", e);
        }
    }

    /**
     * The version field's name depends on the scope. For example, isGlobal=false sends
     * {"dataVersion": v, "international": false, "version": w}, while true sends
     * "internationalDataVersion" instead. Both values come from CityUtils for the same scope.
     */
    public static void requestCities(Fragment fragment, boolean isGlobal) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(isGlobal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16151, new Class[]{Fragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOption requestOption = new RequestOption();
        try {
            JSONObject jSONObject = new JSONObject();
            if (isGlobal) {
                jSONObject.put("internationalDataVersion", CityUtils.getCityDataVersion(isGlobal));
            } else {
                jSONObject.put("dataVersion", CityUtils.getCityDataVersion(isGlobal));
            }
            jSONObject.put("international", Boolean.valueOf(isGlobal));
            jSONObject.put("version", CityUtils.getCityVersion(isGlobal));
            LogUtil.verbose("hotel home init module hotel city params 2 -> " + jSONObject);
            requestOption.setJsonParam(jSONObject);
        } catch (JSONException e) {
            // On a JSONException nothing is sent.
            e.printStackTrace();
            return;
        }
        ((PluginBaseNetFragment) fragment).requestHttp(requestOption, HotelAPI.cities, StringResponse.class, false);
    }

    /**
     * Sends getVersionInfo with no parameters; the fragment must be a PluginBaseNetFragment.
     */
    public static void requestVersionInfo(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 16150, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        ((PluginBaseNetFragment) fragment).requestHttp(new RequestOption(), HotelAPI.getVersionInfo, StringResponse.class, false);
    }

    public static boolean isFirstSearchHotelTag() {
        return firstSearchHotelTag;
    }

    /**
     * Reads "isShowedMileageToCashPop" from the default preferences and gives false until
     * setMileageToCashPopShowed has stored a value.
     */
    public static boolean isMileageToCashPopShowed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16147, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).getBoolean("isShowedMileageToCashPop", false);
    }

    public static void setFirstSearchHotelTag(boolean isFirstSearchHotelTag) {
        firstSearchHotelTag = isFirstSearchHotelTag;
    }

    public static void setMileageToCashPopShowed(boolean isShowedMileageToCashPop) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowedMileageToCashPop ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16148, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
        edit.putBoolean("isShowedMileageToCashPop", isShowedMileageToCashPop);
        // apply() writes to disk in the background, but the new value is visible to
        // isMileageToCashPopShowed at once.
        edit.apply();
    }
}
