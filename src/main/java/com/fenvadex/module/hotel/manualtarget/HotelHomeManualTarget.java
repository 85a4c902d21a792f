/*
 * Route target for the hotel home module that rebuilds route parameters into a fresh Bundle and
 * opens the hotel homepage through HRouteManager. It copies check-in, check-out and city values
 * when present. isGlobal comes from the route, or else from the remembered last home tab. The
 * calling Activity is then tagged with the matching area before the homepage route name is added
 * and opened. Nothing happens when the BridgeData or its bundle is null.
 */
package com.fenvadex.module.hotel.manualtarget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.apm.HotelApmApplication;
import com.fenvadex.module.hotel.route.BaseHotelActionTarget;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "hotel", module = "home", visibility = Visibility.OUTER)
public class HotelHomeManualTarget extends BaseHotelActionTarget {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    @Override
    public void actEvents(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 14275,
                new Class[]{Context.class, BridgeData.class}, void.class).isSupported) {
            return;
        }
        mContext = context;

        if (bridgeData != null && bridgeData.getBundle() != null) {
            Bundle mBundle = new Bundle();
            // The route keys checkInString and checkOutString are stored as checkInDate and
            // checkOutDate; absent keys are left out.
            String checkIn = bridgeData.getString("checkInString");
            if (checkIn != null) {
                mBundle.putString("checkInDate", checkIn);
            }
            String checkOut = bridgeData.getString("checkOutString");
            if (checkOut != null) {
                mBundle.putString("checkOutDate", checkOut);
            }
            String cityId = bridgeData.getString("cityId");
            if (cityId != null) {
                mBundle.putString("cityId", cityId);
            }
            String isGlobal = bridgeData.getString("isGlobal");
            // isGlobal must parse as an integer; a non-numeric value throws NumberFormatException.
            if (isGlobal != null) {
                mBundle.putInt("isGlobal", Integer.parseInt(isGlobal));
            } else {
                // An empty or missing remembered tab gives 0; otherwise the stored string, such as
                // "1", is parsed.
                String home_last_tab = HotelMemoryUtils.getString("HotelHomeLastTabIsInter");
                mBundle.putInt("isGlobal", TextUtils.isEmpty(home_last_tab) ? 0 : Integer.parseInt(home_last_tab));
            }
            if (context instanceof Activity) {
                // The area counts as international only when isGlobal equals 1; any other number
                // counts as domestic.
                HotelApmApplication.getInstance().setAreaByFlags((Activity) context,mBundle.getInt("isGlobal", 0) == 1,false);
            }
            mBundle.putString("route", "hotel/homepage");
            HRouteManager.getInstance().openByBundle(context, mBundle);
        }
    }
}
