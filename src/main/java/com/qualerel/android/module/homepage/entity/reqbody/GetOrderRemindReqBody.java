/*
 * Request body sending a member id together with longitude and latitude strings.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class GetOrderRemindReqBody {
    public String memberId;
    public String lon;
    public String lat;
}
