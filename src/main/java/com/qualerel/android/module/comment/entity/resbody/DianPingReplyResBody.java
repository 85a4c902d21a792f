package com.qualerel.android.module.comment.entity.resbody;

import java.io.Serializable;

/**
 * The answer to a reply.
 */
public class DianPingReplyResBody implements Serializable {
    public String replyId;
}
