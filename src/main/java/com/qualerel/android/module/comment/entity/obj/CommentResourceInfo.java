package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * The product a comment is written for, as the resource card shows it.
 */
public class CommentResourceInfo implements Serializable {
    public String commentResourceInfoName;
    public String commentResourceInfoNameImage;
    public String commentResourceInfoPrice;
    public String commentResourceInfoTicketType;
}
