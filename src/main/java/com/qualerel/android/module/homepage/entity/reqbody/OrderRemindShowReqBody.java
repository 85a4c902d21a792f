/*
 * Request body with both member ids, an isNew flag, extendField and closeDate, all strings.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class OrderRemindShowReqBody {
    public String memberId;
    public String memberIdNew;
    public String isNew;
    public String extendField;
    public String closeDate;
}
