/*
 * Request body with member id, markId, isInsertDb and moduleAB, each as a string.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class RemindShowReqBody {
    public String memberId;
    public String markId;
    public String isInsertDb;
    public String moduleAB;
}
