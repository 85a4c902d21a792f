/*
 * Voice variant that allows one code per widget: canResend is true until the first successful send
 * and false from then on. The toast, counter and countdown steps of the base class still run on
 * that success.
 */
package com.qualerel.android.module.account.widget;

import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.netframe.entity.JsonResponse;

/**
 * 语音验证码
 */
public class VoiceVerificationCodeWidget extends VerificationCodeWidget {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only on a successful send and never reset here, so sending again needs a new widget.
     */
    private boolean hasSent = false;

    public VoiceVerificationCodeWidget(BaseActivity activity, EditText inputView, TextView sendView) {
        super(activity, inputView, sendView);
    }

    /**
     * @param countDownSeconds 发送验证码成功后的倒计时时间。（通常为60秒）
     */
    public VoiceVerificationCodeWidget(BaseActivity activity, EditText inputView, TextView sendView, int countDownSeconds) {
        super(activity, inputView, sendView, countDownSeconds);
    }

    @Override
    public boolean canResend() {
        return !hasSent;
    }

    @Override
    public void handleSendSuccess(JsonResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20427, new Class[]{JsonResponse.class}, void.class).isSupported) {
            return;
        }
        // The flag is set before super, so canResend already reports false while the base steps
        // run.
        hasSent = true;
        super.handleSendSuccess(response);
    }
}
