/*
 * Serializable value for one reply: its content, the replying and replied-to users with ids, and
 * project and product.
 */
package com.qualerel.android.module.ask.entity.model;

import java.io.Serializable;

public class AskReplyObject implements Serializable {
    public String dpGuid;
    public String content;
    public String replyUser;
    public String beReplyUser;
    public String replyUserId;
    public String beReplyUserId;
    public String projectTag;
    public String productName;
}
