/*
 * WeChat payment parameters held as public strings, except sign, which is private and read only
 * through getSign. That getter passes the field through PayHelper.decrypt, printing any exception
 * and returning an empty string. It first lets PatchProxy supply a replacement result.
 */
package com.qualerel.android.module.pay.entity.resBody;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.utils.PayHelper;

public class WeixinPayResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String appId;

    public String packageValue;

    public String nonceStr;

    public String timeStamp;

    private String sign;

    public String partnerId;

    public String prepayId;

    public String actualAmount;

    public String getSign() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25620, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return PayHelper.decrypt(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
