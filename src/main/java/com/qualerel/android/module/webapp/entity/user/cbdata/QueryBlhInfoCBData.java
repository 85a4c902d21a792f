/*
 * Three strings: a status, the isBLH flag and integralCountBLH, so even the count is text.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

/**
 * 百旅会信息
 */
public class QueryBlhInfoCBData {
    public String status;
    public String isBLH;
    public String integralCountBLH;
}
