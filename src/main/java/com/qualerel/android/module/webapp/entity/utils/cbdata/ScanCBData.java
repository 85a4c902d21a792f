/*
 * The scan outcome travels as one string, resultStr.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 扫码结果
 */
public class ScanCBData {
    public String resultStr;
}
