/*
 * Payment response whose content field is exposed only through getContent. That getter passes the
 * field through PayHelper.decrypt with no URL decoding, unlike AliSecurePayResponse, after first
 * letting PatchProxy supply a replacement result.
 */
package com.qualerel.android.module.pay.entity.resBody;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.utils.PayHelper;

public class ChinaUnionPayResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String isNewPay;
    public String projectCode;
    public String serialId;
    public String actualAmount;
    public String mode;
    private String content;

    public String getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25613, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Exceptions are printed and swallowed, so a failure yields the empty string rather than
        // propagating to the caller.
        try {
            return PayHelper.decrypt(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
