/*
 * Sends one tracking event each time a page route happens. The event uses a fixed category and
 * action, takes the target page as its label and attaches the source page name only when one is
 * given. When the route's URI has query parameters, their JSON form becomes the value, and the
 * event is sent with the starting activity as its context.
 */
package com.velralio.android.hotelcontainer.route;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 页面路由埋点,flutterPageName 字段区分来源,默认无 flutterPageName字段
 */
public class HotelRouteTrackModule {
    public static final String PAGE_ROUTE_CATEGORY = "hotel_event_pageRoute";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackPageRoute(Activity fromActivity, String flutterPageName, String targetPageName, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{fromActivity, flutterPageName, targetPageName, bridgeData}, null, changeQuickRedirect, true, 2330, new Class[]{Activity.class, String.class, String.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = PAGE_ROUTE_CATEGORY;
        entity.setAction("hotel_tech");
        // An empty or null name leaves the field unset instead of sending an empty value.
        if (!TextUtils.isEmpty(flutterPageName)) {
            entity.flutterPageName = flutterPageName;
        }
        entity.label = targetPageName;
        // If the bridge data, its URI or the query parameters are missing, the value stays unset
        // and the event is still sent.
        if (bridgeData != null && bridgeData.getUri() != null && bridgeData.getUri().getQueryParams() != null) {
            entity.value = JSON.toJSONString(bridgeData.getUri().getQueryParams());
        }
        HotelTCTrackTools.trackActionEntityWithContext(fromActivity, entity);
    }
}
