package com.qualerel.android.module.comment.entity.reqbody;


/**
 * Asks one page of the comments of a product.
 */
public class CommentListReqBody {
    public String memberId;
    public String projectTag;
    public String productId;
    public String productType;
    public String tagId;
    public String page;
    public String pageSize;
    public String dimension;
    public String isDisplayMyComments;
    public String reqFrom;
}
