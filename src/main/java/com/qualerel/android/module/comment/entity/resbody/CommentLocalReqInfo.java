package com.qualerel.android.module.comment.entity.resbody;

import java.io.Serializable;

/**
 * The order of a submitted comment, kept on this side for the result page.
 */
public class CommentLocalReqInfo implements Serializable {
    public String projectTag;
    public String orderId;
    public String orderSerialId;
    public String orderMajorKey;
}
