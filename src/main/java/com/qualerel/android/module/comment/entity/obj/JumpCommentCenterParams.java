package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * Parameters of the link that opens the comment centre.
 */
public class JumpCommentCenterParams implements Serializable {
    public String homeId;
    public String reqFrom;
}
