/*
 * Same fields as AskAdoptAnswerReqBody, kept as its own request type for the good-answer call,
 * including the ifGood string.
 */
package com.qualerel.android.module.ask.entity.reqbody;

public class AskGoodAnswerReqBody{
    public String memberId;
    public String answerMemberId;
    public String dpId;
    public String askId;
    public String projectTag;
    public String productId;
    public String ifGood;
    public String productName;
    public String wmGuid;
}
