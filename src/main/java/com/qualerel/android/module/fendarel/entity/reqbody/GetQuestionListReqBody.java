/*
 * Searches help questions by member id and keyword, both null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class GetQuestionListReqBody {

    /**
     * 会员ID
     */
    public String memberId;
    /**
     * 搜素关键词
     */
    public String keyWord;
}
