/*
 * Remembers the last red-packet popup shown and attaches it to request parameters.
 * recordPopupShown stores the popup id and the current time joined by "#" under one preference
 * key, overwriting any earlier record. fillPopupShowTimeInfo later reads that record back and adds
 * it to params as a one-entry map under popupShowTimeInfo.
 */
package com.fenvadex.module.hotel.utils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.BasePrefUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;

import java.util.Calendar;

public class HongbaoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void recordPopupShown(GetTCRedPackageInfoResp info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 16059, new Class[]{GetTCRedPackageInfoResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null || info.getPopupInfo() == null) return;

        // The stored form is id#yyyy-MM-dd HH:mm:ss; the time part holds no '#', so the later
        // split yields exactly two parts as long as the id holds none.
        String record = info.getPopupInfo().getId() + "#" + HotelUtils.formatDate("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().getTimeInMillis());
        BasePrefUtil.putValue("hotel_last_dialog_info", record);
    }

    public static void fillPopupShowTimeInfo(JSONObject params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 16060, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        if (params == null) return;

        if (BasePrefUtil.contains("hotel_last_dialog_info")) {
            String record = BasePrefUtil.getString("hotel_last_dialog_info");
            String[] recordArray = record.split("#");

            // In debug builds a malformed record throws here; in release it falls through to the
            // length check below and params stay unchanged.
            HotelDebug.checkTrue(recordArray.length == 2);

            if (recordArray.length == 2) {
                JSONObject popupShowTimeInfo = new JSONObject();
                popupShowTimeInfo.put(recordArray[0], recordArray[1]);
                params.put("popupShowTimeInfo", popupShowTimeInfo);
            }
        }
    }
}
