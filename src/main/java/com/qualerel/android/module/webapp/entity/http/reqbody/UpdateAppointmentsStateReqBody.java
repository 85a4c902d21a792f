/*
 * Sends a member's pay serial id together with its new sync state.
 */
package com.qualerel.android.module.webapp.entity.http.reqbody;

/**
 * 同步微信支付状态
 */
public class UpdateAppointmentsStateReqBody {
    public String memberId;
    public String synState;
    public String paySerialId;
}
