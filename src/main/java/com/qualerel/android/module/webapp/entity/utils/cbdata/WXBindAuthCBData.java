/*
 * Unlike QuickAuthCBData, result here is not preset, so it is null until assigned.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 微信授权结果: status 1成功,0失败
 */
public class WXBindAuthCBData {
    public String status;
    public WXBindAuthResult result;

    public static class WXBindAuthResult {
        public String code;
    }
}
