/*
 * Answers the page's verify_biometry call by showing a biometric prompt when the device supports
 * it, then reporting the outcome through the bridge callback. A status string tells the page which
 * path ran: "1" for success, "0" for an error, with the error text as msg, and "2" when no
 * biometric is available. One BiometricCBData instance belongs to the bridge object and is filled
 * in and handed back on every reply.
 */
package com.qualerel.android.module.webapp.bridge.user;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.entity.user.cbdata.BiometricCBData;
import com.qualerel.biometric.Biometric;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.utils.LogCat;

@TcBridge(func = "verify_biometry", obj = "_tc_ntv_user")
public class BridgeBiometric extends BaseBridgeFun {

    /**
     * Redirect hook read by each PatchProxy check in this class; when a patch supplies a method,
     * the proxy result is supported and the original body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all replies from this instance, so a msg set by an earlier error stays on the
     * object until another error overwrites it.
     */
    private BiometricCBData biometricCBData = new BiometricCBData();

    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {

        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30431, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }

        Biometric biometric = new Biometric(env.context);
        // Checked before prompting, so devices without biometrics get an immediate status "2" and
        // never see a prompt.
        if (biometric.isAvailable()) {
            biometric.showPrompt(new BiometricPrompt.AuthenticationCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    if (PatchProxy.proxy(new Object[]{errorCode, errString}, this, changeQuickRedirect, false, 30432, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    LogCat.e("BridgeBiometric", "onAuthenticationError");
                    biometricCBData.status = "0";
                    // The prompt's error text goes to the page unchanged as msg.
                    biometricCBData.msg = (String) errString;
                    callBack.onResult(h5CallContent, biometricCBData);
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 30433, new Class[]{BiometricPrompt.AuthenticationResult.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    LogCat.e("BridgeBiometric", "onAuthenticationSucceeded");
                    biometricCBData.status = "1";
                    callBack.onResult(h5CallContent, biometricCBData);
                }

                @Override
                public void onAuthenticationFailed() {
                    // A rejected attempt is only logged and nothing is sent, so the page keeps
                    // waiting until the prompt ends in success or an error.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30434, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    LogCat.e("BridgeBiometric", "onAuthenticationFailed");
                }
            });
        } else {
            LogCat.e("BridgeBiometric", "no biometric");
            biometricCBData.status = "2";
            callBack.onResult(h5CallContent, biometricCBData);
        }
    }
}
