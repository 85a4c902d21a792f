package com.qualerel.android.module.comment.entity.resbody;

import com.qualerel.android.module.comment.entity.reqbody.CommentShareObject;
import java.io.Serializable;

/**
 * The answer to an edited comment.
 */
public class DianPingEditResBody implements Serializable {
    public CommentShareObject shareInfo;
}
