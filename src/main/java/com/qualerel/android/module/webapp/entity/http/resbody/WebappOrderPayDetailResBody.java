package com.qualerel.android.module.webapp.entity.http.resbody;

import com.qualerel.android.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;

/**
 * The pay detail of an order: the order information that the pay platform pays.
 */
public class WebappOrderPayDetailResBody {
    public PayPlatformOrderInfoObject params;
}
