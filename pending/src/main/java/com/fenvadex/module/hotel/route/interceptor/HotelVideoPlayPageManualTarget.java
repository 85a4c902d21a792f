package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.dp.android.elong.RouteConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * <p>
 * 酒店视频详情跳转入口
 *
 */

@Router(project = "hotel", module = "videoplaypage", visibility = Visibility.OUTER)
public class HotelVideoPlayPageManualTarget extends BaseManualTarget {

    private Context mContext;
    public static ChangeQuickRedirect changeQuickRedirect;
    private BridgeData mData;

    @Override
    public void actEvent(Context context, BridgeData data) {
        // When a Robust patch is loaded for this method it runs instead, and the body below is
        // skipped; this check has to stay first.
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14638, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.actEvent(context, data);
        mContext = context;
        mData = data;
        String dataJson = data.getString("dataJson");
        if(!TextUtils.isEmpty(dataJson)) {
            JSONObject obj = JSON.parseObject(dataJson);
            if (obj != null) {
                String hotelId = obj.getString("hotelId");
                String videoId = obj.getString("videoId");
                String from = obj.getString("from");
                String seekDuration = obj.getString("seekDuration");
                // hotelId and videoId are both required; if either is missing or empty, nothing
                // opens and the call ends silently.
                if (TextUtils.isEmpty(hotelId) || TextUtils.isEmpty(videoId)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The payload is rebuilt with at most four keys, so any other key in the incoming
                // dataJson is not forwarded.
                JSONObject json6 = new JSONObject();
                json6.put("hotelId", hotelId);
                json6.put("videoId", videoId);
                // Optional keys are added only when non-empty, so the page never receives them as
                // empty strings.
                if (!TextUtils.isEmpty(from)) {
                    json6.put("from", from);
                }
                if (!TextUtils.isEmpty(seekDuration)) {
                    json6.put("seekDuration", seekDuration);
                }
                bundle.putString("dataJson", json6.toJSONString());
                bundle.putString("route", RouteConfig.FlutterHotelVideoplaypage.getRoutePath());
                HRouteManager.getInstance().openByBundle(context, bundle);
            }
        }
    }
}
