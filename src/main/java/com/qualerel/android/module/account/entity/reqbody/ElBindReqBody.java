/*
 * Request body for the el bind call, carrying the member id and mobile returned after login.
 */
package com.qualerel.android.module.account.entity.reqbody;

public class ElBindReqBody {
    /**
     * 用户登录成功后返回会员ID  是
     */
    public String memberId;
    //用户登录成功后返回手机号码
    public String mobile;
}
