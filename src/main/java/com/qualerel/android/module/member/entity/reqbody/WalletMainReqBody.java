/*
 * Request body carrying the member id and a jump type string.
 */
package com.qualerel.android.module.member.entity.reqbody;

/**
 * @Description: 钱包请求体
 */

public class WalletMainReqBody {

    public String memberId;

    public String jumpType;
}
