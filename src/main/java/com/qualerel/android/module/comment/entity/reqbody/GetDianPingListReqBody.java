package com.qualerel.android.module.comment.entity.reqbody;


/**
 * Asks one page of the member's questions, answers or questions waiting for an answer.
 */
public class GetDianPingListReqBody {
    public String memberId;
    public String page;
    public String pageSize;
}
