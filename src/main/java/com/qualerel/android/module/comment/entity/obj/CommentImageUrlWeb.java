package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * A comment photo as a web page hands it over: the large and small picture and the copyright line.
 */
public class CommentImageUrlWeb implements Serializable {
    public String pic;
    public String smallImgUrl;
    public String copyright;
}
