/*
 * Route target for the hotel citySelect module that turns route parameters into a
 * CitySelectHotelActivity launch. actEvents reads the city name, show type, dates and global flag
 * from the BridgeData. It builds the activity's extras through CitySelectHotelActivity.getBundle
 * and starts the activity for a result from the calling context. That context must be an Activity,
 * or the cast throws. The request code it uses depends on the show type.
 */
package com.fenvadex.module.hotel.manualtarget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.activity.CitySelectHotelActivity;
import com.fenvadex.module.hotel.route.BaseHotelActionTarget;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "hotel", module = "citySelect", visibility = Visibility.OUTER)
public class HotelCitySelectManualTarget extends BaseHotelActionTarget {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    public static final int RESULTCODE_PREFIX = 20000;
    public static final int ACTIVITY_SELECT_CITY = 20001;

    @Override
    public void actEvents(Context context, BridgeData bridgeData) {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body.
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 14274,
                new Class[]{Context.class, BridgeData.class}, void.class).isSupported) {
            return;
        }
        mContext = context;

        String cityName = bridgeData.getString("cityName");
        String cityShowType = bridgeData.getString("cityShowType");
        String checkInDate = bridgeData
                .getString("checkInDate");
        String checkoutDate = bridgeData
                .getString("checkOutDate");
        String isGlobal = bridgeData
                .getString("isGlobal");
        Intent mIntent = new Intent(context, CitySelectHotelActivity.class);
        // A null cityName becomes an empty string, and the boolean is false only when cityShowType
        // is "3". isGlobal "false" maps to 0, while anything else, including null, maps to 1.
        Bundle bundle = CitySelectHotelActivity.getBundle(cityName == null ? "" : cityName, !TextUtils.equals("3", cityShowType),
                "false".equals(isGlobal) ? 0 : 1, checkInDate, checkoutDate, "0");
        mIntent.putExtras(bundle);

        // Show type "3" also stores the parsed integer as an extra and uses request code 1; any
        // other value, null included, uses ACTIVITY_SELECT_CITY (20001).
        if (TextUtils.equals("3", cityShowType)) {
            mIntent.putExtra("cityShowType", Integer.parseInt(cityShowType));
            ((Activity) mContext).startActivityForResult(mIntent, 1);
        } else {
            ((Activity) mContext).startActivityForResult(mIntent, ACTIVITY_SELECT_CITY);
        }

    }
}
