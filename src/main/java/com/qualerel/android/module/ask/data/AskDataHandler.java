/*
 * Sends the ask module's network requests through a BaseActivity. Each static method checks its
 * arguments and, if a user is logged in, copies the member id into the request body. It then pairs
 * the body with a WebService endpoint and the response class to parse, and hands the requester to
 * the activity. Results reach the caller only through the given IRequestCallback; getAskList also
 * returns the value of sendRequestWithNoDialog. Most calls send without a loading dialog, and
 * request bodies are changed in place, so a reused body keeps the memberId and defaults set here.
 */
package com.qualerel.android.module.ask.data;

import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.entity.EmptyObject;
import com.qualerel.android.module.ask.entity.reqbody.AnswerReqBody;
import com.qualerel.android.module.ask.entity.reqbody.AskAdoptAnswerReqBody;
import com.qualerel.android.module.ask.entity.reqbody.AskGoodAnswerReqBody;
import com.qualerel.android.module.ask.entity.reqbody.ReplyCheckReqBody;
import com.qualerel.android.module.ask.entity.resbody.AnswerResBody;
import com.qualerel.android.module.ask.entity.resbody.ReplyCheckResBody;
import com.qualerel.android.module.ask.webservice.AskParameter;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.reqbody.CommentListReqBody;
import com.qualerel.android.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.android.module.comment.entity.reqbody.GetDianPingDetailReqBody;
import com.qualerel.android.module.comment.entity.reqbody.GetDianPingListReqBody;
import com.qualerel.android.module.comment.entity.reqbody.GetProjectInfoReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.android.module.comment.entity.resbody.CommentSubmitResBody;
import com.qualerel.android.module.comment.entity.resbody.GetDianPingListResBody;
import com.qualerel.android.module.comment.entity.resbody.GetProjectInfoResBody;
import com.qualerel.android.module.comment.entity.webservice.CommentCenterParameter;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;

/**
 * Holds no state: login and location are read from MemoryCache.Instance at the moment of each
 * call.
 */
public class AskDataHandler {
    public static void submitAnswer(final BaseActivity activity, AnswerReqBody params, IRequestCallback callback) {
        // A null activity, body or callback makes the call a silent no-op. The callback is never
        // invoked, so the caller sees neither success nor error; the later methods follow the same
        // rule.
        if (activity == null || params == null || callback == null) return;
        // When no one is logged in, memberId keeps whatever value the caller put in the body.
        if (MemoryCache.Instance.isLogin()) {
            params.memberId = MemoryCache.Instance.getMemberId();
        }
        WebService webService = new WebService(AskParameter.SUBMIT_ANSWER_ASK);
        // The reply is parsed as AnswerResBody before it reaches the callback.
        activity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, params, AnswerResBody.class),
                callback);
    }

    public static void getAskDetails(final BaseActivity activity, GetDianPingDetailReqBody params, IRequestCallback callback) {
        if (activity == null || params == null || callback == null) return;
        if (MemoryCache.Instance.isLogin()) {
            params.memberId = MemoryCache.Instance.getMemberId();
        }
        // The body is a detail request, but the reply is parsed as CommentListResBody, so callers
        // read the detail from that list-shaped type.
        WebService webService = new WebService(AskParameter.GET_ASK_DETAILS);
        activity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, params, CommentListResBody.class),
                callback);
    }

    /**
     * 获取点评列表 (大家问 列表)
     */
    public static String getAskList(final BaseActivity activity, CommentListReqBody reqBody, IRequestCallback callback) {
        // Unlike the void methods, this returns null on bad arguments, and callers must handle
        // that null as well as the value from a sent request.
        if (activity == null || reqBody == null || callback == null) return null;
        if (MemoryCache.Instance.isLogin()) {
            reqBody.memberId = MemoryCache.Instance.getMemberId();
        }

        AskParameter webMethod;//接口访问方法 按数据源分开
        // Only projectTag "jiudian" selects the labeled list endpoint. Any other value, including
        // null, uses the plain project endpoint, and equals on the literal keeps a null tag from
        // throwing.
        if ("jiudian".equals(reqBody.projectTag))
            webMethod = AskParameter.GET_ASK_LIST_PROJECT_WITH_LABEL;
        else
            webMethod = AskParameter.GET_ASK_LIST_PROJECT;
        // A null or empty tagId is sent as "0": "" becomes "0" while "5" is kept.
        if (TextUtils.isEmpty(reqBody.tagId)) {
            reqBody.tagId = "0";
        }

        WebService webService = new WebService(webMethod);
        return activity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, reqBody, CommentListResBody.class),
                callback);
    }

    /**
     * 其它产品-写点评
     */
    public static void submitComment(final BaseActivity activity, CommentSubmitReqBody params, IRequestCallback callback) {
        if (activity == null || params == null || callback == null) return;
        if (MemoryCache.Instance.isLogin()) {
            params.memberId = MemoryCache.Instance.getMemberId();
        }
        WebService webService = new WebService(AskParameter.SUBMIT_COMMENT_ASK);
        // The loading dialog cannot be cancelled, so the user stays on it until the submit request
        // completes.
        activity.sendRequestWithDialog(RequesterFactory.createWithResponseType(webService, params, CommentSubmitResBody.class),
                new DialogConfig.Builder()
                        .setLoadingMessage(R.string.ask__submit_content_loading_message)
                        .setCancelable(false)
                        .build(),
                callback);
    }

    /**
     * 个人中心 问大家 (ask)
     */
    public static void getUserAskList(final BaseActivity activity, GetDianPingListReqBody body, IRequestCallback callback) {
        if (activity == null || body == null || callback == null) return;
        // Without braces only the memberId assignment depends on the login check; the request
        // below is sent either way.
        if (MemoryCache.Instance.isLogin())
            body.memberId = MemoryCache.Instance.getMemberId();

        WebService webService = new WebService(AskParameter.PERSONAL_GET_USER_ASK_LIST);
        activity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, body, GetDianPingListResBody.class),
                callback);
    }

    /**
     * 个人中心 我的回答
     */
    public static void getUserAnswerList(final BaseActivity activity, GetDianPingListReqBody body, IRequestCallback callback) {
        if (activity == null || body == null || callback == null) return;
        if (MemoryCache.Instance.isLogin()) {
            body.memberId = MemoryCache.Instance.getMemberId();
        }

        WebService webService = new WebService(AskParameter.PERSONAL_GET_USER_ANSWER_LIST);
        activity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, body, GetDianPingListResBody.class),
                callback);
    }

    /**
     * 小编推荐的 （ask）
     */
    public static void getRecommendAskList(final BaseActivity activity, CommentListReqBody body, IRequestCallback callback) {
        if (activity == null || body == null || callback == null) return;
        // Here the login check also gates the request: a logged-out user sends nothing and the
        // callback is never called, unlike the sibling methods.
        if (MemoryCache.Instance.isLogin()) {
            body.memberId = MemoryCache.Instance.getMemberId();
        } else return;

        WebService webService = new WebService(AskParameter.GET_COMMENT_RECOMMEND_ASK_LIST);
        activity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, body, CommentListResBody.class),
                callback);
    }

    /**
     * 未回答列表 （我的提问>等待回答）
     */
    public static void getUserNotAnswerList(final BaseActivity activity, GetDianPingListReqBody body, IRequestCallback callback) {
        if (activity == null || body == null || callback == null) return;
        if (MemoryCache.Instance.isLogin()) {
            body.memberId = MemoryCache.Instance.getMemberId();
        }

        WebService webService = new WebService(AskParameter.GET_ASK_LIST_USER_NOT_ANSWER);
        activity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, body, GetDianPingListResBody.class),
                callback);
    }

    /**
     * 好评列表 （我的问题 > 已回答 > 好评 ）
     */
    public static void getUserGoodAnswerList(final BaseActivity activity, AskGoodAnswerReqBody params, IRequestCallback callback) {
        if (activity == null || params == null || callback == null) return;
        if (MemoryCache.Instance.isLogin())
            params.memberId = MemoryCache.Instance.getMemberId();

        WebService webService = new WebService(AskParameter.ASK_LIST_USER_GOOD_ANSWER);
        // The reply maps to EmptyObject, so no payload fields are parsed for the callback.
        activity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, params, EmptyObject.class),
                callback);
    }

    /**
     * 采纳答案 （我的问题 > 已回答 > 采纳）
     */
    public static void adoptAnswer(final BaseActivity activity, AskAdoptAnswerReqBody params, IRequestCallback callback) {
        if (activity == null || params == null || callback == null) return;
        if (MemoryCache.Instance.isLogin()) {
            params.memberId = MemoryCache.Instance.getMemberId();
        }
        WebService webService = new WebService(AskParameter.ASK_DIANPING_ADOPT_ANSWER);
        // Like the good-answer call, the reply maps to EmptyObject.
        activity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, params, EmptyObject.class),
                callback);
    }

    /**
     * 根据资源ID/点评Id，获取项目具体信息（问大家）
     */
    public static void getProjectInfo(BaseActivity baseActivity, GetProjectInfoReqBody params, IRequestCallback irequestCallback) {
        if (null == baseActivity || null == params || null == irequestCallback) {
            return;
        }
        if (MemoryCache.Instance.isLogin()) {
            params.memberId = MemoryCache.Instance.getMemberId();
        }
        // cityId is always overwritten with the city of the cached location, whatever the caller
        // set.
        params.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
        // This one call uses a comment-center endpoint rather than an AskParameter one.
        WebService webService = new WebService(CommentCenterParameter.GET_PROJECT_RESOURCE_INFO);
        baseActivity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, params, GetProjectInfoResBody.class), irequestCallback);
    }

    /**
     * 查看是否已经回答
     */
    public static void checkReplyStatus(final BaseActivity activity, ReplyCheckReqBody params, IRequestCallback callback, boolean showDialog) {
        if (activity == null || params == null || callback == null) return;
        if (MemoryCache.Instance.isLogin())
            params.memberId = MemoryCache.Instance.getMemberId();

        WebService webService = new WebService(AskParameter.ASK_CHECK_ANSWER_OR_NOT);
        // The requester is built once and used by whichever send path the flag selects.
        Requester requester = RequesterFactory.createWithResponseType(webService, params, ReplyCheckResBody.class);

        // With showDialog true, a cancelable loading dialog is shown. With false, the check is
        // sent without any dialog.
        if (showDialog) {
            activity.sendRequestWithDialog(requester,
                    new DialogConfig.Builder()
                            .setLoadingMessage(R.string.ask__reply_check_loading_message)
                            .setCancelable(true)
                            .build(),
                    callback);
        } else {
            activity.sendRequestWithNoDialog(requester, callback);
        }
    }
}
