/*
 * Controls the reply entry on an ask-detail page. The container stays hidden until a non-empty
 * member id has been set and a reply-status check has finished, or been skipped because the user
 * is logged out. A tap goes through login if needed. It then either reruns the status check with
 * autoJump, which taps the container again once replying is allowed, or calls the reply listener
 * when the check is already done. A refusal from the server is kept in replyMessage, shown as the
 * entry's label and toasted on later taps instead of proceeding. The checked, needsCheck and
 * replyMessage flags are shared by the constructor, the network callbacks and the click path.
 */
package com.qualerel.android.module.ask.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.ask.entity.model.AskBundleInfo;
import com.qualerel.android.module.ask.entity.reqbody.ReplyCheckReqBody;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.callback.IActivityResult;
import com.qualerel.android.module.comment.callback.IActivityResultManager;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.UiKit;

public class AskDetailAnswerEnterController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseActivity activity;
    private AskBundleInfo bundleInfo;
    private ViewGroup container;
    private boolean checked = false;
    private boolean needsCheck = true;
    private boolean hasMember = false;
    private String replyMessage;
    private View.OnClickListener replyListener;
    private String memberId;
    private TextView replyText;

    /**
     * A null container leaves every field unset and starts no check. Otherwise the container is
     * hidden first so only updateVisibility can reveal it, and the first check runs without
     * autoJump, so its success does not tap the container.
     */
    public AskDetailAnswerEnterController(BaseActivity activity, ViewGroup container, AskBundleInfo bundleInfo) {
        if (container == null) {
            return;
        }
        this.activity = activity;
        this.container = container;
        this.bundleInfo = bundleInfo;
        container.setVisibility(View.GONE);
        initViews();
        checkReplyStatus(false);
    }

    /**
     * Every outcome sets checked so updateVisibility can proceed. autoJump is true only for a user
     * tap: a refusal is then toasted, and a success taps the container again so handleReplyClick,
     * now seeing needsCheck false, reaches the reply listener.
     */
    private void checkReplyStatus(final boolean autoJump) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoJump ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20561, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When logged out, no request is made and needsCheck stays true, so the tap after login
        // runs the real check.
        if (!MemoryCache.Instance.isLogin()) {
            this.checked = true;
            updateVisibility();
            return;
        }
        ReplyCheckReqBody replyCheckReqBody = new ReplyCheckReqBody();
        // The ask id sent to the server is bundleInfo.dpId.
        replyCheckReqBody.askId = this.bundleInfo.dpId;
        replyCheckReqBody.projectTag = this.bundleInfo.projectTag;
        AskDataHandler.checkReplyStatus(this.activity, replyCheckReqBody, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 20568, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // After a network error, the next tap goes straight to the reply listener without
                // rechecking. checked becomes true, so the entry can still become visible.
                super.onError(errorInfo, requestInfo);
                AskDetailAnswerEnterController.this.needsCheck = false;
                AskDetailAnswerEnterController.this.checked = true;
                AskDetailAnswerEnterController.this.updateVisibility();
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 20567, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onBizError(jsonResponse, requestInfo);
                // A business error counts as a refusal. Its description becomes replyMessage,
                // which updateVisibility shows as the label and which makes every later tap only
                // toast it.
                AskDetailAnswerEnterController.this.needsCheck = false;
                AskDetailAnswerEnterController.this.checked = true;
                AskDetailAnswerEnterController.this.replyMessage = jsonResponse.getRspDesc();
                AskDetailAnswerEnterController.this.updateVisibility();
                if (autoJump) {
                    UiKit.showShortToast(AskDetailAnswerEnterController.this.replyMessage, AskDetailAnswerEnterController.this.activity);
                }
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 20566, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                AskDetailAnswerEnterController.this.checked = true;
                AskDetailAnswerEnterController.this.needsCheck = false;
                // The label switches to the can-book text before updateVisibility may reveal the
                // entry.
                AskDetailAnswerEnterController.this.replyText.setText(AskDetailAnswerEnterController.this.activity.getString(R.string.ask__can_book));
                AskDetailAnswerEnterController.this.updateVisibility();
                if (autoJump) {
                    // The tap is posted with a 10 ms delay so the click runs after this callback
                    // returns; it then finds needsCheck false and calls the reply listener.
                    AskDetailAnswerEnterController.this.container.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20569, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            AskDetailAnswerEnterController.this.container.performClick();
                        }
                    }, 10);
                }
            }
        }, autoJump);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.replyText = (TextView) this.container.findViewById(R.id.tv_to_reply);
        this.container.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20564, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Checks run in this order: a stored refusal wins over everything, then login,
                // then the reply flow.
                if (!TextUtils.isEmpty(AskDetailAnswerEnterController.this.replyMessage)) {
                    UiKit.showShortToast(AskDetailAnswerEnterController.this.replyMessage, AskDetailAnswerEnterController.this.activity);
                } else if (!MemoryCache.Instance.isLogin()) {
                    // Opens the login page with a jump code registered on the activity's result
                    // manager, so the activity must implement IActivityResultManager or this cast
                    // fails. The callback continues the reply flow only if the user is logged in
                    // when the page returns, whatever the result code.
                    URLBridge.createInnerRouter("account", "login").setJumpCode(((IActivityResultManager) AskDetailAnswerEnterController.this.activity).getActivityResultManager().registerCallback(new IActivityResult() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 20565, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (MemoryCache.Instance.isLogin()) {
                                AskDetailAnswerEnterController.this.handleReplyClick();
                            }
                        }
                    })).open(AskDetailAnswerEnterController.this.activity);
                } else {
                    AskDetailAnswerEnterController.this.handleReplyClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void handleReplyClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While needsCheck is true (no server answer has arrived yet), a tap runs the check with
        // autoJump. After that, taps go straight to the listener, which receives a null view.
        if (this.needsCheck) {
            checkReplyStatus(true);
        } else if (this.replyListener != null) {
            this.replyListener.onClick(null);
        }
    }

    private void updateVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both flags are required; hasMember true with checked false keeps the entry hidden.
        // Nothing in this method hides the entry again once it is visible.
        if (this.hasMember && this.checked) {
            // While the container is not yet visible, with no refusal and bundleInfo.isToAnswer
            // set, a tap is scheduled 100 ms later so the page opens straight into the reply flow.
            // Once the container is visible, later calls schedule no further taps.
            if (this.container.getVisibility() != View.VISIBLE && TextUtils.isEmpty(this.replyMessage) && this.bundleInfo.isToAnswer) {
                this.container.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20570, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        AskDetailAnswerEnterController.this.container.performClick();
                    }
                }, 100);
            }
            this.container.setVisibility(View.VISIBLE);
            // A refusal message overrides whatever label the success path or showRepeatHint set.
            if (!TextUtils.isEmpty(this.replyMessage)) {
                this.replyText.setText(this.replyMessage);
            }
        }
    }

    public void showRepeatHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the label changes; a later updateVisibility with a non-empty replyMessage
        // overwrites it.
        this.replyText.setText(this.activity.getString(R.string.ask__local_reply_repeat));
    }

    public void setMemberId(String memberId) {
        if (PatchProxy.proxy(new Object[]{memberId}, this, changeQuickRedirect, false, 20563, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.memberId = memberId;
        // A null or empty id stops the entry from appearing but does not hide it if it is already
        // visible.
        this.hasMember = TextUtils.isEmpty(memberId) ? false : true;
        updateVisibility();
    }

    public void setReplyListener(View.OnClickListener replyListener) {
        // handleReplyClick calls this listener with a null view; while it is unset, taps after the
        // check do nothing.
        this.replyListener = replyListener;
    }
}
