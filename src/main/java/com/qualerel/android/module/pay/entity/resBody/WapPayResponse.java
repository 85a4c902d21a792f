package com.qualerel.android.module.pay.entity.resBody;

/**
 * The back end's web payment: payUrl is an address (urlType "1") or the page's source ("2"), and
 * the amount that is paid.
 */
public class WapPayResponse {
    public String urlType;
    public String payUrl;
    public String actualAmount;
}
