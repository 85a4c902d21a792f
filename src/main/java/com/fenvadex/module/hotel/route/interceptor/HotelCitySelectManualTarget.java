/*
 * Opens the hotel city picker for an outer citySelect call and waits for its result, so the passed
 * context must be an Activity or the casts fail. Bridge strings become the picker bundle, with
 * cityName as the title. cityShowType "3" gives the non-inland mode with request code 1, and any
 * other value gives inland mode with ACTIVITY_SELECT_CITY.
 */
package com.fenvadex.module.hotel.route.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.activity.CitySelectHotelActivity;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "citySelect", project = "hotel", visibility = Visibility.OUTER)
public class HotelCitySelectManualTarget extends BaseManualTarget {
    /**
     * Request code for every city pick except cityShowType "3", which uses 1 instead.
     */
    public static final int ACTIVITY_SELECT_CITY = 20001;
    public static final int RESULTCODE_PREFIX = 20000;

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    @Override
    public void actEvent(Context context, BridgeData data) {

        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14609, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.actEvent(context, data);

        mContext = context;
        String cityName = data.getString("cityName");
        String cityShowType = data.getString("cityShowType");
        String checkInDate = data.getString("checkInDate");
        String checkOutDate = data.getString("checkOutDate");
        String isGlobal = data.getString("isGlobal");

        String tag = "0";
        String title = cityName != null ? cityName : "";
        // Only the exact string "3" clears isInland; null or any other value, for example "1",
        // keeps the picker inland.
        boolean isInland = !TextUtils.equals("3", cityShowType);
        Intent intent;
        intent = new Intent(context, CitySelectHotelActivity.class);
        // isGlobal maps to 1 unless it is exactly "false", so a missing value also gives 1. The
        // tag argument is always "0".
        intent.putExtras(CitySelectHotelActivity.getBundle(title, isInland, !"false".equals(isGlobal) ? 1 : 0, checkInDate, checkOutDate, tag));
        if ("3".equals(cityShowType)) {
            intent.putExtra("cityShowType", Integer.parseInt(cityShowType));
            ((Activity) mContext).startActivityForResult(intent, 1);
        } else {
            ((Activity) mContext).startActivityForResult(intent, ACTIVITY_SELECT_CITY);
        }
    }

}
