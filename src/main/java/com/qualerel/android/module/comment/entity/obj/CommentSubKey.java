package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * One sub-score of a comment: its name, score and text.
 */
public class CommentSubKey implements Serializable {
    public String name;
    public String serveScore;
    public String comment;
}
