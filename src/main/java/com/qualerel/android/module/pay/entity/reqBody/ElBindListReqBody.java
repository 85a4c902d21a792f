/*
 * Request body holding a member id and a pay info string.
 */
package com.qualerel.android.module.pay.entity.reqBody;

public class ElBindListReqBody {
    public String memberId;
    public String payInfo;
}
