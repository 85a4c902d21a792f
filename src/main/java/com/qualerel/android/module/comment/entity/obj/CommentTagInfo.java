package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * A tag of a comment in the comment centre.
 */
public class CommentTagInfo implements Serializable {
    public String tagId;
    public String tagName;
}
