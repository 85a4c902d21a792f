package com.qualerel.android.module.account.entity.reqbody;

public class CheckSocialUserBindReqBody {

    /**
     * These nested classes are static, so each can be built alone without an outer
     * CheckSocialUserBindReqBody instance.
     */
    public static class ConfirmMemberEmailCodeReqBody {
        public String mobile;// 用户手机号
        public String verifyCode;// 验证码
        public String SignKey;//加密的key
        public String email;//修改的邮箱号
        public String memberId;
    }

    public static class ConfirmMemberMobileCodeReqBody {
        public String memberId;// 用户ID
        public String mobile;// 要绑定的手机号
        public String verifyCode;// 接收到的短信验证码
        public String loginName;// 要绑定的手机号
        public String bindFrom;// 调用来源 sfc：sfc调用
    }

    public static class GetUpdateMemberEmailCodeReqBody {
        public String mobile;// 用户手机号
    }

    /**
     * socialType is a string, so the codes 1 to 6 are sent as text.
     */
    public String socialType; // 社交指示符：1:微信手机 2:微信PC 3:QQ移动 4:QQPC 5:微博 6:支付宝
    public String accessToken;// 社交用户Token
    public String userId; ///社交ID

    public String socialCode; //社交码（返回给前端的alipayToken 格式 String）
    public String qqPf; //必填
}
