/*
 * A single status string; compare it as text, since it is not a number.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 在线客服入口: 0可用,1不可用
 */
public class ShowOnlineCheckCBData {
    public String status;
}
