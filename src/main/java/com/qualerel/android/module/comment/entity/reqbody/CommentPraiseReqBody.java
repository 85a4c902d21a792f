package com.qualerel.android.module.comment.entity.reqbody;


/**
 * Praises a comment or an answer.
 */
public class CommentPraiseReqBody {
    public String memberId;
    public String projectTag;
    public String dpId;
    public String wmGuid;
    public String ifGood;
}
