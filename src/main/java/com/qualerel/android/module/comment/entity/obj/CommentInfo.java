/*
 * Carries one review's details together with its product, reply and like state. Most flags and
 * counts are strings such as "0" and "1" rather than booleans or ints, so callers must compare
 * them as strings. Every list field except replyList starts empty. The transient fields hold local
 * marks that a serializer honoring the modifier skips.
 */
package com.qualerel.android.module.comment.entity.obj;

import com.qualerel.android.module.comment.entity.resbody.GetProjectInfoResBody;
import com.qualerel.android.module.comment.list.controller.ReplyInfoCache;

import java.util.ArrayList;

/**
 * D点评信息
 */
public class CommentInfo {
	public GetProjectInfoResBody localProjectInfo;              //当前点评项目信息
    public String noDetail;                                             //0可以进详情，1不能
    public String isHasProduct;                                         //是否有点评产品
    public CommentProductInfo dpProductInfo;                            //点评产品信息
    public String replyCount;                                           // 回复条数

    public String category;                                             //产品分类
    public String productId;
    public String productType;
    public String productName;                                          //产品名称

    public String dpId;
    public String dpStatus;                                             //点评状态：1审核中，2正常展示，4审核失败  5隐藏，6术语过滤异常
    public String dpTCReply;                                            //同程回复数
    public String dpContent;                                            //点评内容
    public String dpDate;
    /**
     * Starts as an empty list, so a new instance can be iterated without a null check.
     */
    public ArrayList<CommentImageUrl> dpImgUrlList = new ArrayList<>();            //点评图片列表
    public ArrayList<CommentTagInfo> dpTagList = new ArrayList<>();                //标签（品质、趣味
    public ArrayList<CommentSubKey> subList = new ArrayList<>();                   //网上到哪玩的列表

    public String projectTag;                                           //项目代码
    public String commentType;                                          // 点评类型
    public String isCanReply;                                           // 能否回帖
    public String isCanGood;                                            //是否可赞，1表示可赞，0表示不可赞
    public String hasGoodNum;                                           //赞数，如果为"0",查询获得，>0继续增加已赞
    public String isGood;                                               // 是否已赞
    public String centerId;                                             //点评中心产品ID
    public String markId;
    public String dpGuid;
    public ArrayList<ConsultantImpression> dpImpressionList = new ArrayList<>();   //点评印象
    /*以下添加reply信息*/
    public ArrayList<CommentReply> replyList;                                      // 回复列表
    public String ref;                                                              //回复列表是否是分页进入的
    /**
     * Transient, so a serializer that honors the modifier leaves this out.
     */
    public transient String keyTag;                                                 //跳转的业务匹配码
    public transient boolean markedPraised = false;                                //标记已赞
    /**
     * Created per instance, so reviews do not share a status object when they are constructed.
     */
    public ReplyInfoCache.ReplyInfoStatus localReplyInfoStatus = new ReplyInfoCache.ReplyInfoStatus();//localReplyInfo的状态，抢答、已回复，已采纳等。
}
