/*
 * Opens the hotel map page with one marker taken from the page's centerLocation parameters.
 * Coordinates come from lat/lon when both are present, and otherwise from googleLat/googleLon. The
 * result is packed into map parameters, serialized to a JSON string and routed to the hotel
 * module. Missing parameters, unparsable numbers or a position of exactly 0,0 all end in the same
 * short toast, with no navigation.
 */
package com.qualerel.android.module.webapp.bridge.map;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.map.entity.MarkerInfo;
import com.qualerel.android.module.map.entity.TcMapParameters;
import com.qualerel.android.module.webapp.entity.map.params.ShowLocationParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.UiKit;

/**
 * 打开酒店版地图
 */
@TcBridge(func = "open_hotel_map", obj = "_tc_ntv_map")
public class OpenHotelMap extends BaseBridgeFun {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(H5CallContentWrapper h5CallContent, final BridgeCallBack bridgeCallBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, bridgeCallBack}, this, changeQuickRedirect, false, 30276, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<ShowLocationParamsObject> showLocationObject = h5CallContent.getH5CallContentObject(ShowLocationParamsObject.class);
        final ShowLocationParamsObject showLocationParam = showLocationObject.param;
        if (null == showLocationParam || null == showLocationParam.centerLocation) {
            UiKit.showShortToast("位置信息不全", env.context);
        } else {
            try {
                Bundle bundle = new Bundle();
                Gson gson = JsonHelper.getInstance().getGson();
                TcMapParameters tcMapinfo = new TcMapParameters();
                double Lng = 0;
                double Lat = 0;
                // Both strings of a pair must be non-empty. A half-filled lat/lon pair falls
                // through to the Google pair, and if neither pair is complete both values stay 0.
                if (!TextUtils.isEmpty(showLocationParam.centerLocation.lat) && !TextUtils.isEmpty(showLocationParam.centerLocation.lon)) {
                    Lng = Double.parseDouble(showLocationParam.centerLocation.lon);
                    Lat = Double.parseDouble(showLocationParam.centerLocation.lat);
                } else if (!TextUtils.isEmpty(showLocationParam.centerLocation.googleLat) && !TextUtils.isEmpty(showLocationParam.centerLocation.googleLon)) {
                    Lng = Double.parseDouble(showLocationParam.centerLocation.googleLon);
                    Lat = Double.parseDouble(showLocationParam.centerLocation.googleLat);
                }

                // Zero on both axes counts as no location at all, whether the zeros came from
                // empty strings or were actually parsed.
                if (Lng == 0 && Lat == 0) {
                    UiKit.showShortToast("位置信息不全", env.context);
                } else {
                    // MarkerInfo takes latitude first: lat "31.2" and lon "120.6" give
                    // MarkerInfo(31.2, 120.6, showName).
                    MarkerInfo markerInfo = new MarkerInfo(Lat, Lng, showLocationParam.centerLocation.showName);
                    tcMapinfo.markerInfoList.add(markerInfo);
                    tcMapinfo.zoom = 18f;

                    // Stored under tcMapData as the JSON text of the parameters, a String, rather
                    // than as the parameters object itself.
                    bundle.putSerializable("tcMapData", gson.toJson(tcMapinfo));
                    URLBridge.createInnerRouter("hotel", "oldDetailMap").putExtras(bundle).routeFromContext(env.context);
                }
            } catch (Exception e) {
                UiKit.showShortToast("位置信息不全", env.context);
            }
        }
    }
}
