/*
 * Request body of member token, goods name and project tag strings.
 */
package com.qualerel.android.module.pay.entity.reqBody;

public class DigitalRMBSendCodeReqBody {
    public String memberToken;
    public String goodsName;
    public String projectTag;
}
