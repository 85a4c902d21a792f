/*
 * Fetches a question's detail from the web service and passes the result or the error to the data
 * binder. loadQuestionDetail copies the base class fields and the current member id into a request
 * body. It sends the request through the activity and, in the callback, maps the response body
 * into a QuestionDetailInfo for questionDetail. Business errors and network errors both go to
 * loadError. setActivity must have been called first, because activity is dereferenced directly.
 * The binder may be null, in which case results and errors are dropped.
 */
package com.qualerel.android.module.fendarel;

import com.qualerel.android.config.webservice.FendaRelParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.fendarel.entity.obj.QuestionDetailInfo;
import com.qualerel.android.module.fendarel.entity.reqbody.GetQuestionDetailReqBody;
import com.qualerel.android.module.fendarel.entity.resbody.GetQuestionDetailResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * BaseQuestionContent的默认实现
 */
public class DefaultQuestionContent extends BaseQuestionContent {

    @Override
    public void loadQuestionDetail() {
        // The body takes the field values at call time, so setArguments or setQuestionId must run
        // before this method.
        GetQuestionDetailReqBody reqBody = new GetQuestionDetailReqBody();
        reqBody.projectId = projectId;
        reqBody.orderId = orderId;
        reqBody.orderSearialId = orderSearialId;
        reqBody.orderFlag = orderFlag;
        reqBody.questionId = questionId;
        reqBody.projectTag = projectTag;
        reqBody.extendOrderType = extendOrderType;
        reqBody.orderMemberId = orderMemberId;
        // The member id comes from the global cache, not from the Bundle.
        reqBody.memberId = MemoryCache.Instance.getMemberId();

        // The response type given here is what makes the cast in onSuccess valid.
        Requester requester = RequesterFactory.createWithResponseType(new WebService(FendaRelParameter
                .GET_QUESTION_DETAIL), reqBody, GetQuestionDetailResBody.class);
        activity.sendRequestWithNoDialog(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetQuestionDetailResBody resBody = (GetQuestionDetailResBody) jsonResponse.getPreParseResponseBody();
                // The binder is checked when the response arrives, so one cleared or never set by
                // then means the result is discarded.
                if (dataBinder != null) {
                    // Some names change along the way: questionDetailContent becomes content,
                    // relatedQuestionList becomes otherQuestionList, and action becomes
                    // buttonList.
                    QuestionDetailInfo questionDetailInfo = new QuestionDetailInfo();
                    questionDetailInfo.internaleContact = resBody.internaleContact;
                    questionDetailInfo.overseaContact = resBody.overseaContact;
                    questionDetailInfo.messageUrl = resBody.messageUrl;
                    questionDetailInfo.serviceUrl = resBody.serviceUrl;
                    questionDetailInfo.content = resBody.questionDetailContent;
                    questionDetailInfo.questionTitle = resBody.questionDetailTitle;
                    questionDetailInfo.relatedQuestionTitle = resBody.relatedQuestionTitle;
                    questionDetailInfo.otherQuestionList = resBody.relatedQuestionList;
                    questionDetailInfo.buttonList = resBody.action;
                    questionDetailInfo.answerDetailList = resBody.answerDetailList;

                    dataBinder.questionDetail(null, questionDetailInfo);
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Keeps the callback's default business error handling before notifying the
                // binder.
                super.onBizError(jsonResponse, requestInfo);
                if (dataBinder != null) {
                    // A null ErrorInfo lets the binder tell a business error, described by the
                    // response, from a request failure.
                    dataBinder.loadError(null, jsonResponse.getRspDesc());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                if (dataBinder != null) {
                    // For a request failure, the binder gets the ErrorInfo together with its
                    // description.
                    dataBinder.loadError(errorInfo, errorInfo.getDesc());
                }
            }
        });

    }
}
