/*
 * Supplies the history page id and the fixed JSON parameters used for order list tracking.
 */
package com.qualerel.android.module.fendarel;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListTrack {
    /**
     * 历史页统计字段
     */
    public static final String HISTORY_PAGE_ID = "cvg2021_apppublic_ordercenter_history";

    /**
     * Builds a new object on each call with the channel and scene fields. A JSONException is only
     * printed, and the object is returned anyway.
     */
    public static JSONObject getTrackParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("channel", "订单列表");
            object.put("scene","公共");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
