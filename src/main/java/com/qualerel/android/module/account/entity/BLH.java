/*
 * Holds two string fields: a flag in isBLH and a count in integralCount.
 */
package com.qualerel.android.module.account.entity;

public class BLH {
    public String isBLH;
    public String integralCount;
}
