package com.qualerel.android.module.comment.entity.reqbody;


/**
 * Asks the texts and switches of the write and edit pages.
 */
public class CommentGetConfigContentReqBody {
    public String memberId;
    public String projectTag;
    public String productType;
    public String orderId;
    public String guideType;
    public String isUpdateComment;
}
