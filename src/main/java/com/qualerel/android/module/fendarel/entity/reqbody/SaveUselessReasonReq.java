/*
 * Carries feedback text with member, mobile, order flag, project, question and reason ids, all
 * null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class SaveUselessReasonReq {
    public String content;
    public String memberId;
    public String mobile;
    public String orderFlag;
    public String projectTag;
    public String questionId;
    public String reasonId;
}
