/*
 * Request payload with one public field, arouseUrl, and no behaviour of its own.
 */
package com.qualerel.android.module.arouse.entity.reqbody;

public class GetBackSchemeReqBody {
    public String arouseUrl;

}
