package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * One photo of a comment: its address and the ids that name it to the back end.
 */
public class CommentImageUrl implements Serializable {
    public String imgUrl;
    public String imgId;
    public String imgItemId;
    public String productId;
    public String projectTag;
    public String smallImgUrl;
    public String copyright;
}
