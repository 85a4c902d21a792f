package com.qualerel.android.module.comment.entity.reqbody;

/**
 * Request body that deletes one photo of the member's comment.
 */
public class DeleteDianPingImgReqBody {
    public String imgId;
    public String memberId;
    public String productId;
    public String projectTag;
    public String imgItemId;
}
