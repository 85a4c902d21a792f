package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.rights.Rights;

/**
 * 用户社交绑定 动态码校验
 */
public class SocialUserBindByDynamicCodeReqBody {

    public String secInfo
            = Rights.Companion.getSecInfo();

    /**
     * Here Alipay is listed as 6, while SocialUserBindReqBody lists it as 7. Check which code each
     * call expects.
     */
    public String socialType; //社交类型：1微信手机2，微信pc， 3QQ移动，4：QQpc 5.微博  6.支付宝
    public String accessToken; //token
    public String regionOrLogin; // 注册 1   登录0
    /*
    社交码（返回给前端的alipayToken） 格式 String
    如果不是支付宝，传空字符串“ ”
    */
    public String socialCode;
    public String verifyCode; //验证码
    public String mobile; //手机号
    public String userId; ///社交ID  非必填
}
