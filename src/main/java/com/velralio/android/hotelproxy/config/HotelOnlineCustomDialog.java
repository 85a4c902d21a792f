package com.velralio.android.hotelproxy.config;

import android.app.Activity;
import android.os.Bundle;

import com.qualerel.urlroute.URLBridge;

/**
 * The hotel pages' online customer service: shown, it opens the app's customer service page
 * (customerservice/service) for the hotel line (service "jiudian", abroad "guojijiudian") and the
 * order it is about ("0" for none).
 */
public class HotelOnlineCustomDialog {
    private final Activity activity;
    private final String service;
    private final String orderId;

    public HotelOnlineCustomDialog(Activity activity, String service, String orderId) {
        this.activity = activity;
        this.service = service;
        this.orderId = orderId;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("projectTag", service);
        bundle.putString("orderId", orderId);
        URLBridge.route("customerservice", "service").putExtras(bundle).open(activity);
    }
}
