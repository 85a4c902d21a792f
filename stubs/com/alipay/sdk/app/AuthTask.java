// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask (the SDK is not served by Maven Central). There is
// no Alipay here, so every authorization ends cancelled: resultStatus 6001 with no result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", PayTask.UNPAID_STATUS);
        result.put("memo", "Alipay is not installed");
        return result;
    }
}
