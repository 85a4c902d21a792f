package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.rights.Rights;

/**
 * 用户社交绑定 登录
 */
public class SocialUserBindReqBody {

    public String secInfo
        = Rights.Companion.getSecInfo();

    public String mobile; //手机号
    public String loginName; //登录账号 邮箱
    public String verifyCode; //验证码
    public String accessToken; //token
    /**
     * This note lists Alipay as 7 and Taobao as 8, while the other bodies list Alipay as 6. Check
     * the code each call expects.
     */
    public String socialType; //社交类型：1微信手机2，微信pc， 3QQ移动，4：QQpc 5.微博 7.支付宝8淘宝
    /*
    社交码（返回给前端的alipayToken） 格式 String
    如果不是支付宝，传空字符串“ ”
    */
    public String socialCode;
    public String userId; ///社交ID  非必填
    public String memberId;
    public String unionId; /// 含有微信pc时非必填
    public String password;/// 有密码时非必填
}
