/*
 * Wires a reply controller so that each submitted reply shows at once from a local cache and is
 * also sent to the server. replyWithMark registers a listener on the controller. For each reply,
 * the listener appends the ReplyInfo to the ReplyInfoStatus kept per dpGuid, builds a
 * DianPingReplyReqBody, sends it without a dialog and refreshes the list. When a request succeeds,
 * the server reply id is recorded against the local reply id, so a later reply aimed at that local
 * reply can be sent with the server id.
 */
package com.qualerel.android.module.comment.tools;

import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.entity.model.ReplyInfo;
import com.qualerel.android.module.comment.entity.reqbody.DianPingReplyReqBody;
import com.qualerel.android.module.comment.entity.resbody.DianPingReplyResBody;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.android.module.comment.list.controller.ReplyInfoCache;
import com.qualerel.android.module.comment.list.controller.ReplyViewController;
import com.qualerel.android.module.comment.listener.ReplyViewControllerListener;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.LogCat;

public class ReplyViewTools {

    /*
        回复加入本地缓存后通知列表刷新
     */
    public interface LocalReplyListListener {
        /**
         * Called after each reply is added to the local cache and its request is queued, without
         * waiting for the server's answer.
         */
        void notifyChanged();
    }

    public static void reply(final ReplyViewControllerListener replyViewControllerListener, final LocalReplyListListener localReplyListListener,
                             final BaseActionBarActivity activity, final ShowReplyListTools showReplyListTools) {
        // Same as replyWithMark with a null mark.
        replyWithMark(replyViewControllerListener, localReplyListListener, activity, showReplyListTools, null);
    }

    public static void replyWithMark(ReplyViewControllerListener replyViewControllerListener, final LocalReplyListListener localReplyListListener,
                                     final BaseActionBarActivity activity, final ShowReplyListTools showReplyListTools, String mark) {
        replyViewControllerListener.getReplyViewController().setReplyListener(mark, new ReplyViewController.OnReplyListener() {
            @Override
            public void onReply(final ReplyInfo replyInfo) {
                //local
                ReplyInfoCache.ReplyInfoStatus replyInfoStatus = showReplyListTools.replyInfoCache.mapReplyStatus.get(replyInfo.dpGuid);
                // The first reply for a dpGuid creates a new status, which the put below stores.
                // For an existing status, the put re-stores the same object.
                if (replyInfoStatus == null) {
                    replyInfoStatus = new ReplyInfoCache.ReplyInfoStatus();
                }

                replyInfoStatus.replyInfoList.add(replyInfo);
                showReplyListTools.replyInfoCache.mapReplyStatus.put(replyInfo.dpGuid, replyInfoStatus);

                //server
                WebService ws = new WebService(CommentParameter.DIANPING_REPLY);
                DianPingReplyReqBody reqbody = new DianPingReplyReqBody();
                reqbody.memberId = MemoryCache.Instance.getMemberId();
                reqbody.projectTag = replyInfo.projectTag;
                reqbody.replyContent = replyInfo.content;
                reqbody.wmGuid = replyInfo.dpGuid;
                reqbody.userName = replyInfo.replyUser;
                String beReplyId = replyInfo.beReplyId;
                // A reply to a reply that exists only locally carries a "localId_" id. That id is
                // swapped for the server id saved when the earlier reply's request succeeded. If
                // that request has not succeeded yet, get returns null.
                if (!TextUtils.isEmpty(beReplyId) && beReplyId.startsWith("localId_")) {
                    beReplyId = replyInfoStatus.mapReplyIdLocal2Server.get(beReplyId);
                }

                // An empty target id makes this a top-level reply. For example, "localId_5" with
                // no saved mapping becomes null here, so the reply goes out with replyType "1" and
                // no target fields.
                if (!TextUtils.isEmpty(beReplyId)) {
                    reqbody.beResponsedGuid = beReplyId;
                    reqbody.replyType = "2";
                    reqbody.beResponsedGuidMemberId = replyInfo.beReplyMemberId;
                    reqbody.beResponsedGuidUserName = replyInfo.beReplyUser;
                } else {
                    reqbody.replyType = "1";
                }

                reqbody.productName = replyInfo.productName;
                reqbody.wmGuidUserName = replyInfo.wmGuidUserName;
                reqbody.wmGuidMemberId = replyInfo.wmHomeId;

                Requester requester = RequesterFactory.createWithResponseType(ws, reqbody, DianPingReplyResBody.class);
                // Copied into a final local because replyInfoStatus is reassigned above and the
                // anonymous listener needs an effectively final value.
                final ReplyInfoCache.ReplyInfoStatus finalReplyInfoStatus = replyInfoStatus;
                activity.sendRequestWithNoDialog(requester, new IRequestListener() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (jsonResponse == null) {
                            return;
                        }

                        // A null response or body saves no mapping, so later replies to this local
                        // reply fall back to replyType "1".
                        Object body = jsonResponse.getPreParseResponseBody();
                        if (body == null) {
                            return;
                        }

                        DianPingReplyResBody resBody = (DianPingReplyResBody) body;

                        // Keyed by the local replyId, which matches the lookup for "localId_" ids
                        // on later replies under the same dpGuid.
                        finalReplyInfoStatus.mapReplyIdLocal2Server.put(replyInfo.replyId, resBody.replyId);
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // Failures are only logged. The reply stays in the local cache, and the
                        // list is not refreshed again.
                        LogCat.error("wrn reply", "reply err:");
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        LogCat.error("wrn reply", "reply err:");
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                    }
                });
                // Runs right after the request is queued, so the list shows the local reply before
                // any server answer.
                localReplyListListener.notifyChanged();
            }
        });
    }


}
