// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay, not served by Maven Central); only what the app calls.
// There is no QQ app here: no payment is handed to QQ and no pay answer comes back.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class OpenApiFactory {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static IOpenApi getInstance(final Context context, final String appId) {
        return new IOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                // Only QQ sends pay answers, and no payment was handed to it.
                return false;
            }

            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return isMobileQQInstalled();
            }

            @Override
            public boolean execApi(PayApi api) {
                // No QQ wallet is here to take the payment.
                return false;
            }
        };
    }
}
