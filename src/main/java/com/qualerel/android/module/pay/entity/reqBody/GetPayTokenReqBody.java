/*
 * Request body of member id, project tag and pay info strings.
 */
package com.qualerel.android.module.pay.entity.reqBody;

public class GetPayTokenReqBody {
    public String memberId;
    /**
     * 项目标识： PROJECTTAG
     */
    public String projectTag;
    public String payInfo;
}
