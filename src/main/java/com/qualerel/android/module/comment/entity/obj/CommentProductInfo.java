package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * The product of a comment in the comment centre.
 */
public class CommentProductInfo implements Serializable {
    public String productId;
    public String productName;
    public String productImg;
}
