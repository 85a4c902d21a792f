/*
 * Request body whose only field is the member id string.
 */
package com.qualerel.android.module.pay.entity.reqBody;

public class AuthRealNameReqBody {
    public String memberId;
}
