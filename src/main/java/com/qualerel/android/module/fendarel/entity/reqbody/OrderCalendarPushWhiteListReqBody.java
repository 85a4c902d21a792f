/*
 * Sends only the member id, which is null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class OrderCalendarPushWhiteListReqBody {
    /**
     * 会员Id
     */
    public String memberId;
}
