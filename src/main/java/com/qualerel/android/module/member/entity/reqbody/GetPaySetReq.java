/*
 * Request body whose single field is the member id string.
 */
package com.qualerel.android.module.member.entity.reqbody;

public class GetPaySetReq {

    public String memberId;
}
