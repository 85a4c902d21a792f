/*
 * Bridges a route call from an H5 page to Flutter. Every bundle entry is first copied into a map.
 * When a datajson entry exists and the plugin's static channel is set, that entry is parsed and
 * its method and params are sent as one hotelH5ToFlutterDataCommunication call. Requests without
 * method or params, or that arrive while channel is null, are dropped without notice. Parse and
 * cast failures are caught and logged.
 */
package com.fenvadex.module.hotel.route.flutterrouter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.base.utils.LogUtil;
import com.fenvadex.module.hotel.plugins.HotelContainerPlugin;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.HashMap;
import java.util.Map;

/**
 * hotel加入flutter的h5逻辑拦截器
 */
@Router(project = "hotel", module = "flutterH5Logic", visibility = Visibility.OUTER)
public class HotelFlutterH5LogicIntercept extends BaseManualTarget {

    @Override
    public void actEvent(final Context context, BridgeData data) {
        super.actEvent(context, data);
        ///获取flutter的h5传过来的值 将传过来的值 通过 channel 通讯传给flutter
        Bundle bundle = data.getBundle();
        // Key lookup is case-sensitive, so only a lowercase "datajson" entry triggers forwarding.
        Map<String, Object> map = new HashMap<String, Object>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }

        if (map.containsKey("datajson") && HotelContainerPlugin.channel != null) {
            try {
                // A non-string datajson value throws ClassCastException here, which the catch
                // below logs.
                JSONObject dataJson = JSON.parseObject((String) map.get("datajson"));
                // For example, {"method":"refresh","params":{"id":1}} is sent as a map with method
                // "refresh" and params {"id":1}. Other top-level keys are ignored.
                if (dataJson.containsKey("method") && dataJson.containsKey("params")) {
                    Map<String, Object> mapParams = new HashMap<>();
                    mapParams.put("method", dataJson.get("method"));
                    mapParams.put("params", dataJson.get("params"));
                    HotelContainerPlugin.channel.invokeMethod("hotelH5ToFlutterDataCommunication", mapParams);
                }
            } catch (Exception e) {
                LogUtil.log("hotel flutter h5 logic error -> " + e.toString());
            }
        }

    }
}
