/*
 * Serializable request body holding only the member id string.
 */
package com.qualerel.android.module.member.entity.reqbody;

import java.io.Serializable;

public class UsuallyStationReqBody implements Serializable {

    public String memberId;// 用户ID
}
