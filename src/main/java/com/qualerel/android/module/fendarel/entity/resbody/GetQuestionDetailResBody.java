/*
 * Holds one question's title, content and links, along with action buttons, related questions and
 * answer details. Those items are typed by nested classes of QuestionDetailInfo and
 * OrderCombObject.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.android.module.fendarel.entity.obj.QuestionDetailInfo;

import java.util.ArrayList;

/**
 * @Description GetQuestionDetailResBody
 *
 */
public class GetQuestionDetailResBody {
	public String messageUrl;
	public String questionDetailTitle;
	public String questionDetailContent;
	public String projectTag;
	/**
	 * The three lists start empty, so they are non-null unless reassigned; the string fields start
	 * as null.
	 */
	public ArrayList<QuestionDetailInfo.QuestionButtonInfo> action = new ArrayList<>();
	public String relatedQuestionTitle;
	public ArrayList<OrderCombObject.OrderQuestion> relatedQuestionList = new ArrayList<>();
	public ArrayList<QuestionDetailInfo.AnswerDetailObject> answerDetailList = new ArrayList<>();

	public String internaleContact; // 国内客服
	public String overseaContact; // 国外客服
	public String serviceUrl; // 人工服务跳转网页链接
}
