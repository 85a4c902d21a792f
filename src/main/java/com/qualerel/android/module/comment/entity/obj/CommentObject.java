/*
 * Holds one entry of a review list, with author details, highlight data, media, replies and like
 * state. Because it implements Serializable, every non-transient field is written when the object
 * is serialized, including the nested lists and the reply status. markedPraised and
 * dpContentShowState are transient, so a deserialized copy has them back at false and 0.
 */
package com.qualerel.android.module.comment.entity.obj;

import com.qualerel.android.module.comment.list.controller.ReplyInfoCache;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * d点评留言列表单条点评对象
 */
public class CommentObject implements Serializable {
    /**
     * Supplier code "2", kept as a string like the dPSupplier field.
     */
    public static final String SUPPLIER_CTRIP = "2";
    public String dpId;
    public String commentType;
    public String dpUserName;
    public String dpDate;
    public String dpContent;
    public String dpPoint;
    public String Remark;
    public String DPItemName;
    public String dPSupplier;
    public String isMyComments;                                             // 是否是自己的点评 1 是自己的点评
    //列表新增字段
    public String memberId;
    public String isRealName;
    public String memberGradeUrl;
    public String memberHeaderImgUrl;
    public ArrayList<String> highLightList = new ArrayList<>();
    public String highLightColor;
    public String lineAccess;
    public String homeId;
    public String dpLocation;
    public String roomTypeName;
    public String dpTripPurpose;
    public String productPriceDesc;
    /**
     * Unlike the other lists, this one has no initializer and stays null until assigned.
     */
    public ArrayList<UserLabelListObject> dpUserLabelList;
    public ArrayList<ConsultantImpression> dpImpressionList = new ArrayList<>();   //点评印象


    public ArrayList<CommentImageUrl> dpImgUrl = new ArrayList<>();
    public ArrayList<CommentSubKey> subList = new ArrayList<>();                   //网上到哪玩的列表
    public ArrayList<CommentReply> csReplyList = new ArrayList<>();
    public ArrayList<CommentVideoUrl> dpVideoUrl = new ArrayList<>();                //点评视频列表

    /*添加reply信息*/
    public ArrayList<CommentReply> replyList = new ArrayList<>();                // 回复列表
    public String replyCount;                                       // 回复条数
    public String zanCount;
    public String isCanReply;                                       // 能否回帖
    public String dpGuid;
    public transient boolean markedPraised = false;                 //标记已赞
    public transient int dpContentShowState;
    public String isElite;                                          // 是否是点评精华帖
    public String isAdopt;                                          //是否采纳意见（左下角显示：用户已采纳）
    public String isPraised;

    public ReplyInfoCache.ReplyInfoStatus localReplyInfoStatus = new ReplyInfoCache.ReplyInfoStatus();//localReplyInfo的状态，抢答、已回复，已采纳等。
    /**
     * This is a plain field, not transient, so unlike markedPraised it survives serialization.
     */
    public boolean isLocalAnswer = false;                            //是否是自己抢答的点评

}
