// Stand-in for the Alipay SDK's com.alipay.sdk.app.OpenAuthTask (the SDK is not served by Maven Central): the
// authorization and agreement-signing task. There is no Alipay here, so every task answers its callback, on the
// main thread, with status 4001 (Alipay not installed) and no result.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    public static final int NOT_INSTALLED = 4001;

    public enum BizType {
        Invoice, AccountAuth, Deduct
    }

    public interface Callback {
        void onResult(int statusCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback,
                        boolean showLoading) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(NOT_INSTALLED, "Alipay is not installed", new Bundle());
            }
        });
    }
}
