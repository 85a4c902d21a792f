package com.qualerel.android.module.comment.entity.reqbody;


/**
 * Replies to a comment or a reply, or deletes a reply.
 */
public class DianPingReplyReqBody {
    public String memberId;
    public String userName;
    public String projectTag;
    public String productName;
    public String wmGuid;
    public String wmGuidMemberId;
    public String wmGuidUserName;
    public String beResponsedGuid;
    public String beResponsedGuidMemberId;
    public String beResponsedGuidUserName;
    public String replyContent;
    public String replyType;
    public String replyGuid;
}
