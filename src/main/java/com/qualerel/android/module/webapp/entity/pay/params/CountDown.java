package com.qualerel.android.module.webapp.entity.pay.params;

import java.io.Serializable;

import org.json.JSONObject;

public class CountDown implements Serializable {

    public int enabled;
    public String serverTime;
    public String expiryTime;

    /**
     * Reads params' "countDown" object. A missing object or missing keys give enabled 0 and empty
     * strings.
     */
    public CountDown(JSONObject params) {
        JSONObject countDown = params.optJSONObject("countDown");
        if (countDown == null) {
            countDown = new JSONObject();
        }
        enabled = countDown.optInt("enabled", 0);
        serverTime = countDown.optString("serverTime");
        expiryTime = countDown.optString("expiryTime");
    }
}
