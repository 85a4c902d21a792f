/*
 * A lone status string is the whole reply to an open-link call.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 微信打开结果
 */
public class WXOpenUrlObjectCBData {
    public String status;
}
