/*
 * Carries a member id and a serial id for a receipt confirmation, both null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class ReceiveConfirmReqBody {
    public String memberId;
    public String orderSerialId;
}
