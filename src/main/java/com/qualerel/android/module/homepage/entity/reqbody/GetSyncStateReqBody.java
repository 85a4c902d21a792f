/*
 * Request body holding just a member id as a string.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class GetSyncStateReqBody {
    public String memberId;
}
