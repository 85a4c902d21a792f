package com.qualerel.android.module.payment.entity;

/**
 * Asks the back end to send the member the message of a red package activity.
 */
public class SendRedPackageMessageReqBody {
    public String memberId;
    public String projectTag;
    public String activityId;
}
