/*
 * Request fields for adopting an answer: asking and answering members, askId, dpId, product
 * context and the ifGood string.
 */
package com.qualerel.android.module.ask.entity.reqbody;

public class AskAdoptAnswerReqBody {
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
