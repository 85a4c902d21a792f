package com.qualerel.android.module.comment.entity.reqbody;

import java.util.ArrayList;

/**
 * Uploads one photo (Base64) or the videos of a submitted comment.
 */
public class CommentImageUploadReqBody {
    public String memberId;
    public String dpId;
    public String projectTag;
    public String productId;
    public String productName;
    public String wmGuid;
    public String extendOrderType;
    public String orderMemberId;
    public String imgStreamStr;
    public ArrayList<VideoUrlObject> videoUrlList;
}
