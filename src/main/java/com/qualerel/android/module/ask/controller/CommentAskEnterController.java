/*
 * Shows an entry that leads from a comment page to the question list for one product, and hides it
 * unless the server allows it. The constructor hides the container, binds its two text views and
 * its click handler, then asks for the question list with a page size of one. The request
 * callbacks decide whether the entry appears and what it says. A click records a tracking event
 * and opens AskListActivity with the product fields of resourceObject.
 */
package com.qualerel.android.module.ask.controller;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.ask.AskListActivity;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.SingleResourceObject;
import com.qualerel.android.module.comment.entity.reqbody.CommentListReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;

/**
 * 问大家 - 评论页问大家入口
 */
public class CommentAskEnterController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseActivity activity;
    private ViewGroup container;
    private TextView askCountView;
    private TextView enterTextView;

    /**
     * Supplies projectTag and rId for the request, and these plus tcName and projectType for the
     * click.
     */
    private SingleResourceObject resourceObject;

    public CommentAskEnterController(BaseActivity activity, ViewGroup container, SingleResourceObject resourceObject) {
        // With a null container nothing is stored and no request is made, so the object does
        // nothing.
        if (container == null) {
            return;
        }
        // Stays hidden until a response whose isShowAsk is "1" makes it visible.
        container.setVisibility(View.GONE);
        this.activity = activity;
        this.container = container;
        this.resourceObject = resourceObject;
        // initViews must run first, because the request callbacks write to askCountView and
        // enterTextView.
        initViews();
        loadAskCount();
    }

    /** 请求第一条问题并刷新入口展示 */
    private void loadAskCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommentListReqBody body = new CommentListReqBody();
        body.projectTag = resourceObject.projectTag;
        body.productId = resourceObject.rId;
        // Only one item is asked for, since the entry previews just the first question's
        // dpContent.
        body.pageSize = "1";
        AskDataHandler.getAskList(activity, body, new IRequestCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 20609, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without a parsed body the container keeps its current visibility, which is
                // hidden after the constructor.
                if (jsonResponse == null || jsonResponse.getPreParseResponseBody() == null) {
                    return;
                }
                CommentListResBody resBody = (CommentListResBody) jsonResponse.getPreParseResponseBody();
                // Only the exact string "1" shows the entry. Calling equals on the literal means a
                // null isShowAsk is simply false and throws nothing.
                if (!"1".equals(resBody.isShowAsk)) {
                    return;
                }
                container.setVisibility(View.VISIBLE);
                // The preview is used only when pageInfo is present and dpList has at least one
                // item. The count view then gets a fixed resource string, not a number from the
                // response. Otherwise the empty-state text is shown.
                if (resBody.pageInfo != null && resBody.dpList != null && resBody.dpList.size() >= 1) {
                    askCountView.setText(activity.getString(R.string.ask__comment_enter_question_count_tips));
                    enterTextView.setText(resBody.dpList.get(0).dpContent);
                    return;
                }
                askCountView.setText("");
                enterTextView.setText(activity.getString(R.string.ask__comment_enter_empty_tips));
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 20611, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A business error may still carry a body. If it allows the entry, the entry
                // appears in its empty state and never shows a preview.
                super.onBizError(jsonResponse, requestInfo);
                if (jsonResponse == null || jsonResponse.getPreParseResponseBody() == null) {
                    return;
                }
                CommentListResBody resBody = (CommentListResBody) jsonResponse.getPreParseResponseBody();
                if (!"1".equals(resBody.isShowAsk)) {
                    return;
                }
                container.setVisibility(View.VISIBLE);
                askCountView.setText("");
                enterTextView.setText(activity.getString(R.string.ask__comment_enter_empty_tips));
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 20610, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(errorInfo, requestInfo);
                // A request failure hides the entry and sets the empty-state text, so it stays
                // consistent if it is shown again later.
                container.setVisibility(View.GONE);
                askCountView.setText("");
                enterTextView.setText(activity.getString(R.string.ask__comment_enter_empty_tips));
            }
        });
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        askCountView = (TextView) container.findViewById(R.id.tv_ask_count);
        enterTextView = (TextView) container.findViewById(R.id.tv_qa_enter);
        container.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20608, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The event label joins a fixed prefix with projectTag, e.g. projectTag "t1" gives
                // "wendajia_t1".
                Track.getInstance(activity).trackActivity(activity, "a_1079", "wendajia_" + resourceObject.projectTag);
                Intent i = new Intent(activity, AskListActivity.class);
                // The four product fields are passed as extras under these keys; a null field is
                // passed as null.
                i.putExtra("productId", resourceObject.rId);
                i.putExtra("projectTag", resourceObject.projectTag);
                i.putExtra("productName", resourceObject.tcName);
                i.putExtra("productType", resourceObject.projectType);
                activity.startActivity(i);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
