package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * Outer route "homePageMyHotel" opens the favourites-and-history page, with showNewList always
 * true.
 */
@Router(module = "homePageMyHotel",
        project = "hotel",
        visibility = Visibility.OUTER
)
public class HomePageMyHotelAction extends BaseManualTarget {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData data) {
        // Robust hot-patch hook: if a patch handles this method, it runs instead and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14607, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.actEvent(context, data);
        String tabType = data.getString("tabType");
        String route = "hotel/collectionandhistorypage";
        Bundle bundle = new Bundle();
        bundle.putBoolean("showNewList", true);
        bundle.putString("route", route);
        // Only tabType "1" adds switchType 0. A missing or other value leaves switchType out of
        // the bundle.
        if (!TextUtils.isEmpty(tabType) && tabType.equals("1")) {
            bundle.putInt("switchType", 0);
        }

        HRouteManager.getInstance().openByBundle(context, bundle);
    }
}
