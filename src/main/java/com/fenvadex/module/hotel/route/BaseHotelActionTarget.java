package com.fenvadex.module.hotel.route;

import android.content.Context;

import com.qualerel.urlroute.core.model.BridgeData;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;

/**
 * Base of the hotel module's own route targets: the route is kept and tracked as every hotel
 * route target does, then handed to the target's actEvents.
 */
public abstract class BaseHotelActionTarget extends BaseManualTarget {

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        super.actEvent(context, bridgeData);
        actEvents(context, bridgeData);
    }

    public abstract void actEvents(Context context, BridgeData bridgeData);
}
