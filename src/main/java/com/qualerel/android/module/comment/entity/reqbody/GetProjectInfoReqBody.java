package com.qualerel.android.module.comment.entity.reqbody;


/**
 * Asks the name, picture and link of a product.
 */
public class GetProjectInfoReqBody {
    public String memberId;
    public String projectTag;
    public String productId;
    public String cityId;
}
