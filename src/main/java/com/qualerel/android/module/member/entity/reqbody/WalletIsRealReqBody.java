/*
 * Request body that carries only the member id.
 */
package com.qualerel.android.module.member.entity.reqbody;

/**
 * @Description: 判断是否实名用户
 */

public class WalletIsRealReqBody {

    public String memberId;
}
