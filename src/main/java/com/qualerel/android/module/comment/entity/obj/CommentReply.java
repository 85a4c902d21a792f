/*
 * Holds one reply to a review, with its author, reply target, like data and adopt data. The two
 * local model fields carry what the adopt and like actions use. isBTcReply reads the isTCReply
 * string flag as a boolean.
 */
package com.qualerel.android.module.comment.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.ask.entity.model.LocalAdoptModel;
import com.qualerel.android.module.comment.entity.model.LocalPraiseModel;

import java.io.Serializable;

/**
 * 回复信息
 *
 */
public class CommentReply implements Serializable {

    /**
     * Static hook that isBTcReply hands to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String replyGuid;
    public String replyContent;
    public String replyUserName;
    public String replyUserId;
    public String replyUserIdMember;
    public String replyLocation;
    public String replyType;
    public String replyDate;

    public String isTCReply;                                        // 是否是同程回复1 表示是同程回复
    public String beResponsedGuid;                                  // 回帖对象的ID
    public String beResponsedUserName;                              // 被回帖对象的用户名
    public String beResponsedUserId;                                // 被回帖对象的用户ID

    public String isPraisedReply;
    public String zanCountReply;
    public String memberHeaderImgUrlReply;
    public String memberGradeUrlReply;
    public String DPUserLevelReply;
    public String isAdoptReply;                                         //是否显示采纳按钮1 显示
    public LocalAdoptModel localAdoptModel;//采纳的时候，需要用到的model
    public LocalPraiseModel localPraiseModel;//赞、取消赞的时候，需要用到的model

    /**
     * Returns true only when isTCReply is exactly "1"; null, "0" or any other text gives false.
     * Calling equals on the literal avoids a NullPointerException when the field is null.
     */
    public boolean isBTcReply() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21247, new Class[0], boolean.class);
        // A supported patch result replaces the check below.
        if(localPatchProxyResult.isSupported)
            return ((Boolean)localPatchProxyResult.result).booleanValue();
        return "1".equals(isTCReply);
    }
}
