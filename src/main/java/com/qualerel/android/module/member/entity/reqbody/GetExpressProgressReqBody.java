/*
 * Request body naming the member, express company, express number and project tag.
 */
package com.qualerel.android.module.member.entity.reqbody;

/**
 * @Description: 根据快递公司和快递编号获取快递进度
 */

public class GetExpressProgressReqBody {
    public String memberId;
    public String expressCompany;
    public String expressNo;
    public String projectTag;
}
