/*
 * Payment result whose content and payUrl are held in encoded form and exposed only through
 * getters. Each getter passes its field through PayHelper.decrypt and then URL-decodes the output
 * as UTF-8. Before doing so, each getter lets PatchProxy return a replacement result.
 */
package com.qualerel.android.module.pay.entity.resBody;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.utils.PayHelper;

import java.net.URLDecoder;

public class AliSecurePayResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String actualAmount;
    private String content;
    private String payUrl;
    public String sign;
    public String isPaySuc; // 是否成功支付 0:支付失败 1:支付成功

    public String getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25609, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Any exception from decryption or from a malformed percent escape is caught here and its
        // trace printed, so an empty string covers both failure and empty content.
        try {
            return URLDecoder.decode(PayHelper.decrypt(content), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPayUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25610, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return URLDecoder.decode(PayHelper.decrypt(payUrl), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
