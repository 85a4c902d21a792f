/*
 * Sends a verification-code request through the hosting activity under a loading dialog the user
 * cannot dismiss. On success it runs handleSendSuccess, which shows a toast, bumps the send
 * counter, restarts the countdown on sendView, and clears and refocuses inputView. Subclasses hook
 * in by overriding canResend and handleSendSuccess. Through sendRequest a caller can add its own
 * callback, which runs after the built-in success steps and replaces the default error and cancel
 * handling. Besides the counter, the countdown timer is the only state kept, and release hides the
 * keyboard and cancels that timer.
 */
package com.qualerel.android.module.account.widget;

import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.account.R;
import com.qualerel.android.module.account.base.DefaultRequestCallback;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.IParameter;
import com.qualerel.utils.input.InputMethodHelper;
import com.qualerel.utils.ui.UiKit;

/**
 * 验证码模块
 * <p>
 * 1.先调用构造函数，描述使用哪个输入框获取验证码，倒计时展示在哪个View上，一般为输入框右侧的「获取验证码」
 * <p>
 * 2.在合适的地方调用{@link #sendCode(IParameter, Object)}方法，发送获取验证码的请求
 * <p>
 * 3.httpRequest成功之后会默认执行{@link #handleSendSuccess(JsonResponse)}方法。<br>
 * <li>显示toast提示验证码已发送
 * <li>显示倒计时
 * <li>清除输入框文本
 * <li>重新调整输入焦点
 * <p>
 * 如果验证码发送成功之后的逻辑特殊(需要处理倒计时，发送次数等)，可重写此方法
 * <p>
 * 4.如果验证码是语音验证码，第二次点击时发送{@link #canResend()}函数应该返回false
 * <p>
 * 5.如果你的逻辑基于验证码发送次数，请在这些时机调用{@link #getSendCount()}获取发送次数<br>
 * <li>{@link #canResend()}中，可以判断是否满足发送条件<br>
 * <p>
 * 6.请在页面销毁时调用{@link #release()}方法，这会隐藏输入法，取消倒计时
 */
public abstract class VerificationCodeWidget {
    /**
     * Robust redirect hook that PatchProxy checks at the top of each instrumented method; when a
     * patch takes the call, isSupported is true and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hosting activity, used both to send the request with its dialog and as the context for
     * toasts.
     */
    public BaseActivity activity;
    public EditText inputView;
    /**
     * Handed to each new countdown timer; this class never reads or writes it directly.
     */
    public TextView sendView;

    /**
     * Counts successful sends only, because it is bumped solely from handleSendSuccess; an
     * override that skips super stops the count.
     */
    private int sendCount;
    private int countDownSeconds;
    /**
     * Null until the first successful send; afterwards it holds the latest timer so it can be
     * cancelled on a restart or in release.
     */
    private SimpleSecondCountDownTimer countDownTimer;

    /**
     * 默认倒计时时间60秒
     */
    private static final int defaultCountDownSeconds = 60;

    public VerificationCodeWidget(BaseActivity activity, EditText inputView, TextView sendView) {
        // Uses the 60-second default countdown.
        this(activity, inputView, sendView, defaultCountDownSeconds);
    }

    /**
     * @param countDownSeconds 倒计时时间
     */
    public VerificationCodeWidget(BaseActivity activity, EditText inputView, TextView sendView, int countDownSeconds) {
        this.activity = activity;
        this.inputView = inputView;
        this.sendView = sendView;
        this.countDownSeconds = countDownSeconds;
    }

    /**
     * 是否能点击
     */
    public boolean canResend() {
        // The base rule never allows a resend and subclasses override it; this class never calls
        // it, so the caller must check it before calling sendCode.
        return false;
    }

    private void incrementSendCount() {
        this.sendCount++;
    }

    private void clearInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20418, new Class[0], void.class).isSupported) {
            return;
        }
        // Setting null empties the field so the new code is typed from scratch.
        inputView.setText(null);
        // 重新弹出验证码输入框的输入法
        InputMethodHelper.showSoftInputWithDefaultDelay(inputView);
    }

    private void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20417, new Class[0], void.class).isSupported) {
            return;
        }
        // The previous timer is cancelled first, so two timers never drive sendView at once after
        // a quick resend.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SimpleSecondCountDownTimer(countDownSeconds, sendView);
        countDownTimer.start();
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20422, new Class[0], void.class).isSupported) {
            return;
        }
        InputMethodHelper.hideSoftInput(inputView);
        // The timer is still null if no send ever succeeded, hence the check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public int getSendCount() {
        return sendCount;
    }

    /**
     * Overrides that call super get all four steps; for example, the count goes from 0 to 1 on the
     * first success, before the countdown starts.
     */
    public void handleSendSuccess(JsonResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20416, new Class[]{JsonResponse.class}, void.class).isSupported) {
            return;
        }
        showMessage("验证码已发送！");
        incrementSendCount();
        startCountDown();
        clearInput();
    }

    public void sendCode(IParameter param, Object requestObj) {
        if (PatchProxy.proxy(new Object[]{param, requestObj}, this, changeQuickRedirect, false, 20420, new Class[]{IParameter.class, Object.class}, void.class).isSupported) {
            return;
        }
        // With no extra callback, business errors, network errors and cancellation fall through to
        // DefaultRequestCallback's own handling.
        sendRequest(param, requestObj, null);
    }

    public void sendRequest(IParameter param, Object requestObj, final IRequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{param, requestObj, callback}, this, changeQuickRedirect, false, 20421, new Class[]{IParameter.class, Object.class, IRequestCallback.class}, void.class).isSupported) {
            return;
        }
        // param selects the endpoint, and requestObj is passed to the factory as the request body.
        final Requester httpRequester = RequesterFactory.create(new WebService(param), requestObj);
        // setCancelable(false) keeps the user from dismissing the loading dialog while the code
        // request is in flight.
        activity.sendRequestWithDialog(httpRequester, new DialogConfig.Builder().setLoadingMessage(R.string.verify_code_sending).setCancelable(false).build(), new DefaultRequestCallback(activity) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 20423, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                // The built-in success handling always runs first, so a caller's callback sees the
                // countdown already started and the input cleared.
                VerificationCodeWidget.this.handleSendSuccess(response);
                if (callback != null) {
                    callback.onSuccess(response, request);
                }
            }

            @Override
            public void onBizError(JsonResponse bizError, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{bizError, request}, this, changeQuickRedirect, false, 20424, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                // A caller callback replaces the default business-error handling rather than
                // adding to it.
                if (callback != null) {
                    callback.onBizError(bizError, request);
                } else {
                    super.onBizError(bizError, request);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{errorInfo, request}, this, changeQuickRedirect, false, 20425, new Class[]{ErrorInfo.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onError(errorInfo, request);
                } else {
                    super.onError(errorInfo, request);
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 20426, new Class[]{CancelInfo.class}, void.class).isSupported) {
                    return;
                }
                // Cancellation follows the same rule: the caller's callback if there is one,
                // otherwise the default.
                if (callback != null) {
                    callback.onCanceled(cancelInfo);
                } else {
                    super.onCanceled(cancelInfo);
                }
            }
        });
    }

    public void showMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 20419, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Short toast shown in the hosting activity.
        UiKit.showShortToast(message, activity);
    }
}
