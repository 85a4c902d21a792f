// Stand-in for the UnionPay SDK's com.unionpay.UPPayAssistEx (not served by Maven Central). There is no UnionPay
// payment plug-in here, so no payment starts: startPay answers PLUGIN_NOT_FOUND and the order stays unpaid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
