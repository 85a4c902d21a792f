package com.qualerel.android.module.pay.entity.resBody;

/**
 * 获取支付Token: pass "0" means the order may not be paid now, with msg telling why.
 */
public class GetPayTokenResBody {
    public String pass;
    public String msg;
}
