package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * Generated file，do not edit！
 */
public class RouterRegister_e24e26e190ba5bfa1668f4702e458b99 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_e24e26e190ba5bfa1668f4702e458b99() {

    }

    /**
     * @param genRouterEventMap 路由注册表
     */
    public static void init(HashMap<String, GenRouterEvent> genRouterEventMap) {
        if (PatchProxy.proxy(new Object[]{genRouterEventMap}, null, changeQuickRedirect, true, 36994, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        genRouterEventMap.put("realtimebus.stationDetail", new GenRouterEvent("realtimebus", "stationDetail", "com.qualerel.android.realtimebus.stationdetail.RealTimeBusStationDetailActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        genRouterEventMap.put("realtimebus.lineDetail", new GenRouterEvent("realtimebus", "lineDetail", "com.qualerel.android.realtimebus.linedetail.RealTimeBusLineDetailActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        genRouterEventMap.put("busmetro.cityList", new GenRouterEvent("busmetro", "cityList", "com.qualerel.android.busmetro.citylist.BusMetroCityListActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        genRouterEventMap.put("realtimebus.switchStation", new GenRouterEvent("realtimebus", "switchStation", "com.qualerel.android.realtimebus.switchstation.RealTimeBusSwitchStationActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        genRouterEventMap.put("busmetro.travelHistory", new GenRouterEvent("busmetro", "travelHistory", "com.qualerel.android.busmetro.travelhistory.BusMetroTravelHistoryActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        genRouterEventMap.put("busmetro.main", new GenRouterEvent("busmetro", "main", "com.qualerel.android.busmetro.main.BusMetroMainActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        genRouterEventMap.put("busmetro.qrcode", new GenRouterEvent("busmetro", "qrcode", "com.qualerel.android.busmetro.qrcode.BusMetroQrCodeActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        genRouterEventMap.put("realtimebus.running", new GenRouterEvent("realtimebus", "running", "com.qualerel.android.realtimebus.running.RealTimeBusRunningActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        genRouterEventMap.put("busmetro.wxresp", new GenRouterEvent("busmetro", "wxresp", "com.qualerel.android.busmetro.wechat.BusMetroWxRespActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        genRouterEventMap.put("realtimebus.search", new GenRouterEvent("realtimebus", "search", "com.qualerel.android.realtimebus.search.RealTimeBusSearchActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        genRouterEventMap.put("routeplanning.detail", new GenRouterEvent("routeplanning", "detail", "com.qualerel.android.routeplanning.detail.RoutePlanningDetailActivity", RouterType.ACTIVITY, Visibility.INNER, ""));


    }
}
