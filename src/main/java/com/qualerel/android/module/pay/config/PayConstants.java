/*
 * Holds the WeChat and QQ app id strings in one place.
 */
package com.qualerel.android.module.pay.config;

public class PayConstants {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_ID_ALT = "YOUR_WX_APP_ID_ALT";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

}
