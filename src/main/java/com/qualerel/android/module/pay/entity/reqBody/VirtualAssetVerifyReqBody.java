/*
 * Request body for verifying a virtual asset deduction: asset type, amount, encrypted password or
 * token, pay info, project tag and trace id.
 */
package com.qualerel.android.module.pay.entity.reqBody;

public class VirtualAssetVerifyReqBody {
    public String assetType;
    public String payAmount;//扣减金额
    public String encryptedPwd;//否，密码加密或者token
    public String payInfo;
    public String projectTag;//项目标识
    public String traceId;
}
