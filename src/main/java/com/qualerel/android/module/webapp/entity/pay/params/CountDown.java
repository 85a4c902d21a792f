package com.qualerel.android.module.webapp.entity.pay.params;

import java.io.Serializable;

import org.json.JSONObject;

public class CountDown implements Serializable {

    public int enabled;
    public String serverTime;
    public String expiryTime;

    /**
     * Expects params to hold a "countDown" object. Missing keys give enabled 0 and empty strings.
     */
    public CountDown(JSONObject params) {
        JSONObject countDown = params.optJSONObject("countDown");
        enabled = countDown.optInt("enabled", 0);
        serverTime = countDown.optString("serverTime");
        expiryTime = countDown.optString("expiryTime");
    }
}
