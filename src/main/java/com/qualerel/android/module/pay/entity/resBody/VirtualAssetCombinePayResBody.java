/*
 * Combined-payment response carrying WeChat payment fields plus a content string. The sign and
 * content fields are private and read only through getters that pass them through
 * PayHelper.decrypt; content is also URL-decoded as UTF-8. Both getters print any exception and
 * return an empty string. Each getter first lets PatchProxy supply a replacement result.
 */
package com.qualerel.android.module.pay.entity.resBody;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.utils.PayHelper;

import java.net.URLDecoder;

public class VirtualAssetCombinePayResBody {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 微信支付
     */
    public String appId;

    public String packageValue;

    public String nonceStr;

    public String timeStamp;

    private String sign;

    public String outTradeNo;

    public String partnerId;

    public String prepayId;

    public String serialId;


    public String actualAmount;

    private String content;

    public String getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25618, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {

            return URLDecoder.decode(PayHelper.decrypt(content), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 微信支付
     */
    public String getSign() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25619, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {

            // Only passed through decrypt, not URL-decoded as getContent is, so the signature
            // string is returned exactly as decrypt produces it.
            return PayHelper.decrypt(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
