package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.rights.Rights;

public class RegisterReqBody {

    public String secInfo
            = Rights.Companion.getSecInfo();

    public String androidId;//♦    android_id
    public String androidImei; //♦    android_imei
    public String verifyCode;// ♦    验证码
    public String loginName;// ♦    登录名 账号(表单上为手机值，为了适应新版登记方式，增加此字段，值为手机号）
    /**
     * Defaults to 10209, the same value SaveSfcAppUserInfoReqBody uses. Assign a different value
     * only when another platform ID is needed.
     */
    public String platId = "10209";// ◊   平台ID
    public String password;//    密码
    public String refId;//推荐会员id
    public String verifyCodeType;//手机验证码接收方式  0：短信，1：语音 ，2：闪验
}
