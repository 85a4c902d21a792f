/*
 * Request body carrying a member id and two switch flags held as strings.
 */
package com.qualerel.android.module.member.entity.reqbody;

public class PushRulaiReqBody {
    public String memberId;
    // 推送开关
    public String openFlag;
    // 广告开关
    public String openAd;
}
