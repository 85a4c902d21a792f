/*
 * Holds the reply state of one review: its identifiers, reply count and permission flag as
 * strings, separate customer-service and ordinary reply lists, whether the list is expanded, a
 * cached status and tracking data for reply events.
 */
package com.qualerel.android.module.comment.entity.model;

import com.qualerel.android.module.comment.entity.obj.CommentReply;
import com.qualerel.android.module.comment.list.controller.ReplyInfoCache;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 点评回复信息
 */
public class CommentReplyInfo implements Serializable {
    public String dpGuid;
    public String replyCount;
    public String productName;
    public String wmHomeId;
    public String wmGuidUserName;
    public String wmGuidMemberId;
    public String isCanReply;//该会员是否可以回复
    public String replyMark;
    public String projectTag; //点评标签
    /**
     * Both lists start empty rather than null, so they can be iterated or appended to at once.
     */
    public ArrayList<CommentReply> csReplyList = new ArrayList<>();
    public ArrayList<CommentReply> replyList = new ArrayList<>();
    public boolean isExpend = false;//当前点评是否展开状态
    public ReplyInfoCache.ReplyInfoStatus localReplyInfoStatus;
    /**
     * Created eagerly so trace fields can be set without a null check.
     */
    public ReplyTraceInfo replyTraceInfo = new ReplyTraceInfo();
}
