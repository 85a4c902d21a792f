/*
 * Request body pairing a member token with the project tag string.
 */
package com.qualerel.android.module.pay.entity.reqBody;

public class DigitalRMBGetBackListReqBody {
    public String memberToken;
    /**
     * 项目标识：PROJECTTAG
     */
    public String projectTag;
}
