/*
 * Describes one reply to a review: its author and the user it answers, its content, a display type
 * and layout measurements used while the list is shown. isMySelf decides authorship by comparing
 * the logged-in member id from the global memory cache with the reply's author ids.
 */
package com.qualerel.android.module.comment.entity.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;

import java.io.Serializable;

/**
 * 回复信息
 */
public class ReplyInfo implements Serializable {

    public static final int REPLY_TYPE_DEFAULT = 0;//默认普通回复
    public static final int REPLY_TYPE_CS = 1;//客服回复
    public static final int REPLY_TYPE_CAN_UNFOLD = 2;//客服回复,可展开
    public static final int REPLY_TYPE_CAN_FOLD = 3;//客服回复,可折叠
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String localReplyIdPer = "localId_";//本地replyid前缀
    /**
     * Holds one of the REPLY_TYPE_* values, and an ordinary reply is the default.
     */
    public int type = REPLY_TYPE_DEFAULT;
    public String wmGuidUserName;
    public String replyMark;
    public String replyId;
    public String dpGuid;
    public String beReplyId;
    public String wmHomeId;
    public String productName;
    public String replyUser;
    public String replyUserId;
    public String replyMemberId;
    public String beReplyUser;
    public String beReplyUserId;
    public String beReplyMemberId;
    public String content;
    public String projectTag;
    public int position;//on click 时候的position，控制回复后，多余回复评论后列表变化的显示

    public int llToCommentHeight;//子评论节点到一级评论节点的高度
    public int viewHeight;//子评论节点的高度
    public ReplyTraceInfo replyTraceInfo = new ReplyTraceInfo();

    /**
     * 是否是自己发表的回复
     */
    public boolean isMySelf() {
        // When a patch is registered for this method, its result is returned instead of running
        // the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21243, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String memberid = MemoryCache.Instance.getMemberId();
        // An empty or null cached member id always yields false. Otherwise a match on either
        // replyMemberId or replyUserId counts as the current member's reply.
        if (!TextUtils.isEmpty(memberid)) {
            if (memberid.equals(replyMemberId) || memberid.equals(replyUserId)) {
                return true;
            }
        }

        return false;
    }
}
