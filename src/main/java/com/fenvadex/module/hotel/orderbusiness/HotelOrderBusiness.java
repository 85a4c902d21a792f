/*
 * Inner route target that runs an order button action. actEvent takes the OrderCombObject stored
 * under "data" and the "buttonType" string from the route bundle. It passes both to
 * OrderEvent.dispatch together with a new TEOrderBusiness handler and the context cast to
 * BaseActivity.
 */
package com.fenvadex.module.hotel.orderbusiness;

import android.content.Context;

import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.fendarel.OrderEvent;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "hotel", module = "hotelBusiness", visibility = Visibility.INNER)
public class HotelOrderBusiness extends BaseManualTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 14277,
                new Class[]{Context.class, BridgeData.class}, void.class).isSupported) {
            return;
        }
        // A null bundle makes this throw, and a context that is not a BaseActivity fails the cast
        // on the next line.
        OrderCombObject orderObject = (OrderCombObject) bridgeData.getBundle().get("data");
        OrderEvent.dispatch(bridgeData.getBundle().getString("buttonType"), (BaseActivity) context, new TEOrderBusiness(), orderObject);
    }
}
