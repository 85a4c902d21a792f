/*
 * Plain holder of a member's identity, token, profile, points and card-balance fields, all strings
 * left null until filled. It has no behaviour and no superclass, unlike the bridge params and
 * callback objects beside it.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

public class MemberInfoObject {
    public String userId;
    public String securityToken;
    public String headImg;
    public String localPerson;//是否是当地人
    public String isConsultant;//是否是陀螺玩家
    public String mobile;
    public String userName;// 集团登录的用户名
    public String email;
    public String trueName;// 真实姓名
    public String sex;
    public String memberId;
    public String loginName;
    public String memberRealName;// 代表自然人的名字
    public String memberIsReal;// 代表是不是自然人
    public String isBLH;//是否是本来会员
    public String integralCountBLH;//集团积分
    public String memberIdNew;//自然人id
    public String memberIdNewState;//自然人状态

    //旅游储蓄卡余额
    public String travelCardBalance;
    public String unionId;

}
