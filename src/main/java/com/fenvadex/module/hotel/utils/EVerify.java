package com.fenvadex.module.hotel.utils;

import android.app.Activity;

/**
 * The order verification that accident insurance needs: the fill-in page starts it before the
 * insurance confirmation page opens, and that page's answer comes back to the page's callback.
 */
public class EVerify {
    private static final EVerify INSTANCE = new EVerify();

    private VerifyCallback pending;

    public interface VerifyCallback {
        void onVerifyResult(boolean verified);
    }

    public static EVerify getInstance() {
        return INSTANCE;
    }

    /** Starts a verification for the page's order; a verification still open is replaced. */
    public void verifyOrder(Activity activity, VerifyCallback callback) {
        pending = activity == null || activity.isFinishing() ? null : callback;
    }

    /** The confirmation page's answer, handed once to the page that asked. */
    public void onVerified(boolean verified) {
        VerifyCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onVerifyResult(verified);
        }
    }
}
