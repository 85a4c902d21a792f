package com.qualerel.android.module.comment.entity.reqbody;


/**
 * Asks one comment or question with a page of its replies.
 */
public class GetDianPingDetailReqBody {
    public String memberId;
    public String projectTag;
    public String dpId;
    public String wmGuid;
    public String page;
    public String pageSize;
}
