// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay, not served by Maven Central); only what the app calls.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    /** Reads a pay answer that QQ sent back in an intent and hands it to the listener. */
    boolean handleIntent(Intent intent, IOpenApiListener listener);

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    /** Hands a payment to QQ; false when it could not be handed on. */
    boolean execApi(PayApi api);
}
