/*
 * Forwards every entry of the incoming route bundle unchanged as the arguments of a
 * pushToCommonInvoiceLink call on HotelContainerPlugin's static channel. This hands the
 * invoice-link request to the Flutter side without any parsing.
 */
package com.fenvadex.module.hotel.route.flutterrouter;

import android.content.Context;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.fenvadex.module.hotel.plugins.HotelContainerPlugin;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.HashMap;
import java.util.Map;

/**
 * 去发送发票页面
 */
@Router(project = "hotel", module = "invoicecommonlink", visibility = Visibility.OUTER)
public class HotelInvoiceCommonLinkIntercept extends BaseManualTarget {

    @Override
    public void actEvent(final Context context, BridgeData data) {
        super.actEvent(context, data);
        ///获取flutter的h5传过来的值 将传过来的值 通过 channel 通讯传给flutter
        Bundle bundle = data.getBundle();
        // The bundle is flattened into a map so it can be sent as channel arguments. The values
        // keep whatever types the bundle held.
        Map<String, Object> map = new HashMap<String, Object>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        // Unlike the H5 logic handler, this call does not check channel for null, so the plugin
        // must have set channel before this route fires.
        HotelContainerPlugin.channel.invokeMethod("pushToCommonInvoiceLink", map);
    }
}
