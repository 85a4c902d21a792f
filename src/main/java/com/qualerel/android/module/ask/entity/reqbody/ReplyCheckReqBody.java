/*
 * Request fields naming the member, ask, project tag and product for a reply check.
 */
package com.qualerel.android.module.ask.entity.reqbody;

public class ReplyCheckReqBody {

    public String memberId;
    public String askId;
    public String projectTag;
    public String productId;
}
