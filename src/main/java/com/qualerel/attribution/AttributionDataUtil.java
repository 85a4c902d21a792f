/*
 * Keeps one attribution record in shared preferences, with a start entry and an end entry for each
 * of pages, events and values, and returns them as a six-item list. recordAttribution routes each
 * call to recordPage, recordEvent or recordValue. Each of these decides whether the start entry
 * may be replaced, then calls saveAttribution, which merges with the stored JSON and writes it
 * back with timestamps. loadStoredJson is the one read path, and it wipes the record once the last
 * save is more than a day old, so both loading and saving see that expiry.
 */
package com.qualerel.attribution;

import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.attribution.entity.AttributionData;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class AttributionDataUtil {
    /**
     * Patch redirect used by every method here; when the proxy reports a call as supported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "AttributionDataManager";
    /**
     * Accepted values of recordAttribution's dataType; any other value is ignored.
     */
    public static final String PAGE_TYPE = "set_page";
    public static final String EVENT_TYPE = "set_event";
    public static final String VALUE_TYPE = "set_value";
    private static final String PREF_NAME = "AttributionDataManager";
    /**
     * KEY_DATA holds the record as JSON; KEY_TIME holds the millisecond time of the last save of
     * any kind, which loadStoredJson checks for expiry.
     */
    private static final String KEY_DATA = "AttributionData";
    private static final String KEY_TIME = "AttributionDataTime";
    /**
     * Each of these three keys holds the millisecond time of the last save of its own kind,
     * written by saveAttribution through its time argument and read back by the matching record
     * method.
     */
    private static final String KEY_PAGE_DATA = "setPageAttributionData";
    private static final String KEY_EVENT_DATA = "setEventAttributionData";
    private static final String KEY_VALUE_DATA = "setAttributionValueData";

    /**
     * 获取存储的归因数据
     */
    public static List<String> loadAttributionList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32888, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // loadStoredJson returns null both when nothing is stored and when the record has just
        // expired and been cleared.
        String variable = loadStoredJson();
        if (TextUtils.isEmpty(variable)) {
            return new ArrayList<>();
        }
        // A parse failure gives null, which toList turns into an empty list.
        return toList(parseStoredData(variable));
    }

    /**
     * Returns null, after logging, when the text is not valid JSON for AttributionData.
     */
    private static AttributionData parseStoredData(String storedVariable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{storedVariable}, null, changeQuickRedirect, true, 32890, new Class[]{String.class}, AttributionData.class);
        if (result.isSupported) {
            return (AttributionData) result.result;
        }
        try {
            return JsonHelper.getInstance().fromJson(storedVariable, AttributionData.class);
        } catch (Exception e) {
            LogUtil.debugWithTag("AttributionDataUtil", "" + e.getMessage());
        }
        return null;
    }

    private static String loadStoredJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32889, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String saveTime = SharedPreferencesHelper.getInstance(BaseApplication.getContext(), PREF_NAME).getString(KEY_TIME, "");
        // When the current time minus KEY_TIME is over 86,400,000 ms, the data is cleared; an
        // empty KEY_TIME cannot be parsed, so isExpired returns false and nothing is cleared. Only
        // KEY_DATA is blanked; the time keys keep their values.
        if (isExpired(String.valueOf(System.currentTimeMillis()), saveTime)) {
            SharedPreferencesHelper.getInstance(BaseApplication.getContext(), PREF_NAME).putString(KEY_DATA, "").commit();
        }
        String saveData = SharedPreferencesHelper.getInstance(BaseApplication.getContext(), PREF_NAME).getString(KEY_DATA, "");
        // Empty stored text is reported as null, so callers need only one emptiness check.
        if (TextUtils.isEmpty(saveData)) {
            return null;
        }
        return saveData;
    }

    private static List<String> toList(AttributionData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 32891, new Class[]{AttributionData.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Non-null data with all six fields empty gives an empty list rather than six blank
        // strings.
        if (data != null) {
            if (data.isEmpty()) {
                return new ArrayList<>();
            }
            // Fixed order: startPage, endPage, startEvent, endEvent, startValue, endValue; null or
            // empty fields become "", so a non-empty record always yields six items.
            List<String> listAr = new ArrayList<>();
            listAr.add(TextUtils.isEmpty(data.startPage) ? "" : data.startPage);
            listAr.add(TextUtils.isEmpty(data.endPage) ? "" : data.endPage);
            listAr.add(TextUtils.isEmpty(data.startEvent) ? "" : data.startEvent);
            listAr.add(TextUtils.isEmpty(data.endEvent) ? "" : data.endEvent);
            listAr.add(TextUtils.isEmpty(data.startValue) ? "" : data.startValue);
            listAr.add(TextUtils.isEmpty(data.endValue) ? "" : data.endValue);
            return listAr;
        }
        return new ArrayList<>();
    }


    /**
     * 判断是否过期
     *
     * @param currentTime 当前时间
     * @param lastTime    系统存储的时间
     * @return true--过期， false--未过期
     */
    public static boolean isExpired(String currentTime, String lastTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentTime, lastTime}, null, changeQuickRedirect, true, 32898, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Expired means strictly more than 24 hours (86,400,000 ms). Example: current 100,000,000
        // and last 10,000,000 differ by 90,000,000, so the result is true; a difference of exactly
        // 86,400,000 gives false.
        boolean isExpired = false;
        try {
            long current = Long.parseLong(currentTime);
            long last = Long.parseLong(lastTime);
            if (current - last > 86400 * 1000) {
                isExpired = true;
            }
            return isExpired;
        } catch (Exception e) {
            LogUtil.debugWithTag(LOG_TAG, LOG_TAG + " " + e.getMessage());
        }
        return false;
    }

    /**
     * 存储归因数据
     *
     * @param dataType 数据类型
     * @param value    视类型而定
     */
    public static void recordAttribution(String dataType, String value) {
        if (PatchProxy.proxy(new Object[]{dataType, value}, null, changeQuickRedirect, true, 32892, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same value goes in as both start and end; the record method then decides whether the
        // stored start survives.
        if (PAGE_TYPE.equals(dataType)) {
            recordPage(value, value);

        } else if (EVENT_TYPE.equals(dataType)) {
            recordEvent(value, value);

        } else if (VALUE_TYPE.equals(dataType)) {
            recordValue(value, value);
        }
    }

    private static void copyField(String name, String srcData, AttributionData oldData, AttributionData newData) {
        if (PatchProxy.proxy(new Object[]{name, srcData, oldData, newData}, null, changeQuickRedirect, true, 32897, new Class[]{String.class, String.class, AttributionData.class, AttributionData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty new value wins; otherwise the old record's value is carried over, and with
        // no old record the field stays null.
        if (!TextUtils.isEmpty(srcData)) {
            newData.setValue(name, srcData);
        } else if (oldData != null) {
            newData.setValue(name, oldData.getValue(name));
        }
    }

    private static void saveAttribution(String startPage, String endPage, String startEvent, String endEvent, String startValue, String endValue, String time) {
        if (PatchProxy.proxy(new Object[]{startPage, endPage, startEvent, endEvent, startValue, endValue, time}, null, changeQuickRedirect, true, 32896, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reading through loadStoredJson clears an expired record first, so a save after a day
        // without any save starts from an empty record for all three kinds.
        String storedData = loadStoredJson();
        AttributionData oldData = null;
        if (!TextUtils.isEmpty(storedData)) {
            oldData = parseStoredData(storedData);
        }
        AttributionData newData = new AttributionData();
        // Fields passed as "" keep whatever the stored record had, so saving one kind never wipes
        // the other two.
        copyField("startPage", startPage, oldData, newData);
        copyField("endPage", endPage, oldData, newData);
        copyField("startEvent", startEvent, oldData, newData);
        copyField("endEvent", endEvent, oldData, newData);
        copyField("startValue", startValue, oldData, newData);
        copyField("endValue", endValue, oldData, newData);
        String jsonStr = JsonHelper.getInstance().toJson(newData);

        // After the merged JSON, the per-kind key named by time and then KEY_TIME both get the
        // current time; the first keeps this kind's start window open, and the second keeps the
        // whole record from expiring.
        SharedPreferencesHelper.getInstance(BaseApplication.getContext(), PREF_NAME).putString(KEY_DATA, jsonStr).commit();
        SharedPreferencesHelper.getInstance(BaseApplication.getContext(), PREF_NAME).putString(time, String.valueOf(System.currentTimeMillis())).commit();
        SharedPreferencesHelper.getInstance(BaseApplication.getContext(), PREF_NAME).putString(KEY_TIME, String.valueOf(System.currentTimeMillis())).commit();
    }

    /**
     * 记录事件
     */
    private static void recordEvent(String startEvent, String endEvent) {
        if (PatchProxy.proxy(new Object[]{startEvent, endEvent}, null, changeQuickRedirect, true, 32894, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Time of the last event save, or "" if there has been none.
        String exitData = SharedPreferencesHelper.getInstance(BaseApplication.getContext(), PREF_NAME).getString(KEY_EVENT_DATA, "");
        // No earlier event save, so both start and end are set.
        if (TextUtils.isEmpty(exitData)) {
            saveAttribution("", "", startEvent, endEvent, "", "", KEY_EVENT_DATA);
            return;
        }

        // Example: event "a" saved at time T sets start and end to "a"; event "b" one hour later
        // is not expired, so only end becomes "b" and start stays "a" from the stored record; an
        // event more than 24 hours after the last event save sets both again.
        boolean isExpired = isExpired(String.valueOf(System.currentTimeMillis()), exitData);
        if (!isExpired) {
            saveAttribution("", "", "", endEvent, "", "", KEY_EVENT_DATA);
        } else {
            saveAttribution("", "", startEvent, endEvent, "", "", KEY_EVENT_DATA);
        }
    }

    /**
     * 记录页面入口
     */
    private static void recordPage(String startPage, String endPage) {
        if (PatchProxy.proxy(new Object[]{startPage, endPage}, null, changeQuickRedirect, true, 32893, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String exitData = SharedPreferencesHelper.getInstance(BaseApplication.getContext(), PREF_NAME).getString(KEY_PAGE_DATA, "");
        if (TextUtils.isEmpty(exitData)) {
            saveAttribution(startPage, endPage, "", "", "", "", KEY_PAGE_DATA);
            return;
        }
        // Same rule as recordEvent for the page fields: within 24 hours of the last page save only
        // endPage changes.
        boolean isExpired = isExpired(String.valueOf(System.currentTimeMillis()), exitData);
        if (!isExpired) {
            saveAttribution("", endPage, "", "", "", "", KEY_PAGE_DATA);
        } else {
            saveAttribution(startPage, endPage, "", "", "", "", KEY_PAGE_DATA);
        }

    }

    /**
     * 记录变量
     */
    private static void recordValue(String startValue, String endValue) {
        if (PatchProxy.proxy(new Object[]{startValue, endValue}, null, changeQuickRedirect, true, 32895, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String exitData = SharedPreferencesHelper.getInstance(BaseApplication.getContext(), PREF_NAME).getString(KEY_VALUE_DATA, "");
        if (TextUtils.isEmpty(exitData)) {
            saveAttribution("", "", "", "", startValue, endValue, KEY_VALUE_DATA);
            return;
        }
        // Same rule as recordEvent for the value fields: within 24 hours of the last value save
        // only endValue changes.
        boolean isExpired = isExpired(String.valueOf(System.currentTimeMillis()), exitData);
        if (!isExpired) {
            saveAttribution("", "", "", "", "", endValue, KEY_VALUE_DATA);
        } else {
            saveAttribution("", "", "", "", startValue, endValue, KEY_VALUE_DATA);
        }
    }
}
