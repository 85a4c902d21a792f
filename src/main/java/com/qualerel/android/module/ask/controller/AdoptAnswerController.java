/*
 * Drives a single adopt-answer TextView. bindAdoptModel sets the view's text and visibility from a
 * LocalAdoptModel and the logged-in member. A tap marks the model adopted locally and sends an
 * adopt request through AskDataHandler, which shows a toast on success. getInstance caches one
 * controller per view in the view's tag, so a reused view keeps its controller and only needs a
 * new model bound. bindAdoptModel has to run before the first tap, because the click handler reads
 * adoptModel without a null check.
 */
package com.qualerel.android.module.ask.controller;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.ask.data.IProductInfo;
import com.qualerel.android.module.ask.entity.model.LocalAdoptModel;
import com.qualerel.android.module.ask.entity.reqbody.AskAdoptAnswerReqBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.UiKit;

public class AdoptAnswerController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseActivity activity;
    private LocalAdoptModel adoptModel;
    private View.OnClickListener clickListener;
    private IProductInfo productInfo;
    private View rootView;

    /**
     * With a null activity or view, the fields stay null and no click listener is attached.
     */
    public AdoptAnswerController(BaseActivity mActivity, View rootView) {
        if (rootView == null || mActivity == null) {
            return;
        }
        this.activity = mActivity;
        this.rootView = rootView;
        bindClick();
    }

    /**
     * Looks for a controller stored as rootView's tag and creates and stores one only when the tag
     * is null, so repeated calls for the same view return the same instance; a tag holding any
     * other type of object would fail the cast.
     */
    public static AdoptAnswerController getInstance(BaseActivity mActivity, View rootView) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{mActivity, rootView}, null, changeQuickRedirect, true, 20555, new Class[]{BaseActivity.class, View.class}, AdoptAnswerController.class);
        if (patchProxy.isSupported) {
            return (AdoptAnswerController) patchProxy.result;
        }
        AdoptAnswerController adoptAnswerController = (AdoptAnswerController) rootView.getTag();
        if (adoptAnswerController == null) {
            adoptAnswerController = new AdoptAnswerController(mActivity, rootView);
            rootView.setTag(adoptAnswerController);
        }
        return adoptAnswerController;
    }

    private void bindClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Every exit from this handler, including both early returns, pairs this enter
                // call with onClickEventExit.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20556, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // An answer already adopted on the server or tapped here before ignores further
                // taps, so the request goes out at most once per model.
                if (AdoptAnswerController.this.adoptModel.isLocalAdopt || AdoptAnswerController.this.adoptModel.isAdopted) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The caller's listener runs before the flag is set and the request is sent, so it
                // still sees isLocalAdopt as false.
                if (AdoptAnswerController.this.clickListener != null) {
                    AdoptAnswerController.this.clickListener.onClick(v);
                }
                // The flag is set before the request completes and nothing here clears it, not
                // even on failure, so a later bindAdoptModel with this model shows the adopted
                // label.
                AdoptAnswerController.this.adoptModel.isLocalAdopt = true;
                AdoptAnswerController.this.submitAdopt();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void submitAdopt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance(this.activity).trackActivity(this.activity, "a_1079", "wodetiwen^2");
        AskAdoptAnswerReqBody askAdoptAnswerReqBody = new AskAdoptAnswerReqBody();
        askAdoptAnswerReqBody.dpId = this.adoptModel.dpId;
        // ifGood is always sent as "1"; the product fields are filled only when setProductInfo
        // supplied a non-null IProductInfo.
        askAdoptAnswerReqBody.ifGood = "1";
        askAdoptAnswerReqBody.projectTag = this.adoptModel.mProjectTag;
        askAdoptAnswerReqBody.askId = this.adoptModel.askId;
        askAdoptAnswerReqBody.wmGuid = this.adoptModel.dpGuid;
        askAdoptAnswerReqBody.answerMemberId = this.adoptModel.answerMemberId;
        if (this.productInfo != null) {
            askAdoptAnswerReqBody.productId = this.productInfo.getProductId();
            askAdoptAnswerReqBody.productName = this.productInfo.getProductName();
        }
        AskDataHandler.adoptAnswer(this.activity, askAdoptAnswerReqBody, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 20557, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only success is handled in this callback, showing an "adopted successfully"
                // toast.
                UiKit.showShortToast("采纳成功", AdoptAnswerController.this.activity);
            }
        });
    }

    /**
     * Returns this so the call can be chained after getInstance; set it before a tap, because
     * submitAdopt reads it when the request is built.
     */
    public AdoptAnswerController setProductInfo(IProductInfo productInfo) {
        this.productInfo = productInfo;
        return this;
    }

    public void bindAdoptModel(LocalAdoptModel localAdoptModel, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{localAdoptModel, onClickListener}, this, changeQuickRedirect, false, 20553, new Class[]{LocalAdoptModel.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adoptModel = localAdoptModel;
        this.clickListener = onClickListener;
        // Visibility comes from the model first and may be forced to GONE by the branch below.
        this.rootView.setVisibility(localAdoptModel.visibility);
        // An answer adopted locally or on the server shows the "adopted" label to everyone.
        // Otherwise the "adopt" button appears only for a logged-in member who is the asker:
        // memberId "42" with askMemberId "42" shows it, while memberId "7" hides it.
        if (localAdoptModel.isLocalAdopt || localAdoptModel.isAdopted) {
            ((TextView) this.rootView).setText("已采纳");
        } else if (!MemoryCache.Instance.isLogin() || !MemoryCache.Instance.getMemberId().equals(localAdoptModel.askMemberId)) {
            this.rootView.setVisibility(View.GONE);
        } else {
            ((TextView) this.rootView).setText("采纳");
        }
    }
}
