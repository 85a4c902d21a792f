/*
 * A VerificationCodeWidget whose canResend answer comes from one flag. The flag is true from
 * construction and turns false once handleSendSuccess has run the parent's success handling;
 * release only forwards to the parent.
 */
package com.qualerel.android.module.account.widget;

import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.netframe.entity.JsonResponse;

public class SMSVerificationCodeWidget extends VerificationCodeWidget {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true in both constructors and is never set back to true in this class.
     */
    private boolean codeSent;

    public SMSVerificationCodeWidget(BaseActivity context, EditText inputTxtV, TextView sendTxtV) {
        super(context, inputTxtV, sendTxtV);
        this.codeSent = true;
    }

    public SMSVerificationCodeWidget(BaseActivity context, EditText inputTxtV, TextView sendTxtV, int countDownSeconds) {
        super(context, inputTxtV, sendTxtV, countDownSeconds);
        this.codeSent = true;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
    }

    @Override
    public boolean canResend() {
        // Returns true until the first successful send, then false for the rest of this instance's
        // life.
        return this.codeSent;
    }

    @Override
    public void handleSendSuccess(JsonResponse jsonResponse) {
        if (PatchProxy.proxy(new Object[]{jsonResponse}, this, changeQuickRedirect, false, 20395, new Class[]{JsonResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleSendSuccess(jsonResponse);
        // Cleared only after the parent handler returns; if that handler throws, the flag stays
        // true.
        this.codeSent = false;
    }
}
