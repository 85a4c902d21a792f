package com.fenvadex.module.hotel.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.dp.android.elong.RouteConfig;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "hotel", module = "videoplaypage", visibility = Visibility.OUTER)
public class HotelVideoPlayPageManualTarget extends BaseManualTarget {
    private Context mContext;
    private BridgeData mData;

    @Override
    public void actEvent(Context context, BridgeData data) {
        super.actEvent(context, data);
        mContext = context;
        mData = data;
        String dataJson = data.getString("dataJson");

        //跳转酒店视频播放页面
        if (!TextUtils.isEmpty(dataJson)) {
            com.alibaba.fastjson.JSONObject params = JSON.parseObject(dataJson);
            if (params != null) {
                String hotelId = params.getString("hotelId");
                String videoId = params.getString("videoId");
                String from = params.getString("from");
                String seekDuration = params.getString("seekDuration");
                if (!TextUtils.isEmpty(hotelId) && !TextUtils.isEmpty(videoId)) {
                    Bundle bundle = new Bundle();
                    JSONObject newParams = new JSONObject();
                    newParams.put("hotelId", hotelId);
                    newParams.put("videoId", videoId);
                    if (!TextUtils.isEmpty(from)) {
                        newParams.put("from", from);
                    }
                    if (!TextUtils.isEmpty(seekDuration)) {
                        newParams.put("seekDuration", seekDuration);
                    }

                    bundle.putString("dataJson", newParams.toJSONString());
                    bundle.putString("route", RouteConfig.FlutterHotelVideoplaypage.getRoutePath());

                    HRouteManager.getInstance().openByBundle(context, bundle);
                }
            }
        }
    }
}
