package com.qualerel.android.module.comment.entity.reqbody;


/**
 * Asks the member's orders still to comment on.
 */
public class GetOrderListInfoReqBody {
    public String memberId;
    public String memberIdNew;
    public String projectTag;
    public String orderFilter;
    public String dateType;
    public String page;
    public String pageSize;
}
