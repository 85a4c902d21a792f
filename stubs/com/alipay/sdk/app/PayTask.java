// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is not served by Maven Central). There is
// no Alipay here, so every payment ends unpaid: resultStatus 6001 ("cancelled") with an empty result. Only a
// test's own call to setNextResult makes the next payment answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String UNPAID_STATUS = "6001";

    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** Test hook: the answer of the next payment only. */
    public static synchronized void setNextResult(String resultStatus, String memo, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("memo", memo);
        map.put("result", result);
        nextResult = map;
    }

    private static synchronized Map<String, String> takeResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        if (result == null) {
            result = new HashMap<>();
            result.put("resultStatus", UNPAID_STATUS);
            result.put("memo", "Alipay is not installed");
            result.put("result", "");
        }
        return result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return takeResult();
    }

    /** The old form: "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> map = takeResult();
        return "resultStatus={" + map.get("resultStatus") + "};memo={" + map.get("memo") + "};result={"
                + map.get("result") + "}";
    }
}
