/*
 * Request body of a member id plus the caller's coordinates, all as strings.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class GetRemindServiceReqBody {
    public String memberId;// 会员ID
    public String lat; // 纬度
    public String lon; // 经度
}
