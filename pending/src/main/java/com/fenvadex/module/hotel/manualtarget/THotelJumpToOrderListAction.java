package com.fenvadex.module.hotel.manualtarget;

import android.content.Context;
import android.content.Intent;

import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * Route target that opens the order center filtered to the listed project tags.
 */
@Router(project = "hotel", module = "tOrderList", visibility = Visibility.OUTER)
public class THotelJumpToOrderListAction extends BaseManualTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 14276,
                new Class[]{Context.class, BridgeData.class}, void.class).isSupported) {
            return;
        }
        super.actEvent(context, bridgeData);
        String urlStr = "tctclient://orderCenter/all?refresh=0&backToMine=0&projectTag=jiudian,guojijiudian,eljiudian,elguojijiudian,duanzu,minsu&projectName=酒店订单";
        // CLEAR_TOP with SINGLE_TOP reuses an existing order center and drops the activities above
        // it, instead of stacking a new copy.
        URLBridge.createOuterRouter(urlStr).setJumpFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).routeFromContext(context);
    }
}
