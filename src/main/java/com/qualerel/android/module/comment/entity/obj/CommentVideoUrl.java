package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * The video of a comment: its address and cover picture.
 */
public class CommentVideoUrl implements Serializable {
    public String videoUrl;
    public String coverImageUrl;
}
