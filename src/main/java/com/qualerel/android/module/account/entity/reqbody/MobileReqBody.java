/*
 * Request body that carries only a mobile number.
 */
package com.qualerel.android.module.account.entity.reqbody;

public class MobileReqBody {

    public String mobile;
}
