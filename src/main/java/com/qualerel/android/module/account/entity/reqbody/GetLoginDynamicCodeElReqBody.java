/*
 * Carries only the mobile number for the login dynamic code request.
 */
package com.qualerel.android.module.account.entity.reqbody;

public class GetLoginDynamicCodeElReqBody {
    /**
     * 手机号 是
     */
    public String mobile;
}
