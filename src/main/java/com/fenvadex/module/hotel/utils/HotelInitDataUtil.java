/*
 * Sends hot-city and price-range requests through a PluginBaseNetFragment and turns the data of
 * the hotel home page's start-up calls into cached state. Hot-city JSON becomes a one-element list
 * holding a map with a CityInfo list and a disaster text. City lists go to CityUtils. Version info
 * is applied to HotelVersionInfoCache and can trigger a price-range request. Holiday calendar data
 * is parsed into DayCell objects, whose dates and names are written as JSON to the cache file that
 * HotelInitUtils.cacheHolidayNames seeds. Most methods first ask PatchProxy whether a patch
 * replaces them, and return early if so.
 */
package com.fenvadex.module.hotel.utils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.cache.HotelVersionInfoCache;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelproxy.common.HotelGlobalsInit;
import com.velralio.android.hotelproxy.utils.Utils;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.base.PluginBaseNetFragment;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.CityInfo;
import com.fenvadex.module.hotel.entity.HolidayDatesAndNames;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.fenvadex.module.hotel.tchotel.homepage.entity.GetJourneyHolidayCalendarResBody;
import com.fenvadex.module.hotel.tchotel.homepage.entity.HolidayCalendarObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 酒店首页初始化回调数据处理类
 *
 */
public class HotelInitDataUtil {

    /**
     * In-memory flag that starts true in each process and changes only through
     * setFirstSearchHotelTag; it is separate from the field of the same name in HotelInitUtils.
     */
    private static boolean firstSearchHotelTag = true;
    /**
     * Patch hook passed to each PatchProxy.proxy call here; when the proxy reports isSupported,
     * the method returns at once, with proxy.result where it has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends the hot_cities request with the body {"regionId": str}; the fragment must be a
     * PluginBaseNetFragment, or the cast below throws ClassCastException.
     */
    public static void requestHotCities(Fragment object, String str) {
        if (PatchProxy.proxy(new Object[]{object, str}, null, changeQuickRedirect, true, 16142, new Class[]{Fragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestOption requestOption = new RequestOption();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("regionId", str);
            requestOption.setJsonParam(jSONObject);
        } catch (JSONException e) {
            // A JSONException only prints its stack trace, and then no request is sent.
            e.printStackTrace();
            return;
        }
        ((PluginBaseNetFragment) object).requestHttp(requestOption, HotelAPI.hot_cities, StringResponse.class, false);
    }

    /**
     * Sends getPriceRangeList with an empty RequestOption; handleVersionInfo calls this when the
     * price range is flagged as updated.
     */
    public static void requestPriceRangeList(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 16141, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        ((PluginBaseNetFragment) fragment).requestHttp(new RequestOption(), HotelAPI.getPriceRangeList, StringResponse.class, false);
    }

    /**
     * Returns null when the input is empty or null, or when "hotCities" is missing or has no
     * elements. Otherwise it returns a list with exactly one HashMap: "热门" maps to the ArrayList
     * of CityInfo, and "disasterText" maps to a string.
     */
    public static ArrayList parseHotCities(JSONObject jSONObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 16144, new Class[]{JSONObject.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        if (Utils.isEmptyValue(jSONObject)) {
            return null;
        }
        if (jSONObject == null) {
            return null;
        }
        // Read once before the loop, so every city in one response gets the same hotel type: 1
        // when the device location is overseas, 0 otherwise, whatever the city's own country.
        boolean isOverseas = HotelLocationManager.Companion.getInstance4().isOverseas();
        HashMap hotCityData = new HashMap();
        ArrayList hotCities = new ArrayList();
        JSONArray jSONArray = jSONObject.getJSONArray("hotCities");
        if (jSONArray == null || jSONArray.size() < 1) {
            return null;
        }
        for (int i = 0; i < jSONArray.size(); i++) {
            // Null array elements are skipped, so the result can hold fewer cities than the array,
            // or none.
            if (jSONArray.getJSONObject(i) != null) {
                JSONObject cityObject = jSONArray.getJSONObject(i);
                // Each city object needs non-null pinYin and jianPin values, because toLowerCase
                // is called on them directly.
                String pinYin = cityObject.getString("pinYin").toLowerCase();
                String jianPin = cityObject.getString("jianPin").toLowerCase();
                String cityName = cityObject.getString("cityName");
                String cityId = cityObject.getString("cityId");
                String cityTimeZone = cityObject.getString("cityTimeZone");
                String countryCode = cityObject.getString("countryCode");
                boolean disasterCity = cityObject.getBooleanValue("disasterCity");
                CityInfo cityInfo = new CityInfo();
                cityInfo.setId(cityId);
                cityInfo.setName(cityName);
                cityInfo.setJianPin(jianPin);
                cityInfo.setPinYin(pinYin);
                cityInfo.setCityTimeZone(cityTimeZone);
                cityInfo.setCountryCode(countryCode);
                cityInfo.setDisasterCity(disasterCity);
                if (isOverseas) {
                    cityInfo.setHotelType(1);
                } else {
                    cityInfo.setHotelType(0);
                }
                // HotelUtils.isGatCity looks only at the city name; the flag is stored as 1 or 0.
                if (HotelUtils.isGatCity(cityInfo.getName())) {
                    cityInfo.setIsGAT(1);
                } else {
                    cityInfo.setIsGAT(0);
                }
                hotCities.add(cityInfo);
            }
        }
        hotCityData.put("热门", hotCities);
        // An absent key is stored as "", so the map always holds a "disasterText" entry.
        if (jSONObject.containsKey("disasterText")) {
            hotCityData.put("disasterText", jSONObject.getString("disasterText"));
        } else {
            hotCityData.put("disasterText", "");
        }
        ArrayList result = new ArrayList();
        result.add(hotCityData);
        return result;
    }

    /**
     * Every result goes to CityUtils.saveCityList with the same flag. Domestic results are then
     * also passed to saveDomesticCityData, after the list has been saved.
     */
    public static void saveCityData(JSONObject jSONObject, boolean isInternationListResult) {
        if (PatchProxy.proxy(new Object[]{jSONObject, new Byte(isInternationListResult ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16143, new Class[]{JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CityUtils.saveCityList(jSONObject, isInternationListResult);
        if (!isInternationListResult) {
            CityUtils.saveDomesticCityData(jSONObject);
        }
    }

    /**
     * applyDataVersions runs first because priceRangeUpdated is read right after it and reflects
     * what that call leaves. When it is true, a new price-range request goes out on the same
     * fragment before the switch and common infos are applied.
     */
    public static void handleVersionInfo(Fragment fragment, JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{fragment, jSONObject}, null, changeQuickRedirect, true, 16140, new Class[]{Fragment.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelVersionInfoCache.applyDataVersions(jSONObject);
        if (HotelVersionInfoCache.priceRangeUpdated) {
            requestPriceRangeList(fragment);
        }
        HotelVersionInfoCache.applySwitchInfos(jSONObject);
        HotelVersionInfoCache.applyCommonInfos(jSONObject);
    }

    public static boolean isFirstSearchHotelTag() {
        return firstSearchHotelTag;
    }

    /**
     * Builds two parallel lists, where dates[i] and names[i] come from the same cell. It then
     * writes them to cacheDir//holidaydatenames as fastjson text, replacing the file. A null or
     * empty list writes nothing and leaves any existing file in place.
     */
    private static void saveHolidayNames(List<DayCell<HolidayCalendarObject>> list) {
        HolidayDatesAndNames.HolidayAndNames holidayAndNames;
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 16145, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && list.size() > 0) {
            HolidayDatesAndNames holidayDatesAndNames = new HolidayDatesAndNames();
            HolidayDatesAndNames.HolidayAndNames holidayAndNames2 = new HolidayDatesAndNames.HolidayAndNames();
            List<String> dates = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // getData() must be non-null for every cell; parseHolidayCalendar only adds cells
                // whose data object is set.
                String date = list.get(i).getData().date;
                String name = list.get(i).getData().name;
                dates.add(date);
                names.add(name);
            }
            holidayAndNames = holidayAndNames2;
            holidayAndNames.date = dates;
            holidayAndNames.name = names;
            holidayDatesAndNames.holidayAndNames = holidayAndNames;
            String jSONString = JSON.toJSONString(holidayDatesAndNames);
            // This is the same path that HotelInitUtils.cacheHolidayNames reads and seeds from a
            // raw resource.
            Utils.writeStringToFile(HotelGlobalsInit.getAppContext().getCacheDir() + "//holidaydatenames", jSONString);
        }
    }

    /**
     * Sets only this class's flag; HotelInitUtils keeps its own copy.
     */
    public static void setFirstSearchHotelTag(boolean isFirstSearchHotelTag) {
        firstSearchHotelTag = isFirstSearchHotelTag;
    }

    /**
     * Saves the batch only if every dated entry is in yyyy-MM-dd form. A null entry or empty date
     * is skipped. A parse failure is logged and nothing is saved.
     */
    public static void parseHolidayCalendar(JSONObject mResbodys) {
        if (PatchProxy.proxy(new Object[]{mResbodys}, null, changeQuickRedirect, true, 16146, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // fastjson maps the whole body onto the response class. A null body, a null holidayList or
        // an empty holidayList ends the call without touching the cache file.
        GetJourneyHolidayCalendarResBody getJourneyHolidayCalendarResBody = JSON.toJavaObject(mResbodys, GetJourneyHolidayCalendarResBody.class);
        if (getJourneyHolidayCalendarResBody == null || getJourneyHolidayCalendarResBody.holidayList == null || getJourneyHolidayCalendarResBody.holidayList.size() == 0) {
            return;
        }
        try {
            List<DayCell<HolidayCalendarObject>> dayCells = new ArrayList<>();
            for (HolidayCalendarObject holidayCalendarObject : getJourneyHolidayCalendarResBody.holidayList) {
                if (holidayCalendarObject == null || TextUtils.isEmpty(holidayCalendarObject.date)) {
                    continue;
                }
                // A new SimpleDateFormat is made for each entry with the default locale, and the
                // parsed Date is loaded into the DateGetter calendar to read its year, month and
                // day.
                Date parse = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(holidayCalendarObject.date);
                Calendar calendar = DateGetter.getInstance().getCalendar();
                calendar.clear();
                calendar.setTime(parse);
                // MONTH is zero-based, so a May date gives 4, and the cell stores 5.
                DayCell<HolidayCalendarObject> dayCell = new DayCell<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                dayCell.setData(holidayCalendarObject);
                dayCells.add(dayCell);
            }
            // When every entry was skipped, dayCells is empty and saveHolidayNames writes nothing.
            saveHolidayNames(dayCells);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
