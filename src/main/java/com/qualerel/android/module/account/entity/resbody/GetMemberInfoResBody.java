package com.qualerel.android.module.account.entity.resbody;

/**
 * 根据member读会员信息 返回值
 */
public class GetMemberInfoResBody {

    /**
     * Compare disabilityStatus against this with equals, not ==; no other status values are
     * defined here.
     */
    public static final String DISABILITY_STATUS_UNCERTIFIED = "0";// 未残疾认证

    public String userName;// 用户名
    public String integralCount;// 积分
    public String trueName;// 真实姓名
    public String headImg;// 头像
    public String memberGrade;// 会员等级
    public String memberGradeName;// 会员等级名称
    public String sex;// 性别

    public String address;// 地址
    public String email;// 邮箱
    public String birthday;// 生日
    public String realName;// 实名
    public String iswa;
    public String signText;// 签名文字内容
    public String signUrl;// 签名跳转链接
    public String isConsultant;// 是否是理财顾问

    public String isLicheng;
    public String signature;
    public String adPic;// 广告图链接
    public String adUrl;// 广告跳转链接
    public String isBLH;

    public String isLocal;

    public String isReal;
    public String flag;
    public String realAlertImageURL;
    public String realJumpUrl;// 实名认证跳转url
    public String realNameView;
    public String loginNameView;

    public String modifyMobileJumpUrl;// 修改手机号跳转页

    /**
     * Status code held as text; DISABILITY_STATUS_UNCERTIFIED gives the uncertified value.
     */
    public String disabilityStatus;//残疾认证状态
    public String disabilityText;//残疾认证文案
    public String travelCardBalance;
}
