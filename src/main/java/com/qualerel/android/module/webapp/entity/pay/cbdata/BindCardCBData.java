/*
 * Carries the card binding result as one string.
 */
package com.qualerel.android.module.webapp.entity.pay.cbdata;

/**
 * 绑卡结果
 */
public class BindCardCBData {
    public String bindResult;
}
