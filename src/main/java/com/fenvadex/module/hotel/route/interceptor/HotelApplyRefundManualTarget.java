/*
 * Starts ApplyRefundActivity for the outer orderRefundApply route and passes along every extra
 * from the bridge bundle unchanged.
 */
package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.content.Intent;

import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.activity.ApplyRefundActivity;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "orderRefundApply", project = "hotel", visibility = Visibility.OUTER)
public class HotelApplyRefundManualTarget extends BaseManualTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData data) {
        // If the Robust redirect accepts this call, isSupported is true and nothing below runs.
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14608, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.actEvent(context, data);
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        // Null data or a null bundle does not stop the launch here; the activity then starts with
        // no extras instead of failing on putExtras.
        if (data != null && data.getBundle() != null) {
            intent.putExtras(data.getBundle());
        }
        context.startActivity(intent);
    }
}
