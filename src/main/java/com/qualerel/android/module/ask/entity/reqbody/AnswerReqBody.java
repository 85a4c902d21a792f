/*
 * Request fields for posting commentContent as an answer to askId, with member, project and
 * product.
 */
package com.qualerel.android.module.ask.entity.reqbody;

public class AnswerReqBody {

    public String productId;
    public String memberId;
    public String productName;
    public String projectTag;
    public String askId;
    public String commentContent;
}
