package com.qualerel.android.module.webapp.entity.http.reqbody;

/**
 * The member's red packages of a project; with a price, only those usable at it.
 */
public class GetRedPackageReqBody {
    public String memberId;
    public String projectTag;
    public String price;
}
