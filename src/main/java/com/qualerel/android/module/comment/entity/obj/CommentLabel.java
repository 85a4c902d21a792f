package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * A label (tag) of the comment list, with the number of comments under it in tagTest.
 */
public class CommentLabel implements Serializable {
    public String tagId;
    public String tagName;
    public String tagTest;
    public String tagType;
}
